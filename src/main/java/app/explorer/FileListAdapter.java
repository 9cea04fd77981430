/*
 * Backs the file browser list: each row shows a file's name, size and extension, plus an icon
 * picked from its selection state, its folder name or its extension. setItems copies a new list
 * into the adapter's own list, and onBindViewHolder fills a row and hands the icon choice to
 * loadIcon. The listeners set up here forward plain taps, long presses and download-button taps as
 * onItemAction calls, told apart by their two flags. Selection state is read from static fields of
 * FileBrowserFragment and is not held here.
 */
package app.explorer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.downloads.FileBrowserFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import info.Ecapps.obviVex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listeners.FileItemListener;

import model.FileItem;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list; setItems refills it in place rather than keeping the caller's
     * list.
     */
    public List<FileItem> items = new ArrayList<>();
    /**
     * May be null; every click path checks it and then does nothing.
     */
    public FileItemListener listener;

    /**
     * Starts empty; rows appear after setItems and a notify call.
     */
    public FileListAdapter() {
    }

    /**
     * Picks one icon with Picasso for a row. A selected row always gets the selection icon;
     * otherwise folders are matched by name and files by extension, each compared ignoring case.
     * selectVal is the row's selection flag as text, and only "1" counts as selected. For example,
     * an unselected folder named "Music" gets the music folder icon, and a file with extension
     * "PDF" gets the pdf icon.
     */
    public static void loadIcon(String selectVal, FileItem item, FileHolder holder){
        if (selectVal.equalsIgnoreCase("1")) {
            // Each request shows the progress animation while loading, decodes at 200 by 200
            // pixels and falls back to the folder drawable on error.
            RequestCreator request = Picasso.get().load(R.drawable.selected).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
            request.resize(200, 200);
            request.into(holder.icon, null);
        } else {
            // Type "Folder" is matched ignoring case; any other type, including "Document", goes
            // to the extension branch. The names tested below are all distinct, so their order
            // does not change the result.
            if (item.type.equalsIgnoreCase("Folder")) {
                if (item.name.equalsIgnoreCase("Android")) {
                    RequestCreator request = Picasso.get().load(R.drawable.folder_android).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.name.equalsIgnoreCase("Music")) {
                    RequestCreator request = Picasso.get().load(R.drawable.folder_music).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.name.equalsIgnoreCase("Pictures")) {
                    RequestCreator request = Picasso.get().load(R.drawable.folder_picture).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.name.equalsIgnoreCase("Download")) {
                    RequestCreator request = Picasso.get().load(R.drawable.folder_download).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.name.equalsIgnoreCase("obviVex") || item.name.equalsIgnoreCase("obviVex Pro")) {
                    RequestCreator request = Picasso.get().load(R.drawable.folder_obvivex).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.type.equalsIgnoreCase("Folder")) {
                    RequestCreator request = Picasso.get().load(R.drawable.folder).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                }
            } else { // Documentos
                // Extensions are compared without a leading dot, so item.extension has to hold
                // "mp3", not ".mp3"; "MP3" also matches because case is ignored.
                if (item.extension.equalsIgnoreCase("mp3")) {
                    RequestCreator request = Picasso.get().load(R.drawable.mp3).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("3gp")) {
                    RequestCreator request = Picasso.get().load(R.drawable.gp3).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("7z")) {
                    RequestCreator request = Picasso.get().load(R.drawable.z7).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("aac")) {
                    RequestCreator request = Picasso.get().load(R.drawable.aac).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("avi")) {
                    RequestCreator request = Picasso.get().load(R.drawable.avi).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("bmp")) {
                    RequestCreator request = Picasso.get().load(R.drawable.bmp).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("css")) {
                    RequestCreator request = Picasso.get().load(R.drawable.css).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("csv")) {
                    RequestCreator request = Picasso.get().load(R.drawable.csv).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("doc")) {
                    RequestCreator request = Picasso.get().load(R.drawable.doc).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("docx")) {
                    RequestCreator request = Picasso.get().load(R.drawable.docx).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("flac")) {
                    RequestCreator request = Picasso.get().load(R.drawable.flac).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("gif")) {
                    RequestCreator request = Picasso.get().load(R.drawable.gif).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("gz")) {
                    RequestCreator request = Picasso.get().load(R.drawable.gz).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("html")) {
                    RequestCreator request = Picasso.get().load(R.drawable.html).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("ico")) {
                    RequestCreator request = Picasso.get().load(R.drawable.ico).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("jpg")) {
                    // JPG files show the image itself, loaded from item.path; unlike the PNG
                    // branch, no resize is requested here.
                    File file = new File(item.path);
                    RequestCreator request = Picasso.get().load(file);
                    request.placeholder(R.drawable.progress_animation);
                    request.error(R.drawable.folder);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("js")) {
                    RequestCreator request = Picasso.get().load(R.drawable.js).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("jss")) {
                    RequestCreator request = Picasso.get().load(R.drawable.jss).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("mp4")) {
                    RequestCreator request = Picasso.get().load(R.drawable.mp4).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("mpeg")) {
                    RequestCreator request = Picasso.get().load(R.drawable.mpeg).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("ogg")) {
                    RequestCreator request = Picasso.get().load(R.drawable.ogg).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("pdf")) {
                    RequestCreator request = Picasso.get().load(R.drawable.pdf).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("png")) {
                    // PNG files also show their own content from item.path, decoded at 200 by 200
                    // pixels like the drawable icons.
                    File file = new File(item.path);
                    RequestCreator request = Picasso.get().load(file);
                    request.placeholder(R.drawable.progress_animation);
                    request.error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("pptx")) {
                    RequestCreator request = Picasso.get().load(R.drawable.pptx).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("psd")) {
                    RequestCreator request = Picasso.get().load(R.drawable.psd).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("rar")) {
                    RequestCreator request = Picasso.get().load(R.drawable.rar).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("txt")) {
                    RequestCreator request = Picasso.get().load(R.drawable.txt).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("xml")) {
                    RequestCreator request = Picasso.get().load(R.drawable.xml).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("zip")) {
                    RequestCreator request = Picasso.get().load(R.drawable.zip).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("apk")) {
                    // apk and mkv sit after the rest, but the order among the extension branches
                    // does not matter, since each one tests a distinct value.
                    RequestCreator request = Picasso.get().load(R.drawable.apk).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.extension.equalsIgnoreCase("mkv")) {
                    RequestCreator request = Picasso.get().load(R.drawable.mkv).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                } else if (item.type.equalsIgnoreCase("Document")) {
                    RequestCreator request = Picasso.get().load(R.drawable.document).placeholder(R.drawable.progress_animation).error(R.drawable.folder);
                    request.resize(200, 200);
                    request.into(holder.icon, null);
                }
            }
        }
    }

    /**
     * Clears and refills the owned list without notifying; the RecyclerView shows the new contents
     * only after the caller sends a notify call.
     */
    public void setItems(List<FileItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        // Counts the owned list, which changes only through setItems or through direct edits to
        // the public field.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FileHolder instances.
        FileHolder viewHolder = (FileHolder) holder;
        FileItem item = items.get(position);
        // Name, size and extension are set on every bind, so a recycled row never keeps the
        // previous file's text.
        viewHolder.name.setText(item.name);
        viewHolder.size.setText(item.size);
        viewHolder.extension.setText(item.extension);

        // Outside selection mode every row counts as unselected ("0"). In selection mode the flag
        // is read from the fragment's static selectedFlags at this position, so that list needs an
        // entry for every bound row; for example, flag "1" at position 3 gives row 3 the selection
        // icon.
        String selectVal = "0";
        if (FileBrowserFragment.selectionMode)
            selectVal = FileBrowserFragment.selectedFlags.get(position);

        // loadIcon runs after the text fields, and its Picasso request replaces any request still
        // loading into this recycled view.
        loadIcon(selectVal, item, viewHolder);

        // The download listener is rebuilt on each bind and keeps this position and item, so it
        // reports the row as it was when last bound.
        viewHolder.download.setOnClickListener(new FileItemClickListener(this, position, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_archivos, parent, false);
        final FileHolder holder = new FileHolder(view);

        // Row-level listeners are set once per holder and read the holder's layout position at tap
        // time, so a recycled holder reports whatever item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    FileItem clickedDataItem = items.get(holder.getLayoutPosition());
                    // Plain tap: both flags false.
                    listener.onItemAction(v, holder.getLayoutPosition(), clickedDataItem, false, false);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    FileItem clickedDataItem = items.get(holder.getLayoutPosition());
                    // Long press: second flag true.
                    listener.onItemAction(v, holder.getLayoutPosition(), clickedDataItem, false, true);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire for it.
                return true;
            }
        });
        return holder;
    }

    /**
     * Static, so it keeps no reference to an adapter; views are looked up once here instead of on
     * each bind.
     */
    public static final class FileHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        /**
         * A Button whose click listener is set on each bind in onBindViewHolder.
         */
        public Button download;
        public TextView size;
        public TextView extension;

        public FileHolder(View itemView) {
            super(itemView);
            // These ids must exist in the inflated item layout; otherwise the fields stay null and
            // binding fails.
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            name = (TextView) itemView.findViewById(R.id.LbName);
            download = (Button) itemView.findViewById(R.id.btnDownload);
            size = (TextView) itemView.findViewById(R.id.LbSize);
            extension = (TextView) itemView.findViewById(R.id.LbExtencion);
        }
    }
}
