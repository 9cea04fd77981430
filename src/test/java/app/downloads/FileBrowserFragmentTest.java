/*
 * Drives the files section of MainActivity under Robolectric and checks, on real files in the
 * emulated external storage, that row selection, the info dialog and the copy picker change
 * exactly the expected files. It reuses the static folders and dialog helpers of
 * Activity_ArchivosTest, and prepareStorage resets the static path stacks and selection flag of
 * both file screens before each test. openFiles must run before any row lookup, because row reads
 * the fragment's static recycler and adapter, which exist only once the section is shown.
 */
package app.downloads;

import static com.obviVex.Activitys.Activity_ArchivosTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppHelper2;

import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.Activity_ArchivosTest;
import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executors;

import download.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FileBrowserFragmentTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        prepareStorage();
        // Three small files at the root, each holding its own name, give the list rows to act on
        // next to the Docs and dest folders.
        for (String n : new String[]{"a.txt", "b.txt", "c.txt"})
            write(root, n, n);
    }

    void openFiles() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectItem(MainActivity.SECTION_FILES);
        // Runs the fragment transaction now instead of on a later loop pass, so the fragment's
        // views and static list exist when idle returns.
        main.getFragmentManager().executePendingTransactions();
        idle();
    }

    /**
     * Finds the row by file name in the fragment's own items, so no test depends on the order of
     * the list.
     */
    View row(String name) {
        return Activity_ArchivosTest.row(FileBrowserFragment.recyclerView, FileBrowserFragment.adapter.items, name);
    }

    @Test
    public void filesMenuCopiesAndDeletesOnlyMarkedRows() {
        openFiles();
        // The long press turns on selection mode and marks a.txt; each later tap toggles a row, so
        // c.txt, tapped twice, ends unmarked and only a.txt and b.txt are copied.
        row("a.txt").performLongClick();
        idle();
        assertTrue(FileBrowserFragment.selectionMode);
        assertTrue(MainActivity.optionsMenu.findItem(R.id.action_delete).isVisible());
        row("b.txt").performClick();
        row("c.txt").performClick();
        row("c.txt").performClick();

        shadowOf(main).clickMenuItem(R.id.action_copy);
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        tapFolder(picker, "dest");
        click(picker, R.id.btnDialogMoverCopiar_OK);
        assertEquals(Arrays.asList("a.txt", "b.txt"), Activity_ArchivosTest.sorted(dest.list()));

        // A fresh long press marks c.txt for the delete, and the asserts check that a.txt and
        // b.txt survive it.
        row("c.txt").performLongClick();
        shadowOf(main).clickMenuItem(R.id.action_delete);
        idle();
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(root, "c.txt").exists());
        assertTrue(new File(root, "a.txt").exists());
        assertTrue(new File(root, "b.txt").exists());
    }

    /**
     * Opens Docs and then its sub folder as two stacked Activity_Archivos screens, leaves sub with
     * back, and checks that the Docs screen still works on Docs: a new folder lands there, its
     * list shows sub plus that folder, and its title stays Docs.
     */
    @Test
    public void backFromAFolderScreenLeavesEachScreenOnItsOwnFolder() {
        new File(docs, "sub").mkdirs();
        openFiles();
        row("Docs").performClick();
        // Robolectric does not launch a started activity by itself, so the screen is built from
        // the intent the Docs row fired.
        ActivityController<Activity_Archivos> docsScreen = Robolectric.buildActivity(Activity_Archivos.class, nextStarted()).setup();
        idle();
        Activity_ArchivosTest.row(Activity_Archivos.fileRecycler, Activity_Archivos.fileAdapter.items, "sub").performClick();
        docsScreen.pause();
        ActivityController<Activity_Archivos> subScreen = Robolectric.buildActivity(Activity_Archivos.class, nextStarted()).setup();
        idle();
        subScreen.get().onBackPressed();
        subScreen.pause().stop().destroy();
        docsScreen.resume();
        idle();

        shadowOf(docsScreen.get()).clickMenuItem(R.id.action_Add);
        answer("despues", DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(docs, "despues").isDirectory());
        assertEquals(2, ((RecyclerView) docsScreen.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Docs", docsScreen.get().getTitle().toString());

        docsScreen.get().onBackPressed();
        docsScreen.pause().stop().destroy();
        // Backing out of the last folder screen leaves pendingSection at 0 and storagePaths
        // holding only the root, so each back removes the entry its own screen added.
        assertEquals(0, MainActivity.pendingSection);
        assertEquals(Arrays.asList(root.getPath()), MainActivity.storagePaths);
    }

    /**
     * Leaving and reopening the files section must not break the picker: after Back and a tap on
     * dest its path label shows dest, and the copy then succeeds.
     */
    @Test
    public void pickerEntersTheTappedFolderOnceTheFilesSectionIsReopened() throws Exception {
        openFiles();
        main.selectItem(MainActivity.SECTION_HOME);
        main.selectItem(MainActivity.SECTION_FILES);
        idle();
        row("a.txt").findViewById(R.id.btnDownload).performClick();
        click(FileBrowserFragment.infoDialog, R.id.btnCopiar);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker, R.id.btnDialogMoverCopiar_Back);
        tapFolder(picker, "dest");
        assertEquals(dest.getPath(), ((TextView) picker.findViewById(R.id.DmMoverCopiarTextViewRuta)).getText().toString());
        // The copy runs on a worker thread, as on a device; its message comes on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        click(picker, R.id.btnDialogMoverCopiar_OK);
        // The file and message are checked only after the toast shows; the next test's
        // prepareStorage puts the direct executor back.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(new File(dest, "a.txt").exists());
        assertEquals(main.getString(R.string.txtCopiadoCorrectamente), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenFolderUnzipAndInfoDialogZipsAndCopies() throws Exception {
        // The zip holds inner.txt made in dest and is written at the root, so unzipping it from
        // the root row must create root/inner.txt.
        AppHelper2.compressToZip(write(dest, "inner.txt", "in").getPath(), root + "/arch.zip");
        openFiles();

        row("arch.zip").performClick();
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(root, "inner.txt").exists());

        row("a.txt").findViewById(R.id.btnDownload).performClick();
        click(FileBrowserFragment.infoDialog, R.id.btnZip);
        assertTrue(new File(root, "a.txt.zip").exists());

        row("b.txt").findViewById(R.id.btnDownload).performClick();
        click(FileBrowserFragment.infoDialog, R.id.btnCopiar);
        Dialog picker = ShadowDialog.getLatestDialog();
        tapFolder(picker, "dest");
        click(picker, R.id.btnDialogMoverCopiar_OK);
        assertTrue(new File(dest, "b.txt").exists());
        assertTrue(new File(root, "b.txt").exists());

        // A folder row opens a new Activity_Archivos screen: pendingSection becomes 1 and dest is
        // stored at that index of storagePaths, after the root at 0.
        row("dest").performClick();
        assertEquals(Activity_Archivos.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, MainActivity.pendingSection);
        assertEquals(dest.getPath(), MainActivity.storagePaths.get(1));
    }
}
