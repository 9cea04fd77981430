/*
 * Tests the invoker classes that forward playback analytics events to a MediaMetricsListener. It
 * also tests MediaPeriodQueueTracker, which gives playback periods session ids and reports the one
 * that becomes active. Recorder captures each callback name with its payload, so a test can check
 * both the order of calls and the objects passed.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** Records every callback it receives, with the payload it came with. */
    static class Recorder implements MediaMetricsListener {
        final List<String> calls = new ArrayList<>();
        final List<Object> payloads = new ArrayList<>();

        /**
         * Keeps calls and payloads in step, so payloads.get(i) belongs to calls.get(i).
         */
        void add(String call, Object payload) {
            calls.add(call);
            payloads.add(payload);
        }

        @Override public void onAudioInputFormatChanged(EventTime t, Format f) { add("audioFormat", f); }
        @Override public void onVideoInputFormatChanged(EventTime t, Format f) { add("videoFormat", f); }
        @Override public void onAudioEnabled(EventTime t, DecoderCounters c) { add("audioEnabled", c); }
        @Override public void onVideoEnabled(EventTime t, DecoderCounters c) { add("videoEnabled", c); }
        @Override public void onVideoDisabled(EventTime t, DecoderCounters c) { add("videoDisabled", c); }
        /**
         * The track type is appended to the name, so one expected list also checks which type was
         * passed.
         */
        @Override public void onDecoderEnabled(EventTime t, int type, DecoderCounters c) { add("decoderEnabled" + type, c); }
        @Override public void onDecoderDisabled(EventTime t, int type, DecoderCounters c) { add("decoderDisabled" + type, c); }
        /**
         * Callbacks the tests don't check are left empty and so never show up in calls.
         */
        @Override public void onSessionCreated(EventTime t, String id) {}
        @Override public void onSessionActive(EventTime t, String id) { add("active", id); }
        @Override public void onAdPlaybackStarted(EventTime t, String content, String ad) {}
        @Override public void onSessionFinished(EventTime t, String id, boolean auto) {}
    }

    private static PlaybackEventListener.EventTime at(Timeline timeline, MediaSource.MediaPeriodId id) {
        // Builds an EventTime with zero times, using the same timeline and period id for both the
        // event and the current playback position.
        return new PlaybackEventListener.EventTime(0, timeline, 0, id, 0, timeline, 0, id, 0, 0);
    }

    @Test
    public void invokersForwardToTheListener() {
        Recorder recorder = new Recorder();
        PlaybackEventListener.EventTime time = at(Timeline.EMPTY, null);
        Format format = new Format.Builder().setSampleMimeType("audio/mp4a-latm").build();
        DecoderCounters counters = new DecoderCounters();

        // The last argument picks the callback: 0 forwards an audio format change and 1 a video
        // one.
        new ListenerInvoker(time, format, 0).invoke(recorder);
        new ListenerInvoker(time, format, 1).invoke(recorder);
        // Each sequenced invoker makes two calls. 0 gives audioEnabled then decoderEnabled with
        // type 1, 1 gives videoDisabled then decoderDisabled with type 2, and 2 gives videoEnabled
        // then decoderEnabled with type 2.
        new SequencedListenerInvoker(time, counters, 0).invoke(recorder);
        new SequencedListenerInvoker(time, counters, 1).invoke(recorder);
        new SequencedListenerInvoker(time, counters, 2).invoke(recorder);

        assertEquals(List.of("audioFormat", "videoFormat", "audioEnabled", "decoderEnabled1",
                "videoDisabled", "decoderDisabled2", "videoEnabled", "decoderEnabled2"), recorder.calls);
        // Index 1 is the videoFormat call and index 7 the last decoderEnabled2, so both payloads
        // are the exact objects handed to the invokers.
        assertEquals(format, recorder.payloads.get(1));
        assertEquals(counters, recorder.payloads.get(7));
    }

    @Test
    public void trackerGivesEachPeriodASessionIdAndReportsTheActiveOne() {
        MediaPeriodQueueTracker tracker = new MediaPeriodQueueTracker();
        Recorder recorder = new Recorder();
        // The tracker reports through this listener field, which is set before any period update.
        tracker.listener = recorder;
        Timeline timeline = new SinglePeriodTimeline(1_000_000, true, false, false, null, MediaItem.EMPTY);
        // The period uid from the timeline is what ties the MediaPeriodIds below to this
        // timeline's only period.
        Object uid = timeline.getUidOfPeriod(0);
        MediaSource.MediaPeriodId first = new MediaSource.MediaPeriodId(uid, 0);

        tracker.updatePlayingPeriod(at(timeline, first));
        String session = tracker.activeId;
        // Session ids are 16 characters long.
        assertEquals(16, session.length());
        assertEquals(List.of("active"), recorder.calls);
        assertEquals(session, recorder.payloads.get(0));
        // the same period keeps its id and is not reported twice; the next window sequence gets a new one
        tracker.updateQueuedPeriods(at(timeline, first));
        // Queuing the period that is already playing does not report it again.
        assertEquals(1, recorder.calls.size());
        // resolvePeriodId returns the id already given to a known period instead of making a new
        // one.
        assertEquals(session, tracker.resolvePeriodId(timeline, first));
        assertNotEquals(session, tracker.resolvePeriodId(timeline, new MediaSource.MediaPeriodId(uid, 1)));

        // An empty timeline with no period clears the active session.
        tracker.updatePlayingPeriod(at(Timeline.EMPTY, null));
        assertNull(tracker.activeId);
    }
}
