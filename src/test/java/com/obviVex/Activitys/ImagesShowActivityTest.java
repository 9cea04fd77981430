/*
 * Robolectric test that goes from a tap in the file browser to the image viewer, then checks the
 * viewer's state. It covers the page shown, the loaded path, the image width once loading ends,
 * one-finger panning and two-finger zoom. A last drag shows that once zoomed in, a sideways drag
 * goes to the picture instead of turning the page. The touch and values helpers build raw
 * MotionEvents and read the image matrix, so the tests measure movement in pixels.
 */
package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.downloads.ImageDetailFragment;

import com.obviVex.view.ImageViewZoomNest;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImagesShowActivityTest {

    /**
     * Base64 text decoded and written as the bytes of each test image file.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * Reads the nine matrix entries from a copy of the view's image matrix; callers index them
     * with Matrix.MTRANS_X, MSCALE_X and so on.
     */
    static float[] values(ImageView view) {
        float[] v = new float[9];
        new Matrix(view.getImageMatrix()).getValues(v);
        return v;
    }

    /**
     * Sends one MotionEvent with one pointer per point, with pointer ids 0, 1 and so on, and the
     * same down and event time. The action goes through unchanged, so callers add the pointer
     * index themselves for ACTION_POINTER_DOWN.
     */
    static void touch(View view, int action, float[]... points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // After pointer count, props and coords, the arguments set meta state 0, button state 0, x
        // and y precision 1, and device id, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void tappedImageOpensAtItsPageLoadsTheFileAndZooms() throws Exception {
        Activity_ArchivosTest.prepareStorage();
        MainActivity.appContext = RuntimeEnvironment.getApplication();
        MainActivity.storagePaths.add(Activity_ArchivosTest.docs.getPath());
        MainActivity.pendingSection = 1;
        for (String name : new String[]{"one.png", "two.png"})
            try (FileOutputStream out = new FileOutputStream(new File(Activity_ArchivosTest.docs, name))) {
                // Both files get the same bytes, so only their names tell them apart.
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            }
        // The viewer lists the images in the folder's listing order: the second one is tapped.
        File second = Activity_ArchivosTest.docs.listFiles()[1];
        Robolectric.buildActivity(Activity_Archivos.class).setup();
        Activity_ArchivosTest.idle();
        Activity_ArchivosTest.row(Activity_Archivos.fileRecycler, Activity_Archivos.fileAdapter.items, second.getName()).performClick();
        // The intent the file browser started is passed on to the viewer as it stands.
        Intent intent = Activity_ArchivosTest.nextStarted();
        ImagesShowActivity viewer = Robolectric.buildActivity(ImagesShowActivity.class, intent).setup().get();

        assertEquals(2, viewer.pager.getAdapter().getCount());
        assertEquals(1, viewer.pager.getCurrentItem());
        ImageDetailFragment page = (ImageDetailFragment) viewer.pagesAdapter.fragments.get(1);
        // The page at index 1 is given the tapped file's full path under KEY_URL.
        assertEquals(second.getPath(), page.getArguments().getString("KEY_URL"));
        ImageView image = page.imageView;
        assertTrue(image instanceof ImageViewZoomNest);

        int screenWidth = viewer.getResources().getDisplayMetrics().widthPixels;
        // The image loads off the main thread, so each round sleeps in real time and also moves
        // the main looper 50 ms. It gives up after 300 rounds (about 6 s real, 15 s looper), and
        // the assert below then fails.
        for (int i = 0; i < 300 && image.getLayoutParams().width != screenWidth; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(screenWidth, image.getLayoutParams().width);

        float[] before = values(image);
        // A one-finger drag from (10,10) to (60,40) must move the translation by exactly (50,30).
        touch(image, MotionEvent.ACTION_DOWN, new float[]{10, 10});
        touch(image, MotionEvent.ACTION_MOVE, new float[]{60, 40});
        touch(image, MotionEvent.ACTION_UP, new float[]{60, 40});
        float[] moved = values(image);
        assertEquals(before[Matrix.MTRANS_X] + 50, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 30, moved[Matrix.MTRANS_Y], 0.01);

        // The second pointer goes down 50 px right and 50 px below the first, shifted into the
        // action by ACTION_POINTER_INDEX_SHIFT. It then moves 20 px per step on each axis for 10
        // steps to (350,350). The gap grows from about 71 to about 354 px, roughly 5 times, and
        // the check asks only for more than 1.5 times.
        touch(image, MotionEvent.ACTION_DOWN, new float[]{100, 100});
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{100, 100}, new float[]{150, 150});
        for (int step = 1; step <= 10; step++)
            touch(image, MotionEvent.ACTION_MOVE, new float[]{100, 100}, new float[]{150 + 20 * step, 150 + 20 * step});
        float[] zoomed = values(image);
        assertTrue(zoomed[Matrix.MSCALE_X] > moved[Matrix.MSCALE_X] * 1.5f);
        touch(image, MotionEvent.ACTION_UP, new float[]{100, 100});

        // Zoomed in, a sideways drag through the pager pans the picture and keeps the page.
        for (int x = 50; x <= 350; x += 50)
            touch(viewer.pager, x == 50 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, new float[]{x, 300});
        touch(viewer.pager, MotionEvent.ACTION_UP, new float[]{350, 300});
        assertEquals(1, viewer.pager.getCurrentItem());
        // The whole 300 px reaches the image's translation, and the page index stays 1.
        assertEquals(zoomed[Matrix.MTRANS_X] + 300, values(image)[Matrix.MTRANS_X], 0.01);
    }
}
