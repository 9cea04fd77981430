// Stand-in for Firebase datatransport's AlarmManagerSchedulerBroadcastReceiver
// (com.google.android.datatransport:transport-runtime). Only the int field MediationInitTask reads
// (an R8-mangled no-op in the original) is here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Not a BroadcastReceiver here, unlike the library class, which receives the scheduler's alarm
 * broadcasts.
 */
public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
