/*
 * Decodes a DVB application information section into ExoPlayer metadata. After checking the first
 * byte, it steps over the section header and the common descriptors, then walks each application
 * entry and scans that entry's descriptors for a name and a URL. Only entries that yield both
 * become AppInfoTable entries. The result is null when the table id differs or no entry qualifies.
 */
package app.metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class DvbAppInfoDecoder extends SimpleMetadataDecoder {


	@Override
	@Nullable
	public Metadata decode(MetadataInputBuffer buffer, ByteBuffer dataBuffer) {
		int tableId = dataBuffer.get();
		if (tableId != 0x74) {
			return null;
		}
		// The bit array starts again at byte 0, so the following 12 skipped bits cover the table
		// id byte once more.
		ParsableBitArray data = new ParsableBitArray(dataBuffer.array(), dataBuffer.limit());
		byte[] nameBytes;
		byte[] urlBytes;
		data.skipBits(12);
		// The section length is read at byte position 3, so a length of 100 gives an end of 99;
		// the trailing 4-byte CRC is never parsed as an application.
		int sectionLengthEnd = data.readBits(12) + data.getBytePosition() - 4;
		data.skipBits(44);
		int descriptorsLength = data.readBits(12);
		data.skipBytes(descriptorsLength);
		data.skipBits(16);
		ArrayList<Metadata.Entry> applications = new ArrayList<>();
		// Each pass consumes one application entry, and the reset to applicationDescriptorsEnd
		// below keeps the next entry aligned even if a descriptor was read short.
		while (data.getBytePosition() < sectionLengthEnd) {
			data.skipBits(48);
			int applicationId = data.readBits(8);
			data.skipBits(4);
			int applicationDescriptorsLength = data.readBits(12);
			int applicationDescriptorsEnd = data.getBytePosition() + applicationDescriptorsLength;
			String applicationName = null;
			String applicationUrl = null;
			// tag 0x02 carries the application name, tag 0x15 its URL
			while (data.getBytePosition() < applicationDescriptorsEnd) {
				int descriptorTag = data.readBits(8);
				int descriptorLength = data.readBits(8);
				// The jump to this position at the bottom of the loop skips unknown tags and any
				// unread bytes of known ones.
				int nextDescriptorPosition = data.getBytePosition() + descriptorLength;
				if (descriptorTag == 0x02) {
					int serviceControl = data.readBits(16);
					data.skipBits(8);
					if (serviceControl == 0x03) {
						while (data.getBytePosition() < nextDescriptorPosition) {
							// Each name is prefixed by a one-byte length; when several are
							// present, only the last one read is kept.
							nameBytes = new byte[data.readBits(8)];
							data.readBytes(nameBytes, 0, nameBytes.length);
							applicationName = new String(nameBytes, Charsets.US_ASCII);

							// A count-prefixed list of length-prefixed items is skipped, so the
							// next name is read from the right position.
							for (int i = 0, count = data.readBits(8); i < count; i++) {
								data.skipBytes(data.readBits(8));
							}
						}
					}
				} else if (descriptorTag == 0x15) {
					urlBytes = new byte[descriptorLength];
					data.readBytes(urlBytes, 0, urlBytes.length);
					applicationUrl = new String(urlBytes, Charsets.US_ASCII);
				}
				// Positions are tracked in bytes, but setPosition takes bits, hence the multiply
				// by 8.
				data.setPosition(nextDescriptorPosition * 8);
			}
			data.setPosition(applicationDescriptorsEnd * 8);
			if (applicationName != null && applicationUrl != null) {
				// The name and the URL are joined with no separator into the single stored string.
				applications.add(new AppInfoTable(applicationId, applicationName + applicationUrl));
			}
		}
		return !applications.isEmpty() ? new Metadata(applications) : null;
	}
}
