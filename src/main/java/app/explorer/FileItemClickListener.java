/*
 * Passes a download-button tap to the adapter's current listener, with the position and item fixed
 * at bind time, the first flag true and the second false; with no listener the tap does nothing.
 */
package app.explorer;

import android.view.View;

import listeners.FileItemListener;

import model.FileItem;

public class FileItemClickListener implements View.OnClickListener {

    public final FileListAdapter adapter;
    public final int position;
    public final FileItem item;

    public FileItemClickListener(FileListAdapter adapter, int position, FileItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FileItemListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemAction(v, position, item, true, false);
        }
    }
}
