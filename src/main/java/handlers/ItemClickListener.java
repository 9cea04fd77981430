package handlers;

import android.view.View;

import app.downloads.FileBrowserFragment;

import listeners.ArchiveItemListener;

import model.FileItem;

/** A folder tapped in the Files section's copy/move dialog: the dialog enters it. */
public class ItemClickListener implements ArchiveItemListener
{
    @Override
    public void onItemClick(View view, int position, FileItem item)
    {
        FileBrowserFragment.pathIndex++;
        FileBrowserFragment.pathStack.add(FileBrowserFragment.folderItems.get(position).path);
        FileBrowserFragment.pathText.setText(FileBrowserFragment.pathStack.get(FileBrowserFragment.pathIndex));
        new FileBrowserFragment.FolderLoadTask().execute("");
    }
}
