package handlers;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.ads.AppHelper2;

import com.obviVex.Activitys.Activity_Archivos;

import info.Ecapps.obviVex.R;

import model.FileItem;

import tasks.ActivityTask;

/**
 * Copies or moves into the folder the move/copy dialog shows (pathStack.get(pathIndex)) either
 * the single item or, with multiSelect, every row whose selectedFlags slot is "1".
 */
public class CopyMoveTask extends ActivityTask
{
    public final Context context;
    public final boolean multiSelect, copy;
    public final FileItem item;
    public boolean done;

    public CopyMoveTask(Activity activity, Context context, boolean multiSelect, boolean copy, FileItem item)
    {
        super(activity);
        this.context = context;
        this.multiSelect = multiSelect;
        this.copy = copy;
        this.item = item;
    }

    @Override
    public void onPreExecute()
    {
        CompressTask.showProgress(context);
    }

    @Override
    public String doInBackground(Void... params)
    {
        String destination = Activity_Archivos.pathStack.get(Activity_Archivos.pathIndex);
        try
        {
            if (!multiSelect)
            {
                AppHelper2.transferFile(item.path, destination, !copy);
            }
            else
            {
                for (int i = 0; i < Activity_Archivos.selectedFlags.size(); i++)
                {
                    if (Activity_Archivos.selectedFlags.get(i).equalsIgnoreCase("1"))
                        AppHelper2.transferFile(Activity_Archivos.files.get(i).path, destination, !copy);
                }
            }
            done = true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return ex.toString();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result)
    {
        if (done && !multiSelect)
            Toast.makeText(context, context.getString(copy ? R.string.txtCopiadoCorrectamente : R.string.txtMovidoCorrectamente), Toast.LENGTH_SHORT).show();
        else if (result != null)
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();

        Activity_Archivos.loadFiles(Activity_Archivos.activity, "");
        Activity_Archivos.progressDialog.dismiss();
    }
}
