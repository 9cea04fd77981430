/*
 * Shows the download tasks from the task database in a ListView and keeps them current. onResume
 * registers the fragment as a status listener on the task service and onPause removes it, so a
 * status change calls refreshList, which reloads and redraws the list, only while the fragment is
 * visible. Taps go to toggle, which pauses or restarts through FileDownloader and the task
 * service; long presses open a dialog whose DeleteTaskListener hands the url to the delete
 * manager.
 */
package app.downloads;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.download3.DownloadTaskService;
import filedownloader.CacheEntry;
import filedownloader.FileDownloadManager;
import filedownloader.FileDownloader;
import info.Ecapps.obviVex.R;

/**
 * The downloads list: every task with its name, status and progress. A tap pauses a running task
 * or starts a paused or failed one again; a long press asks to delete it.
 */
public class DownloadsFragment extends Fragment implements listener.DownloadStatusListener {

    public ListView lstDescargas;
    public TextView txtVacio;
    public DownloadAdapter adapter;
    /**
     * Starts empty so the adapter counts 0 rows before the first refresh; refreshList replaces
     * this list object rather than filling it.
     */
    public List<CacheEntry> entries = new ArrayList<>();

    public DownloadsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.descargas_fragment, container, false);
        lstDescargas = view.findViewById(R.id.lstDescargas);
        txtVacio = view.findViewById(R.id.txtVacio);
        adapter = new DownloadAdapter();
        lstDescargas.setAdapter(adapter);
        lstDescargas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes entries directly, which matches the row because the adapter
                // reads the same list.
                toggle(entries.get(position));
            }
        });
        lstDescargas.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                confirmDelete(entries.get(position));
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
        // The adapter exists from here on, so this first refresh fills the list.
        refreshList(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        taskService().statusListeners.add(this);
        // Refreshes again because status changes made while paused reached no listener.
        refreshList(this);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause so no status change refreshes a fragment that is leaving.
        taskService().statusListeners.remove(this);
        super.onPause();
    }

    @Override
    public void onStatusChanged(CacheEntry entry) {
        refreshList(this);
    }

    static DownloadTaskService taskService() {
        return FileDownloader.getManager().getTaskService();
    }

    /** Pauses a waiting or running task; starts a paused or failed one again. */
    public void toggle(CacheEntry entry) {
        // Every status whose value lies between STATUS_WAITING and STATUS_DOWNLOADING counts as
        // running; a completed task falls through both branches, so tapping it does nothing, and
        // any other status, paused or failed, is started again with a null second argument.
        if (entry.status >= CacheEntry.STATUS_WAITING && entry.status <= CacheEntry.STATUS_DOWNLOADING) {
            FileDownloader.pauseTask(entry.url);
        } else if (entry.status != CacheEntry.STATUS_COMPLETED) {
            taskService().start(entry.url, null);
        }
    }

    public void confirmDelete(CacheEntry entry) {
        new AlertDialog.Builder(getActivity())
                .setTitle(entry.fileName)
                .setMessage(R.string.main__delete)
                .setPositiveButton(R.string.descarga_eliminar, new DeleteTaskListener(this, entry.url))
                .setNegativeButton(R.string.descarga_cancelar, null)
                .show();
    }

    public static void showMessage(DownloadsFragment f, String msg) {
        Toast.makeText(FileDownloadManager.getConfig().builder.context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Reads the tasks again and redraws the list (when the view exists). */
    public static void refreshList(DownloadsFragment f) {
        // Before onCreateView the adapter is null and there is no view to fill, so the call
        // changes nothing.
        if (f.adapter == null) return;
        f.entries = FileDownloader.getManager().taskDatabase.getAll();
        f.adapter.notifyDataSetChanged();
        // The empty-list text shows exactly when the reload returned no tasks.
        f.txtVacio.setVisibility(f.entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a status to its label string id: PREPARING and PREPARED share one label, and every
     * value not listed, such as a failure, gets the error label.
     */
    static int statusText(int status) {
        switch (status) {
            case CacheEntry.STATUS_WAITING:
                return R.string.estado_espera;
            case CacheEntry.STATUS_PREPARING:
            case CacheEntry.STATUS_PREPARED:
                return R.string.estado_preparando;
            case CacheEntry.STATUS_DOWNLOADING:
                return R.string.estado_descargando;
            case CacheEntry.STATUS_COMPLETED:
                return R.string.estado_completado;
            case CacheEntry.STATUS_PAUSED:
                return R.string.estado_pausado;
            default:
                return R.string.estado_error;
        }
    }

    /** Deletes one task when its confirmation is accepted: paused first, then file and record. */
    public static class DeleteTaskListener implements DialogInterface.OnClickListener {
        public final DownloadsFragment fragment;
        public final String url;

        public DeleteTaskListener(DownloadsFragment fragment, String url) {
            this.fragment = fragment;
            this.url = url;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Passes true so the downloaded file is deleted along with the record;
            // DeleteProgressListener receives this listener and through it the fragment.
            FileDownloader.getManager().getDeleteManager().delete(url, true, new DeleteProgressListener(this));
        }
    }

    public class DownloadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public CacheEntry getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.descarga_item, parent, false);
            CacheEntry entry = entries.get(position);
            // The same number is printed after the label and set on the bar, so a progress of 42
            // shows the label followed by " 42%" and a bar at 42.
            int progress = entry.getProgress();
            ((TextView) view.findViewById(R.id.txtNombre)).setText(entry.fileName);
            ((TextView) view.findViewById(R.id.txtEstado)).setText(getString(statusText(entry.status)) + " " + progress + "%");
            ((ProgressBar) view.findViewById(R.id.pbDescarga)).setProgress(progress);
            return view;
        }
    }
}
