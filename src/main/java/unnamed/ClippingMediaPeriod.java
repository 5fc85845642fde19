/*
 * Wraps a child MediaPeriod so that playback sees only the span from startUs to endUs, where an
 * endUs of Long.MIN_VALUE means no end limit. Most calls are forwarded, but positions the child
 * returns from track selection, seeks, discontinuities and buffering are kept inside the clip.
 * Each child SampleStream is wrapped in a ClippingSampleStream that ends reading at endUs. While
 * pendingDi holds a position, every wrapped stream is blocked until readDiscontinuity reports it;
 * -9223372036854775807L marks "no value" there and in lastDis. prepare must run before the child
 * calls back, because child callbacks go through this object to the stored callback.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class ClippingMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
   public final MediaPeriod mediaPeriod;
   public MediaPeriod.Callback callback;
   /**
    * With enableInitialDiscontinuity this starts at startUs, so streams stay blocked until the
    * first readDiscontinuity.
    */
   public long pendingDi;
   public long startUs;
   public long endUs;
   public ClippingSampleStream[] sampleStreams;
   /**
    * Last position returned by readDiscontinuity, so the same clamped position is not reported
    * twice in a row.
    */
   public long lastDis;
   public ClippingMediaSource.IllegalClippingException sourceError;

   public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
      this.mediaPeriod = mediaPeriod;
      this.sampleStreams = new ClippingSampleStream[0];
      this.pendingDi = enableInitialDiscontinuity ? startUs : -9223372036854775807L;
      this.lastDis = -9223372036854775807L;
      this.startUs = startUs;
      this.endUs = endUs;
   }

   @Override
   public final void reevaluateBuffer(long positionUs) {
      this.mediaPeriod.reevaluateBuffer(positionUs);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so the original
      // Throwable escapes unchanged.
      throw (T) thrown;
   }

   @Override
   public final void maybeThrowPrepareError() {
      try {
         ClippingMediaSource.IllegalClippingException sourceError = this.sourceError;
         if (sourceError != null) {
            throw sourceError;
         }

         this.mediaPeriod.maybeThrowPrepareError();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void prepare(MediaPeriod.Callback callback, long positionUs) {
      this.callback = callback;
      this.mediaPeriod.prepare(this, positionUs);
   }

   @Override
   public final TrackGroupArray getTrackGroups() {
      return this.mediaPeriod.getTrackGroups();
   }

   @Override
   public final long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
      // Any non-null entry of streams must be a ClippingSampleStream, or the cast fails; the child
      // sees only the unwrapped streams.
      this.sampleStreams = new ClippingSampleStream[streams.length];
      SampleStream[] childStreams = new SampleStream[streams.length];
      for (int i = 0; i < streams.length; i++) {
         ClippingSampleStream sampleStream = (ClippingSampleStream) streams[i];
         this.sampleStreams[i] = sampleStream;
         childStreams[i] = sampleStream != null ? sampleStream.stream : null;
      }

      long enablePositionUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
      // Example: positionUs 2s, a child enabling at 1.5s and endUs 10s give max 2s, and the min
      // with 10s keeps 2s; with no end limit the min is skipped.
      long clippedPositionUs = Math.max(enablePositionUs, positionUs);
      if (this.endUs != Long.MIN_VALUE) {
         clippedPositionUs = Math.min(clippedPositionUs, this.endUs);
      }

      // A discontinuity is still pending if the enabled position moved back or a selected format has non-sync samples.
      long discontinuityUs = -9223372036854775807L;
      if (this.isPendingDiscontinuity()) {
         // In that example 1.5s is below 2s, so the discontinuity stays pending at 2s. If the
         // child enabled at or after positionUs, it stays only when that position is non-zero and
         // a selected format does not have all sync samples; null selections are skipped.
         // Otherwise the pending discontinuity is cleared.
         boolean needsDiscontinuity = enablePositionUs < positionUs;
         if (!needsDiscontinuity && enablePositionUs != 0L) {
            for (ExoTrackSelection selection : selections) {
               if (selection != null) {
                  Format format = selection.getSelectedFormat();
                  if (!MimeTypes.allSamplesAreSyncSamples(format.sampleMimeType, format.codecs)) {
                     needsDiscontinuity = true;
                     break;
                  }
               }
            }
         }
         if (needsDiscontinuity) {
            discontinuityUs = clippedPositionUs;
         }
      }
      this.pendingDi = discontinuityUs;

      for (int i = 0; i < streams.length; i++) {
         SampleStream childStream = childStreams[i];
         if (childStream == null) {
            this.sampleStreams[i] = null;
         } else {
            ClippingSampleStream sampleStream = this.sampleStreams[i];
            // A wrapper is reused while its child stream is unchanged, so its sentEos flag
            // survives reselection.
            if (sampleStream == null || sampleStream.stream != childStream) {
               this.sampleStreams[i] = new ClippingSampleStream(childStream);
            }
         }
         streams[i] = this.sampleStreams[i];
      }

      return clippedPositionUs;
   }

   @Override
   public final long getNextLoadPositionUs() {
      long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
      // Once the child reaches endUs, Long.MIN_VALUE is returned as if the source had ended.
      // Example: with endUs 10s, a child at 12s gives Long.MIN_VALUE and a child at 8s gives 8s.
      return nextLoadPositionUs != Long.MIN_VALUE && (this.endUs == Long.MIN_VALUE || nextLoadPositionUs < this.endUs) ? nextLoadPositionUs : Long.MIN_VALUE;
   }

   @Override
   public final long getBufferedPositionUs() {
      long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
      return bufferedPositionUs != Long.MIN_VALUE && (this.endUs == Long.MIN_VALUE || bufferedPositionUs < this.endUs) ? bufferedPositionUs : Long.MIN_VALUE;
   }

   @Override
   public final long seekToUs(long positionUs) {
      // A seek drops any pending discontinuity and lets streams that already ended at endUs read
      // again.
      this.pendingDi = -9223372036854775807L;
      for (ClippingSampleStream sampleStream : this.sampleStreams) {
         if (sampleStream != null) {
            sampleStream.sentEos = false;
         }
      }

      long seekUs = this.mediaPeriod.seekToUs(positionUs);
      long startUs = this.startUs;
      long endUs = this.endUs;
      // Example: with startUs 2s and endUs 10s, the child landing at 1.8s yields 2s and landing at
      // 11s yields 10s.
      long clampedUs = Math.max(seekUs, startUs);
      return endUs != Long.MIN_VALUE ? Math.min(clampedUs, endUs) : clampedUs;
   }

   @Override
   public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
      long startUs = this.startUs;
      if (positionUs == startUs) {
         return startUs;
      }
      // Tolerances are cut so that an adjusted seek cannot leave the clip, and new SeekParameters
      // are built only if a tolerance changed. Example: with startUs 2s, positionUs 3s and endUs
      // 10s, tolerances of 5s before and 20s after become 1s and 7s.
      long clampedStartUs = androidx.media3.common.util.Util.constrainValue(seekParameters.toleranceBeforeUs, 0L, positionUs - startUs);
      long toleranceAfterUs = seekParameters.toleranceAfterUs;
      long endUs = this.endUs;
      long clampedEndUs = androidx.media3.common.util.Util.constrainValue(toleranceAfterUs, 0L, endUs == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs);
      SeekParameters clippedParameters = clampedStartUs != seekParameters.toleranceBeforeUs || clampedEndUs != seekParameters.toleranceAfterUs
              ? new SeekParameters(clampedStartUs, clampedEndUs) : seekParameters;
      return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, clippedParameters);
   }

   @Override
   public final boolean continueLoading(androidx.media3.exoplayer.g loadingInfo) {
      return this.mediaPeriod.continueLoading(loadingInfo);
   }

   @Override
   public final boolean isLoading() {
      return this.mediaPeriod.isLoading();
   }

   @Override
   public final void onPrepared(MediaPeriod mediaPeriod) {
      // An error found during clipping keeps the prepared callback from being forwarded;
      // maybeThrowPrepareError reports it instead.
      if (this.sourceError != null) {
         return;
      }

      MediaPeriod.Callback callback = this.callback;
      callback.onPrepared(this);
   }

   @Override
   public final void onContinueLoadingRequested(SequenceableLoader source) {
      SequenceableLoader.Callback callback = this.callback;
      callback.onContinueLoadingRequested(this);
   }

   @Override
   public final long readDiscontinuity() {
      // Clearing pendingDi first makes the recursive call read the child's own discontinuity, and
      // a child value that differs from the pending one wins. Example: pending 2s with child 4s
      // gives 4s; child 2s or no child value gives 2s.
      if (this.isPendingDiscontinuity()) {
         long initialDiscontinuityUs = this.pendingDi;
         this.pendingDi = -9223372036854775807L;
         this.lastDis = initialDiscontinuityUs;
         long discontinuityUs = this.readDiscontinuity();
         return discontinuityUs != -9223372036854775807L ? discontinuityUs : initialDiscontinuityUs;
      }
      long discontinuityUs = this.mediaPeriod.readDiscontinuity();
      if (discontinuityUs != -9223372036854775807L) {
         long startUs = this.startUs;
         long endUs = this.endUs;
         // Clamped into the clip like a seek result; a value equal to lastDis gives the no-value
         // marker instead.
         long clampedUs = Math.max(discontinuityUs, startUs);
         if (endUs != Long.MIN_VALUE) {
            clampedUs = Math.min(clampedUs, endUs);
         }
         if (clampedUs != this.lastDis) {
            this.lastDis = clampedUs;
            return clampedUs;
         }
      }
      return -9223372036854775807L;
   }

   public final boolean isPendingDiscontinuity() {
      return this.pendingDi != -9223372036854775807L;
   }

   @Override
   public final void discardBuffer(long positionUs, boolean toKeyframe) {
      this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
   }

   public final class ClippingSampleStream implements SampleStream {
      /**
       * Once set, every read repeats the end-of-clip buffer until seekToUs clears the flag.
       */
      public boolean sentEos;
      public final SampleStream stream;

      public ClippingSampleStream(SampleStream stream) {
         this.stream = stream;
      }

      @Override
      public final boolean isReady() {
         return !ClippingMediaPeriod.this.isPendingDiscontinuity() && this.stream.isReady();
      }

      @Override
      public final void maybeThrowError() {
         this.stream.maybeThrowError();
      }

      @Override
      public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
         ClippingMediaPeriod period = ClippingMediaPeriod.this;
         if (period.isPendingDiscontinuity()) {
            return -3;
         } else if (this.sentEos) {
            buffer.flags = 4;
            return -4;
         } else {
            // Read before the child's read, so a -3 result is judged against the buffered position
            // from just before it.
            long bufferedPositionUs = period.getBufferedPositionUs();
            int result = this.stream.readData(formatHolder, buffer, readFlags);
            if (result == -5) {
               Format format = formatHolder.format;
               int encoderPadding = format.encoderPadding;
               int encoderDelay = format.encoderDelay;
               if (encoderDelay == 0 && encoderPadding == 0) {
                  return -5;
               }
               // Drop encoder delay/padding at the clipped edges.
               int clippedDelay = period.startUs != 0L ? 0 : encoderDelay;
               // Example: delay 100 and padding 50 with startUs 0 and endUs 10s keep delay 100 and
               // set padding 0.
               int clippedPadding = period.endUs != Long.MIN_VALUE ? 0 : encoderPadding;
               Format.Builder builder = format.buildUpon();
               builder.encoderDelay = clippedDelay;
               builder.encoderPadding = clippedPadding;
               formatHolder.format = new Format(builder);
               return -5;
            } else {
               long endUs = period.endUs;
               // The clip ends when a sample at or past endUs is read. It also ends when the child
               // read nothing while the buffered position was Long.MIN_VALUE and the buffer was
               // not waiting for keys. Example: with endUs 10s, a sample at 10.02s is discarded
               // and the cleared, flagged buffer is returned instead.
               if (endUs != Long.MIN_VALUE && (result == -4 && buffer.timeUs >= endUs || result == -3 && bufferedPositionUs == Long.MIN_VALUE && !buffer.waitingForKeys)) {
                  buffer.clear();
                  buffer.flags = 4;
                  this.sentEos = true;
                  return -4;
               } else {
                  return result;
               }
            }
         }
      }

      @Override
      public final int skipData(long positionUs) {
         return ClippingMediaPeriod.this.isPendingDiscontinuity() ? -3 : this.stream.skipData(positionUs);
      }
   }
}
