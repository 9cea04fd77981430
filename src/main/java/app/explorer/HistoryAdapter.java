/*
 * Lists browsing-history entries, each row with its title and a site icon picked from substrings
 * of its URL, and routes taps to a HistoryClickListener. Every bind attaches a HistoryOpenListener
 * to the thumbnail and a HistoryCloseListener to the close icon. Both look the entry up again by
 * the holder's position at tap time and pass its URL to the listener, differing only in the last
 * flag.
 */
package app.explorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.HistoryClickListener;

import app.history.HistoryEntry;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import info.Ecapps.obviVex.R;

import java.util.ArrayList;

/**
 * Shares the caller's list, not a copy, so changes to it must be followed by a notify call.
 */
public class HistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Entries are read by adapter position both when rows bind and when they are tapped.
     */
    public ArrayList<HistoryEntry> items;
    /**
     * Read by both click helpers when a tap happens, so replacing it takes effect on the next tap.
     */
    public HistoryClickListener listener;

    public HistoryAdapter(Context context, ArrayList<HistoryEntry> items, HistoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryHolder viewHolder = (HistoryHolder) holder;
        HistoryEntry item = items.get(position);
        viewHolder.title.setText(item.title);

        // Checks run in order and the first substring found wins. The longer path test comes first
        // because any URL containing it also contains the bare host tested next; swapped, that
        // icon would never show.
        if (item.url.contains("google.com/gmail/")) {
            // Each icon is decoded at 200 by 200 pixels, and every branch uses the same fallback
            // drawable on error.
            RequestCreator request = Picasso.get().load(R.drawable.gmail).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.url.contains("google.com")) {
            RequestCreator request = Picasso.get().load(R.drawable.google).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.url.contains("facebook.com")) {
            RequestCreator request = Picasso.get().load(R.drawable.facebook).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.url.contains("twitter.com")) {
            RequestCreator request = Picasso.get().load(R.drawable.twitter).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.url.contains("pinterest.com")) {
            RequestCreator request = Picasso.get().load(R.drawable.pinterest).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.url.contains("yahoo.com")) {
            RequestCreator request = Picasso.get().load(R.drawable.yahoo).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.url.contains("bing.com")) {
            RequestCreator request = Picasso.get().load(R.drawable.bing).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.url.contains("wikipedia.org")) {
            RequestCreator request = Picasso.get().load(R.drawable.wikipedia).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else {
            // A URL matching none of the substrings gets the generic web icon. Matching is
            // case-sensitive, so an upper-case host also falls here.
            RequestCreator request = Picasso.get().load(R.drawable.www_dominio).error(R.drawable.google);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        }

        // Both listeners are rebuilt on each bind; they hold the holder, not a position, so they
        // resolve the entry when tapped.
        viewHolder.thumbnail.setOnClickListener(new HistoryOpenListener(this, viewHolder));
        viewHolder.closeButton.setOnClickListener(new HistoryCloseListener(this, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.historial_card, parent, false);
        // Inflated detached from the parent so that RecyclerView attaches it.
        return new HistoryHolder(itemView);
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail;
        public ImageView closeButton;

        public HistoryHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.bytedance.R.id.title);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            closeButton = (ImageView) itemView.findViewById(R.id.close);
        }
    }
}
