// Stands in for ExoPlayer's metadata.SimpleMetadataDecoder (R8 name): it is the real decoder base,
// and hands each section on to b(c, ByteBuffer), the name the subclasses implement.
package n2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;

import java.nio.ByteBuffer;

public abstract class e extends SimpleMetadataDecoder {

    @Override
    @Nullable
    protected final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        return b(new c(inputBuffer), buffer);
    }

    @Nullable
    public abstract Metadata b(c inputBuffer, ByteBuffer buffer);
}
