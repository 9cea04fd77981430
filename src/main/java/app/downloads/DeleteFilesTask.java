/*
 * Deletes either one FileItem or every entry the file browser has flagged, sending each entry to a
 * folder delete or a file delete by its type. onPreExecute builds a non-cancelable spinner stored
 * in FileBrowserFragment.progressDialog. doInBackground runs the deletes. onPostExecute reloads
 * the browser list and dismisses that same dialog, so the three steps depend on running in this
 * order.
 */
package app.downloads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import app.ads.AppHelper2;

import model.FileItem;

import tasks.ActivityTask;

//====================================================
// DeleteFilesTask
//====================================================
public class DeleteFilesTask extends ActivityTask
{
    public final Context context;
    /**
     * True deletes all flagged browser entries and shows no toast; false deletes only entry and
     * posts one toast after it is removed.
     */
    public final boolean multiple;
    public final FileItem entry;

    //===========================================================
    // DeleteFilesTask
    //===========================================================
    public DeleteFilesTask(final Activity activity, final Context context,
                           final boolean multiple, final FileItem entry)
    {
        super(activity);
        this.context  = context;
        this.multiple = multiple;
        this.entry = entry;
    }

    @Override
    public String doInBackground(Void... objects)
    {
        try {
            if (multiple)
            {
                // selectedFlags and entries are read by the same index i, so flag i marks entry i;
                // a flag equal to "1" selects it, and any other value skips it.
                for (int i = 0; i < FileBrowserFragment.selectedFlags.size(); i++)
                {
                    if (FileBrowserFragment.selectedFlags.get(i).equalsIgnoreCase("1"))
                    {
                        FileItem e = FileBrowserFragment.entries.get(i);
                        // A type of "Folder" in any letter case goes to deleteFolder; every other
                        // type is deleted as a single file.
                        if (e.type.equalsIgnoreCase("Folder")) 
                        {
                            AppHelper2.deleteFolder(e.path);
                        }
                        else
                        {
                            AppHelper2.deleteFile(e.path);
                        }
                    }
                }
            }
            else
            {
                if (entry.type.equalsIgnoreCase("Folder")) 
                {
                    AppHelper2.deleteFolder(entry.path);
                    // Toasts must be shown from the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.txtEliminadoCorrectamente), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else
                {
                    AppHelper2.deleteFile(entry.path);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.txtEliminadoCorrectamente), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Exception er) {
            // Any exception, even partway through the flagged list, stops the remaining deletes;
            // it is only logged, and the task still finishes normally.
            er.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String s)
    {
        // The browser list is reloaded through FileBrowserFragment.instance after the deletes, and
        // then the dialog opened in onPreExecute is closed.
        FileBrowserFragment.loadFiles(FileBrowserFragment.instance, "");
        FileBrowserFragment.progressDialog.dismiss();

    }

    @Override
    public void onPreExecute()
    {
        // Each run puts a fresh dialog in the shared static field; onPostExecute dismisses
        // whichever dialog the field holds at that moment.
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
