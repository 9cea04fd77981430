/*
 * Handles the confirm button of the delete-selection dialog by starting a DeleteFilesTask on the
 * shared main activity; the dialog and the button index are ignored.
 */
package app.downloads;

import android.app.Activity;
import android.content.DialogInterface;

import com.obviVex.Activitys.MainActivity;

public class DeleteSelectionListener implements DialogInterface.OnClickListener
{
    ////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Starts DeleteFilesTask with true and no single item; appContext must be an Activity.
        new DeleteFilesTask((Activity) MainActivity.appContext,MainActivity.appContext,true,null).execute();
    }

}
