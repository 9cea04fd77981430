package handlers;

import android.content.DialogInterface;

import app.ads.AppHelper2;

import com.obviVex.Activitys.Activity_Archivos;

import model.FileItem;

/**
 * "Yes" of the delete-selection question: deletes every row whose selectedFlags slot is "1"
 * (flags and files are parallel lists), then reloads the folder list.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            for (int i = 0; i < Activity_Archivos.selectedFlags.size(); i++)
            {
                if (Activity_Archivos.selectedFlags.get(i).equalsIgnoreCase("1"))
                {
                    FileItem e = Activity_Archivos.files.get(i);

                    if (e.type.equalsIgnoreCase("Folder"))
                        AppHelper2.deleteFolder(e.path);
                    else
                        AppHelper2.deleteFile(e.path);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        Activity_Archivos.loadFiles(Activity_Archivos.activity, "");
    }
}
