// Stands in for an R8 outline of Picasso calls (not a support-library class):
// Picasso.get().load(res).error(fallback).
package android.support.v4.media;

import imaging.ImageLoader;
import imaging.ImageRequest;

public class a_2 {

    public static ImageRequest x(int resourceId, int fallbackId) {
        return ImageLoader.get().load(resourceId).error(fallbackId);
    }
}
