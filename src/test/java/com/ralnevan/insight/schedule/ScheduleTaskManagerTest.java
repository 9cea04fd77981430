/*
 * Checks that ScheduleTaskManager, run on the main looper, schedules its repeating task only in
 * the app's main process. It reads the outcome from messages logged under the "Insight" tag.
 * Robolectric keeps the main looper paused, so each test moves the clock by hand and the tick
 * counts follow exactly from that simulated time.
 */
package com.ralnevan.insight.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskManagerTest {

    /**
     * Collects only the message text of entries logged under the "Insight" tag, in logging order,
     * so a test can compare the whole sequence at once.
     */
    private static List<String> insightLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Insight")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void mainProcessRunsTheDelayedTaskNowAndEvery15Seconds() {
        Context context = RuntimeEnvironment.getApplication();
        ScheduleTaskManager.create(new Handler(Looper.getMainLooper()), context).execute();
        // idle() runs the tick posted with no delay. idleFor then moves the clock 30 s, firing the
        // ticks due at 15 s and 30 s, for three ticks in all.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("[ScheduleTaskManager] execute, task size=1",
                "[DelayedTask] tick 1", "[DelayedTask] tick 2", "[DelayedTask] tick 3"), insightLog());
    }

    @Test
    public void otherProcessRunsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // Reporting this pid under the package name plus ":remote" makes the current process look
        // like a secondary one, so the manager registers no tasks and nothing ticks even after 30
        // s.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        ScheduleTaskManager.create(new Handler(Looper.getMainLooper()), context).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("[ScheduleTaskManager] execute, task size=0"), insightLog());
    }
}
