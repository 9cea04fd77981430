package handlers;

import android.content.DialogInterface;
import android.widget.Toast;

import app.ads.AppHelper2;

import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import model.FileItem;

/** "Yes" of the info dialog's delete question: deletes the one item, closes the info dialog. */
public class DeleteListener implements DialogInterface.OnClickListener
{
    public final FileItem entry;

    public DeleteListener(final FileItem entry)
    {
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            if (entry.type.equalsIgnoreCase("Folder"))
                AppHelper2.deleteFolder(entry.path);
            else
                AppHelper2.deleteFile(entry.path);

            Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.txtEliminadoCorrectamente), Toast.LENGTH_SHORT).show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if (Activity_Archivos.infoDialog != null)
            Activity_Archivos.infoDialog.dismiss();

        Activity_Archivos.loadFiles(Activity_Archivos.activity, "");
    }
}
