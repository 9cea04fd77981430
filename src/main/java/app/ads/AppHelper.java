/*
 * Gathers shared helpers around static app state. It holds attribute-id arrays and OpenGL texture
 * setup with error draining. It builds direct float buffers and gives a lazily created singleton
 * used for screen width. As a Gson ObjectConstructor it hands out LinkedHashSets. As a
 * folder-click listener it drives Activity_Archivos navigation. It also builds a Base64 JSON
 * payload from appContext, token and appCode, so those statics should be set before
 * buildEncodedPayload is called.
 */
package app.ads;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.util.Base64;
import android.view.View;

import com.bytedance.R;
import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.MainActivity;

import listeners.ArchiveItemListener;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import model.FileItem;
import com.google.android.exoplayer2.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedHashSet;

import org.json.JSONObject;

public class AppHelper implements ArchiveItemListener, ObjectConstructor<Object> {
    /**
     * Passed to the token fallback in buildEncodedPayload; a failure there with this context only
     * yields an empty token_id.
     */
    public static Context appContext;
    public static AppHelper instance;
    /**
     * Sent as the "code" field of the encoded payload.
     */
    public static int appCode = 504;
    public static String tokenPrefix = "";
    /**
     * When non-empty it is sent as token_id directly and the fallback lookup is skipped.
     */
    public static String token = "";
    /**
     * Each array lists attribute ids in the form used for styled-attribute lookups, where a value
     * is read by its position here, so reordering or inserting entries shifts the index of every
     * later attribute.
     */
    public static final int[]
            viewAttrs =
            new int[] {
                    android.R.attr.background,
                    android.R.attr.touchscreenBlocksFocus,
                    android.R.attr.keyboardNavigationCluster,
                    R.attr.elevation,
                    info.Ecapps.obviVex.R.attr.expanded,
                    info.Ecapps.obviVex.R.attr.liftOnScroll
            },
            appBarScrollAttrs =
                    new int[] {
                            info.Ecapps.obviVex.R.attr.layout_scrollFlags,
                            info.Ecapps.obviVex.R.attr.layout_scrollInterpolator
                    },
            bottomSheetAttrs =
                    new int[] {
                            info.Ecapps.obviVex.R.attr.behavior_fitToContents,
                            info.Ecapps.obviVex.R.attr.behavior_hideable,
                            info.Ecapps.obviVex.R.attr.behavior_peekHeight,
                            info.Ecapps.obviVex.R.attr.behavior_skipCollapsed
                    },
            collapsingAttrs =
                    new int[] {
                            info.Ecapps.obviVex.R.attr.layout_collapseMode,
                            info.Ecapps.obviVex.R.attr.layout_collapseParallaxMultiplier
                    },
            fabBehaviorAttrs = new int[] {info.Ecapps.obviVex.R.attr.behavior_autoHide},
            foregroundAttrs =
                    new int[] {
                            android.R.attr.foreground,
                            android.R.attr.foregroundGravity,
                            info.Ecapps.obviVex.R.attr.foregroundInsidePadding
                    },
            materialButtonAttrs =
                    new int[] {
                            android.R.attr.insetLeft,
                            android.R.attr.insetRight,
                            android.R.attr.insetTop,
                            android.R.attr.insetBottom,
                            R.attr.backgroundTint,
                            R.attr.backgroundTintMode,
                            info.Ecapps.obviVex.R.attr.cornerRadius,
                            R.attr.icon,
                            info.Ecapps.obviVex.R.attr.iconGravity,
                            info.Ecapps.obviVex.R.attr.iconPadding,
                            info.Ecapps.obviVex.R.attr.iconSize,
                            R.attr.iconTint,
                            R.attr.iconTintMode,
                            info.Ecapps.obviVex.R.attr.rippleColor,
                            info.Ecapps.obviVex.R.attr.strokeColor,
                            info.Ecapps.obviVex.R.attr.strokeWidth
                    },
            appBarAttrs = new int[] {info.Ecapps.obviVex.R.attr.behavior_overlapTop},
            materialCardAttrs =
                    new int[] {
                            android.R.attr.maxWidth,
                            R.attr.elevation,
                            info.Ecapps.obviVex.R.attr.maxActionInlineWidth
                    },
            textInputAttrs =
                    new int[] {
                            android.R.attr.textColorHint,
                            android.R.attr.hint,
                            info.Ecapps.obviVex.R.attr.boxBackgroundColor,
                            info.Ecapps.obviVex.R.attr.boxBackgroundMode,
                            info.Ecapps.obviVex.R.attr.boxCollapsedPaddingTop,
                            info.Ecapps.obviVex.R.attr.boxCornerRadiusBottomEnd,
                            info.Ecapps.obviVex.R.attr.boxCornerRadiusBottomStart,
                            info.Ecapps.obviVex.R.attr.boxCornerRadiusTopEnd,
                            info.Ecapps.obviVex.R.attr.boxCornerRadiusTopStart,
                            info.Ecapps.obviVex.R.attr.boxStrokeColor,
                            info.Ecapps.obviVex.R.attr.boxStrokeWidth,
                            info.Ecapps.obviVex.R.attr.counterEnabled,
                            info.Ecapps.obviVex.R.attr.counterMaxLength,
                            info.Ecapps.obviVex.R.attr.counterOverflowTextAppearance,
                            info.Ecapps.obviVex.R.attr.counterTextAppearance,
                            info.Ecapps.obviVex.R.attr.errorEnabled,
                            info.Ecapps.obviVex.R.attr.errorTextAppearance,
                            info.Ecapps.obviVex.R.attr.helperText,
                            info.Ecapps.obviVex.R.attr.helperTextEnabled,
                            info.Ecapps.obviVex.R.attr.helperTextTextAppearance,
                            info.Ecapps.obviVex.R.attr.hintAnimationEnabled,
                            info.Ecapps.obviVex.R.attr.hintEnabled,
                            info.Ecapps.obviVex.R.attr.hintTextAppearance,
                            info.Ecapps.obviVex.R.attr.passwordToggleContentDescription,
                            info.Ecapps.obviVex.R.attr.passwordToggleDrawable,
                            info.Ecapps.obviVex.R.attr.passwordToggleEnabled,
                            info.Ecapps.obviVex.R.attr.passwordToggleTint,
                            info.Ecapps.obviVex.R.attr.passwordToggleTintMode
                    },
            textAppearanceAttrs =
                    new int[] {
                            android.R.attr.textAppearance,
                            info.Ecapps.obviVex.R.attr.enforceMaterialTheme,
                            info.Ecapps.obviVex.R.attr.enforceTextAppearance
                    };

    /**
     * Needs a current GL context on the calling thread; it binds the texture and sets linear
     * filtering and clamp-to-edge wrapping on both axes. It checks after every call so a logged
     * error points to the step that raised it.
     */
    public static void bindTexture(int target, int texture) {
        GLES20.glBindTexture(target, texture);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
    }

    /**
     * glGetError hands back one queued error per call until GL_NO_ERROR, so the loop drains the
     * whole queue. For example, queued INVALID_ENUM then INVALID_VALUE give two log lines, and
     * then the last one is logged again. Errors are only logged, never thrown.
     */
    public static void checkGlError() {
        int lastError = GLES20.GL_NO_ERROR;
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError == GLES20.GL_NO_ERROR) {
                break;
            } else {
                Log.e("GlUtil",
                        "glError: " + GLU.gluErrorString(glGetError));
                lastError = glGetError;
            }
        }
        if (lastError != GLES20.GL_NO_ERROR) {
            Log.e("GlUtil",
                    "glError: " + GLU.gluErrorString(lastError));
        }
    }

    /**
     * Allocates 4 bytes per float in native byte order, then writes all the values. flip then sets
     * the limit to the written count and the position to zero. For example, 3 floats give a
     * 12-byte buffer with limit 3, ready to read from the start; an empty array gives an empty
     * buffer.
     */
    public static FloatBuffer toFloatBuffer(float[] values) {
        // the Buffer cast keeps flip() resolvable on older runtimes
        return (FloatBuffer)
                ((Buffer) ByteBuffer.allocateDirect(values.length * Float.BYTES)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer()
                        .put(values))
                        .flip();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }

    @Override
    public void onItemClick(View view, int position, FileItem item) {
        Activity_Archivos.pathIndex++;
        Activity_Archivos.pathStack.add(Activity_Archivos.folderItems.get(position).path);
        Activity_Archivos.pathText.setText(
                Activity_Archivos.pathStack.get(Activity_Archivos.pathIndex));
        // Starts the folder reload with one empty string argument once the new path is on the
        // stack.
        new Activity_Archivos.FolderLoadTask().execute(new String[] {""});
    }

    public int getScreenWidth() {
        // Get screen width
        return MainActivity.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Builds JSON with os, version, token_id and code, then encodes it as Base64 with NO_WRAP, so
     * the result is one line. For example, token "abc" and code 504 encode
     * {"os":"Android","version":"1.0.5","token_id":"abc","code":504}. Any failure returns "".
     */
    public static String buildEncodedPayload() {
        String str = "";
        try {
            JSONObject payload = new JSONObject();
            payload.put("os", "Android");
            payload.put("version", "1.0.5");
            if (AppHelper.token != null && AppHelper.token.length() > 0) {
                payload.put("token_id", AppHelper.token);
            } else {
                // Catching Throwable also covers errors such as a missing class, and token_id then
                // falls back to an empty string.
                try {
                    payload.put(
                            "token_id",
                            com.pgl.sys.ces.a_2.meta(
                                    303,
                                    AppHelper.appContext,
                                    null));
                } catch (Throwable e) {
                    payload.put("token_id", "");
                }
            }

            payload.put("code", AppHelper.appCode);
            str =
                    Base64.encodeToString(
                            payload.toString().getBytes(),
                            Base64.NO_WRAP);
        } catch (Throwable ignored) {
            // an empty payload is returned on failure
        }
        return str;
    }

    public AppHelper() {
    }

    /**
     * Takes Gson's ConstructorConstructor but keeps nothing from it, so it acts the same as the
     * no-argument constructor.
     */
    public AppHelper(ConstructorConstructor config) {
    }
}
