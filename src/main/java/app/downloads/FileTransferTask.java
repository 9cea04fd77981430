/*
 * Copies or moves files on a background thread into the folder the transfer dialog shows,
 * pathStack at pathIndex, while FileBrowserFragment's shared spinner is displayed. With multiple
 * false it handles only item; otherwise it goes through selectedFlags and transfers each entry
 * flagged "1", taken from entries at the same position. onPostExecute reloads the list and
 * dismisses the spinner that onPreExecute created.
 */
package app.downloads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.ads.AppHelper2;

import com.obviVex.Activitys.MainActivity;

import model.FileItem;
import tasks.ActivityTask;

import info.Ecapps.obviVex.R;

public class FileTransferTask extends ActivityTask
{
    /**
     * multiple selects single or flagged-items mode, and copy selects copying over moving.
     */
    public final boolean multiple,copy;
    public final Context context;
    public final FileItem item;
    //////////////////////////////////////////////////////////////////////////////////////////////

    public FileTransferTask(Activity activity,Context context,boolean multiple,boolean copy,FileItem item)
    {
        super(activity);
        this.context = context;
        this.multiple = multiple;
        this.copy = copy;
        this.item = item;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPreExecute()
    {
        // The spinner is stored in the fragment's static field so that onPostExecute can dismiss
        // it, and it cannot be cancelled while files are moving.
        FileBrowserFragment.progressDialog = new ProgressDialog(context);
        {
            FileBrowserFragment.progressDialog.setMessage(context.getString(R.string.txtPorFavorEspere));
            FileBrowserFragment.progressDialog.setTitle(context.getString(R.string.TxtCargando));
            FileBrowserFragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            FileBrowserFragment.progressDialog.setCancelable(false);
            FileBrowserFragment.progressDialog.setProgress(0);
            FileBrowserFragment.progressDialog.setMax(100);
            FileBrowserFragment.progressDialog.show();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPostExecute(String result)
    {
        // result is the message of a single transfer that ended, or the error that stopped a
        // transfer, shown here on the main thread; it is null for a multiple one that ended. The
        // list is reloaded either way.
        if (result != null)
            Toast.makeText(MainActivity.appContext, result, Toast.LENGTH_SHORT).show();

        FileBrowserFragment.loadFiles(FileBrowserFragment.instance,"");
        FileBrowserFragment.progressDialog.dismiss();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String doInBackground(Void... params)
    {
        String message = null;

        try
        {
            //UNA SOLA SELECCION
            if (multiple == false)
            {
                if (copy)
                {
                    // The third argument is false to copy and true to move, and only the single
                    // case sets a success message.
                    AppHelper2.transferFile(item.path,FileBrowserFragment.pathStack.get(FileBrowserFragment.pathIndex),false);
                    message = MainActivity.appContext.getString(R.string.txtCopiadoCorrectamente);
                }

                else
                {
                    AppHelper2.transferFile(item.path,FileBrowserFragment.pathStack.get(FileBrowserFragment.pathIndex),true);
                    message = MainActivity.appContext.getString(R.string.txtMovidoCorrectamente);
                }
            }

            //MULTIPLE SELECCION
            else
            {
                FileItem item;

                String status;
                int index = 0;

                // i and index always move together, so index equals i. With flags ["0","1","1"],
                // entries 1 and 2 are transferred and message stays null.
                for (int i = 0; i < FileBrowserFragment.selectedFlags.size(); i++) {
                    status = FileBrowserFragment.selectedFlags.get(i);

                    if (status.equalsIgnoreCase("1"))
                    {
                        item = FileBrowserFragment.entries.get(index);

                        if (copy)
                        {
                            AppHelper2.transferFile(item.path,FileBrowserFragment.pathStack.get(FileBrowserFragment.pathIndex),false);
                        }

                        else
                        {
                            AppHelper2.transferFile(item.path,FileBrowserFragment.pathStack.get(FileBrowserFragment.pathIndex),true);
                        }
                    }

                    ++index;
                }
            }
        }

        catch (Exception e) {
            // One failure ends the loop, so later selected items are left untouched; the user
            // gets the error.
            e.printStackTrace();
            message = e.toString();
        }

        return message;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////
}
