// Stands in for Picasso's RequestCreator under the renamed name the code uses. The public field
// options is the real RequestCreator (the code calls options.resize(w, h) on it); the other
// methods hand on to it.
package imaging;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class ImageRequest {

    public final RequestCreator options;

    public ImageRequest(RequestCreator creator) {
        this.options = creator;
    }

    public ImageRequest placeholder(int resourceId) {
        options.placeholder(resourceId);
        return this;
    }

    public ImageRequest error(int resourceId) {
        options.error(resourceId);
        return this;
    }

    public void into(ImageView target, Callback callback) {
        options.into(target, callback);
    }
}
