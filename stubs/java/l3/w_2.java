// Stands in for ExoPlayer's util.ParsableBitArray (R8 name), handing each call on to it.
package l3;

import com.google.android.exoplayer2.util.ParsableBitArray;

public final class w_2 {
    private final ParsableBitArray bits;

    public w_2(byte[] data, int limit) {
        bits = new ParsableBitArray(data, limit);
    }

    /** skipBits */
    public void m(int numBits) {
        bits.skipBits(numBits);
    }

    /** readBits */
    public int g(int numBits) {
        return bits.readBits(numBits);
    }

    /** getBytePosition */
    public int d() {
        return bits.getBytePosition();
    }

    /** skipBytes */
    public void n(int length) {
        bits.skipBytes(length);
    }

    /** readBytes */
    public void i(byte[] buffer, int offset, int length) {
        bits.readBytes(buffer, offset, length);
    }

    /** setPosition (in bits) */
    public void k(int position) {
        bits.setPosition(position);
    }
}
