package handlers;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;

import app.ads.AppHelper2;

import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import java.io.File;

/**
 * Creates the typed folder inside the folder on screen (storagePaths.get(pendingSection)). An
 * empty name is refused with a message. When the folder can't be made, from API 30 all-files
 * access is asked for.
 */
public class CreateFolderListener implements DialogInterface.OnClickListener
{
    public final EditText input;

    public CreateFolderListener(EditText input)
    {
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String text = String.valueOf(input.getText());

        if (refusedEmpty(text))
            return;

        try
        {
            boolean created = new File(MainActivity.storagePaths.get(MainActivity.pendingSection) + "/" + text).mkdirs();

            if (!created && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                AppHelper2.requestStoragePermission(Activity_Archivos.context);

            Activity_Archivos.loadFiles(Activity_Archivos.activity, "");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /** An empty name is refused with a message (also for renaming); true when it was. */
    static boolean refusedEmpty(String text)
    {
        if (!text.equalsIgnoreCase(""))
            return false;
        AppHelper2.showMessage(MainActivity.appContext.getString(R.string.txtMensaje),
                MainActivity.appContext.getString(R.string.txtNoPuedeIrVacio), Activity_Archivos.activity);
        return true;
    }
}
