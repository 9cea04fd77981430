/*
 * Dialog handler that, for any button pressed, reloads the file browser list through
 * FileBrowserFragment.instance with an empty string argument.
 */
package app.downloads;

import android.content.DialogInterface;

//====================================================
// ListRefreshListener
//====================================================
public class ListRefreshListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        FileBrowserFragment.loadFiles(FileBrowserFragment.instance, "");
    }
}
