// Stands in for ExoPlayer's analytics.PlaybackSessionManager under this package's name. The
// tracker that implements it declares its own methods, so the interface itself has none; its
// Listener is ExoPlayer's PlaybackSessionManager.Listener.
package playback;

public interface PlaybackSessionManager {

    interface Listener extends com.google.android.exoplayer2.analytics.PlaybackSessionManager.Listener {}
}
