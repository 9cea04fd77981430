/*
 * Forwards a tap on a history row's close icon to the adapter's listener, with the entry's
 * position and URL and the flag set to true.
 */
package app.explorer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.HistoryClickListener;

import com.obviVex.com.navegador.BrowserFragmentActivity;

/**
 * Handler for the close icon.
 */
public class HistoryCloseListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryHolder holder;

    public HistoryCloseListener(HistoryAdapter adapter, HistoryAdapter.HistoryHolder holder) {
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
        // The listener is read from the adapter at tap time and must be set, because it is called
        // without a null check.
        listener.onItemClick(v, position, url, true);
    }
}
