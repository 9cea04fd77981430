/*
 * Tests the Criteo JSON layer: a Gson built with ModelAdapterFactory, a JsonSerializer that writes
 * and reads model objects as UTF-8 streams, and SafeSharedPreferences, which hands back the
 * caller's default when a stored value has another type. A read must consume exactly one JSON
 * value, and every failure shown surfaces as an IOException, EOFException being one.
 */
package com.criteo.publisher.n0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.criteo.publisher.model.v_2;
import com.criteo.publisher.model.z_2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsonTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(ModelAdapterFactory.create()).create();
    private final JsonSerializer serializer = new JsonSerializer(gson);

    private static ByteArrayInputStream in(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void factoryPicksTheModelAdapterAndSerializerRoundTripsUtf8() throws IOException {
        // Gson asks the factory with its own (Gson, TypeToken) call
        assertNotNull(ModelAdapterFactory.create().create(gson, TypeToken.get(v_2.class)));
        // Null tells Gson the factory does not handle String, so Gson falls back to its own
        // adapters.
        assertNull(ModelAdapterFactory.create().create(gson, TypeToken.get(String.class)));

        z_2 user = new z_2();
        user.deviceId = "ñandú-1";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.write(user, out);
        // The bytes are compared as UTF-8 text, so the accented letters must come out as literal
        // UTF-8 and not as escapes.
        assertEquals("{\"deviceId\":\"ñandú-1\"}", out.toString(StandardCharsets.UTF_8));

        assertEquals("ñandú-1", serializer.read(z_2.class, new ByteArrayInputStream(out.toByteArray())).deviceId);
    }

    @Test
    public void emptyOrBrokenInputFails() {
        assertThrows(EOFException.class, () -> serializer.read(z_2.class, in("")));
        // A value cut off after the colon is wrapped: the IOException carries Gson's
        // JsonParseException as its cause.
        IOException broken = assertThrows(IOException.class, () -> serializer.read(z_2.class, in("{\"deviceId\":")));
        assertTrue(broken.getCause() instanceof com.google.gson.JsonParseException);
        // Two objects in a row fail too, so data after the first value is refused.
        assertThrows(IOException.class, () -> serializer.read(z_2.class, in("{} {}")));
    }

    @Test
    public void wrongTypedPreferenceGivesTheDefaultAndIsReported() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("criteo", Context.MODE_PRIVATE);
        // apply updates the in-memory values at once, so the reads below already see them.
        prefs.edit().putInt("name", 7).putString("count", "x").putInt("ok", 3).apply();
        SafeSharedPreferences safe = new SafeSharedPreferences(prefs);
        // Cleared after setup so only the warnings from the three reads are counted.
        ShadowLog.clear();

        assertEquals("fallback", safe.getString("name", "fallback"));
        assertEquals(5, safe.getInt("count", 5));
        assertEquals(3, safe.getInt("ok", 0));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Criteo");
        // One warning per type mismatch, for name and for count; the correctly typed ok read logs
        // nothing.
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertTrue(logs.get(0).throwable instanceof IllegalStateException);
        assertTrue(logs.get(0).throwable.getCause() instanceof ClassCastException);
    }
}
