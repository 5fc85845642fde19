/*
 * Reassembles sections that arrive split across transport payloads and passes each complete
 * section to the output handler. readFrom keeps bytesRead and sectionLength between calls, so a
 * section can span several payloads. The first three bytes give the length, and the rest of the
 * section is copied into the growing scratch buffer. While waitingForStart is set, data is dropped
 * until the next payload unit start. bind, reset, an end-marker byte and a failed checksum all set
 * it.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class SectionReader implements ElementIdFactory {
    public int sectionLength;
    public int bytesRead;
    public boolean privateSection;
    public boolean waitingForStart;
    public final SectionPayloadHandler output;
    public final ParsableByteArray scratch;

    public SectionReader(SectionPayloadHandler output) {
        this.output = output;
        this.scratch = new ParsableByteArray(32);
    }

    @Override
    public final void readFrom(int flags, ParsableByteArray data) {
        // Bit 0 marks the start of a new payload unit, which begins with a pointer field.
        boolean payloadUnitStart = (flags & 1) != 0;
        int payloadStart;
        if (payloadUnitStart) {
            int pointerField = data.readUnsignedByte();
            // The pointer field counts the bytes of the previous section that come before the new
            // one. payloadStart is used only when resynchronising; otherwise those leftover bytes
            // finish the section already in progress.
            payloadStart = data.getPosition() + pointerField;
        } else {
            payloadStart = -1;
        }

        if (waitingForStart) {
            if (!payloadUnitStart) {
                return;
            }
            waitingForStart = false;
            data.setPosition(payloadStart);
            // Resynchronising starts a fresh section at the pointer's offset and drops any partial
            // data.
            bytesRead = 0;
        }

        while (data.bytesLeft() > 0) {
            ParsableByteArray scratch = this.scratch;
            if (bytesRead < 3) {
                // The first three bytes hold the section header.
                if (bytesRead == 0) {
                    int firstByte = data.readUnsignedByte();
                    // Peeks at the first byte and steps back, so the byte is still copied as part
                    // of the header.
                    data.setPosition(data.getPosition() - 1);
                    // A first byte of 0xFF ends section data in this payload, and the rest is
                    // ignored until the next unit start.
                    if (firstByte == 0xFF) {
                        waitingForStart = true;
                        return;
                    }
                }

                int bytesToRead = Math.min(data.bytesLeft(), 3 - bytesRead);
                data.readBytes(scratch.getData(), bytesRead, bytesToRead);
                bytesRead += bytesToRead;
                if (bytesRead == 3) {
                    scratch.setPosition(0);
                    scratch.setLimit(3);
                    scratch.skipBytes(1);
                    int secondByte = scratch.readUnsignedByte();
                    int thirdByte = scratch.readUnsignedByte();
                    privateSection = (secondByte & 0x80) != 0;
                    // The length is the low 12 bits of bytes two and three plus the 3 header
                    // bytes. For example, 0xB0 0x0D gives 13 + 3 = 16, and the 0x80 bit in 0xB0
                    // marks the section for checksum checking.
                    sectionLength = (((secondByte & 0xF) << 8) | thirdByte) + 3;
                    byte[] buffer = scratch.getData();
                    if (buffer.length < sectionLength) {
                        // Grows to at least the section length, doubling when that is larger,
                        // capped at 4098. That cap is the largest length possible, 4095 from 12
                        // bits plus 3, so a section is never cut short.
                        scratch.ensureCapacity(Math.min(4098, Math.max(sectionLength, buffer.length * 2)));
                    }
                }
            } else {
                // Copies only up to the end of the current section, so bytes after it stay in data
                // for the next pass of the loop.
                int bytesToRead = Math.min(data.bytesLeft(), sectionLength - bytesRead);
                data.readBytes(scratch.getData(), bytesRead, bytesToRead);
                bytesRead += bytesToRead;
                if (bytesRead == sectionLength) {
                    if (privateSection) {
                        // The checksum over the whole section, trailer included, must come out as zero.
                        if (androidx.media3.common.util.Util.crc32(scratch.getData(), 0, sectionLength, -1) != 0) {
                            // A bad checksum drops the section and waits for the next unit start.
                            waitingForStart = true;
                            return;
                        }
                        // The trailing four checksum bytes are left out of what the output sees.
                        scratch.setLimit(sectionLength - 4);
                    } else {
                        scratch.setLimit(sectionLength);
                    }

                    scratch.setPosition(0);
                    // The handler reads from position 0 up to the limit. The buffer is reused for
                    // the next section once bytesRead is reset.
                    output.consume(scratch);
                    bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void bind(androidx.media3.common.util.TimestampAdjuster timestampCorrector, RenderCallbacks outputParser, ElementIdFactory.IdGenerator idGenerator) {
        output.init(timestampCorrector, outputParser, idGenerator);
        // A freshly bound reader ignores data until a payload unit start.
        waitingForStart = true;
    }

    @Override
    public final void reset() {
        waitingForStart = true;
    }
}
