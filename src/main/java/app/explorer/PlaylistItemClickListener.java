/*
 * Handles a tap on a playlist row. It acts only when the adapter's listener is non-null: it stores
 * the row's layout position in Reproductor.currentIndex, calls Reproductor.playCurrentTrack, and
 * prints any exception instead of letting it leave onClick.
 */
package app.explorer;

import android.view.View;

import com.obviVex.Activitys.Reproductor;

import media.AudioFile;

public class PlaylistItemClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final PlaylistAdapter.ItemViewHolder holder;

    public PlaylistItemClickListener(PlaylistAdapter adapter, PlaylistAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            AudioFile song = adapter.items.get(holder.getAdapterPosition());

            int position = holder.getLayoutPosition();

            try {
                Reproductor.currentIndex = position;
                Reproductor.playCurrentTrack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
