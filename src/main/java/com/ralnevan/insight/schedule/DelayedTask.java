package com.ralnevan.insight.schedule;

import android.os.Handler;

import com.ralnevan.insight.util.LogUtils;

/**
 * Posts itself on the handler: the first tick comes delayMs after run(), then one every intervalMs
 * (none after the first when intervalMs is 0 or less). Calling run() again starts over. Each tick
 * counts itself and logs its number.
 */
public class DelayedTask extends ScheduledTask {
    public final Handler handler;
    public final long delayMs;
    public final long intervalMs;
    public volatile int tickCount;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tickCount++;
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
