package com.ralnevan.insight.schedule;

/**
 * A task ScheduleTaskManager starts with run(). run may throw; the manager catches it.
 */
public abstract class ScheduledTask {

    public abstract void run();
}
