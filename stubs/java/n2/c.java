// Stands in for ExoPlayer's metadata.MetadataInputBuffer (R8 name): holds the real input buffer
// that n2.e receives from ExoPlayer.
package n2;

import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

public final class c {
    public final MetadataInputBuffer buffer;

    public c(MetadataInputBuffer buffer) {
        this.buffer = buffer;
    }
}
