/*
 * Wraps one decoder-counters event so a ListenerSet can deliver it. invoke casts each listener to
 * PlaybackEventListener and, chosen by kind, makes two calls: first the track-specific callback,
 * then the generic decoder callback tagged with a track type.
 */
package playback;

import com.google.android.exoplayer2.C;

public final class SequencedListenerInvoker implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final PlaybackEventListener.EventTime eventTime;
    /**
     * 0 means audio enabled and 1 means video disabled; any other value means video enabled.
     */
    public final int kind;
    public final com.google.android.exoplayer2.decoder.DecoderCounters payload;

    public SequencedListenerInvoker(PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.decoder.DecoderCounters payload, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                PlaybackEventListener target = (PlaybackEventListener) obj;
                target.onAudioEnabled(eventTime, payload);
                // The generic call gets the same counters tagged as audio, after the
                // audio-specific call.
                target.onDecoderEnabled(eventTime, C.TRACK_TYPE_AUDIO, payload);
                return;
            }
            case 1: {
                PlaybackEventListener target = (PlaybackEventListener) obj;
                target.onVideoDisabled(eventTime, payload);
                target.onDecoderDisabled(eventTime, C.TRACK_TYPE_VIDEO, payload);
                return;
            }
            // Any kind other than 0 or 1, such as 2, lands here and reports video enabled to both
            // callbacks.
            default: {
                PlaybackEventListener target = (PlaybackEventListener) obj;
                target.onVideoEnabled(eventTime, payload);
                target.onDecoderEnabled(eventTime, C.TRACK_TYPE_VIDEO, payload);
                return;
            }
        }
    }
}
