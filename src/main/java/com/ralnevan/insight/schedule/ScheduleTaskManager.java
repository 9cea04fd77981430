/*
 * Builds a list of scheduled tasks when the app is active, then runs each of them in order when
 * execute is called, logging any failure so the rest still run.
 */
package com.ralnevan.insight.schedule;

import android.content.Context;
import android.os.Handler;

import com.ralnevan.insight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleTaskManager  {
    private List<ScheduledTask> tasks = new ArrayList<ScheduledTask>(3);

    private ScheduleTaskManager(Handler handler, Context context) {
        boolean active = com.ralnevan.insight.util.AppUtils.isActive(context);
        // If the check fails, the list stays empty and execute only logs a size of zero.
        if (active) {
            tasks.add(new DelayedTask(handler, 0L, 15000L));
        }
    }

    public static ScheduleTaskManager create(Handler handler, Context context) {
        return new ScheduleTaskManager(handler, context);
    }

    public void execute() {
        LogUtils.log("[ScheduleTaskManager] execute, task size=" + tasks.size());

        // Tasks run one after another on the calling thread, in the order they were added.
        for (ScheduledTask task : tasks) {
            try {
                task.run();
            } catch (Throwable th) {
                // a failing task must not stop the remaining ones
                LogUtils.log("[ScheduleTaskManager] task failed: " + th);
            }
        }
    }
}
