package com.ralnevan.insight.schedule;

import android.os.Handler;
import android.os.SystemClock;

import com.ralnevan.insight.util.LogUtils;

/**
 * Posts itself on the handler: the first tick comes delayMs after run(), then one every intervalMs
 * (none after the first when intervalMs is 0 or less). Calling run() again starts over. Each tick
 * counts itself and notes its time.
 */
public class DelayedTask extends ScheduledTask {
    public final Handler handler;
    public final long delayMs;
    public final long intervalMs;
    public volatile int tickCount;
    public volatile long lastTickUptime = -1L;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tickCount++;
            lastTickUptime = SystemClock.uptimeMillis();
            LogUtils.log("[DelayedTask] tick " + tickCount);
            if (intervalMs > 0) {
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public DelayedTask(Handler handler, long delayMs, long intervalMs) {
        this.handler = handler;
        this.delayMs = delayMs;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delayMs);
    }
}
