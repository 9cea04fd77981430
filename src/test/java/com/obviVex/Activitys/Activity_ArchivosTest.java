/*
 * Drives Activity_Archivos, the folder screen, under Robolectric against real files in the
 * emulated external storage, and exposes its setup and dialog helpers as statics that
 * FileBrowserFragmentTest imports. The screen takes its folder from two MainActivity statics,
 * pendingSection being an index into storagePaths: setUp adds Docs at index 1 and points
 * pendingSection at it, and opening a subfolder adds the next index. Rows, dialogs and started
 * intents are reached through the screen's static fields and Robolectric shadows, and each action
 * is followed by idle so posted work has run before files are checked.
 */
package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppHelper2;
import app.downloads.FileBrowserFragment;
import app.player.PlayerUtils;

import com.squareup.picasso.PicassoProvider;

import config.AppConfig;

import info.Ecapps.obviVex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import model.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class Activity_ArchivosTest {

    /**
     * root is the external storage directory; Docs and dest are folders directly under it, created
     * by prepareStorage.
     */
    public static File root, docs, dest;
    Activity_Archivos screen;

    /** External storage with Docs/ (the opened folder) and dest/ at the root; state reset. */
    public static void prepareStorage() {
        root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.addExternalDir(root.getPath()); // lets Environment.isExternalStorageManager() answer
        // AsyncTask work runs on the calling thread, so a copy, zip or delete has finished when
        // the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers Picasso's content provider, through which Picasso gets its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        docs = new File(root, "Docs");
        dest = new File(root, "dest");
        docs.mkdirs();
        dest.mkdirs();
        // These fields are static and outlive each activity, so every test clears the storage
        // paths, the path stacks, indexes and selection mode of both file screens, and the
        // AppConfig extension lists.
        MainActivity.storagePaths.clear();
        MainActivity.storagePaths.add(root.getPath());
        MainActivity.pendingSection = 0;
        Activity_Archivos.pathStack.clear();
        Activity_Archivos.pathIndex = 0;
        FileBrowserFragment.pathStack.clear();
        FileBrowserFragment.pathIndex = 0;
        FileBrowserFragment.selectionMode = false;
        AppConfig.audioExtensions = AppConfig.imageExtensions = AppConfig.videoExtensions = null;
        AppConfig.documentExtensions = AppConfig.zipExtensions = null;
        ShadowAlertDialog.reset();
    }

    public static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // getBytes uses the platform charset; only ASCII is written, so a file's size equals
            // its text length, five bytes for hello.
            out.write(text.getBytes());
        }
        return f;
    }

    public static void idle() {
        // Advances the main looper by 200 ms, running immediate and short-delayed tasks; anything
        // posted with a longer delay stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static View row(RecyclerView rv, List<FileItem> items, String name) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).name.equals(name))
                return rv.findViewHolderForAdapterPosition(i).itemView;
        throw new AssertionError("no row " + name);
    }

    /** Taps the folder named name in the copy/move dialog's grid. */
    public static void tapFolder(Dialog dialog, String name) {
        RecyclerView grid = dialog.findViewById(R.id.recycler_view_mover_copy);
        // A RecyclerView has no child views until it is measured and laid out, so the dialog's
        // grid is forced to 800 by 800 pixels before its cards are searched by title.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (((TextView) card.findViewById(R.id.title)).getText().toString().equals(name)) {
                card.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Acts on the newest AlertDialog: a non-null text is typed into its custom view, which must be
     * an EditText, and null skips typing for plain confirmations.
     */
    public static void answer(String text, int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null)
            ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(button).performClick();
        idle();
    }

    public static Intent nextStarted() {
        // Each call takes the next recorded start off the application's queue, so started
        // activities are seen in order and each is read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        prepareStorage();
        // No MainActivity is built in these tests, so appContext is set to the application.
        MainActivity.appContext = RuntimeEnvironment.getApplication();
        // Docs becomes index 1 of storagePaths and pendingSection points at it, so open shows
        // Docs.
        MainActivity.storagePaths.add(docs.getPath());
        MainActivity.pendingSection = 1;
    }

    void open() {
        // setup runs the activity through create to resume, then idle lets the folder listing
        // finish.
        screen = Robolectric.buildActivity(Activity_Archivos.class).setup().get();
        idle();
    }

    View row(String name) {
        return row(Activity_Archivos.fileRecycler, Activity_Archivos.fileAdapter.items, name);
    }

    Dialog infoDialog(String name) {
        // The row's btnDownload button opens that entry's info dialog, which the screen keeps in a
        // static field.
        row(name).findViewById(R.id.btnDownload).performClick();
        idle();
        return Activity_Archivos.infoDialog;
    }

    @Test
    public void listsFolderAndOpensEachKindOfEntry() throws Exception {
        new File(docs, "sub").mkdirs();
        write(docs, "a.txt", "hello");
        for (String n : new String[]{"song.mp3", "pic.png", "movie.mp4", "app.apk"})
            write(docs, n, "x");
        AppHelper2.compressToZip(write(root, "inner.txt", "in").getPath(), docs + "/arch.zip");
        open();

        assertEquals("Docs", screen.getTitle().toString());
        // Seven entries: sub, a.txt, the four media and apk files, and arch.zip; inner.txt was
        // written at the root and only packed into the zip.
        assertEquals(7, Activity_Archivos.fileAdapter.getItemCount());
        // One 0 flag per row: nothing is selected after opening.
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0", "0"), Activity_Archivos.selectedFlags);
        View a = row("a.txt");
        assertEquals(PlayerUtils.formatFileSize(5), ((TextView) a.findViewById(R.id.LbSize)).getText().toString());
        assertEquals("txt", ((TextView) a.findViewById(R.id.LbExtencion)).getText().toString());
        assertEquals(screen.getString(R.string.txtCarpeta), ((TextView) row("sub").findViewById(R.id.LbSize)).getText().toString());

        String[][] opens = {{"song.mp3", "Reproductor"}, {"pic.png", "ImagesShowActivity"},
                {"movie.mp4", "VideoPlayActivity"}, {"a.txt", "DocumentActivity"}};
        for (String[] o : opens) {
            row(o[0]).performClick();
            // The file name is the assert message, so a failure shows which row opened the wrong
            // screen.
            assertEquals(o[0], "com.obviVex.Activitys." + o[1], nextStarted().getComponent().getClassName());
        }
        assertEquals(docs + "/movie.mp4", VideoPlayActivity.videoPath);

        row("app.apk").performClick();
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());

        row("arch.zip").performClick();
        // Confirming the unzip prompt extracts inner.txt next to the zip, in Docs.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(docs, "inner.txt").exists());

        row("sub").performClick();
        assertEquals(Activity_Archivos.class.getName(), nextStarted().getComponent().getClassName());
        // Opening sub stores it at index 2 and sets pendingSection to 2; the open that follows
        // builds that screen, and the empty folder shows the empty holder in place of the list.
        assertEquals(2, MainActivity.pendingSection);
        assertEquals(docs + "/sub", MainActivity.storagePaths.get(2));
        open();
        assertEquals(View.VISIBLE, Activity_Archivos.emptyHolder.getVisibility());
        assertEquals(View.GONE, Activity_Archivos.fileRecycler.getVisibility());
    }

    @Test
    public void multiSelectCopiesAndDeletesOnlyMarkedRows() throws Exception {
        for (String n : new String[]{"a.txt", "b.txt", "c.txt"})
            write(docs, n, n);
        open();

        // The long press enters multi-select and marks a.txt; each tap then toggles a row, so
        // c.txt, tapped twice, ends unmarked.
        row("a.txt").performLongClick();
        idle();
        assertTrue(Activity_Archivos.multiSelectMode);
        assertTrue(Activity_Archivos.optionsMenu.findItem(R.id.action_copy) != null);
        row("b.txt").performClick();
        row("c.txt").performClick();
        row("c.txt").performClick();
        shadowOf(screen).clickMenuItem(R.id.action_copy);
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        tapFolder(picker, "dest");
        click(picker, R.id.btnDialogMoverCopiar_OK);
        assertEquals(Arrays.asList("a.txt", "b.txt"), sorted(dest.list()));
        // Docs still holds three files, because copying leaves the sources in place.
        assertEquals(3, docs.list().length);

        // A new long press marks c.txt alone for the delete, as the two names left in Docs show.
        row("c.txt").performLongClick();
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        idle();
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("a.txt", "b.txt"), sorted(docs.list()));
    }

    public static List<String> sorted(String[] names) {
        // File.list gives no fixed order, so the names are sorted in place, changing the array
        // passed in, before comparison.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void infoDialogMovesRenamesZipsDeletesAndOpens() throws Exception {
        write(docs, "m.txt", "move me");
        write(docs, "r.txt", "rename me");
        File folder = new File(docs, "folder");
        folder.mkdirs();
        write(folder, "in.txt", "1234567");
        open();

        Dialog picker;
        // Move: Back leaves Docs for the root, tapping dest enters it, and Back returns to the
        // root, the path label following each step; OK runs only after dest is entered again.
        click(infoDialog("m.txt"), R.id.btnMover);
        picker = ShadowDialog.getLatestDialog();
        TextView path = picker.findViewById(R.id.DmMoverCopiarTextViewRuta);
        click(picker, R.id.btnDialogMoverCopiar_Back);
        assertEquals(root.getPath(), path.getText().toString());
        tapFolder(picker, "dest");
        assertEquals(dest.getPath(), path.getText().toString());
        click(picker, R.id.btnDialogMoverCopiar_Back);
        assertEquals(root.getPath(), path.getText().toString());
        tapFolder(picker, "dest");
        click(picker, R.id.btnDialogMoverCopiar_OK);
        assertFalse(new File(docs, "m.txt").exists());
        assertTrue(new File(dest, "m.txt").exists());

        click(infoDialog("r.txt"), R.id.btnRenombrar);
        // An empty name is refused with a message dialog and r.txt keeps its name; the second try
        // renames it.
        answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.txtNoPuedeIrVacio), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(new File(docs, "r.txt").exists());
        click(infoDialog("r.txt"), R.id.btnRenombrar);
        answer("renamed.txt", DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(docs, "renamed.txt").exists());

        // Zipping a folder writes folder.zip beside it in Docs.
        click(infoDialog("folder"), R.id.btnZip);
        assertTrue(new File(docs, "folder.zip").exists());

        click(infoDialog("folder"), R.id.btnDetalle);
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The folder's details include the 7 bytes of in.txt, so the size counts the files inside
        // the folder.
        assertTrue(details, details.contains(PlayerUtils.formatFileSize(7)));

        Dialog info = infoDialog("renamed.txt");
        click(info, R.id.btnAbrirEn);
        Intent chooser = nextStarted();
        // Open in starts a chooser wrapping a view intent for the file's path.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(docs + "/renamed.txt", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath());
        click(info, R.id.btnEliminar);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(docs, "renamed.txt").exists());
    }

    @Test
    public void newFolderRefusesEmptyNameAndSearchFiltersByName() throws Exception {
        for (String n : new String[]{"Song1.mp3", "song2.mp3", "notes.txt"})
            write(docs, n, n);
        open();

        shadowOf(screen).clickMenuItem(R.id.action_Add);
        // An empty folder name gives the empty-name message and creates nothing, so Docs keeps its
        // three files.
        answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.txtNoPuedeIrVacio), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, docs.list().length);
        shadowOf(screen).clickMenuItem(R.id.action_Add);
        answer("nueva", DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(docs, "nueva").isDirectory());
        assertEquals(4, Activity_Archivos.fileAdapter.getItemCount());

        shadowOf(screen).clickMenuItem(R.id.action_Buscar);
        // Search ignores case: SONG matches Song1.mp3 and song2.mp3 but not notes.txt or nueva.
        Activity_Archivos.searchEdit.setText("SONG");
        Activity_Archivos.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(2, Activity_Archivos.fileAdapter.getItemCount());
        // selectedFlags is rebuilt to the filtered list's size.
        assertEquals(2, Activity_Archivos.selectedFlags.size());
        // Tapping the search action again ends the search and brings back all four entries.
        shadowOf(screen).clickMenuItem(R.id.action_Buscar);
        assertEquals(4, Activity_Archivos.fileAdapter.getItemCount());
    }
}
