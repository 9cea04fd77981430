/*
 * Lists the files under the first entry of MainActivity.storagePaths in a RecyclerView and routes
 * each tap on a row. In selection mode a tap toggles a "1"/"0" flag for that position in
 * selectedFlags. Otherwise a tap opens the folder, media, document, archive or APK, or shows an
 * info dialog whose buttons copy, move, rename, zip, delete or open the item. All state is held in
 * static fields, so static helpers, the folder-picking transfer dialog and background tasks can
 * reload the list through loadFiles(instance, ""). The transfer dialog reads pathStack at
 * pathIndex, which onCreate seeds with the storage root, so a fragment must have been created
 * before that dialog opens.
 */
package app.downloads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppHelper2;
import app.ads.NoOpClickListener;
import app.explorer.ArchiveDialogAdapter;
import app.explorer.FileListAdapter;
import app.player.PlayerUtils;

import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.DocumentActivity;
import com.obviVex.Activitys.ImagesShowActivity;
import com.obviVex.Activitys.MainActivity;
import com.obviVex.Activitys.Reproductor;
import com.obviVex.Activitys.VideoPlayActivity;

import model.FileItem;
import listeners.FileItemListener;
import handlers.ItemClickListener;

import info.Ecapps.obviVex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the main file list and receives FileListAdapter's row callbacks through
 * onItemAction; each new fragment publishes itself in the static instance field.
 */
public class FileBrowserFragment extends Fragment implements FileItemListener
{

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static ArrayList<String> pathStack,selectedFlags;
    /**
     * Rows of the current list, replaced on each loadFiles. FileTransferTask reads entries at the
     * same positions it checks in selectedFlags, so both lists must line up index by index.
     */
    public static List<FileItem> entries;
    /**
     * Turned on by a long click; while it is true, onItemAction treats plain taps as selection
     * toggles instead of opening the item.
     */
    public static boolean selectionMode;
    /**
     * Placeholder layout that loadFiles shows instead of recyclerView when no entries come back;
     * it is replaced by the layout from each onCreateView.
     */
    public static RelativeLayout emptyHolder;
    /**
     * Adapter built fresh by every loadFiles call, with the fragment passed in as its listener.
     */
    public static FileListAdapter adapter;
    /**
     * Main list view from the latest onCreateView; getViewHolderAt and isPositionVisible read it
     * directly.
     */
    public static RecyclerView recyclerView;
    /**
     * Fragment reloaded by code that has no fragment reference, such as FileTransferTask,
     * RenameListener and the create-folder dialog.
     */
    public static FileBrowserFragment instance;
    /**
     * Info dialog last built by showInfoDialog. The extract dialog dismisses it before unpacking,
     * and the action buttons dismiss it after starting their work.
     */
    public static Dialog infoDialog;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    //Variables Dialogo Seleccion
    public static Dialog transferDialog;
    /**
     * Subfolders of the folder the transfer dialog is showing; FolderLoadTask replaces the whole
     * list with each result.
     */
    public static ArrayList<FileItem> folderItems ;
    /**
     * Adapter for the transfer dialog's grid, rebuilt after every folder load with a new
     * ItemClickListener.
     */
    public static ArchiveDialogAdapter folderAdapter;
    /**
     * Grid inside the current transfer dialog; each call to showTransferDialog looks up a new one,
     * so its first load does the layout setup.
     */
    public static RecyclerView folderRecyclerView;
    /**
     * Position in pathStack of the folder the transfer dialog shows, which is also where
     * FileTransferTask writes. It starts at 0, the storage root, and the back button never takes
     * it below 0.
     */
    public static int pathIndex;
    /**
     * Spinner shared with FileTransferTask, which creates it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    public static ProgressDialog progressDialog;
    /**
     * Label in the transfer dialog showing pathStack at pathIndex; it is updated whenever the back
     * button pops a level.
     */
    public static TextView pathText;
    public static Button cancelButton,backButton,okButton;

    //Variables Dialogo Info
    public static TextView nameText, locationText;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    static
    {
        // These lists are created once per process, before any fragment exists. onCreate adds the
        // storage root to pathStack only while it is empty, so pathIndex stays in step with it.
        pathStack = new ArrayList<>();
        selectedFlags = new ArrayList<>();
        folderItems = new ArrayList<>();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void showExtractDialog(final FileItem item)
    {
        // MainActivity.appContext must be an Activity here, because the positive button casts it
        // to one for ZipFileTask.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.appContext);
        {
            builder.setCancelable(true);
            builder.setIcon(R.drawable.ic_action_about);
            builder.setTitle(MainActivity.appContext.getString(R.string.txtMensaje));
            builder.setMessage(MainActivity.appContext.getString(R.string.txtDetalleDescomprecion));

            /////////////////////////////////////////////////////////////////////////

            builder.setPositiveButton(MainActivity.appContext.getString(R.string.txtDescomprimirAqui), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                    if (infoDialog != null)
                    {
                        infoDialog.dismiss();
                    }

                    // ZipFileTask gets false here, while the zip button in the info dialog starts
                    // the same task with true.
                    new ZipFileTask((Activity) MainActivity.appContext,MainActivity.appContext,false,item).execute();

                }
            });

            /////////////////////////////////////////////////////////////////////////


            builder.setNegativeButton(MainActivity.appContext.getString(R.string.txtNo), new DialogInterface.OnClickListener()
            {
                // The empty handler still closes the dialog, because AlertDialog dismisses itself
                // after any button click.
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
        }

        builder.create().show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void showCreateFolderDialog()
    {
        // The new folder is always created directly under storagePaths.get(0), whatever folder the
        // transfer dialog last showed.
        final EditText input = new EditText(MainActivity.appContext);
        {
            input.setHint(MainActivity.appContext.getString(R.string.txtNombreCarpeta));
        }
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.appContext)
                .setTitle(MainActivity.appContext.getString(R.string.txtCrearCarpeta))
                .setView(input)
                .setIcon(R.drawable.ic_action_about)
                .setPositiveButton(MainActivity.appContext.getString(R.string.txtCrear), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        String text = String.valueOf(input.getText());

                        // Only an empty name is refused; a name made only of spaces passes and is
                        // handed to mkdirs.
                        if (text.equalsIgnoreCase(""))
                        {
                            AppHelper2.showMessage(MainActivity.appContext.getString(R.string.txtMensaje),MainActivity.appContext.getString(R.string.txtNoPuedeIrVacio));
                        }

                        else
                        {
                            boolean fileCreated = false;

                            try
                            {
                                // mkdirs also makes missing parents, so "a/b" creates two levels.
                                // It returns false both when the folder already exists and when it
                                // cannot be made.
                                fileCreated = new File(MainActivity.storagePaths.get(0)+"/"+text).mkdirs();

                                if (!fileCreated)
                                {
                                    // From API 30 on, a false result is taken as missing all-files
                                    // access and the permission is requested; on older versions a
                                    // failure shows nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                    {
                                        AppHelper2.requestStoragePermission(MainActivity.appContext);
                                    }
                                }

                                // The list is reloaded whether or not the folder was created.
                                loadFiles(instance,"");
                            }

                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setNegativeButton(MainActivity.appContext.getString(R.string.txtCancelar), null).create();

        dialog.show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void showTransferDialog(final int position, final FileItem item, final boolean copy, final boolean multiple)
    {
        // multiple and copy are only passed on to FileTransferTask; item is the file moved or
        // copied when multiple is false. The dialog is not cancelable, so one of its three buttons
        // must close it.
        transferDialog = new Dialog(MainActivity.appContext);
        {
            transferDialog.setTitle(MainActivity.appContext.getString(R.string.txtTituloDownload));
            transferDialog.setCancelable(false);
            transferDialog.setContentView(R.layout.dialog_mover_copiar);

            folderRecyclerView = (RecyclerView)transferDialog.findViewById(R.id.recycler_view_mover_copy);
            pathText = (TextView) transferDialog.findViewById(R.id.DmMoverCopiarTextViewRuta);

            cancelButton = (Button) transferDialog.findViewById(R.id.btnDialogMoverCopiar_Cancelar);
            backButton   = (Button) transferDialog.findViewById(R.id.btnDialogMoverCopiar_Back);
            okButton     = (Button) transferDialog.findViewById(R.id.btnDialogMoverCopiar_OK);

            // The label starts at the current destination; pathStack must already hold the root
            // that onCreate adds.
            pathText.setText(pathStack.get(pathIndex));

            //SET OK BUTTON TEXT
            if (copy)
            {
                okButton.setText(MainActivity.appContext.getString(R.string.txtCopiar));
            }

            else
            {
                okButton.setText(MainActivity.appContext.getString(R.string.txtMover));
            }

            ////////////////////////////////////////////////////////////////////////////
            //FOLDER LOAD TASK
            new FolderLoadTask().execute("");
            ////////////////////////////////////////////////////////////////////////////


            //SETUP LISTENERS

            cancelButton.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v)
                {

                    // Cancel does no file work but still rebuilds the main list.
                    transferDialog.dismiss();
                    loadFiles(instance, "");
                }
            });

            ////////////////////////////////////////////////////////////////////////////

            okButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The task reads pathStack at pathIndex only when it runs, so the folder shown
                    // when OK is pressed is the destination.
                    new FileTransferTask((Activity) MainActivity.appContext,MainActivity.appContext,multiple,copy,item).execute();
                    transferDialog.dismiss();
                }
            });

            ////////////////////////////////////////////////////////////////////////////

            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Back works only above the root. With pathStack [root, root/A, root/A/B]
                        // and pathIndex 2, one press removes root/A/B, sets pathIndex to 1, shows
                        // root/A and reloads its subfolders.
                        if (pathIndex > 0)
                        {
                            pathStack.remove(pathIndex);
                            --pathIndex;
                            pathText.setText(pathStack.get(pathIndex));
                            new FolderLoadTask().execute("");
                        }
                    }

                    catch (Exception e)
                    {
                        // Any failure while popping is only logged, and the dialog stays on its
                        // current folder.
                        Log.e("Error",e.getMessage());
                    }
                }
            });
        }

        transferDialog.show();

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static class FolderLoadTask extends AsyncTask
    {
        /**
         * No set-up is needed before the background load, so this only calls the superclass.
         */
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        /////////////////////////////////////////////////////////////////////////////

        @Override
        public Object doInBackground(Object[] params)
        {
            // params is ignored; the folder comes from the shared pathStack and pathIndex as they
            // stand when the task runs.
            String currentPath = pathStack.get(pathIndex);
            ArrayList<FileItem> Items = new ArrayList<>();
            File file;
            FileItem item;

            try
            {
                // listFiles returns null for a path that is not a readable directory; the length
                // read below then throws, the catch logs it, and an empty list is returned.
                File[] files = new File(currentPath).listFiles();

                for (int i = 0; i < files.length; i++)
                {
                    file = new File(String.valueOf(files[i]));
                    String fileName = file.getName();
                    String filePath = file.getPath();


                    // Only directories are kept, so plain files never appear as destinations in
                    // the picker.
                    if (file.isDirectory())
                    {
                        // The type string "Folder" is the same one onItemAction and the info
                        // dialog compare against.
                        item = new FileItem(fileName, MainActivity.appContext.getString(R.string.txtCarpeta), "",  filePath, "Folder");
                        Items.add(item);
                    }
                }
            }

            catch (Exception e)
            {
                Log.e("Error",e.getMessage());
            }

            return Items;
        }

        /////////////////////////////////////////////////////////////////////////////

        @Override
        public void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            // This runs on the main thread, so the static folder list and the grid's adapter are
            // swapped here rather than in doInBackground.
            folderItems = (ArrayList<FileItem>) result;
            folderAdapter = new ArchiveDialogAdapter(MainActivity.appContext,folderItems, new ItemClickListener());

            // Layout manager, spacing decoration and animator are set only on the grid's first
            // load. Adding the decoration on every reload would stack the 5 dp spacing again each
            // time.
            if (folderRecyclerView.getAdapter() == null)
            {
                GridLayoutManager mLayoutManager = new GridLayoutManager(MainActivity.appContext,2);
                folderRecyclerView.setLayoutManager(mLayoutManager);
                folderRecyclerView.addItemDecoration(new AppHelper2.GridSpacingDecoration(2, AppHelper2.dpToPx(5), true));
                folderRecyclerView.setItemAnimator(new DefaultItemAnimator());
                folderRecyclerView.setAdapter(folderAdapter);
            }

            else
            {
                folderRecyclerView.setAdapter(folderAdapter);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void loadFiles(final FileBrowserFragment fragment, String filter)
    {
        try
        {
            // Rebuilds the main list from scratch with a new adapter on every call. Its listener
            // is the given fragment, which callers outside the fragment take from instance. Only
            // names containing filter are listed (all when it is empty).
            adapter = new FileListAdapter();
            adapter.listener = fragment;
            // Always lists storagePaths.get(0), never pathStack, so moving through folders in the
            // transfer dialog does not change the main list.
            entries=PlayerUtils.listFiles(MainActivity.storagePaths.get(0), filter, 0);

            //MOSTRAR OCULTAR LAYOUT NO DATA
            if ((emptyHolder != null) || (recyclerView !=null))
            {
                if (entries.size () > 0)
                {
                    // The empty placeholder shows only when no entries came back.
                    emptyHolder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyHolder.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // The adapter is attached only when a view exists; without one, adapter and entries
            // stay in the static fields for onActivityCreated to bind.
            if (recyclerView != null)
            {
                recyclerView.setAdapter(adapter);
                // Items are handed over after the adapter is attached, and invalidate asks the
                // view to redraw.
                adapter.setItems(entries);
                recyclerView.invalidate();
            }

        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static FileListAdapter.FileHolder getViewHolderAt(int position)
    {
        // Returns null for a row that is not laid out, which is why every caller first checks
        // isPositionVisible.
        return (FileListAdapter.FileHolder) recyclerView.findViewHolderForLayoutPosition(position);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean isPositionVisible(int position)
    {
        // The cast needs the LinearLayoutManager that onActivityCreated installs on recyclerView.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisible  = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible   = linearLayoutManager.findLastVisibleItemPosition();

        // Both ends count as visible. If rows 3 to 9 are on screen, position 9 returns true and
        // position 10 returns false.
        if ((firstVisible <=position)&&(position<=lastVisible)) return true;
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemAction(final View view, final int position, Object object, boolean openFileInfo, boolean isLongClick)
    {

        // Three branches apply in order: a long click enters selection mode and selects the row;
        // in selection mode a tap toggles the row; otherwise the tap shows info or opens the item.
        // Any exception is logged and the tap does nothing more.
        final FileItem item = (FileItem) object;

        try
        {
            if (isLongClick)
            {
                ////////////////////////////////////////////////////
                selectionMode = true;
                // The options menu is rebuilt so that it reflects selectionMode.
                getActivity().invalidateOptionsMenu();
                getActivity().setTitle(getString(R.string.txtSelecciona));

                // set replaces an existing entry, so selectedFlags must already hold an entry for
                // each row of the list.
                selectedFlags.set(position, "1");

                ////////////////////////////////////////////////////

                if(isPositionVisible(position))
                {
                    // Only on-screen rows are repainted right away with the selected icon.
                    FileListAdapter.FileHolder ViewHolder = getViewHolderAt(position);

                    try
                    {
                        FileListAdapter.loadIcon("1",item,ViewHolder );
                    }

                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

            else if (selectionMode)
            {
                // The stored flag decides the direction: "1" becomes "0" with the normal icon, and
                // anything else becomes "1" with the selected icon.
                if (selectedFlags.get(position).equalsIgnoreCase("1"))
                {
                    selectedFlags.set(position, "0");

                    if(isPositionVisible(position))
                    {
                        FileListAdapter.FileHolder ViewHolder = getViewHolderAt(position);

                        try
                        {
                            FileListAdapter.loadIcon("0",item,ViewHolder );
                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                else
                {
                    selectedFlags.set(position, "1");

                    if(isPositionVisible(position))
                    {
                        FileListAdapter.FileHolder ViewHolder = getViewHolderAt(position);

                        try
                        {
                            FileListAdapter.loadIcon("1",item,ViewHolder );
                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }

            else
            {
                if (openFileInfo)
                {
                    // The openFileInfo flag from the adapter takes priority over opening the item.
                    showInfoDialog(position,item);
                }

                else
                {
                    if (item.type.equalsIgnoreCase("Folder"))
                    {
                        // The folder path is appended to storagePaths, so index 0, which loadFiles
                        // lists, stays the same, and a new Activity_Archivos is started.
                        ++MainActivity.pendingSection;
                        MainActivity.storagePaths.add(item.path);
                        startActivity(new Intent(MainActivity.appContext, Activity_Archivos.class));
                    }

                    else
                    {
                        // Extension checks run in order: audio, image, video, document,
                        // compressed, then apk. The first match wins, and an item matching none of
                        // them does nothing.
                        if (AppHelper2.isAudio(item.extension))
                        {
                            // The song is passed through a static field on Reproductor rather than
                            // as an intent extra, so it must be set before the activity starts.
                            Reproductor.selectedSong = item;
                            startActivity(new Intent(MainActivity.appContext, Reproductor.class));
                        }

                        else if (AppHelper2.isImage(item.extension))
                        {
                            openImageViewer(item);
                        }

                        else if (AppHelper2.isVideo(item.extension))
                        {
                            // Video and document paths are handed over the same way, through
                            // static fields set just before startActivity.
                            VideoPlayActivity.videoPath = item.path;
                            startActivity(new Intent(MainActivity.appContext, VideoPlayActivity.class));
                        }

                        else if (AppHelper2.isDocument(item.extension))
                        {
                            DocumentActivity.documentPath = item.path;
                            startActivity(new Intent(MainActivity.appContext, DocumentActivity.class));
                        }

                        else if (AppHelper2.isCompressed(item.extension))
                        {
                            showExtractDialog(item);
                        }

                        else if (item.extension.equalsIgnoreCase("apk"))
                        {
                            File f = new File(item.path);
                            // Installation of the file at item.path is handed to
                            // AppHelper2.installApk.
                            AppHelper2.installApk(MainActivity.appContext,f);
                        }
                    }
                }
            }
        }

        catch (Exception e)
        {
            Log.e("Error", e.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public final void showInfoDialog(final int position , final FileItem item)
    {
        // Builds a non-cancelable dialog for one item. On API 30 and above, the copy, delete,
        // move, rename and zip buttons first check all-files access; when it is missing they only
        // request it, and the user must press the button again.
        infoDialog = new Dialog(MainActivity.appContext);
        {
            infoDialog.setTitle(MainActivity.appContext.getString(R.string.txtTituloDownload));
            infoDialog.setCancelable(false);
            infoDialog.setContentView(R.layout.dialog_info);

            nameText     = (TextView) infoDialog.findViewById(R.id.LbNombre);
            locationText = (TextView) infoDialog.findViewById(R.id.LbUbicacion);

            // Name and full path come straight from the FileItem, without reading the file system
            // again.
            nameText.setText(item.name);
            locationText.setText(item.path);

            Button SalirButton     = (Button) infoDialog.findViewById(R.id.btnSalir);
            Button TransladarCopia = (Button) infoDialog.findViewById(R.id.btnCopiar);
            Button RenombrarButton = (Button) infoDialog.findViewById(R.id.btnRenombrar);
            Button MoverButton     = (Button) infoDialog.findViewById(R.id.btnMover);
            Button ZipButton       = (Button) infoDialog.findViewById(R.id.btnZip);
            Button BorrarButton    = (Button) infoDialog.findViewById(R.id.btnEliminar);
            Button AbrirEnButton   = (Button) infoDialog.findViewById(R.id.btnAbrirEn);
            Button DetalleButton   = (Button) infoDialog.findViewById(R.id.btnDetalle);

            // Copy opens the transfer dialog with copy true and multiple false, so only this item
            // is copied.
            TransladarCopia.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        boolean isPermitted = Environment.isExternalStorageManager();

                        if (!isPermitted)
                        {
                            AppHelper2.requestStoragePermission(MainActivity.appContext);

                        }
                        else
                        {
                            // The transfer dialog is shown before the info dialog is dismissed;
                            // both use appContext, so no activity is lost in between.
                            showTransferDialog(position,item,true,false);
                            infoDialog.dismiss();
                        }
                    }

                    else
                    {
                        showTransferDialog(position,item,true,false);
                        infoDialog.dismiss();
                    }
                }
            });

            //////////////////////////////////////////////////////////////////////////////

            BorrarButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        boolean isPermitted = Environment.isExternalStorageManager();

                        if (!isPermitted)
                        {
                            AppHelper2.requestStoragePermission(MainActivity.appContext);
                        }
                        else
                        {
                            /////////////////////////////////////////////////////////////////////////

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.appContext);
                            {
                                builder.setCancelable(true);
                                builder.setIcon(R.drawable.ic_action_about);
                                builder.setTitle(MainActivity.appContext.getString(R.string.txtMensaje));
                                builder.setMessage(MainActivity.appContext.getString(R.string.txtSeguroEliminar));

                                /////////////////////////////////////////////////////////////////////////


                                builder.setPositiveButton(MainActivity.appContext.getString(R.string.txtSi), new DeleteConfirmListener(item));
                                // The Yes button hands the deletion to DeleteConfirmListener for
                                // this item, and No does nothing.
                                builder.setNegativeButton(MainActivity.appContext.getString(R.string.txtNo), new NoOpClickListener());
                            }

                            builder.create().show();
                        }
                    }

                    else
                    {
                        /////////////////////////////////////////////////////////////////////////

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.appContext);
                        {
                            builder.setCancelable(true);
                            builder.setIcon(R.drawable.ic_action_about);
                            builder.setTitle(MainActivity.appContext.getString(R.string.txtMensaje));
                            builder.setMessage(MainActivity.appContext.getString(R.string.txtSeguroEliminar));

                            /////////////////////////////////////////////////////////////////////////


                            builder.setPositiveButton(MainActivity.appContext.getString(R.string.txtSi), new DeleteConfirmListener(item));
                            builder.setNegativeButton(MainActivity.appContext.getString(R.string.txtNo), new NoOpClickListener());
                        }

                        builder.create().show();
                    }
                }
            });

            //////////////////////////////////////////////////////////////////////////////

            MoverButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        boolean isPermitted = Environment.isExternalStorageManager();

                        if (!isPermitted)
                        {
                            AppHelper2.requestStoragePermission(MainActivity.appContext);
                        }
                        else
                        {
                            // Move uses the same transfer dialog with copy false, which
                            // FileTransferTask turns into a move.
                            showTransferDialog(position,item,false,false);
                            infoDialog.dismiss();
                        }
                    }

                    else
                    {
                        showTransferDialog(position,item,false,false);
                        infoDialog.dismiss();
                    }
                }
            });

            //////////////////////////////////////////////////////////////////////////////

            RenombrarButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        boolean isPermitted = Environment.isExternalStorageManager();

                        if (!isPermitted)
                        {
                            AppHelper2.requestStoragePermission(MainActivity.appContext);
                        }
                        else
                        {
                            // The field starts with the current name. RenameListener keeps the
                            // item in its own folder.
                            final EditText input = new EditText(MainActivity.appContext);
                            {
                                input.setHint(MainActivity.appContext.getString(R.string.txtNuevoNombre));
                                input.setText(item.name);
                            }
                            // The prompt depends on whether the item's type is "Folder".
                            String mensaje = "";

                            /////////////////////////////////////////////////////////////////

                            if (item.type.equalsIgnoreCase("Folder"))
                            {
                                mensaje = MainActivity.appContext.getString(R.string.txtMensajeRemonbrarCarpeta);
                            }

                            else
                            {
                                mensaje = MainActivity.appContext.getString(R.string.txtMensajeRemonbrarArchivo);
                            }

                            /////////////////////////////////////////////////////////////////

                            AlertDialog dialog = new AlertDialog.Builder(MainActivity.appContext)
                                    .setTitle(MainActivity.appContext.getString(R.string.txtRenombrar))
                                    .setMessage(mensaje)
                                    .setView(input)
                                    .setIcon(R.drawable.ic_action_about)
                                    .setPositiveButton(MainActivity.appContext.getString(R.string.txtRenombrar), new RenameListener(input,item))
                                    .setNegativeButton(MainActivity.appContext.getString(R.string.txtCancelar), null).create();

                            dialog.show();
                            // The info dialog closes once the rename prompt is shown, and
                            // RenameListener reloads the list afterwards.
                            infoDialog.dismiss();
                        }
                    }

                    else
                    {
                        final EditText input = new EditText(MainActivity.appContext);
                        {
                            input.setHint(MainActivity.appContext.getString(R.string.txtNuevoNombre));
                            input.setText(item.name);
                        }
                        String mensaje = "";

                        /////////////////////////////////////////////////////////////////

                        if (item.type.equalsIgnoreCase("Folder"))
                        {
                            mensaje = MainActivity.appContext.getString(R.string.txtMensajeRemonbrarCarpeta);
                        }

                        else
                        {
                            mensaje = MainActivity.appContext.getString(R.string.txtMensajeRemonbrarArchivo);
                        }

                        /////////////////////////////////////////////////////////////////

                        AlertDialog dialog = new AlertDialog.Builder(MainActivity.appContext)
                                .setTitle(MainActivity.appContext.getString(R.string.txtRenombrar))
                                .setMessage(mensaje)
                                .setView(input)
                                .setIcon(R.drawable.ic_action_about)
                                .setPositiveButton(MainActivity.appContext.getString(R.string.txtRenombrar), new RenameListener(input,item))
                                .setNegativeButton(MainActivity.appContext.getString(R.string.txtCancelar), null).create();

                        dialog.show();
                        infoDialog.dismiss();
                    }

                }
            });

            //////////////////////////////////////////////////////////////////////////////
            //ZIP BUTTON

            ZipButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        boolean isPermitted = Environment.isExternalStorageManager();

                        if (!isPermitted)
                        {
                            AppHelper2.requestStoragePermission(MainActivity.appContext);
                        }

                        else
                        {
                            // The task gets true here, the opposite flag to the extract dialog's
                            // call.
                            new ZipFileTask((Activity) MainActivity.appContext,MainActivity.appContext,true,item).execute();
                            infoDialog.dismiss();
                        }
                    }

                    else
                    {
                        new ZipFileTask((Activity) MainActivity.appContext,MainActivity.appContext,true,item).execute();
                        infoDialog.dismiss();
                    }
                }
            });

            //////////////////////////////////////////////////////////////////////////////

            SalirButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Closing only dismisses the dialog; the list is not reloaded.
                    infoDialog.dismiss();
                }
            });

            //////////////////////////////////////////////////////////////////////////////

            AbrirEnButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opening with another app needs no permission check on any API level.
                    try
                    {
                        File abrirPath = new File(item.path);
                        AppHelper2.openWith(abrirPath);
                    }

                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });

            //////////////////////////////////////////////////////////////////////////////
            //VER DETALLE
            DetalleButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // A folder's size is computed by AppHelper2.folderSize on the main thread
                        // when the button is pressed; a file uses the size already stored in its
                        // FileItem.
                        if (item.type.equalsIgnoreCase("Folder"))
                        {
                            AppHelper2.showMessage(MainActivity.appContext.getString(R.string.txtDetalle),
                                                   MainActivity.appContext.getString(R.string.txtNombreCarpeta)+ ": "+ item.name+"\n\n"+
                                                   MainActivity.appContext.getString(R.string.txtTamono)+ ": "+ AppHelper2.folderSize(item.path)+"\n\n" +
                                                   MainActivity.appContext.getString(R.string.txtTipo)+ ": "+ item.type+"\n\n" +
                                                   MainActivity.appContext.getString(R.string.txtUbicacion)+" "+item.path);
                        }

                        else
                        {
                            AppHelper2.showMessage(MainActivity.appContext.getString(R.string.txtDetalle),
                                                   MainActivity.appContext.getString(R.string.txtNombre)+ ": "+ item.name+"\n\n"+
                                                   MainActivity.appContext.getString(R.string.txtTamono)+ ": "+ item.size+"\n\n" +
                                                   MainActivity.appContext.getString(R.string.txtTipo)+ ": "+ item.extension+"\n\n" +
                                                   MainActivity.appContext.getString(R.string.txtUbicacion)+" "+item.path);
                        }
                    }

                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }

        infoDialog.show();

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void openImageViewer(FileItem item)
    {
        // Collects every image directly under storagePaths.get(0) and finds the tapped one among
        // them, so the viewer can page through all the images. For example, with a.jpg, notes.txt
        // and b.png listed in that order, a tap on b.png gives the list [a.jpg, b.png] and index
        // 1. The order follows listFiles.
        int index = 0;
        int current = 0;
        ArrayList<String> todoItems = new ArrayList<>();
        File file = new File(MainActivity.storagePaths.get(0));

        try
        {
            todoItems.clear();

            File[] files = file.listFiles();
            if (files != null && files.length > 0)
            {
                for (File f : files)
                {
                    String fileinfo = f.toString();
                    // Removing the folder prefix leaves the bare name, from which the extension is
                    // taken after the last dot; a name with no dot is passed whole to isImage.
                    fileinfo = fileinfo.replace(file.toString() + "/", "");

                    if (AppHelper2.isImage(fileinfo.substring(fileinfo.lastIndexOf(".") + 1, fileinfo.length())))
                    {
                        todoItems.add(f.getPath());

                        // Names are compared ignoring case. If the tapped file is not found, index
                        // stays 0 and the viewer starts at the first image.
                        if (item.name.equalsIgnoreCase(f.getName())) index = current;
                        ++current;
                    }
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A failed listing still opens the viewer, with an empty list and index 0.
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList("KEY_URLS", todoItems);
        mBundle.putInt("KEY_INDEX", index);
        Intent i = new Intent(MainActivity.appContext, ImagesShowActivity.class);
        i.putExtras(mBundle);
        startActivity(i);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Runs after onCreateView, whose loadFiles already attached an adapter. This adds the
        // LinearLayoutManager that isPositionVisible casts to and binds the current adapter and
        // entries again; a failure is only logged.
        super.onActivityCreated(savedInstanceState);
        try
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            adapter.setItems(entries);
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The first creation puts the storage root at the bottom of pathStack; each creation makes
        // this fragment the instance that tasks and listeners reload.
        if (pathStack.isEmpty()) pathStack.add(Environment.getExternalStorageDirectory().toString());
        // Published after the root check, so any reload that passes instance reaches the newest
        // fragment.
        instance = this;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Each new view replaces the static recyclerView and emptyHolder, so static helpers always
        // work on the most recently created layout.
        View rootView = inflater.inflate(R.layout.archivo_fragment, container, false);
        {
            getActivity().setTitle(getString(R.string.txtArchivos));

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            emptyHolder  = (RelativeLayout) rootView.findViewById(R.id.nothing_found_holder);

            // The first load happens here, before onActivityCreated sets the layout manager.
            loadFiles(this,"");
        }

        return rootView;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPause()
    {
        super.onPause();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume()
    {
        // The playing-menu item is refreshed before the superclass resume.
        MainActivity.updatePlayingMenuItem();
        super.onResume();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
