package handlers;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import java.io.File;

import model.FileItem;

/**
 * Renames item to the typed name inside the folder on screen
 * (storagePaths.get(pendingSection)). An empty name is refused with a message.
 */
public class RenameListener implements DialogInterface.OnClickListener
{
    public final EditText input;
    public final FileItem item;

    public RenameListener(EditText input, FileItem item)
    {
        this.input = input;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String text = String.valueOf(input.getText());

        if (!CreateFolderListener.refusedEmpty(text))
        {
            File from = new File(item.path);
            File to = new File(MainActivity.storagePaths.get(MainActivity.pendingSection) + "/" + text);

            if (from.renameTo(to))
                Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.txtRenombradoCorrectamente), Toast.LENGTH_SHORT).show();

            Activity_Archivos.loadFiles(Activity_Archivos.activity, "");
        }
    }
}
