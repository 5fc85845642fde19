/*
 * Audio processor that changes speed, pitch and sample rate by passing byte input through a
 * SonicStream. configure records the requested format and marks it changed, and flush then builds
 * a new stream or clears the existing one. queueInput pushes frames in, and getOutput drains
 * processed frames into a reusable direct buffer. queueEndOfStream pads and processes the
 * remaining input so isEnded can report completion, and reset returns every field to its default.
 * Byte counters kept across these calls feed getDurationAfterProcessorApplied.
 */
package unnamed;

import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SonicAudioProcessor implements AudioProcessor {

    /**
     * Null until flush runs while the processor is active; queueInput and the measured-duration
     * branch depend on it.
     */
    public SonicStream sonic;
    public float speed = 1.0F;
    public float pitch = 1.0F;

    public AudioProcessor.AudioFormat requestedInputFormat = AudioProcessor.AudioFormat.NOT_SET;
    public AudioProcessor.AudioFormat outputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
    public ByteBuffer outputBuffer = AudioProcessor.EMPTY_BUFFER;
    public ByteBuffer pendingOutput = AudioProcessor.EMPTY_BUFFER;
    public long inputBytes;
    public long outputBytes;

    public boolean inputEnded;
    /**
     * Snapshots of the configured formats taken at the last active flush; the duration calculation
     * reads these, not the pending configuration.
     */
    public AudioProcessor.AudioFormat activeInputFormat;
    public AudioProcessor.AudioFormat activeOutputFormat;
    /**
     * -1 means the output keeps the input sample rate.
     */
    public int requestedSampleRate = -1;
    public boolean formatChanged;

    @Override
    public final boolean isEnded() {
        // Ended only after queueEndOfStream and once getOutput has drained every output frame;
        // with no stream, it is ended as soon as end of stream is queued.
        if (inputEnded) {
            SonicStream stream = this.sonic;
            if (stream != null) {
                Preconditions3.checkArgument(stream.outputFrameCount >= 0);
                int outputSamples = stream.outputFrameCount * stream.channelCount;
                if (stream.sampleBuffer.getBytesPerSample() * outputSamples != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean isActive() {
        // Active when a format is configured and speed or pitch differs from 1 by at least 0.0001,
        // or the output rate differs from the input rate. Example: speed 1.00005 with equal rates
        // is treated as inactive.
        return outputAudioFormat.sampleRate != -1
                && (!(Math.abs(speed - 1.0F) < 0.0001F)
                || !(Math.abs(pitch - 1.0F) < 0.0001F)
                || outputAudioFormat.sampleRate != requestedInputFormat.sampleRate);
    }

    @Override
    public final ByteBuffer getOutput() {
        SonicStream stream = this.sonic;
        if (stream != null) {
            SonicStream.SampleBuffer<?> sampleBuffer = stream.sampleBuffer;
            int channelCount = stream.channelCount;
            int outputFrameCount = stream.outputFrameCount;
            Preconditions3.checkArgument(outputFrameCount >= 0);
            int outputSamples = stream.outputFrameCount * channelCount;
            int outputSize = sampleBuffer.getBytesPerSample() * outputSamples;
            // The buffer only grows. It is replaced when too small and otherwise cleared and
            // reused, so it always has room for every pending frame.
            if (outputSize > 0) {
                if (this.outputBuffer.capacity() < outputSize) {
                    this.outputBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                } else {
                    ((Buffer) this.outputBuffer).clear();
                }

                ByteBuffer target = this.outputBuffer;
                Preconditions3.checkArgument(stream.outputFrameCount >= 0);
                // Frames are capped by the space left in the target; since the buffer holds
                // outputSize bytes, this is every pending frame.
                int framesToWrite = Math.min(target.remaining() / (sampleBuffer.getBytesPerSample() * channelCount), stream.outputFrameCount);
                sampleBuffer.writeOutputFrames(framesToWrite, target);
                stream.outputFrameCount -= framesToWrite;
                // move the frames that were not written to the start of the output array
                System.arraycopy(sampleBuffer.getOutputArray(), framesToWrite * channelCount, sampleBuffer.getOutputArray(), 0, stream.outputFrameCount * channelCount);
                ((Buffer) this.outputBuffer).flip();
                this.outputBytes += (long) outputSize;
                // The filled, flipped buffer becomes the pending output, and outputBytes feeds the
                // duration estimate.
                this.pendingOutput = this.outputBuffer;
            }
        }

        ByteBuffer output = this.pendingOutput;
        // Pending output is handed out once, so a second call with no new frames returns the empty
        // buffer.
        this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
        return output;
    }

    @Override
    public final void queueInput(ByteBuffer buffer) {
        // An empty buffer changes nothing, not even the byte count.
        if (!buffer.hasRemaining()) {
            return;
        }
        SonicStream sonic = this.sonic;
        // Throws NullPointerException when no stream exists, that is, when flush has not yet
        // created one.
        sonic.getClass();
        int remaining = buffer.remaining();
        this.inputBytes += (long) remaining;
        int inputByteCount = buffer.remaining();
        int channelCount = sonic.channelCount;
        SonicStream.SampleBuffer<?> sampleBuffer = sonic.sampleBuffer;
        // Example: 4096 bytes with 2 bytes per sample and 2 channels gives 1024 frames.
        int inputFrameCount = inputByteCount / (sampleBuffer.getBytesPerSample() * channelCount);
        sampleBuffer.ensureInputCapacity(inputFrameCount);
        sampleBuffer.readInput(inputByteCount, buffer);
        sonic.inputFrameCount += inputFrameCount;
        sonic.processStreamInput();
    }

    @Override
    public final AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat inputFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputFormat.encoding;
        // Only encodings 2 and 4 are accepted; any other throws before a field is touched, so the
        // previous configuration stays in place.
        if (encoding != 2 && encoding != 4) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputFormat);
        }
        // Channel count and encoding pass through unchanged; only the rate can differ.
        int sampleRate = this.requestedSampleRate == -1 ? inputFormat.sampleRate : this.requestedSampleRate;
        this.requestedInputFormat = inputFormat;
        this.outputAudioFormat = new AudioProcessor.AudioFormat(sampleRate, inputFormat.channelCount, encoding);
        // This flag makes the next active flush build a fresh stream instead of clearing the old
        // one.
        this.formatChanged = true;
        return this.outputAudioFormat;
    }

    @Override
    public final void queueEndOfStream() {
        SonicStream stream = this.sonic;
        if (stream != null) {
            int inputFrameCount = stream.inputFrameCount;
            float speed = stream.speed;
            float pitch = stream.pitch;
            double rate = stream.rate * pitch;
            int remainingInputToCopy = stream.remainingInputToCopyFrameCount;
            // Number of frames the stream should produce for the input so far, rounded to nearest.
            // Example: speed 2, pitch 1 and rate 1, with 1000 input frames, no carried frames, no
            // error and no queued output. 1000 / 2 + 0.5 truncates to 500.
            int expectedOutputFrames = stream.outputFrameCount
                    + (int) (((double) (inputFrameCount - remainingInputToCopy) / (speed / pitch) + remainingInputToCopy
                    + stream.accumulatedSpeedAdjustmentError + stream.pitchFrameCount) / rate + 0.5);
            stream.accumulatedSpeedAdjustmentError = 0.0;
            // pad the input with silence so that the remaining frames get processed
            SonicStream.SampleBuffer<?> sampleBuffer = stream.sampleBuffer;
            // Silence of twice the largest frame requirement goes after the real input so
            // processStreamInput can consume all of it.
            int silenceFrames = stream.maxRequiredFrameCount * 2;
            sampleBuffer.ensureInputCapacity(silenceFrames + inputFrameCount);
            sampleBuffer.fillWithSilence(inputFrameCount * stream.channelCount, silenceFrames);
            stream.inputFrameCount = silenceFrames + stream.inputFrameCount;
            stream.processStreamInput();
            // drop any output produced from the padding
            if (stream.outputFrameCount > expectedOutputFrames) {
                // Output beyond the expected count came from the padding and is cut off; the count
                // never drops below 0.
                stream.outputFrameCount = Math.max(expectedOutputFrames, 0);
            }
            stream.inputFrameCount = 0;
            stream.remainingInputToCopyFrameCount = 0;
            stream.pitchFrameCount = 0;
        }

        this.inputEnded = true;
    }

    @Override
    public final void flush() {
        // An inactive processor keeps its old stream untouched, while the counters below are reset
        // either way.
        if (this.isActive()) {
            AudioProcessor.AudioFormat inputFormat = this.requestedInputFormat;
            this.activeInputFormat = inputFormat;
            // From here on, the formats in use are those configured before this flush.
            AudioProcessor.AudioFormat outputFormat = this.activeOutputFormat = this.outputAudioFormat;

            if (this.formatChanged) {
                this.sonic =
                        new SonicStream(
                                inputFormat.sampleRate,
                                inputFormat.channelCount,
                                this.speed,
                                this.pitch,
                                outputFormat.sampleRate,
                                inputFormat.encoding == 4);
            } else {
                // With an unchanged format, the existing stream is reused with all counters,
                // positions and accumulated error cleared, so no audio from before the flush is
                // output.
                SonicStream stream = this.sonic;
                if (stream != null) {
                    stream.inputFrameCount = 0;
                    stream.outputFrameCount = 0;
                    stream.pitchFrameCount = 0;
                    stream.oldRatePosition = 0;
                    stream.newRatePosition = 0;
                    stream.remainingInputToCopyFrameCount = 0;
                    stream.prevPeriod = 0;
                    stream.accumulatedSpeedAdjustmentError = 0.0;
                    stream.sampleBuffer.flush();
                }
            }
        }

        this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.inputEnded = false;
    }

    @Override
    public final long getDurationAfterProcessorApplied(long durationUs) {
        // Until 1024 output bytes exist, the result is the duration divided by speed, e.g.
        // 1,000,000 us at speed 2 gives 500,000.
        if (this.outputBytes >= 1024L) {
            long inputBytes = this.inputBytes;
            SonicStream stream = this.sonic;
            stream.getClass();
            int pendingInputSamples = stream.inputFrameCount * stream.channelCount;
            // Bytes still waiting in the stream are subtracted, so the ratio compares only
            // processed input with produced output.
            long processedInputBytes = inputBytes - stream.sampleBuffer.getBytesPerSample() * pendingInputSamples;
            int outputSampleRate = this.activeOutputFormat.sampleRate;
            int inputSampleRate = this.activeInputFormat.sampleRate;
            long outputBytes = this.outputBytes;
            // With differing rates, each byte count is weighted by the other side's sample rate
            // before scaling, and both branches round down.
            if (outputSampleRate == inputSampleRate) {
                return LogTags.scaleLargeTimestamp(durationUs, outputBytes, processedInputBytes, RoundingMode.DOWN);
            }
            return LogTags.scaleLargeTimestamp(
                    durationUs,
                    outputBytes * inputSampleRate,
                    processedInputBytes * outputSampleRate,
                    RoundingMode.DOWN);
        }
        return (long) ((double) durationUs / this.speed);
    }

    @Override
    public final void reset() {
        // Returns to the freshly constructed state: unity speed and pitch, no formats, no stream,
        // empty buffers and zeroed counters.
        this.speed = 1.0F;
        this.pitch = 1.0F;
        AudioProcessor.AudioFormat notSet = AudioProcessor.AudioFormat.NOT_SET;
        this.requestedInputFormat = notSet;
        this.outputAudioFormat = notSet;
        this.activeInputFormat = notSet;
        this.activeOutputFormat = notSet;
        this.pendingOutput = this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.requestedSampleRate = -1;
        this.formatChanged = false;
        this.sonic = null;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.inputEnded = false;
    }

}
