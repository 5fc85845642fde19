/*
 * Keeps groups of timed subtitle cues in a list sorted by start time. It answers which cues are
 * active at a given microsecond time and when the active set last changed or will next change. The
 * queries scan from the front and stop at the first cue that starts after the time.
 * -9223372036854775807L is the sentinel that addCue rejects as a start or duration.
 */
package unnamed;

import androidx.media3.common.text.Cue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import androidx.media3.extractor.text.CuesWithTiming;

import java.util.ArrayList;

public final class CueTimeline implements CueResolver {
   /**
    * Orders cue groups by start time and then by duration, which fixes the order in which active
    * groups are emitted.
    */
   public static final Ordering<CuesWithTiming> cueCodec;
   public final ArrayList cues = new ArrayList();

   static {
      cueCodec = Ordering.<Long>natural().onResultOf((CuesWithTiming cue) -> cue.startTimeUs)
            .compound(Ordering.<Long>natural().onResultOf((CuesWithTiming cue) -> cue.durationUs));
   }

   @Override
   public final boolean addCue(CuesWithTiming cue, long timeUs) {
      long startTimeUs = cue.startTimeUs;
      androidx.media3.common.util.Assertions.checkArgument(startTimeUs != -9223372036854775807L);
      androidx.media3.common.util.Assertions.checkArgument(cue.durationUs != -9223372036854775807L);
      // The return value only reports whether the new cue is active at timeUs; the cue is inserted
      // either way.
      boolean added = startTimeUs <= timeUs && timeUs < cue.endTimeUs;
      ArrayList cues = this.cues;

      // Scans from the end for the last cue that starts no later than this one and inserts after
      // it, so equal start times keep their insertion order. For example, starts [0, 5, 5] plus a
      // new 5 put the new cue at index 3.
      for(int i = cues.size() - 1; i >= 0; --i) {
         if (startTimeUs >= ((CuesWithTiming)cues.get(i)).startTimeUs) {
            cues.add(i + 1, cue);
            return added;
         }
      }

      cues.add(0, cue);
      return added;
   }

   @Override
   public final ImmutableList<Cue> getCuesAtTime(long timeUs) {
      ArrayList cues = this.cues;
      if (!cues.isEmpty() && timeUs >= ((CuesWithTiming)cues.get(0)).startTimeUs) {
         ArrayList activeCues = new ArrayList();

         for(int i = 0; i < cues.size(); ++i) {
            CuesWithTiming cue = (CuesWithTiming)cues.get(i);
            if (timeUs >= cue.startTimeUs && timeUs < cue.endTimeUs) {
               activeCues.add(cue);
            }

            // Because the list is sorted by start, no later cue can be active once one starts
            // after timeUs.
            if (timeUs < cue.startTimeUs) {
               break;
            }
         }

         ImmutableList sortedCues = ImmutableList.sortedCopyOf(cueCodec, activeCues);
         ImmutableList.Builder builder = new ImmutableList.Builder();

         for(int i = 0; i < sortedCues.size(); ++i) {
            builder.addAll(((CuesWithTiming)sortedCues.get(i)).cues);
         }

         return builder.build();
      } else {
         return ImmutableList.of();
      }
   }

   @Override
   public final long getPreviousCueChangeTime(long timeUs) {
      ArrayList cues = this.cues;
      if (!cues.isEmpty() && timeUs >= ((CuesWithTiming)cues.get(0)).startTimeUs) {
         long previousCueStartTimeUs = ((CuesWithTiming)cues.get(0)).startTimeUs;

         for(int i = 0; i < cues.size(); ++i) {
            long cueStartTimeUs = ((CuesWithTiming)cues.get(i)).startTimeUs;
            long cueEndTimeUs = ((CuesWithTiming)cues.get(i)).endTimeUs;
            // The result is the latest cue boundary at or before timeUs: ended cues contribute
            // their end and active cues their start. For example, cues [0,10) and [20,30) queried
            // at 15 give 10.
            if (cueEndTimeUs <= timeUs) {
               previousCueStartTimeUs = Math.max(previousCueStartTimeUs, cueEndTimeUs);
            } else {
               if (cueStartTimeUs > timeUs) {
                  return previousCueStartTimeUs;
               }

               previousCueStartTimeUs = Math.max(previousCueStartTimeUs, cueStartTimeUs);
            }
         }

         return previousCueStartTimeUs;
      } else {
         return -9223372036854775807L;
      }
   }

   @Override
   public final void clear() {
      this.cues.clear();
   }

   @Override
   public final long getNextCueChangeTime(long timeUs) {
      // Takes the earliest end among cues active at timeUs, together with the start of the first
      // later cue. Returns Long.MIN_VALUE when neither exists.
      long nextChangeTimeUs = -9223372036854775807L;

      for(int i = 0; i < this.cues.size(); ++i) {
         long cueStartTimeUs = ((CuesWithTiming)this.cues.get(i)).startTimeUs;
         long cueEndTimeUs = ((CuesWithTiming)this.cues.get(i)).endTimeUs;
         if (timeUs < cueStartTimeUs) {
            nextChangeTimeUs = nextChangeTimeUs == -9223372036854775807L ? cueStartTimeUs : Math.min(nextChangeTimeUs, cueStartTimeUs);
            break;
         }

         if (timeUs < cueEndTimeUs) {
            nextChangeTimeUs = nextChangeTimeUs == -9223372036854775807L ? cueEndTimeUs : Math.min(nextChangeTimeUs, cueEndTimeUs);
         }
      }

      return nextChangeTimeUs == -9223372036854775807L ? Long.MIN_VALUE : nextChangeTimeUs;
   }

   @Override
   public final void discardCuesBefore(long timeUs) {
      int i = 0;

      while(i < this.cues.size()) {
         long cueStartTimeUs = ((CuesWithTiming)this.cues.get(i)).startTimeUs;
         // Removes cues that both start and end before timeUs. i is stepped back after each
         // removal so the element that shifts into that slot is not skipped.
         if (timeUs > cueStartTimeUs && timeUs > ((CuesWithTiming)this.cues.get(i)).endTimeUs) {
            this.cues.remove(i);
            --i;
         } else if (timeUs < cueStartTimeUs) {
            break;
         }

         ++i;
      }

   }
}
