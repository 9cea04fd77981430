/*
 * Covers PlayerUtils' static helpers: log gating by debugEnabled and logLevel, binary size
 * formatting, in-place list removal, the first element of a Guava set view, handing a block's
 * result or failure to a Kotlin continuation, and the API base URL chosen by apiRegion. Those
 * switches are static and the size format follows the default locale, so reset restores both after
 * every test.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayerUtilsTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void reset() {
        // The values the tests start from: logging off, logLevel 4, the value of Log.INFO, and
        // apiRegion 0xFF, which gives an empty base URL.
        PlayerUtils.debugEnabled = false;
        PlayerUtils.logLevel = 4;
        PlayerUtils.apiRegion = 0xFF;
        Locale.setDefault(locale);
    }

    @Test
    public void logsPassOnlyWhenEnabledAndAtLevel() {
        ShadowLog.clear();
        // Dropped while debugEnabled is false; once it is on, below level is still dropped because
        // DEBUG is under INFO, until logLevel is lowered to DEBUG.
        PlayerUtils.logInfo("PU", "off");
        PlayerUtils.debugEnabled = true;
        PlayerUtils.logDebug("PU", "below level");
        PlayerUtils.logInfo("PU", "info");
        // The expected text shows logVerbose joining its arguments with two spaces and writing
        // null as null.
        PlayerUtils.logVerbose("PU", "a", null);
        PlayerUtils.logLevel = Log.DEBUG;
        PlayerUtils.logDebug("PU", "debug");

        List<String> logged = ShadowLog.getLogsForTag("PU").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("info", "a  null  ", "debug"), logged);
        assertEquals("", PlayerUtils.join());
    }

    @Test
    public void formatsSizesInBinaryUnits() {
        Locale.setDefault(Locale.US);
        // 1536 / 1024 = 1.5, printed with two decimals and the US decimal point.
        assertEquals("1.50 KB", PlayerUtils.formatFileSize(1536));
        assertEquals("2.00 MB", PlayerUtils.formatFileSize(2L * 1024 * 1024));
        assertEquals("", PlayerUtils.formatFileSize(1024L * 1024 * 1024 * 1024));
    }

    @Test
    public void removesMatchesAboveTheRangeAndTheRangeBelowTo() {
        List<Object> list = new ArrayList<>(List.of(0, 1, 2, 3, 4, 5));
        com.google.common.base.Predicate<Object> isFive = o -> o.equals(5);
        // From 0..5 with 1 and 3: the match 5, at index 5 and so above the range, is removed, and
        // indices 1 and 2 go whatever they hold, leaving 0, 3, 4.
        PlayerUtils.removeMatchingInRange(list, isFive, 1, 3);
        assertEquals(List.of(0, 3, 4), list);
    }

    @Test
    public void firstOrDefaultReadsTheSetView() {
        assertEquals("x", PlayerUtils.firstOrDefault(com.google.common.collect.Sets.union(new LinkedHashSet<>(List.of("x", "y")), Set.of("z")), "d"));
        assertEquals("d", PlayerUtils.firstOrDefault(com.google.common.collect.Sets.union(Set.of(), Set.of()), "d"));
        // A plain List is not a set view, so the cast inside firstOrDefault fails.
        assertThrows(ClassCastException.class, () -> PlayerUtils.firstOrDefault(List.of("x"), "d"));
    }

    @Test
    public void runAndResumeHandsTheResultOrTheFailureToCompletion() {
        List<Object> results = new ArrayList<>();
        kotlin.coroutines.Continuation<Object> completion = new kotlin.coroutines.Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { results.add(result); }
        };
        kotlin.jvm.functions.Function2<Object, Object, Object> block = (receiver, continuation) -> "ran with " + receiver;

        PlayerUtils.runAndResume(block, "r", completion, null, 0);
        assertEquals(List.of("ran with r"), results);

        // A null block throws NullPointerException to the caller and also resumes completion with
        // a Result.Failure holding that same exception.
        NullPointerException thrown = assertThrows(NullPointerException.class,
                () -> PlayerUtils.runAndResume(null, "r", completion, null, 0));
        assertSame(thrown, ((Result.Failure) results.get(1)).exception);
    }

    @Test
    public void apiBaseUrlFollowsApiRegion() {
        assertEquals("", PlayerUtils.getApiBaseUrl());
        PlayerUtils.apiRegion = 3;
        assertEquals("https://bds-va.byteoversea.com", PlayerUtils.getApiBaseUrl());
        assertTrue(new PlayerUtils(null).construct() instanceof java.util.concurrent.ConcurrentHashMap);
    }
}
