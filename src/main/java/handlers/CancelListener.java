package handlers;

import android.content.DialogInterface;

import com.obviVex.Activitys.Activity_Archivos;

/** "No" of the delete-selection question: the folder list is reloaded (the selection is dropped). */
public class CancelListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Activity_Archivos.loadFiles(Activity_Archivos.activity, "");
    }
}
