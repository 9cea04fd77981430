package playback;

import com.google.android.exoplayer2.Format;

/**
 * Forwards one input format change to a PlaybackEventListener. Kind 0 reports an audio change; any
 * other kind reports a video change.
 */
public final class ListenerInvoker implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final PlaybackEventListener.EventTime listener;
    public final int kind;
    public final Format config;

    public ListenerInvoker(PlaybackEventListener.EventTime listener, Format config, int i) {
        this.kind = i;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                PlaybackEventListener.EventTime listener = this.listener;
                Format config = this.config;
                PlaybackEventListener target = (PlaybackEventListener) obj;
                target.onAudioInputFormatChanged(listener, config);
                return;
            }
            default: {
                PlaybackEventListener.EventTime listener = this.listener;
                Format config = this.config;
                ((PlaybackEventListener) obj).onVideoInputFormatChanged(listener, config);
                return;
            }
        }
    }
}
