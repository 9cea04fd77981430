// Stands in for Picasso (com.squareup.picasso.Picasso) under the renamed name the code uses;
// every call hands on to the real Picasso singleton.
package imaging;

import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageLoader {

    public final Picasso picasso;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader get() {
        return new ImageLoader(Picasso.get());
    }

    public ImageRequest load(File file) {
        return new ImageRequest(picasso.load(file));
    }

    public ImageRequest load(int resourceId) {
        return new ImageRequest(picasso.load(resourceId));
    }
}
