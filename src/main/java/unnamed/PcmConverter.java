/*
 * Audio processor that takes eight encoding codes and rewrites each input buffer as two-byte
 * little-endian samples. configure rejects any other code. It returns a format with encoding 2 for
 * codes that need converting, and NOT_SET when the input is already code 2. queueInput sizes the
 * output from the input byte count, then copies or converts sample by sample. It consumes all the
 * input and flips the output for reading.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Converts supported PCM input to 16-bit little-endian output. */
public final class PcmConverter extends BaseAudioProcessor {

    @Override
    public final AudioProcessor.AudioFormat2 configure(AudioProcessor.AudioFormat2 audioFormat2) throws AudioProcessor.UnhandledFormatException {
        int i = audioFormat2.encoding;
        // Any code outside this set throws UnhandledFormatException.
        if (!(i == 3 || i == 2 || i == 268435456 || i == 21 || i == 1342177280 || i == 22 || i == 1610612736 || i == 4)) {
            throw new AudioProcessor.UnhandledFormatException(audioFormat2);
        }
        // Code 2 is already the output encoding, so only the other codes get an output format.
        if (i != 2) {
            return new AudioProcessor.AudioFormat2(audioFormat2.sampleRate, audioFormat2.channelCount, 2);
        }
        return AudioProcessor.AudioFormat2.NOT_SET;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Output size follows the bytes per sample. For example, 300 bytes of three-byte samples
        // give 300 / 3 * 2 = 200, and 100 unsigned bytes give 200.
        int resultSize = limit - position;
        switch (inputAudioFormat.encoding) {
            case 3: // one unsigned byte per sample
                resultSize *= 2;
                break;
            case 4: // float samples
                resultSize /= 2;
                break;
            case 21: // three little-endian bytes per sample
                resultSize = resultSize / 3 * 2;
                break;
            case 22: // four little-endian bytes per sample
                resultSize /= 2;
                break;
            case 268435456: // two big-endian bytes per sample
                break;
            case 1342177280: // three big-endian bytes per sample
                resultSize = resultSize / 3 * 2;
                break;
            case 1610612736: // four big-endian bytes per sample
                resultSize /= 2;
                break;
            default:
                StateGuard.fail();
                return;
        }
        // The output buffer is sized exactly for this call's samples.
        ByteBuffer outputBuffer = replaceOutputBuffer(resultSize);
        switch (inputAudioFormat.encoding) {
            case 3:
                for (; position < limit; position++) {
                    outputBuffer.put((byte) 0);
                    // Each byte becomes the high byte after subtracting 128, with a zero low byte.
                    // 0x80 gives 0x0000 and 0xFF gives 0x7F00.
                    outputBuffer.put((byte) ((byteBuffer.get(position) & 0xFF) - 128));
                }
                break;
            case 4:
                for (; position < limit; position += 4) {
                    // Clamps to [-1, 1] and scales by 32767 with truncation, so 0.5 gives 16383.
                    // The low byte is written first.
                    short sample = (short) (int) (LogTags.constrainValue(byteBuffer.getFloat(position), -1.0f, 1.0f) * 32767.0f);
                    outputBuffer.put((byte) (sample & 0xFF));
                    outputBuffer.put((byte) (sample >> 8 & 0xFF));
                }
                break;
            case 21:
                for (; position < limit; position += 3) {
                    // Keeps the two most significant bytes (offsets 1 and 2) and drops the lowest
                    // byte.
                    outputBuffer.put(byteBuffer.get(position + 1));
                    outputBuffer.put(byteBuffer.get(position + 2));
                }
                break;
            case 22:
                for (; position < limit; position += 4) {
                    // Keeps only offsets 2 and 3, the top two bytes.
                    outputBuffer.put(byteBuffer.get(position + 2));
                    outputBuffer.put(byteBuffer.get(position + 3));
                }
                break;
            case 268435456:
                for (; position < limit; position += 2) {
                    // Swaps each byte pair to turn big-endian into little-endian.
                    outputBuffer.put(byteBuffer.get(position + 1));
                    outputBuffer.put(byteBuffer.get(position));
                }
                break;
            case 1342177280:
                for (; position < limit; position += 3) {
                    // The most significant bytes sit at offsets 0 and 1. They are written in
                    // reverse to make them little-endian, and the rest is dropped.
                    outputBuffer.put(byteBuffer.get(position + 1));
                    outputBuffer.put(byteBuffer.get(position));
                }
                break;
            case 1610612736:
                for (; position < limit; position += 4) {
                    // Same as the three-byte case: keeps the top two bytes, swapped, and drops the
                    // last two.
                    outputBuffer.put(byteBuffer.get(position + 1));
                    outputBuffer.put(byteBuffer.get(position));
                }
                break;
            default:
                StateGuard.fail();
                return;
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) outputBuffer).flip();
    }

}
