package playback;

/**
 * Reports decoder counters to a PlaybackEventListener. Kind 0 means audio enabled, 1 means video
 * disabled, and any other value means video enabled.
 */
public final class SequencedListenerInvoker implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final PlaybackEventListener.EventTime listener;
    public final int kind;
    public final com.google.android.exoplayer2.decoder.DecoderCounters payload;

    public SequencedListenerInvoker(PlaybackEventListener.EventTime listener, com.google.android.exoplayer2.decoder.DecoderCounters payload, int i) {
        this.kind = i;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                PlaybackEventListener.EventTime listener = this.listener;
                com.google.android.exoplayer2.decoder.DecoderCounters payload = this.payload;
                PlaybackEventListener target = (PlaybackEventListener) obj;
                target.onAudioEnabled(listener, payload);
                // The track-specific callback runs first, then the generic decoder callback with
                // track type 1 for audio or 2 for video.
                target.onDecoderEnabled(listener, 1, payload);
                return;
            }
            case 1: {
                PlaybackEventListener.EventTime listener = this.listener;
                com.google.android.exoplayer2.decoder.DecoderCounters payload = this.payload;
                PlaybackEventListener target = (PlaybackEventListener) obj;
                target.onVideoDisabled(listener, payload);
                target.onDecoderDisabled(listener, 2, payload);
                return;
            }
            default: {
                PlaybackEventListener.EventTime listener = this.listener;
                com.google.android.exoplayer2.decoder.DecoderCounters payload = this.payload;
                PlaybackEventListener target = (PlaybackEventListener) obj;
                target.onVideoEnabled(listener, payload);
                target.onDecoderEnabled(listener, 2, payload);
                return;
            }
        }
    }
}
