/*
 * Checks that the video screen plays the file named by the static VideoPlayActivity.videoPath,
 * which is set before the activity is created; the shadow VideoView then has to report that path,
 * the started state and an attached media controller.
 */
package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.VideoView;

import info.Ecapps.obviVex.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void playsVideoPathInTheVideoView() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        f.createNewFile();
        VideoPlayActivity.videoPath = f.getPath();
        VideoPlayActivity activity = Robolectric.setupActivity(VideoPlayActivity.class);
        VideoView video = activity.findViewById(R.id.VVSimpleVideo);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(f.getPath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Read by reflection because the view has no getter for its media controller; a non-null
        // value means one was attached.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
    }
}
