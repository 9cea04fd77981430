package app.explorer;

import android.view.View;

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
        // With no listener set, clicks are ignored.
        if (adapter.listener != null) {
            FileItem clickedDataItem = adapter.items.get(holder.getAdapterPosition());
            adapter.listener.onItemClick(v, holder.getLayoutPosition(), clickedDataItem);
        }
    }
}
