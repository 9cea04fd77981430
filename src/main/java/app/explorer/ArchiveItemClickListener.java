package app.explorer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.FileItem;

/**
 * Rebuilt on every bind for one holder. It looks the item up when clicked, so a row that has moved
 * reports the entry it shows now.
 */
public class ArchiveItemClickListener implements View.OnClickListener {

    public final ArchiveDialogAdapter adapter;
    public final ArchiveDialogAdapter.ArchiveDialogHolder holder;

    public ArchiveItemClickListener(ArchiveDialogAdapter adapter, ArchiveDialogAdapter.ArchiveDialogHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored, and so are clicks on a row being removed,
        // which has no position. The listener gets the same position the item was read at.
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            FileItem clickedDataItem = adapter.items.get(position);
            adapter.listener.onItemClick(v, position, clickedDataItem);
        }
    }
}
