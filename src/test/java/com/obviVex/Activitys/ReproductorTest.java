/*
 * Robolectric tests of the Reproductor music player, always opened the way a user opens it: by
 * tapping a song in the file browser. setUp builds a Music folder of empty files and registers
 * each one with ShadowMediaPlayer as a 10-second track. It resets the Reproductor and MainActivity
 * statics that tests share and opens b.mp3. The tests drive the player through its buttons, rows,
 * seek bar and the main looper's clock, and read the result from the static mediaPlayer's shadow
 * and the static views.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ReproductorTest {

    private File dir;
    private Reproductor screen;
    /**
     * Kept from the last opening so a test can pause and resume the player screen.
     */
    private ActivityController<Reproductor> controller;

    @Before
    public void setUp() throws Exception {
        Activity_ArchivosTest.prepareStorage();
        dir = new File(Activity_ArchivosTest.root, "Music");
        dir.mkdirs();
        // Three lower-case .mp3 files, an upper-case .MP3 one and a .txt one, which together test
        // the playlist filter. MediaInfo(10000, 0) gives each file a 10000 ms duration and no
        // preparation delay.
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3", "D.MP3", "e.txt"}) {
            File f = new File(dir, name);
            f.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        MainActivity.appContext = RuntimeEnvironment.getApplication();
        MainActivity.storagePaths.add(dir.getPath());
        MainActivity.pendingSection = 1;
        // A new player for each test, since mediaPlayer is static; tearDown stops it.
        MainActivity.mediaPlayer = new MediaPlayer();
        // Reproductor keeps its state in statics, so the values one test leaves behind are reset
        // here.
        Reproductor.restoring = false;
        Reproductor.currentIndex = 0;
        Reproductor.selectedSong = null;
        screen = openFromFileBrowser("b.mp3");
    }

    @After
    public void tearDown() {
        // Other tests share the static player: leave it not playing.
        MainActivity.mediaPlayer.stop();
    }

    /** As a user does: the Music folder open in the file browser, a tap on the song's row. */
    private Reproductor openFromFileBrowser(String song) {
        Robolectric.buildActivity(Activity_Archivos.class).setup();
        Activity_ArchivosTest.idle();
        Activity_ArchivosTest.row(Activity_Archivos.fileRecycler, Activity_Archivos.fileAdapter.items, song).performClick();
        // The controller is kept for pause and resume, and idling the main looper lets work posted
        // during start-up run.
        controller = Robolectric.buildActivity(Reproductor.class, Activity_ArchivosTest.nextStarted()).setup();
        Reproductor r = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    private String playing() {
        // The data source the shadow player was last given, as a string, so it can be compared
        // with track.
        return shadowOf(MainActivity.mediaPlayer).getDataSource().toString();
    }

    /**
     * The playlist follows the folder listing and is not sorted, so tests look songs up by index.
     */
    private String track(int i) {
        return DataSource.toDataSource(dir + "/" + Reproductor.playlist.get(i).name).toString();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void songTappedInTheFileBrowserPlaysAndTheFolderMp3sAreListed() {
        assertEquals(DataSource.toDataSource(dir + "/b.mp3").toString(), playing());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals("b.mp3", Reproductor.songTitle.getText().toString());
        assertEquals(View.VISIBLE, Reproductor.playerPanel.getVisibility());
        List<String> names = new ArrayList<>();
        for (AudioFile a : Reproductor.playlist) names.add(a.name);
        Collections.sort(names);
        // Only lower-case ".mp3" names count.
        assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), names);
        assertEquals(3, Reproductor.recyclerView.getAdapter().getItemCount());
        // Two columns on the 400dp-wide screen this class uses.
        assertEquals(2, ((GridLayoutManager) Reproductor.recyclerView.getLayoutManager()).getSpanCount());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification posted on playback carries the song title.
        assertEquals("b.mp3", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void rowTapPlaysThatTrack() {
        // The position of a.mp3 depends on the listing order, so it is searched for.
        int a = 0;
        while (!Reproductor.playlist.get(a).name.equals("a.mp3")) a++;
        // The RecyclerView only creates view holders after measure and layout, so both are needed
        // before findViewHolderForAdapterPosition.
        Reproductor.recyclerView.measure(1000, 4000);
        Reproductor.recyclerView.layout(0, 0, 1000, 4000);
        Reproductor.recyclerView.findViewHolderForAdapterPosition(a).itemView.performClick();
        assertEquals(a, Reproductor.currentIndex);
        assertEquals(DataSource.toDataSource(dir + "/a.mp3").toString(), playing());
        assertEquals("a.mp3", Reproductor.songTitle.getText().toString());
    }

    @Test
    public void playPauseTogglesByDescriptionAndStopStops() {
        ImageView play = screen.findViewById(R.id.Play);
        // The Play button keeps its state in its content description: "stoped" after a pause and
        // "playing" after a resume. Stop also clears the title.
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
    public void nextAndPreviousMoveFromTheSongOnScreen() {
        // The last listed song, opened fresh: Next stays on it, Previous walks back to the first
        // and then restarts it. Each replaced player is released.
        MediaPlayer opened = MainActivity.mediaPlayer;
        screen = openFromFileBrowser(Reproductor.playlist.get(2).name);
        // Opening a song again from the browser releases the player from setUp (state END).
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(opened).getState());
        MediaPlayer last = MainActivity.mediaPlayer;
        // At the last index, Next keeps both the index and the player object.
        tap(R.id.next);
        assertEquals(2, Reproductor.currentIndex);
        assertSame(last, MainActivity.mediaPlayer);
        tap(R.id.previous);
        assertEquals(track(1), playing());
        tap(R.id.previous);
        MediaPlayer first = MainActivity.mediaPlayer;
        // At index 0, Previous starts track 0 again on a new player, and the old one is released.
        tap(R.id.previous);
        assertEquals(0, Reproductor.currentIndex);
        assertNotSame(first, MainActivity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(track(0), playing());
        tap(R.id.next);
        assertEquals(track(1), playing());
    }

    @Test
    public void seekBarFollowsPlaybackAgainAfterPauseAndPlay() {
        // 3000 ms of playback, a 1500 ms pause that does not move the position, then 2000 ms more
        // gives 5000 of 10000 ms, which is progress 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        tap(R.id.Play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        tap(R.id.Play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(50, Reproductor.seekBar.getProgress());
    }

    @Test
    public void rowsKeepTheirSongsWhileTheFolderReloadsOnResume() {
        List<Runnable> worker = new ArrayList<>();
        // AsyncTask work is collected here instead of run, so the test decides when the reload's
        // background part runs.
        ShadowPausedAsyncTask.overrideExecutor(worker::add);
        Reproductor.recyclerView.measure(1000, 4000);
        Reproductor.recyclerView.layout(0, 0, 1000, 4000);
        // Taken before the delete, so it names the song the third row shows at that moment.
        String third = track(2);
        // A song leaves the folder while the player is away; back on it, the reload finishes
        // off the main thread before the tap on the third row is handled.
        controller.pause();
        new File(dir, Reproductor.playlist.get(0).name).delete();
        controller.resume();
        // Only the background part runs. The main looper is not idled after it, so nothing the
        // task posts back to the main thread has run when the row is tapped.
        worker.get(0).run();
        Reproductor.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(third, playing());
    }

    @Test
    public void seekBarMapsPercentToDuration() {
        // Progress 40 out of the 10000 ms duration is expected to seek to 4000 ms once the touch
        // is handled.
        Reproductor.seekBar.setProgress(40);
        long t = SystemClock.uptimeMillis();
        Reproductor.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, MainActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void completionPlaysTheNextTrack() {
        screen = openFromFileBrowser(Reproductor.playlist.get(0).name);
        // 10500 ms passes the 10000 ms end of the first track, so completion moves to index 1 and
        // starts it.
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
        // The now-playing bar on the home screen starts Reproductor, and that intent reopens the
        // player.
        main.findViewById(R.id.LinearLReproduciendo).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(Reproductor.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(Reproductor.class, back).setup();
        // Reopening keeps the same player still playing b.mp3 and does not restart it, and it
        // leaves restoring false.
        assertSame(player, MainActivity.mediaPlayer);
        assertTrue(player.isPlaying());
        assertEquals("b.mp3", Reproductor.songTitle.getText().toString());
        assertFalse(Reproductor.restoring);
    }
}
