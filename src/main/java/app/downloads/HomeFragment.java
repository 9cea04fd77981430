/*
 * Home screen showing storage figures, a now-playing bar and, at most once a day, a rate prompt.
 * onCreateView fills size labels and a used-space bar from StatFs and AppHelper2.
 * onActivityCreated shows one ad, either by rotating through four network slots or by taking the
 * first enabled option. onResume refreshes the now-playing bar and compares today's date with the
 * one kept in the "DATE" preferences to decide whether to prompt.
 */
package app.downloads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obviVex.Activitys.MainActivity;
import com.obviVex.Activitys.Reproductor;

import info.Ecapps.obviVex.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.ads.AdManager;
import app.ads.AppHelper2;
import config.AppConfig;

public class HomeFragment extends Fragment {
	
	public TextView storageSize;
    public TextView pictureSize;
	public TextView downloadSize;
	public TextView musicSize;
	public TextView obvivexSize;
	public TextView internalStorageSize;
	
	public ProgressBar storageProgress;
	/**
	 * Static, so the most recently inflated view stays reachable through the class; each
	 * onCreateView overwrites it.
	 */
	public static View rootView;

    public LinearLayout nowPlayingLayout;
    public TextView nowPlayingTitle;
	
	
	/**
	 * Both the Ok and the never buttons store "Star" = "1", which onResume checks before prompting
	 * again; Ok also calls rateApp after that value is committed.
	 */
	public final void showRateDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.appContext);
		alert.setCancelable(true);	    
	    alert.setIcon(R.drawable.ic_action_about);
	    alert.setTitle(getString(R.string.TxtDale5));
	    alert.setMessage(getString(R.string.TxtSiTeGusto));
	    alert.setInverseBackgroundForced(true);
	    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	    {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				
				// The "DATE" file is the same one onResume reads.
				SharedPreferences sharedPreferences = MainActivity.appContext.getSharedPreferences("DATE", Context.MODE_PRIVATE);				
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("Star", "1");
				editor.commit();

                AppHelper2.rateApp(MainActivity.appContext);
			}
		});
	    alert.setNegativeButton(getString(R.string.TxtNoNunca), new DialogInterface.OnClickListener() 
	    {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				
				SharedPreferences sharedPreferences = MainActivity.appContext.getSharedPreferences("DATE", Context.MODE_PRIVATE);				
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("Star", "1");
				editor.commit();
			}
		});
	    // The empty handler lets the dialog close without storing anything, so the date check in
	    // onResume can show it again on a later day.
	    alert.setNeutralButton(getString(R.string.TxtMasTarde), new DialogInterface.OnClickListener() 
	    {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				
			}
		});
	    alert.create().show();
	}

    /**
     * Acts only when a player exists. While it plays, the bar is shown with the title copied from
     * Reproductor's label, if that label exists. When it is not playing, the bar is hidden. With
     * no player at all, the bar keeps its current state.
     */
    public void updateNowPlaying() {
        try {
            if (MainActivity.mediaPlayer != null) {
                if (MainActivity.mediaPlayer.isPlaying()) {
                    if (Reproductor.songTitle != null) {
                        String currentTitle = Reproductor.songTitle.getText().toString();
                        nowPlayingTitle.setText(currentTitle);
                    }
                    nowPlayingLayout.setVisibility(View.VISIBLE);
                } else {
                    nowPlayingLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		final Activity appActivity = getActivity();

		try {
			if (AppConfig.rotateNetworks) {
				// In rotation mode, nextRotationIndex picks the slot, and the network whose
				// configured slot matches shows its ad; a slot matching none of the four shows
				// nothing.
				AppConfig.rotationIndex = AdManager.nextRotationIndex(AppConfig.rotationIndex, 1);
				if(AppConfig.rotationIndex == AppConfig.firstNetworkSlot)
					AdManager.showFirstNetworkAd(appActivity);
				else if(AppConfig.rotationIndex == AppConfig.secondNetworkSlot) 
					AdManager.showSecondNetworkAd(appActivity);
				else if(AppConfig.rotationIndex == AppConfig.thirdNetworkSlot)
					AdManager.showThirdNetworkAd(appActivity);	
				else if(AppConfig.rotationIndex == AppConfig.fourthNetworkSlot)
					AdManager.showFourthNetworkAd(appActivity);
				
				
				// The index is then stepped once more, with 3 wrapping to 0: for example, 2
				// becomes 3 and 3 becomes 0.
				if(AppConfig.rotationIndex == 3)
					AppConfig.rotationIndex = 0;
				else
					AppConfig.rotationIndex++;
			}
			else {
				// Without rotation, only the first enabled option in this order is shown: the
				// direct ad, then the first through fourth networks.
				if(AppConfig.directAdEnabled)				    
			   		AdManager.showDirectAd(appActivity, 1);
			    else if(AppConfig.firstNetworkEnabled)
			    	AdManager.showFirstNetworkAd(appActivity);
			    else if(AppConfig.secondNetworkEnabled)
			    	AdManager.showSecondNetworkAd(appActivity);
			    else if(AppConfig.thirdNetworkEnabled)
			    	AdManager.showThirdNetworkAd(appActivity);	
			    else if(AppConfig.fourthNetworkEnabled)
			    	AdManager.showFourthNetworkAd(appActivity);
			}
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

    @SuppressLint({"SetTextI18n", "CutPasteId"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		getActivity().setTitle(getString(R.string.app_name));
		try {
			// All lookups and size calculations share this single try, so an exception at any step
			// leaves the later labels unset and is only logged; the inflated view is still
			// returned.
			internalStorageSize = (TextView) rootView.findViewById(R.id.txtSizeInternalStora);
			obvivexSize = (TextView) rootView.findViewById(R.id.txtSizeObvivex);
			pictureSize = (TextView) rootView.findViewById(R.id.txtSizePicture);
			downloadSize = (TextView) rootView.findViewById(R.id.txtSizeDownload);
			musicSize = (TextView) rootView.findViewById(R.id.txtSizeMusic);
			storageSize = (TextView) rootView.findViewById(R.id.txtSizeAlmacenamiento);

			nowPlayingLayout = (LinearLayout) rootView.findViewById(R.id.LinearLReproduciendo);
			nowPlayingTitle = (TextView) rootView.findViewById(R.id.txtTituloCancionReproduciendo);
			// Tapping the bar sets Reproductor's static restoring flag and pendingTitle to the
			// shown song title, then opens Reproductor.
			nowPlayingLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Reproductor.restoring = true;
					Reproductor.pendingTitle = Reproductor.songTitle.getText().toString();
					startActivity(new Intent(MainActivity.appContext, Reproductor.class));
				}
			});

			LinearLayout removeAds = (LinearLayout) rootView.findViewById(R.id.LinearLRemoverAnuncios);
			removeAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
				}
			});

            updateNowPlaying();

			storageProgress = (ProgressBar) rootView.findViewById(R.id.progressBarAlmacenamiento);
			
			
			// Both labels show available over total internal size, as formatted by AppHelper2.
			internalStorageSize.setText(AppHelper2.availableInternalSize() + "/ " + AppHelper2.totalInternalSize());
			storageSize.setText(AppHelper2.availableInternalSize() + "/ " + AppHelper2.totalInternalSize());
			
	    	File dataDirectory = Environment.getDataDirectory();
			StatFs stats = new StatFs(dataDirectory.getPath());
			long blockSize = stats.getBlockSizeLong();
			long blockCount = stats.getBlockCountLong();
			// Total bytes are block count times block size. Integer.valueOf must then parse
			// formatSizeValue's string, so that output has to be a plain integer, or the rest of
			// this block is skipped.
			int totalSize = Integer.valueOf(AppHelper2.formatSizeValue(blockCount * blockSize));
					
			// Reads the same data directory again, this time counting only the blocks available to
			// apps.
			File availableDirectory = Environment.getDataDirectory();
			StatFs availableStats = new StatFs(availableDirectory.getPath());
			long availableBlockSize = availableStats.getBlockSizeLong();
			long availableBlockCount = availableStats.getAvailableBlocksLong();
			
			int availableSize = Integer.valueOf(AppHelper2.formatSizeValue(availableBlockCount * availableBlockSize));
	 		// The used share in percent: a total of 64000 and an available value of 24000 give 62.
	 		int usedSize = (totalSize - availableSize) * 100 / totalSize;
		
		    storageProgress.setProgress(usedSize);	
						
			
			// Each label shows the folderSize of a folder under the first storage path: one named
			// after app_name, then the standard Pictures, Download and Music directories.
			obvivexSize.setText(String.valueOf(AppHelper2.folderSize(MainActivity.storagePaths.get(0) + "/" + MainActivity.appContext.getString(R.string.app_name))));
			pictureSize.setText(String.valueOf(AppHelper2.folderSize(MainActivity.storagePaths.get(0) + "/" + Environment.DIRECTORY_PICTURES)));
			downloadSize.setText(String.valueOf(AppHelper2.folderSize(MainActivity.storagePaths.get(0) + "/" + Environment.DIRECTORY_DOWNLOADS)));
			musicSize.setText(String.valueOf(AppHelper2.folderSize(MainActivity.storagePaths.get(0) + "/" + Environment.DIRECTORY_MUSIC)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	    return rootView;
    }
	
	@Override
    public void onResume() 
	{
		// The menu item is updated only after MainActivity.optionsMenu has been set.
		if (MainActivity.optionsMenu != null) {
			MainActivity.updatePlayingMenuItem();
		}
		updateNowPlaying();
        
		try {
			SharedPreferences sharedPreferences = MainActivity.appContext.getSharedPreferences("DATE", Context.MODE_PRIVATE);
			// The stored date is looked up ignoring key case. On the first run nothing is found
			// and today is saved, so the comparison below sees equal days and does not prompt.
			String storedDate = AdManager.findPreferenceIgnoreCase(sharedPreferences, "Dias");
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			
			if(storedDate == null)
			{				
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("Dias", dateFormat.format(cal.getTime()).toString());
				editor.commit();
			}
			
			// yyyy-MM-dd with the hyphens removed is read as an eight-digit number, so a later
			// calendar day gives a larger value because the fields keep fixed widths in
			// most-significant order.
			int today = Integer.valueOf(dateFormat.format(cal.getTime()).toString().replace("-", ""));
			int lastUpdate = Integer.valueOf(AdManager.findPreferenceIgnoreCase(sharedPreferences, "Dias").replace("-", ""));
			
			// Only the first resume on a new day stores today and may prompt, and only if no
			// "Star" answer was ever saved; a clock set back to an earlier day gives a smaller
			// value and does nothing.
			if(today > lastUpdate)
			{
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("Dias", dateFormat.format(cal.getTime()).toString());
				editor.commit();
				
				String star = AdManager.findPreferenceIgnoreCase(sharedPreferences, "Star");
				if(star == null)
					showRateDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        // super.onResume runs last, after the checks; an exception in those checks is logged and
        // does not stop it.
        super.onResume();        
    }

}
