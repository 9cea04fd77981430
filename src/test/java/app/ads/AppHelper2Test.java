/*
 * Plain JUnit tests of AppHelper2's extension checks, and of its zip, unzip and move helpers
 * working in a temporary folder.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppHelper2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void typeRulesUseTheConfigListsOrTheirDefaults() {
        // With every list null the built-in defaults decide, and matching ignores case, as "MP3"
        // shows.
        AppConfig.audioExtensions = AppConfig.imageExtensions = AppConfig.videoExtensions = null;
        AppConfig.documentExtensions = AppConfig.zipExtensions = null;
        assertTrue(AppHelper2.isAudio("MP3"));
        assertTrue(AppHelper2.isImage("png"));
        assertTrue(AppHelper2.isVideo("mkv"));
        assertTrue(AppHelper2.isDocument("pdf"));
        assertTrue(AppHelper2.isCompressed("zip"));
        assertFalse(AppHelper2.isAudio("mp4"));
        assertFalse(AppHelper2.isImage(""));
        assertFalse(AppHelper2.isCompressed("apk"));

        // A configured list replaces the defaults entirely; entries may carry a dot, spaces and
        // any case, and a match is on the whole extension, so "og" does not match ".ogg".
        AppConfig.audioExtensions = ".ogg, .OPUS";
        try {
            assertTrue(AppHelper2.isAudio("opus"));
            assertFalse(AppHelper2.isAudio("mp3"));
            assertFalse(AppHelper2.isAudio("og"));
        } finally {
            // Reset in finally because AppConfig is static and shared with later tests.
            AppConfig.audioExtensions = null;
        }
    }

    @Test
    public void zipRoundTripThenMoveFolder() throws Exception {
        File src = tmp.newFolder("work", "src");
        new File(src, "x").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(src, "x/a.txt"))) {
            out.write("nested".getBytes());
        }
        File unpack = tmp.newFolder("unpack");
        AppHelper2.compressToZip(src.getPath(), unpack + "/src.zip");
        // Extraction takes the folder and the archive name separately; the entries keep the source
        // folder's name, so the file lands under unpack/src.
        AppHelper2.extractZip(unpack.getPath(), "src.zip");
        assertEquals("nested", new String(Files.readAllBytes(new File(unpack, "src/x/a.txt").toPath())));

        File target = tmp.newFolder("target");
        // true moves rather than copies: the folder arrives whole under target, its source is
        // gone, and the sibling zip stays.
        AppHelper2.transferFile(new File(unpack, "src").getPath(), target.getPath(), true);
        assertTrue(new File(target, "src/x/a.txt").isFile());
        assertFalse(new File(unpack, "src").exists());
        assertTrue(new File(unpack, "src.zip").exists());
    }
}
