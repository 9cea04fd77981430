/*
 * Picasso callback that, after an image lands in the view, sizes the view from the image's aspect
 * ratio and the screen. Width is 90% of the screen width, and height is scaled to match. If the
 * fragment's KEY_URL argument names a file, that file is loaded again into the same view with a
 * placeholder and error image. Finally the view's layout params are set, with a height that fills
 * the visible screen whenever the scaled image would fit on it.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import java.io.File;

import callbacks.ImageLoadCallback;
import app.downloads.ImageLoadCallbackAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageSizeCallback implements Callback {
    public final ImageLoadCallback callback;
    public final ImageView imageView;

    public ImageSizeCallback(ImageLoadCallback callback, ImageView imageView) {
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void onError(Exception e) {
        // On error it only checks that both references exist; nothing is reported to the callback.
        if (callback != null && imageView != null) {
            callback.getClass();
        }
    }

    @Override
    public void onSuccess() {
        if (callback == null || imageView == null ||
                imageView.getDrawable() == null) {
            return;
        }
        // Assumes the callback is an ImageLoadCallbackAdapter; any other implementation throws
        // ClassCastException.
        ImageLoadCallbackAdapter adapter = (ImageLoadCallbackAdapter) callback;
        if (imageView != null && imageView.getDrawable() != null) {
            double screenWidth = AppHelper.getInstance().getScreenWidth();
            // Example: a 1080-pixel screen gives width 972, and an 800x600 drawable gives height
            // 600 * 972 / 800 = 729.
            int width = (int) (screenWidth * 0.9);
            int height = (int) (Float.valueOf(imageView.getDrawable().getIntrinsicHeight()) * width
                    / Float.valueOf(imageView.getDrawable().getIntrinsicWidth()));
            // getArguments returning null throws NullPointerException here.
            String url = adapter.fragment.getArguments().getString("KEY_URL");
            // A negative height, as when the drawable reports -1 for its intrinsic height, skips
            // the reload.
            if (!TextUtils.isEmpty(url) && width >= 0 && height >= 0) {
                File file = new File(url);
                RequestCreator request = Picasso.get().load(file);
                request.placeholder(R.drawable.progress_animation);
                request.error(R.mipmap.ic_launcher_round);
                // The null callback means this reload does not call onSuccess again, which would
                // otherwise repeat the resize and reload.
                request.into(imageView, null);
            }
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                // Images whose scaled height fits the screen get the full available height
                // instead. For example, a 2340 screen, a 63 status bar and a visible frame top of
                // 63 give 2340 - 63 - 63 = 2214. Taller images keep their scaled height.
                if (height <= MainActivity.appContext.getResources().getDisplayMetrics().heightPixels) {
                    int screenHeight = MainActivity.appContext.getResources().getDisplayMetrics().heightPixels;
                    int visibleTop = 0;
                    int statusBarHeight;
                    try {
                        // status bar height read from the internal dimension resource
                        Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                        Object dimen = dimenClass.newInstance();
                        int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
                        statusBarHeight = MainActivity.appContext.getResources().getDimensionPixelSize(resourceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusBarHeight = 0;
                    }
                    int availableHeight = screenHeight - statusBarHeight;
                    Activity activity = adapter.fragment.getActivity();
                    if (activity != null) {
                        Rect rect = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        visibleTop = rect.top;
                    }
                    height = availableHeight - visibleTop;
                }
                layoutParams.height = height;
                // Since width is 90% of the screen width, it is never larger, so the layout width
                // always becomes the full screen width.
                layoutParams.width = width <= AppHelper.getInstance().getScreenWidth()
                        ? AppHelper.getInstance().getScreenWidth() : width;
                imageView.setLayoutParams(layoutParams);
            }
        }
    }
}
