/*
 * Zips or unzips one browser entry under the first storage path, sharing FileBrowserFragment's
 * progress dialog: onPreExecute creates and shows it, and onPostExecute reloads the list and
 * dismisses it. If the work fails, the exception text is returned and shown in a toast.
 */
package app.downloads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import app.ads.AppHelper2;

import model.FileItem;

import tasks.ActivityTask;

//====================================================
// ZipFileTask
//====================================================
public class ZipFileTask extends ActivityTask
{
    public final Context context;
    public final boolean compress;
    public final FileItem entry;

    //===========================================================
    // ZipFileTask
    //===========================================================
    public ZipFileTask(final Activity activity, final Context context,
                       final boolean compress, final FileItem entry)
    {
        super(activity);
        this.context = context;
        this.compress = compress;
        this.entry = entry;
    }

    /**
     * compress picks the operation: true compresses entry.name, false extracts it. Both use
     * the first storage path.
     */
    @Override
    public String doInBackground(Void... objects)
    {
        try {
            if (compress)
            {
                // For an entry named photos under first path P, the source is P/photos and the
                // output is P/photos.zip, so entry.name is taken relative to the first storage
                // path rather than from entry.path.
                AppHelper2.compressToZip(MainActivity.storagePaths.get(0) + "/" + entry.name, MainActivity.storagePaths.get(0) + "/" + entry.name + ".zip");
            }
            else
            {
                // Extraction passes the storage root and the bare entry name separately;
                // extractZip decides where the output goes.
                AppHelper2.extractZip(MainActivity.storagePaths.get(0), entry.name);
            }
        } catch (Exception er) {
            er.printStackTrace();
            // The exception's toString, which is its class name plus message, becomes the result
            // that onPostExecute toasts.
            return er.toString();
        }
        return null;
    }

    @Override
    public void onPostExecute(String s)
    {
        // s is the error that stopped the task, or null when it ended.
        if (s != null)
            Toast.makeText(MainActivity.appContext, s, Toast.LENGTH_SHORT).show();
        FileBrowserFragment.loadFiles(FileBrowserFragment.instance, "");
        // The dialog closes whether or not the task failed.
        FileBrowserFragment.progressDialog.dismiss();

    }

    @Override
    public void onPreExecute()
    {
        // Replaces the shared dialog field, which must be set here because onPostExecute dismisses
        // whatever dialog it holds.
        FileBrowserFragment.progressDialog = new ProgressDialog(context);
        FileBrowserFragment.progressDialog.setMessage(context.getString(R.string.txtPorFavorEspere));
        FileBrowserFragment.progressDialog.setTitle(context.getString(R.string.TxtCargando));
        FileBrowserFragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Set progress dialog to not cancelable (user can't cancel with back key)
        FileBrowserFragment.progressDialog.setCancelable(false);
        FileBrowserFragment.progressDialog.setProgress(0);
        FileBrowserFragment.progressDialog.setMax(100);
        //Display the progressbar
        FileBrowserFragment.progressDialog.show();
    }

}
