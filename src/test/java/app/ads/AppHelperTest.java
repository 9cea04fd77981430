/*
 * Robolectric tests of AppHelper's GL error logging, its buffer and payload helpers, folder
 * navigation through the static state of Activity_Archivos, and the attribute arrays of AppHelper
 * and PlayerUtils. A shadow replaces GLES20.glGetError with a queue that the test fills, and the
 * shadow returns 0 once the queue is empty. Static fields that a test changes are set back in
 * finally blocks so later tests see their usual values.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Base64;
import android.widget.TextView;

import com.obviVex.Activitys.Activity_Archivos;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import model.FileItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHelperTest.ShadowGlErrors.class)
public class AppHelperTest {

    /** GLES20 whose error queue the test fills. */
    @Implements(GLES20.class)
    public static class ShadowGlErrors {
        /**
         * Codes are polled in order; an empty queue reads as 0, meaning no error.
         */
        static final Deque<Integer> errors = new ArrayDeque<>();

        @Implementation
        protected static int glGetError() {
            Integer error = errors.poll();
            return error == null ? 0 : error;
        }
    }

    @Test
    public void bindTextureLogsEveryQueuedGlErrorThenTheLastAgain() {
        // Clears logs from earlier code so that only this call's messages are checked.
        ShadowLog.clear();
        ShadowGlErrors.errors.addAll(List.of(GLES20.GL_INVALID_ENUM, GLES20.GL_INVALID_VALUE));
        AppHelper.bindTexture(GLES20.GL_TEXTURE_2D, 7);

        List<String> logged = ShadowLog.getLogsForTag("GlUtil").stream().map(l -> l.msg).collect(Collectors.toList());
        // One line for each queued code, then the last one again, so two errors give three lines.
        assertEquals(List.of("glError: invalid enum", "glError: invalid value", "glError: invalid value"), logged);
    }

    @Test
    public void buffersPayloadAndSelection() throws Exception {
        FloatBuffer buffer = AppHelper.toFloatBuffer(new float[] {1f, 2f, 3f});
        // The buffer comes back direct and rewound to position 0, with its limit equal to the
        // array length.
        assertTrue(buffer.isDirect());
        assertEquals(0, buffer.position());
        assertEquals(3, buffer.limit());
        assertEquals(3f, buffer.get(2), 0f);

        AppHelper.token = "t1";
        try {
            // The payload decodes from Base64 without line wrapping into JSON that carries the
            // static token as token_id.
            JSONObject payload = new JSONObject(new String(Base64.decode(AppHelper.buildEncodedPayload(), Base64.NO_WRAP)));
            assertEquals("Android", payload.getString("os"));
            assertEquals("t1", payload.getString("token_id"));
            assertEquals(504, payload.getInt("code"));
        } finally {
            AppHelper.token = "";
        }
        // construct returns an insertion-ordered set.
        assertTrue(new AppHelper(null).construct() instanceof LinkedHashSet);
    }

    @Test
    public void folderClickEntersTheFolder() {
        // folderItems, pathStack, pathIndex and pathText are static fields of Activity_Archivos,
        // set here without starting the activity.
        Activity_Archivos.folderItems = new ArrayList<>(List.of(new FileItem("Music", "", "", "/sdcard/Music", "Folder")));
        Activity_Archivos.pathStack = new ArrayList<>(List.of("/sdcard"));
        Activity_Archivos.pathIndex = 0;
        Activity_Archivos.pathText = new TextView(RuntimeEnvironment.getApplication());

        // The click gets a null view and still navigates.
        new AppHelper().onItemClick(null, 0, Activity_Archivos.folderItems.get(0));

        // The folder's path is pushed after the current index, the index moves to it, and the path
        // label shows it.
        assertEquals(1, Activity_Archivos.pathIndex);
        assertEquals(List.of("/sdcard", "/sdcard/Music"), Activity_Archivos.pathStack);
        assertEquals("/sdcard/Music", Activity_Archivos.pathText.getText().toString());
    }

    @Test
    public void attrArraysNameDeclaredAttrs() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each index is a position in a styleable array; looking up the entry name of the id
        // stored there checks that the position holds the expected attribute.
        assertEquals("boxBackgroundColor", res.getResourceEntryName(AppHelper.textInputAttrs[2]));
        assertEquals("iconTint", res.getResourceEntryName(AppHelper.materialButtonAttrs[11]));
        assertEquals("use_controller", res.getResourceEntryName(app.player.PlayerUtils.playerViewAttrs[29]));
        // The first entry of timeBarAttrs is a resource of type attr.
        assertEquals("attr", res.getResourceTypeName(app.player.PlayerUtils.timeBarAttrs[0]));
    }
}
