package app.downloads;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.AppHelper2;

import com.obviVex.Activitys.MainActivity;

import model.FileItem;

import info.Ecapps.obviVex.R;

import java.io.File;

/**
 * Renames item to the typed name inside the folder item.path is in. Empty names are refused. A
 * false renameTo shows no message, but the list is reloaded either way.
 */
public class RenameListener implements DialogInterface.OnClickListener
{
    public final EditText input;
    public final FileItem item;

    public RenameListener( EditText input, FileItem item)
    {
        this.input = input;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String text = String.valueOf(input.getText());
        File from,to;

        if (text.equalsIgnoreCase(""))
        {
            AppHelper2.showMessage(MainActivity.appContext.getString(R.string.txtMensaje),MainActivity.appContext.getString(R.string.txtNoPuedeIrVacio));
        }

        else
        {
            from = new File(item.path);
            to   = new File(from.getParent()+"/"+text);

            boolean result = from.renameTo(to);

            if (result)
            {
                Toast.makeText(MainActivity.appContext,MainActivity.appContext.getString(R.string.txtRenombradoCorrectamente), Toast.LENGTH_SHORT).show();
            }

            FileBrowserFragment.loadFiles(FileBrowserFragment.instance,"");
        }
    }
}
