package handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.ads.AppHelper2;

import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import model.FileItem;

import tasks.ActivityTask;

/**
 * In the folder on screen (storagePaths.get(pendingSection)): compress true zips entry to
 * name.zip, false extracts the archive entry there. Then the list is reloaded.
 */
public class CompressTask extends ActivityTask
{
    public final Context context;
    public final boolean compress;
    public final FileItem entry;

    public CompressTask(final Activity activity, final Context context, final boolean compress, final FileItem entry)
    {
        super(activity);
        this.context = context;
        this.compress = compress;
        this.entry = entry;
    }

    @Override
    public void onPreExecute()
    {
        showProgress(context);
    }

    /** The spinner Activity_Archivos's file tasks show while they run. */
    static void showProgress(Context context)
    {
        Activity_Archivos.progressDialog = new ProgressDialog(context);
        Activity_Archivos.progressDialog.setMessage(context.getString(R.string.txtPorFavorEspere));
        Activity_Archivos.progressDialog.setTitle(context.getString(R.string.TxtCargando));
        Activity_Archivos.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Activity_Archivos.progressDialog.setCancelable(false);
        Activity_Archivos.progressDialog.show();
    }

    @Override
    public String doInBackground(Void... params)
    {
        String folder = MainActivity.storagePaths.get(MainActivity.pendingSection);
        try
        {
            if (compress)
                AppHelper2.compressToZip(folder + "/" + entry.name, folder + "/" + entry.name + ".zip");
            else
                AppHelper2.extractZip(folder, entry.name);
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
        // result is the error that stopped the task, or null when it ended.
        if (result != null)
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        Activity_Archivos.loadFiles(Activity_Archivos.activity, "");
        Activity_Archivos.progressDialog.dismiss();
    }
}
