package app.metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import l3.w_2;

import n2.c;
import n2.e;

public final class DvbAppInfoDecoder extends e {


	@Override
	@Nullable
	public Metadata b(c buffer, ByteBuffer dataBuffer) {
		int tableId = dataBuffer.get();
		// Sections whose table id is not 0x74 yield null without further parsing.
		if (tableId != 0x74) {
			return null;
		}
		w_2 data = new w_2(dataBuffer.array(), dataBuffer.limit());
		byte[] nameBytes;
		byte[] urlBytes;
		data.m(12);
		// The section end is shortened by 4 bytes, so the trailing 4 bytes are never read as an
		// application entry.
		int sectionLengthEnd = data.g(12) + data.d() - 4;
		data.m(44);
		int descriptorsLength = data.g(12);
		data.n(descriptorsLength);
		data.m(16);
		ArrayList<Metadata.Entry> applications = new ArrayList<>();
		while (data.d() < sectionLengthEnd) {
			data.m(48);
			int applicationId = data.g(8);
			data.m(4);
			int applicationDescriptorsLength = data.g(12);
			// Descriptor lengths are in bytes. Each loop jumps to its computed end afterwards, so
			// unknown tags or partial reads cannot shift the next entry.
			int applicationDescriptorsEnd = data.d() + applicationDescriptorsLength;
			String applicationName = null;
			String applicationUrl = null;
			// tag 0x02 carries the application name, tag 0x15 its URL
			while (data.d() < applicationDescriptorsEnd) {
				int descriptorTag = data.g(8);
				int descriptorLength = data.g(8);
				int nextDescriptorPosition = data.d() + descriptorLength;
				if (descriptorTag == 0x02) {
					int serviceControl = data.g(16);
					data.m(8);
					// Only when this control value is 0x03 is the descriptor read for names.
					// Otherwise it is skipped as a whole.
					if (serviceControl == 0x03) {
						while (data.d() < nextDescriptorPosition) {
							nameBytes = new byte[data.g(8)];
							data.i(nameBytes, 0, nameBytes.length);
							applicationName = new String(nameBytes, Charsets.US_ASCII);

							// Each name is followed by a count of length-prefixed blocks, which
							// are skipped. A later name in the same descriptor replaces an earlier
							// one.
							for (int i = 0, count = data.g(8); i < count; i++) {
								data.n(data.g(8));
							}
						}
					}
				} else if (descriptorTag == 0x15) {
					urlBytes = new byte[descriptorLength];
					data.i(urlBytes, 0, urlBytes.length);
					applicationUrl = new String(urlBytes, Charsets.US_ASCII);
				}
				data.k(nextDescriptorPosition * 8);
			}
			data.k(applicationDescriptorsEnd * 8);
			// An entry is added only when both a name and a URL were found. If either is missing,
			// the application is dropped.
			if (applicationName != null && applicationUrl != null) {
				applications.add(new AppInfoTable(applicationId, applicationName + applicationUrl));
			}
		}
		// Returns null rather than an empty Metadata when no application qualified.
		return !applications.isEmpty() ? new Metadata(applications) : null;
	}
}
