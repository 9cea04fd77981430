/*
 * Wraps one input-format change so a ListenerSet can deliver it: invoke casts each listener to
 * PlaybackEventListener and passes it the stored event time and format.
 */
package playback;

import com.google.android.exoplayer2.Format;

public final class ListenerInvoker implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final PlaybackEventListener.EventTime eventTime;
    /**
     * 0 selects the audio callback; every other value selects the video one.
     */
    public final int kind;
    public final Format format;

    public ListenerInvoker(PlaybackEventListener.EventTime eventTime, Format format, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.format = format;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ((PlaybackEventListener) obj).onAudioInputFormatChanged(eventTime, format);
                return;
            }
            default: {
                ((PlaybackEventListener) obj).onVideoInputFormatChanged(eventTime, format);
                return;
            }
        }
    }
}
