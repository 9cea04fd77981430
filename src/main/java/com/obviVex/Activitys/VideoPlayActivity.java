/*
 * Plays the file at the static videoPath in a VideoView with a MediaController, so callers must
 * set videoPath before starting this activity. Any exception thrown during setup shows its text in
 * a toast and closes the activity.
 */
package com.obviVex.Activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import info.Ecapps.obviVex.R;

public class VideoPlayActivity extends Activity
{
    public static String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainvideo);
        try {
            VideoView video = (VideoView) findViewById(R.id.VVSimpleVideo);
            MediaController mediaController = new MediaController(this);
            // The controller is anchored to the video for positioning and drives it through
            // setMediaPlayer.
            mediaController.setAnchorView(video);
            mediaController.setMediaPlayer(video);
            video.setMediaController(mediaController);
            video.setVideoPath(videoPath);
            video.requestFocus();
            video.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
