/*
 * Dialog button handler that deletes one FileItem: it starts a DeleteFilesTask for the entry
 * stored at construction, then dismisses FileBrowserFragment's shared info dialog.
 */
package app.downloads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.obviVex.Activitys.MainActivity;

import model.FileItem;

//====================================================
// DeleteConfirmListener
//====================================================
public class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	public final FileItem entry;

	//===========================================================
	// DeleteConfirmListener
	//===========================================================
	public DeleteConfirmListener(final FileItem entry)
	{
		this.entry = entry;
	}

    @Override
	public void onClick(DialogInterface dialog, int which)
	{
		Context context = MainActivity.appContext;
		
		// Passing false picks single-entry mode, so only entry is deleted and the browser's
		// selection flags are ignored.
		new DeleteFilesTask((Activity) context, context, false, entry).execute();
		FileBrowserFragment.infoDialog.dismiss();	
	}
}
