// Stands in for ExoPlayer's source.MediaSource under this package's name: it extends the real
// interface, so source.MediaSource.MediaPeriodId is ExoPlayer's MediaSource.MediaPeriodId.
package source;

public interface MediaSource extends com.google.android.exoplayer2.source.MediaSource {}
