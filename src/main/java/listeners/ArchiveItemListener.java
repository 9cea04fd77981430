/*
 * Callback for a tapped folder in a grid, giving its view, position and FileItem.
 */
package listeners;

import android.view.View;

import model.FileItem;

/** Receives a tap on a folder of the copy/move dialog's grid. */
public interface ArchiveItemListener {
    void onItemClick(View view, int position, FileItem item);
}
