/*
 * Forwards a tap on a history row's thumbnail to the adapter's listener, with the entry's position
 * and URL and the flag set to false.
 */
package app.explorer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.HistoryClickListener;

import com.obviVex.com.navegador.BrowserFragmentActivity;

/**
 * Opens a history entry.
 */
public class HistoryOpenListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryHolder holder;

    public HistoryOpenListener(HistoryAdapter adapter, HistoryAdapter.HistoryHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HistoryClickListener listener = adapter.listener;
        int position = holder.getAdapterPosition();
        // A row already being removed has no position; the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        String url = adapter.items.get(holder.getAdapterPosition()).url;
        // Same call as the close handler except for the false flag; the listener must be non-null
        // at tap time.
        listener.onItemClick(v, position, url, false);
    }
}
