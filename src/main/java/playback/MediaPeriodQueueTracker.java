/*
 * Maps the media periods of a playback timeline to random string ids and tracks which one is
 * playing. updatePlayingPeriod makes the event's period active and then calls updateQueuedPeriods,
 * which marks entries prepared and reports the active entry to the listener through
 * onSessionActive. All lookups, including resolvePeriodId, go through getMediaPeriodInfo, the only
 * place new entries are created. The listener must be set before events arrive, because both event
 * paths require it to be non-null.
 */
package playback;

import android.util.Base64;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import com.google.android.exoplayer2.util.Util;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaPeriodQueueTracker implements PlaybackSessionManager {
    public static final Random RANDOM = new Random();
    /**
     * Scratch object refilled by each getPeriod or getPeriodByUid call; its contents are valid
     * only right after such a call.
     */
    public final Timeline.Period period;
    /**
     * Entries keyed by their own periodId, so an id resolves back to its entry, as in
     * mediaPeriods.get(activeId).
     */
    public final HashMap<String, MediaPeriodInfo> mediaPeriods;
    @Nullable
    public String activeId;
    public PlaybackSessionManager.Listener listener;
    public final Timeline.Window window;
    public Timeline timeline;

    /**
     * One tracked period: its id, its window, a window sequence number that is -1 while unknown,
     * and, for ads only, the full period id.
     */
    public final class MediaPeriodInfo {
        public boolean prepared;
        /**
         * prepared and notified are each set once, by updateQueuedPeriods, so preparation and the
         * onSessionActive report happen at most once per entry.
         */
        public boolean notified;
        public final String periodId;
        public int windowIndex;
        public long windowSequenceNumber;
        public MediaSource.MediaPeriodId mediaPeriodId;

        public MediaPeriodInfo(String periodId, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.periodId = periodId;
            this.windowIndex = windowIndex;
            // With no period id the sequence starts at -1; getMediaPeriodInfo later fills it from
            // the first id seen for the same window.
            this.windowSequenceNumber = mediaPeriodId == null ? -1 : mediaPeriodId.windowSequenceNumber;
            // Only ad ids are kept, so a null mediaPeriodId marks a content entry during matching
            // and invalidation.
            if (mediaPeriodId != null && mediaPeriodId.isAd()) {
                this.mediaPeriodId = mediaPeriodId;
            }
        }

        /**
         * Tells whether eventTime has moved past this entry. An unknown sequence is never passed;
         * with no event period, any other window passes it; a higher event sequence always passes
         * it; a content entry is otherwise never passed. An ad entry is compared by period order
         * and then by ad position: group 1 index 0 is passed by an ad at group 1 index 2, but not
         * by content whose next ad group is 1.
         */
        public boolean isInvalidatedBy(PlaybackEventListener.EventTime eventTime) {
            if (windowSequenceNumber == -1L) {
                return false;
            }
            com.google.android.exoplayer2.source.MediaPeriodId eventPeriodId = eventTime.mediaPeriodId;
            if (eventPeriodId == null) {
                return windowIndex != eventTime.windowIndex;
            }
            if (eventPeriodId.windowSequenceNumber > windowSequenceNumber) {
                return true;
            }
            if (mediaPeriodId == null) {
                return false;
            }
            int eventWindowIndex = eventTime.timeline.getIndexOfPeriod(eventPeriodId.periodUid);
            int infoWindowIndex = eventTime.timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
            if (eventPeriodId.windowSequenceNumber >= mediaPeriodId.windowSequenceNumber) {
                if (eventWindowIndex < infoWindowIndex) {
                    return false;
                }
                if (eventWindowIndex > infoWindowIndex) {
                    return true;
                }
                if (eventPeriodId.isAd()) {
                    int eventAdGroupIndex = eventTime.mediaPeriodId.adGroupIndex;
                    int eventAdIndex = eventTime.mediaPeriodId.adIndexInAdGroup;
                    int infoAdGroupIndex = mediaPeriodId.adGroupIndex;
                    return eventAdGroupIndex > infoAdGroupIndex || (eventAdGroupIndex == infoAdGroupIndex && eventAdIndex > mediaPeriodId.adIndexInAdGroup);
                }
                int eventNextAdGroupIndex = eventTime.mediaPeriodId.nextAdGroupIndex;
                return eventNextAdGroupIndex == -1 || eventNextAdGroupIndex > mediaPeriodId.adGroupIndex;
            }
            return false;
        }

        /**
         * Moves windowIndex from oldTimeline to newTimeline through the first period of the old
         * window that still exists. If old window 2 spans periods 3 to 4 and only period 4
         * survives, as a period of window 0, windowIndex becomes 0. Returns false when no period
         * survives or when an ad entry's own period is gone.
         */
        public boolean updatePeriodIndex(Timeline oldTimeline, Timeline newTimeline) {
            int newWindowIndex = windowIndex;
            search: {
                if (newWindowIndex < oldTimeline.getWindowCount()) {
                    oldTimeline.getWindow(newWindowIndex, window, 0L);
                    for (int i = window.firstPeriodIndex; i <= window.lastPeriodIndex; i++) {
                        int periodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(i));
                        if (periodIndex != -1) {
                            newWindowIndex = newTimeline.getPeriod(periodIndex, period).windowIndex;
                            // Leaving the labelled block skips the -1 that marks a window with no
                            // surviving period.
                            break search;
                        }
                    }
                    newWindowIndex = -1;
                } else if (newWindowIndex >= newTimeline.getWindowCount()) {
                    // An index beyond the old timeline is kept unless it is also past the end of
                    // the new one.
                    newWindowIndex = -1;
                }
            }
            windowIndex = newWindowIndex;
            if (windowIndex == -1) {
                return false;
            }
            if (mediaPeriodId == null) {
                return true;
            }
            return newTimeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1;
        }
    }

    public MediaPeriodQueueTracker() {
        window = new Timeline.Window();
        period = new Timeline.Period();
        mediaPeriods = new HashMap<>();
        timeline = Timeline.EMPTY;
    }

    /**
     * Looks up the period's window by uid, then returns the id of the matching entry, creating one
     * if none matches.
     */
    public synchronized String resolvePeriodId(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
        return getMediaPeriodInfo(timeline.getPeriodByUid(mediaPeriodId.periodUid, period).windowIndex, mediaPeriodId).periodId;
    }

    /**
     * activeId is replaced before updateQueuedPeriods runs; the previous entry is fetched first so
     * it can be compared with the new ad below.
     */
    @RequiresNonNull({"listener"})
    public final void updatePlayingPeriod(PlaybackEventListener.EventTime eventTime) {
        if (eventTime.timeline.isEmpty()) {
            activeId = null;
            return;
        }
        MediaPeriodInfo previousPlayingPeriod = mediaPeriods.get(activeId);
        activeId = getMediaPeriodInfo(eventTime.windowIndex, eventTime.mediaPeriodId).periodId;
        updateQueuedPeriods(eventTime);
        com.google.android.exoplayer2.source.MediaPeriodId periodId = eventTime.mediaPeriodId;
        // On an ad that differs from the previous entry in sequence, ad group or ad index, or when
        // the previous entry was not an ad, a content entry for the same sequence is ensured,
        // because this id carries no ad indices.
        if (periodId != null && periodId.isAd()) {
            if (previousPlayingPeriod == null || previousPlayingPeriod.windowSequenceNumber != eventTime.mediaPeriodId.windowSequenceNumber || previousPlayingPeriod.mediaPeriodId == null || previousPlayingPeriod.mediaPeriodId.adGroupIndex != eventTime.mediaPeriodId.adGroupIndex || previousPlayingPeriod.mediaPeriodId.adIndexInAdGroup != eventTime.mediaPeriodId.adIndexInAdGroup) {
                MediaSource.MediaPeriodId mediaPeriodId = new MediaSource.MediaPeriodId(eventTime.mediaPeriodId.periodUid, eventTime.mediaPeriodId.windowSequenceNumber);
                getMediaPeriodInfo(eventTime.windowIndex, mediaPeriodId);
                Objects.requireNonNull(listener);
            }
        }
    }

    /**
     * Returns the matching entry, or creates one with a new random id. Among matches, an entry
     * whose sequence number is still -1 is taken, otherwise the lowest one wins. As a side effect,
     * unknown sequence numbers in the same window are filled from mediaPeriodId.
     */
    public final MediaPeriodInfo getMediaPeriodInfo(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        long lowestWindowSequenceNumber = Long.MAX_VALUE;
        MediaPeriodInfo matchingMediaPeriod = null;
        for (MediaPeriodInfo periodInfo : mediaPeriods.values()) {
            // Same-window entries with an unknown sequence adopt the caller's sequence, so later
            // lookups can match them by sequence.
            if (periodInfo.windowSequenceNumber == -1 && windowIndex == periodInfo.windowIndex && mediaPeriodId != null) {
                periodInfo.windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
            }
            boolean wasFoundAsMatch = false;
            // A null id matches by window alone; a content entry matches only a content id with
            // the same sequence; an ad entry needs an equal sequence, ad group and ad index. An ad
            // id with sequence 4 never matches a content entry of sequence 4.
            if (mediaPeriodId == null ? windowIndex == periodInfo.windowIndex : periodInfo.mediaPeriodId == null ? !mediaPeriodId.isAd() && mediaPeriodId.windowSequenceNumber == periodInfo.windowSequenceNumber : mediaPeriodId.windowSequenceNumber == periodInfo.mediaPeriodId.windowSequenceNumber && mediaPeriodId.adGroupIndex == periodInfo.mediaPeriodId.adGroupIndex && mediaPeriodId.adIndexInAdGroup == periodInfo.mediaPeriodId.adIndexInAdGroup) {
                wasFoundAsMatch = true;
            }
            // On a tie, a later ad entry replaces the earlier one only when both have ad
            // ids.
            if (wasFoundAsMatch && (periodInfo.windowSequenceNumber == -1 || periodInfo.windowSequenceNumber < lowestWindowSequenceNumber || (periodInfo.windowSequenceNumber == lowestWindowSequenceNumber && matchingMediaPeriod.mediaPeriodId != null && periodInfo.mediaPeriodId != null))) {
                matchingMediaPeriod = periodInfo;
                lowestWindowSequenceNumber = periodInfo.windowSequenceNumber;
            }
        }
        // Ids are random rather than derived from the period, so a period keeps its id only by
        // matching an existing entry.
        if (matchingMediaPeriod == null) {
            byte[] bytes = new byte[12];
            RANDOM.nextBytes(bytes);
            // 12 random bytes encode to exactly 16 Base64 characters with no padding.
            String sessionId = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            matchingMediaPeriod = new MediaPeriodInfo(sessionId, windowIndex, mediaPeriodId);
            mediaPeriods.put(sessionId, matchingMediaPeriod);
        }
        return matchingMediaPeriod;
    }

    public synchronized void updateQueuedPeriods(PlaybackEventListener.EventTime eventTime) {
        PlaybackSessionManager.Listener listener = this.listener;
        // Throws NullPointerException when no listener has been set.
        Objects.requireNonNull(listener);
        if (!eventTime.timeline.isEmpty()) {
            MediaPeriodInfo currentPeriodInfo = mediaPeriods.get(activeId);
            // Events behind the active entry are ignored. With an active sequence of 5, an event
            // of sequence 3 is dropped while 5 or 6 goes on; with an unknown active sequence, only
            // the same window goes on.
            if (eventTime.mediaPeriodId == null || currentPeriodInfo == null || (currentPeriodInfo.windowSequenceNumber == -1 ? currentPeriodInfo.windowIndex == eventTime.windowIndex : eventTime.mediaPeriodId.windowSequenceNumber >= currentPeriodInfo.windowSequenceNumber)) {
                MediaPeriodInfo info = getMediaPeriodInfo(eventTime.windowIndex, eventTime.mediaPeriodId);
                // The first accepted event claims the active slot when none is set yet.
                if (activeId == null) {
                    activeId = info.periodId;
                }
                com.google.android.exoplayer2.source.MediaPeriodId eventTimePeriodId = eventTime.mediaPeriodId;
                // An ad event also gets an entry built from its period uid, sequence and ad group
                // index, marked prepared once.
                if (eventTimePeriodId != null && eventTimePeriodId.isAd()) {
                    MediaSource.MediaPeriodId eventPeriodId = new MediaSource.MediaPeriodId(eventTime.mediaPeriodId.periodUid, eventTime.mediaPeriodId.windowSequenceNumber, eventTime.mediaPeriodId.adGroupIndex);
                    MediaPeriodInfo eventPeriodInfo = getMediaPeriodInfo(eventTime.windowIndex, eventPeriodId);
                    if (!eventPeriodInfo.prepared) {
                        eventPeriodInfo.prepared = true;
                        eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, period);
                        long unused = Math.max(0, Util.usToMs(period.getAdGroupTimeUs(eventTime.mediaPeriodId.adGroupIndex)) + Util.usToMs(period.positionInWindowUs));
                        Objects.requireNonNull(listener);
                    }
                }
                if (!info.prepared) {
                    info.prepared = true;
                    Objects.requireNonNull(listener);
                }
                // Only the active entry is reported, and only once; the listener must be a
                // MediaMetricsListener, or the cast throws ClassCastException.
                if (info.periodId.equals(activeId) && !info.notified) {
                    info.notified = true;
                    ((MediaMetricsListener) listener).onSessionActive(eventTime, info.periodId);
                }
            }
        }
    }
}
