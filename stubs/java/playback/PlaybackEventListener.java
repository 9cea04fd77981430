// Stands in for ExoPlayer's analytics.AnalyticsListener under this package's name: it is the real
// interface (its EventTime is the real AnalyticsListener.EventTime), plus the per-track decoder
// callbacks that ExoPlayer 2.19.1 no longer declares.
package playback;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface PlaybackEventListener extends AnalyticsListener {

    default void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {}

    default void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {}
}
