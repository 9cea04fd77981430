// Stands in for ExoPlayer's analytics.MediaMetricsListener: a listener of both playback events and
// session changes (onSessionActive comes from ExoPlayer's PlaybackSessionManager.Listener).
package playback;

/**
 * This is an interface here, not ExoPlayer's final class, so nothing reports metrics.
 */
public interface MediaMetricsListener extends PlaybackEventListener, PlaybackSessionManager.Listener {}
