/*
 * Parses one binary section into entries, each pairing an 8-bit code with a string joined from two
 * ASCII pieces found in its descriptors. Entries are read until the section end less four bytes.
 * Descriptors are walked by their length fields, and the reader jumps to each declared end so that
 * unread bytes are skipped. Entries missing either piece are dropped, and null is returned when
 * the first byte read isn't 116 or no entry survives.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class SubtitleParser extends AbstractEncoder {
    @Override
    public final TimedEntries decodeWith(DecoderInput decoderInput, ByteBuffer byteBuffer) {
        // only sections with table id 116 are parsed
        if (byteBuffer.get() == 116) {
            BitReader reader = new BitReader(byteBuffer.array(), byteBuffer.limit());
            reader.skipBits(12);
            // The 12-bit length counts bytes from just after this field, and the last four of them
            // are kept out of the entry loop.
            int sectionLength = reader.readBits(12);
            int sectionEnd = reader.getBytePosition() + sectionLength;
            sectionEnd -= 4;
            reader.skipBits(44);
            reader.skipBytes(reader.readBits(12));
            reader.skipBits(16);
            ArrayList arrayList = new ArrayList();
            while (reader.getBytePosition() < sectionEnd) {
                reader.skipBits(48);
                int entryCode = reader.readBits(8);
                reader.skipBits(4);
                int descriptorsLength = reader.readBits(12);
                // For example, at byte 20 with length 10, descriptors are read until byte 30, and
                // the reader is then set to byte 30, with its position given in bits, hence the
                // times 8.
                int descriptorsEnd = reader.getBytePosition() + descriptorsLength;
                String prefix = null;
                String suffix = null;
                while (reader.getBytePosition() < descriptorsEnd) {
                    int tag = reader.readBits(8);
                    int descriptorLength = reader.readBits(8);
                    int descriptorEnd = reader.getBytePosition() + descriptorLength;
                    if (tag == 2) {
                        int descriptorType = reader.readBits(16);
                        reader.skipBits(8);
                        if (descriptorType == 3) {
                            // The last prefix read in this descriptor wins, and each prefix is
                            // followed by a counted list of length-prefixed byte runs that are
                            // skipped.
                            while (reader.getBytePosition() < descriptorEnd) {
                                int prefixLength = reader.readBits(8);
                                Charset charset = StandardCharsets.US_ASCII;
                                byte[] bArr = new byte[prefixLength];
                                reader.readBytesInto(prefixLength, bArr);
                                prefix = new String(bArr, charset);
                                int skipCount = reader.readBits(8);
                                for (int i = 0; i < skipCount; i++) {
                                    reader.skipBytes(reader.readBits(8));
                                }
                            }
                        }
                    } else if (tag == 21) {
                        Charset charset2 = StandardCharsets.US_ASCII;
                        byte[] bArr2 = new byte[descriptorLength];
                        reader.readBytesInto(descriptorLength, bArr2);
                        suffix = new String(bArr2, charset2);
                    }
                    reader.setPosition(descriptorEnd * 8);
                }
                reader.setPosition(descriptorsEnd * 8);
                // An entry is kept only when both strings were found, with the prefix placed
                // before the suffix.
                if (prefix != null && suffix != null) {
                    arrayList.add(new AppRecord(entryCode, prefix.concat(suffix)));
                }
            }
            if (!arrayList.isEmpty()) {
                return new TimedEntries(arrayList);
            }
        }
        return null;
    }

    public SubtitleParser() {
        super(0);
    }
}
