// Stands in for an R8 outline of Picasso calls: Picasso.get().load(res).placeholder(p).error(e).
package icons;

import imaging.ImageLoader;
import imaging.ImageRequest;

public class IconRequests {

    public static ImageRequest create(int resourceId, int placeholderId, int errorId) {
        return ImageLoader.get().load(resourceId).placeholder(placeholderId).error(errorId);
    }
}
