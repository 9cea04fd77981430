/*
 * Shows a list of folder entries, each row with its name and a folder icon chosen by that name,
 * and hands row taps to an ArchiveItemListener. The adapter holds the caller's list itself, so
 * changes to that list need a notify call before the rows update. Each bind attaches a fresh
 * ArchiveItemClickListener, which reads the holder's position at tap time and looks the item up in
 * this adapter's list.
 */
package app.explorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obviVex.Activitys.MainActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import info.Ecapps.obviVex.R;

import java.util.ArrayList;

import listeners.ArchiveItemListener;

import model.FileItem;

public class ArchiveDialogAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<FileItem> items;
    /**
     * May be null; the click handler then ignores taps.
     */
    public ArchiveItemListener listener;

    public ArchiveDialogAdapter(Context context, ArrayList<FileItem> items, ArchiveItemListener listener) {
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
        ArchiveDialogHolder viewHolder = (ArchiveDialogHolder) holder;
        // RecyclerView binds only positions below getItemCount(), which reads this same list.
        FileItem item = items.get(position);
        viewHolder.title.setText(item.name);

        // Only a few folder names get a special icon, matched ignoring case. Any other name gets the
        // plain folder icon, which also replaces what a recycled row showed before.
        if (item.name.equalsIgnoreCase("Android")) {
            // Every branch decodes its icon at 200 by 200 pixels and falls back to the plain
            // folder drawable if the chosen one fails to load.
            RequestCreator request = Picasso.get().load(R.drawable.folder_android).error(R.drawable.folder);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.name.equalsIgnoreCase("Music")) {
            RequestCreator request = Picasso.get().load(R.drawable.folder_music).error(R.drawable.folder);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.name.equalsIgnoreCase("Pictures")) {
            RequestCreator request = Picasso.get().load(R.drawable.folder_picture).error(R.drawable.folder);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.name.equalsIgnoreCase("Download")) {
            RequestCreator request = Picasso.get().load(R.drawable.folder_download).error(R.drawable.folder);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else if (item.name.equalsIgnoreCase(MainActivity.appContext.getString(io.presage.R.string.app_name))) {
            RequestCreator request = Picasso.get().load(R.drawable.folder_obvivex).error(R.drawable.folder);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        } else {
            RequestCreator request = Picasso.get().load(R.drawable.folder).error(R.drawable.folder);
            request.resize(200, 200);
            request.into(viewHolder.thumbnail, null);
        }

        // The listener is replaced on every bind. It reads the holder's position when tapped, so a
        // row that moved after binding still reports the item it now shows.
        viewHolder.itemView.setOnClickListener(new ArchiveItemClickListener(this, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.archivos_dialogo_card, parent, false);
        // Rows are inflated detached from the parent (false) so that RecyclerView can attach them
        // itself.
        return new ArchiveDialogHolder(itemView);
    }

    public class ArchiveDialogHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail;

        public ArchiveDialogHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.bytedance.R.id.title);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}
