/*
 * Plays .mp3 files from one storage directory through the shared MediaPlayer held by MainActivity,
 * with play/pause, stop, next, previous and a seek bar. Most state is static, so the static
 * helpers, the completion listener and LoadSongsTask can reach the views and the playlist without
 * an activity instance. On create, a fresh open plays selectedSong directly. Each resume then runs
 * LoadSongsTask, which lists the directory, refills the playlist and points currentIndex at the
 * entry whose name matches the shown title. Track changes go through playCurrentTrack, which
 * rebuilds the player, reattaches the completion listener and restarts the progress loop.
 */
package com.obviVex.Activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.FileItem;

import info.Ecapps.obviVex.R;

import java.io.File;
import java.util.ArrayList;

import app.explorer.PlaylistAdapter;

import media.AudioFile;

import app.ads.AppHelper2;

import callbacks.ItemClickListener;

public class Reproductor extends AppCompatActivity implements View.OnTouchListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Views are kept in static fields so static methods and LoadSongsTask can update them; each
	 * onCreate overwrites them with the newest activity's views.
	 */
	@SuppressLint("StaticFieldLeak")
	public static RecyclerView recyclerView;
	public ImageView playButton, nextButton, previousButton, stopButton;
	public static SeekBar seekBar;
	/**
	 * currentIndex points into playlist for next, previous and auto-advance. duration is the
	 * current track length in milliseconds from getDuration, used to convert between positions and
	 * percentages.
	 */
	public static int currentIndex = 0, duration;
	/**
	 * Only LoadSongsTask.onPostExecute fills this list, and it clears and refills the same list,
	 * so the reference handed to the adapter stays valid.
	 */
	public static ArrayList<AudioFile> playlist = new ArrayList<>();
	/**
	 * The directory whose files are listed; playlist names are joined back onto it to form
	 * playable paths.
	 */
	public static File musicDirectory;
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;
	@SuppressLint("StaticFieldLeak")
	public static FileItem selectedSong;
	/**
	 * When true, onCreate skips starting selectedSong, shows pendingTitle and may switch to
	 * lastPlayedPath; it then resets this to false so later opens start fresh.
	 */
	public static boolean restoring = false;
	public static String pendingTitle = "";
	public static final Handler handler = new Handler();
	@SuppressLint("StaticFieldLeak")
	public static TextView songTitle;
	@SuppressLint("StaticFieldLeak")
	public static LinearLayout playerPanel;

	/**
	 * updateProgress reposts this runnable, so each run schedules the next one for as long as
	 * playback continues.
	 */
	public static final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			updateProgress();
		}
	};

	/**
	 * The listener belongs to one MediaPlayer instance, so this must be called again after every
	 * new MediaPlayer is created. On completion it advances currentIndex and plays that entry.
	 * After the last entry, playlist.get in playCurrentTrack throws, its catch logs the error, and
	 * playback stays stopped with currentIndex one past the end.
	 */
	public static void attachCompletionListener() {
		MainActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					currentIndex++;
					playCurrentTrack();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Does nothing when the shared player is null. The old player is stopped and released before a
	 * new one is created, since MediaPlayer holds native resources until release. prepare runs
	 * synchronously, so getDuration is valid right after it, and the title changes only once the
	 * track has started. Example: musicDirectory /sdcard/Music and name a.mp3 give
	 * /sdcard/Music/a.mp3.
	 */
	public static void playCurrentTrack() {
		try {
			if (MainActivity.mediaPlayer != null) {
				String path = musicDirectory.toString() + "/";
				String name = playlist.get(currentIndex).name;
				path += name;
				MainActivity.mediaPlayer.stop();
				MainActivity.mediaPlayer.release();
				MainActivity.mediaPlayer = new MediaPlayer();
				MainActivity.mediaPlayer.setDataSource(path);
				MainActivity.mediaPlayer.prepare();
				MainActivity.mediaPlayer.start();
				attachCompletionListener();
				MainActivity.showNotification(MainActivity.appContext, name);
				duration = MainActivity.mediaPlayer.getDuration();
				songTitle.setMaxEms(10);
				songTitle.setText(name);
				updateProgress();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * doInBackground fills loaded off the main thread. The playlist takes them and the adapter is
	 * built only in onPostExecute, on the main thread.
	 */
	public static class LoadSongsTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Filled on the background thread and read only in onPostExecute, so playlist itself is
		 * changed only on the main thread.
		 */
		public final ArrayList<AudioFile> loaded = new ArrayList<>();

		@SuppressLint("SetTextI18n")
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... params) {
			try {
				loadSongs(loaded);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// Refilling in place keeps the playlist reference stable; a new adapter is attached on
			// every load, so each resume rebuilds the grid.
			playlist.clear();
			playlist.addAll(loaded);
			PlaylistAdapter adapter = new PlaylistAdapter(appContext, playlist,
					new ItemClickListener());
			recyclerView.setAdapter(adapter);
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is how much of the stream has buffered, shown as the seek bar's secondary
		// progress.
		seekBar.setSecondaryProgress(percent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reproductor);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		appContext = this;
		// Starts from the storage root chosen by pendingSection. When restoring and the last
		// played directory differs (ignoring case), that directory is used instead, so the
		// playlist is rebuilt from where the last song came from.
		musicDirectory = new File(MainActivity.storagePaths.get(MainActivity.pendingSection));
		if (restoring) {
			if (MainActivity.lastPlayedPath != null) {
				if (!MainActivity.lastPlayedPath.equalsIgnoreCase(MainActivity.storagePaths.get(MainActivity.pendingSection))) {
					musicDirectory = new File(MainActivity.lastPlayedPath);
				}
			}
		}
		recyclerView = findViewById(R.id.recycler_view_Reproductor);
		// A two-column grid with 5 dp spacing; the span count matches the one passed to the
		// decoration.
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(new AppHelper2.GridSpacingDecoration(2, AppHelper2.dpToPx(5), true));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		playButton = findViewById(R.id.Play);
		stopButton = findViewById(R.id.Stop);
		nextButton = findViewById(R.id.next);
		previousButton = findViewById(R.id.previous);
		seekBar = findViewById(R.id.seekBar);
		// On each touch event while playing, the bar's percentage is converted to milliseconds.
		// Example: duration 185000 and progress 40 give (185000 / 100) * 40 = 74000 ms; the
		// integer division truncates duration first. Returning false lets the SeekBar still handle
		// the touch and move its thumb.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MainActivity.mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					MainActivity.mediaPlayer.seekTo((duration / 100) * sb.getProgress());
				}
				return false;
			}
		});
		playerPanel = findViewById(R.id.Reproductor);
		// The panel is shown here only if something is already playing; the fresh-open path below
		// shows it after starting selectedSong.
		if(MainActivity.mediaPlayer != null) {
			if (MainActivity.mediaPlayer.isPlaying()) {
				playerPanel.setVisibility(View.VISIBLE);
			}
		}
		songTitle = findViewById(R.id.txtCancion);
		// The play button's content description holds its current state
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String btnValue = "";
				try {
					btnValue = playButton.getContentDescription().toString();
					// "stoped" resumes the same player instance from its paused position, and
					// updateProgress restarts the refresh loop, which ended on its own while
					// paused.
					if (btnValue.equals("stoped")) {
						if(MainActivity.mediaPlayer != null) {
							MainActivity.mediaPlayer.start();
							updateProgress();
						}
						playButton.setImageResource(R.drawable.btn_pause);
						playButton.setContentDescription("playing");
					} else if (btnValue.equals("playing")) {
						if(MainActivity.mediaPlayer != null) {
							MainActivity.mediaPlayer.pause();
						}
						// Pausing reattaches the completion listener to the current player, and
						// the button switches back to the play icon.
						attachCompletionListener();
						playButton.setImageResource(R.drawable.btn_play);
						playButton.setContentDescription("stoped");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(MainActivity.mediaPlayer != null) {
						// stop leaves the player unreleased, and the next playCurrentTrack call
						// releases and replaces it. With the title cleared, a later LoadSongsTask
						// run finds no matching name and leaves currentIndex unchanged.
						MainActivity.mediaPlayer.stop();
						songTitle.setText("");
					}
					playButton.setImageResource(R.drawable.btn_play);
					playButton.setContentDescription("stoped");
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (MainActivity.mediaPlayer != null) {
						// Does nothing on the last entry, so next never moves past the end; with
						// an empty playlist it also plays nothing.
						if (currentIndex + 1 < playlist.size()) {
							currentIndex++;
							playCurrentTrack();
						}
					}
				} catch (Exception ex) { }
			}
		});
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (MainActivity.mediaPlayer != null) {
						// At index 0 the index stays 0, and the first track restarts from the
						// beginning because playCurrentTrack runs either way.
						if (currentIndex != 0) {
							currentIndex--;
						}
						playCurrentTrack();
					}
				} catch (Exception ex) { }
			}
		});
		// A fresh open plays selectedSong by its full path; loadSongs then points currentIndex at
		// it, so next and previous move from the song on screen.
		if(!restoring) {
			try {
				// Unlike playCurrentTrack, this uses the song's full path and has no null check on
				// the player. Any failure skips the remaining steps, including showing the panel.
				String path = selectedSong.path;
				MainActivity.mediaPlayer.stop();
				MainActivity.mediaPlayer.release();
				MainActivity.mediaPlayer = new MediaPlayer();
				MainActivity.mediaPlayer.setDataSource(path);
				MainActivity.mediaPlayer.prepare();
				MainActivity.mediaPlayer.start();
				duration = MainActivity.mediaPlayer.getDuration();
				songTitle.setText(selectedSong.name);
				updateProgress();
				attachCompletionListener();
				MainActivity.showNotification(MainActivity.appContext, selectedSong.name);
				playerPanel.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Resetting here means only one onCreate is treated as a restore. The title comes from
			// pendingTitle so that LoadSongsTask can match it to a playlist entry.
			restoring = false;
			songTitle.setText(pendingTitle);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, rebuilding the playlist from musicDirectory and deriving
		// currentIndex again from the shown title.
		new LoadSongsTask().execute();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The same percentage-to-milliseconds seek as the seek bar's own touch listener in
		// onCreate.
		if (MainActivity.mediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			MainActivity.mediaPlayer.seekTo((duration / 100) * sb.getProgress());
		}
		return false;
	}

	// Refreshes the seek bar once per second while playback is running
	public static void updateProgress() {
		// While paused or stopped nothing is reposted, so the loop ends until the play button or a
		// track change calls this again.
		if (MainActivity.mediaPlayer.isPlaying()) {
			// The position as a percentage of duration. Example: 30000 ms of 120000 ms gives 0.25
			// * 100 = 25.
			int value = (int)((float)MainActivity.mediaPlayer.getCurrentPosition() / (float)duration * 100);
			seekBar.setProgress(value);
			// One refresh loop at a time, however often playback is restarted.
			handler.removeCallbacks(progressUpdater);
			handler.postDelayed(progressUpdater, 1000);
		}
	}

	public static void loadSongs(ArrayList<AudioFile> loaded) {
		try {
			// listFiles returns null for a missing or unreadable directory, which leaves loaded
			// empty; entries come in whatever order the file system returns.
			File[] songs = musicDirectory.listFiles();
			if(songs != null && songs.length > 0) {
				for (File song : songs) {
					// The directory prefix is stripped to get the bare file name, the form that
					// playCurrentTrack joins back onto musicDirectory.
					String name = song.toString().replace(musicDirectory.toString() + "/", "");
					// The suffix test is case-sensitive, so a.MP3 is skipped.
					if (name.endsWith(".mp3")) {
						loaded.add(new AudioFile(song.toString(), name));
						// A matching name sets currentIndex to this entry's position in loaded,
						// which becomes its playlist position; with no match, currentIndex keeps
						// its old value.
						if (name.equals(songTitle.getText().toString())) {
							currentIndex = loaded.size() - 1;
						}
					}
				}
			}
			// Recorded even when no songs were found, so a restoring open reuses this directory.
			MainActivity.lastPlayedPath = musicDirectory.getPath();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
