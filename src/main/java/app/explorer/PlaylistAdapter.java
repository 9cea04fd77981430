/*
 * Shows a list of AudioFile items in a RecyclerView. onCreateViewHolder inflates a card row and
 * wraps it in an ItemViewHolder. onBindViewHolder puts the item's name in the title view and
 * attaches a PlaylistItemClickListener, which reads this adapter's listener and items when the row
 * is tapped.
 */
package app.explorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemClickListener;

import info.Ecapps.obviVex.R;

import java.util.ArrayList;

import media.AudioFile;

public class PlaylistAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

	public Context context;
	/**
	 * Held by reference, not copied: getItemCount, onBindViewHolder and the click listener all
	 * read this same list.
	 */
	public ArrayList<AudioFile> items;

	public ItemClickListener listener;

	public PlaylistAdapter(Context context, ArrayList<AudioFile> items,
			ItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}


	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns ItemViewHolder instances.
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		AudioFile song = items.get(position);

    	viewHolder.title.setText(song.name);

		// The listener keeps the holder rather than the position, so the position is read when the
		// click happens.
		viewHolder.itemView.setOnClickListener(new PlaylistItemClickListener(this, viewHolder));
	}

	@Override
	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row to the parent itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reproductor_card, parent, false);
		return new ItemViewHolder(itemView);
	}

	public class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

		public TextView title;

		public ItemViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(com.bytedance.R.id.title);
			
			ImageView thumb = itemView.findViewById(R.id.thumbnail);
			ImageView close = itemView.findViewById(R.id.close);
		}

	}
}
