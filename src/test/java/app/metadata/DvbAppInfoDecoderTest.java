/*
 * Builds a minimal application information section byte by byte and feeds it to DvbAppInfoDecoder
 * through an ExoPlayer MetadataInputBuffer. One application becomes an AppInfoTable whose url is
 * the base from the 0x02 descriptor followed by the text of the 0x15 descriptor; another table id,
 * or no 0x15 descriptor, gives null.
 */
package app.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DvbAppInfoDecoderTest {

    /** One AIT section holding one application; url == null leaves out its 0x15 descriptor. */
    private static byte[] section(int tableId, int controlCode, String base, String url) {
        ByteArrayOutputStream descriptors = new ByteArrayOutputStream();
        byte[] baseBytes = base.getBytes(StandardCharsets.US_ASCII);
        descriptors.write(0x02);
        // The length counts what follows it: three fixed bytes, the base length byte, the base and
        // the closing 0, which is 5 plus the base; for the 18-byte base used here it is 23.
        descriptors.write(5 + baseBytes.length);
        descriptors.write(0x00);
        descriptors.write(0x03); // HTTP
        descriptors.write(0x01); // label
        descriptors.write(baseBytes.length);
        descriptors.writeBytes(baseBytes);
        descriptors.write(0); // no extensions
        if (url != null) {
            byte[] urlBytes = url.getBytes(StandardCharsets.US_ASCII);
            descriptors.write(0x15);
            descriptors.write(urlBytes.length);
            descriptors.writeBytes(urlBytes);
        }
        byte[] d = descriptors.toByteArray();
        // For the tests' base and url, d holds 25 plus 16 bytes, 41 in all; the loop length adds
        // the 9 bytes of ids, control code and descriptor length, giving 50, and the section
        // length adds the 9 bytes before the loop and the 4 after it, giving 63, the count of
        // bytes after the section length field.
        int loopLength = 9 + d.length;
        int sectionLength = 9 + loopLength + 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tableId);
        // The length's upper bits go into the low nibble after the fixed 0xB0; for 63 they are
        // zero.
        out.write(0xB0 | (sectionLength >> 8));
        out.write(sectionLength & 0xFF);
        out.writeBytes(new byte[] {0x00, 0x10, (byte) 0xC1, 0, 0, (byte) 0xF0, 0}); // type, version, numbers, no common descriptors
        out.write(0xF0 | (loopLength >> 8));
        out.write(loopLength & 0xFF);
        out.writeBytes(new byte[] {0, 0, 0, 0x0A, 0, 0x01}); // organisation and application ids
        out.write(controlCode);
        out.write(0xF0 | (d.length >> 8));
        out.write(d.length & 0xFF);
        out.writeBytes(d);
        out.writeBytes(new byte[4]); // CRC
        return out.toByteArray();
    }

    private static Metadata decode(byte[] section) {
        MetadataInputBuffer buffer = new MetadataInputBuffer();
        buffer.ensureSpaceForWrite(section.length);
        buffer.data.put(section);
        // flip sets the limit to the bytes written and the position to 0, so the decoder reads
        // exactly the section.
        buffer.data.flip();
        return new DvbAppInfoDecoder().decode(buffer);
    }

    @Test
    public void decodesAnApplicationIntoAnAppInfoTable() {
        Metadata metadata = decode(section(0x74, 1, "http://tv.example/", "app/index.html"));

        assertEquals(1, metadata.length());
        AppInfoTable table = (AppInfoTable) metadata.get(0);
        assertEquals(1, table.controlCode);
        assertEquals("http://tv.example/app/index.html", table.url);
    }

    @Test
    public void otherTablesAndApplicationsWithoutUrlGiveNull() {
        assertNull(decode(section(0x42, 1, "http://tv.example/", "app/index.html")));
        assertNull(decode(section(0x74, 1, "http://tv.example/", null)));
    }
}
