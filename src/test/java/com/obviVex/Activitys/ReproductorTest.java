package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import info.Ecapps.obviVex.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import media.AudioFile;
import model.FileItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReproductorTest {

    private File dir;
    private Reproductor screen;

    @Before
    public void setUp() throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3", "D.MP3", "e.txt"}) {
            File f = new File(dir, name);
            f.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity.appContext = RuntimeEnvironment.getApplication();
        MainActivity.storagePaths = new ArrayList<>(Collections.singletonList(dir.getPath()));
        MainActivity.pendingSection = 0;
        MainActivity.mediaPlayer = new MediaPlayer();
        Reproductor.restoring = false;
        Reproductor.currentIndex = 0;
        Reproductor.selectedSong = new FileItem("b.mp3", "0", "mp3", new File(dir, "b.mp3").getPath(), "Document");
        screen = open();
    }

    @After
    public void tearDown() {
        // Other tests share the static player: leave it not playing.
        MainActivity.mediaPlayer.stop();
    }

    private Reproductor open() {
        Reproductor r = Robolectric.setupActivity(Reproductor.class);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    private String playing() {
        return shadowOf(MainActivity.mediaPlayer).getDataSource().toString();
    }

    private String track(int i) {
        return DataSource.toDataSource(dir + "/" + Reproductor.playlist.get(i).name).toString();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void opensTheSongAndListsTheFolderMp3s() {
        assertEquals(DataSource.toDataSource(Reproductor.selectedSong.path).toString(), playing());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals("b.mp3", Reproductor.songTitle.getText().toString());
        assertEquals(View.VISIBLE, Reproductor.playerPanel.getVisibility());
        List<String> names = new ArrayList<>();
        for (AudioFile a : Reproductor.playlist) names.add(a.name);
        Collections.sort(names);
        // Only lower-case ".mp3" names count.
        assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), names);
        assertEquals(3, Reproductor.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) Reproductor.recyclerView.getLayoutManager()).getSpanCount());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("b.mp3", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void rowTapPlaysThatTrack() {
        Reproductor.recyclerView.measure(1000, 4000);
        Reproductor.recyclerView.layout(0, 0, 1000, 4000);
        Reproductor.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, Reproductor.currentIndex);
        assertEquals(track(2), playing());
        assertEquals(Reproductor.playlist.get(2).name, Reproductor.songTitle.getText().toString());
    }

    @Test
    public void playPauseTogglesByDescriptionAndStopStops() {
        ImageView play = screen.findViewById(R.id.Play);
        tap(R.id.Play);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals("stoped", play.getContentDescription().toString());
        tap(R.id.Play);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals("playing", play.getContentDescription().toString());
        tap(R.id.Stop);
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals("", Reproductor.songTitle.getText().toString());
        assertEquals("stoped", play.getContentDescription().toString());
    }

    @Test
    public void nextStopsAtTheEndAndPreviousRestartsTheFirst() {
        tap(R.id.next);
        assertEquals(1, Reproductor.currentIndex);
        assertEquals(track(1), playing());
        Reproductor.currentIndex = 2;
        MediaPlayer last = MainActivity.mediaPlayer;
        tap(R.id.next);
        assertEquals(2, Reproductor.currentIndex);
        assertSame(last, MainActivity.mediaPlayer);
        Reproductor.currentIndex = 0;
        tap(R.id.previous);
        assertEquals(0, Reproductor.currentIndex);
        assertNotSame(last, MainActivity.mediaPlayer);
        assertEquals(track(0), playing());
        assertEquals(0, MainActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void seekBarMapsPercentToDuration() {
        Reproductor.seekBar.setProgress(40);
        long t = SystemClock.uptimeMillis();
        Reproductor.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, MainActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void completionPlaysTheNextTrack() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals(1, Reproductor.currentIndex);
        assertEquals(track(1), playing());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void playingReturnsToTheTitleWithoutRestarting() {
        MediaPlayer player = MainActivity.mediaPlayer;
        // The home screen's "now playing" bar takes the user back to the player.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.LinearLReproduciendo).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(Reproductor.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(Reproductor.class, back).setup();
        assertSame(player, MainActivity.mediaPlayer);
        assertTrue(player.isPlaying());
        assertEquals("b.mp3", Reproductor.songTitle.getText().toString());
        assertFalse(Reproductor.restoring);
    }
}
