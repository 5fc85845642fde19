package unnamed;

import androidx.media3.common.text.Cue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.RegularImmutableList;

import java.util.ArrayList;

/**
 * Keeps cues sorted by ascending start time. Cues with equal starts stay in the order they were
 * added.
 */
public final class CueTimeline implements CueResolver {
   public static final CodecPair cueCodec;
   public final ArrayList cues = new ArrayList();

   static {
      TimeUsConverter timeConverter = TimeUsConverter.INSTANCE;
      TimeUsParser timeParser = new TimeUsParser();
      timeConverter.getClass();
      Codec timeCodec = new Codec(timeParser, timeConverter);
      DurationConverter durationConverter = DurationConverter.INSTANCE;
      DurationParser durationParser = new DurationParser();
      durationConverter.getClass();
      Codec durationCodec = new Codec(durationParser, durationConverter);
      cueCodec = new CodecPair(timeCodec, durationCodec);
   }

   @Override
   public final boolean addCue(TimedCue cue, long timeUs) {
      long startTimeUs = cue.startTimeUs;
      // Start and duration must both be set. The value checked is the same sentinel this class
      // returns for "no time".
      Checks.check(startTimeUs != -9223372036854775807L);
      Checks.check(cue.durationUs != -9223372036854775807L);
      // The return value says whether the cue is active at timeUs. The start is inclusive and the
      // end exclusive.
      boolean added = startTimeUs <= timeUs && timeUs < cue.endTimeUs;
      ArrayList cues = this.cues;

      // The scan runs from the end, so adding cues in time order touches only the last element. An
      // equal start is placed after existing cues.
      for(int i = cues.size() - 1; i >= 0; --i) {
         if (startTimeUs >= ((TimedCue)cues.get(i)).startTimeUs) {
            cues.add(i + 1, cue);
            return added;
         }
      }

      // Reached when the list is empty or the cue starts before every stored cue.
      cues.add(0, cue);
      return added;
   }

   @Override
   public final ImmutableList<Cue> getCuesAtTime(long timeUs) {
      ArrayList cues = this.cues;
      // An empty list, or a time before the first start, yields an empty list.
      if (!cues.isEmpty() && timeUs >= ((TimedCue)cues.get(0)).startTimeUs) {
         ArrayList activeCues = new ArrayList();

         for(int i = 0; i < cues.size(); ++i) {
            TimedCue cue = (TimedCue)cues.get(i);
            if (timeUs >= cue.startTimeUs && timeUs < cue.endTimeUs) {
               activeCues.add(cue);
            }

            // The list is sorted, so no later cue can be active once one starts after timeUs.
            if (timeUs < cue.startTimeUs) {
               break;
            }
         }

         // Active cues pass through cueCodec, and their cue lists are then concatenated in the
         // resulting order.
         RegularImmutableList sortedCues = ImmutableList.u(cueCodec, activeCues);
         ImmutableList.Builder builder = new ImmutableList.Builder();

         for(int i = 0; i < sortedCues.d; ++i) {
            builder.e(((TimedCue)sortedCues.get(i)).cues);
         }

         return builder.g();
      } else {
         ImmutableList.b ignored = ImmutableList.b;
         return RegularImmutableList.e;
      }
   }

   @Override
   public final long getPreviousCueChangeTime(long timeUs) {
      ArrayList cues = this.cues;
      if (!cues.isEmpty() && timeUs >= ((TimedCue)cues.get(0)).startTimeUs) {
         long previousCueStartTimeUs = ((TimedCue)cues.get(0)).startTimeUs;

         for(int i = 0; i < cues.size(); ++i) {
            long cueStartTimeUs = ((TimedCue)cues.get(i)).startTimeUs;
            long cueEndTimeUs = ((TimedCue)cues.get(i)).endTimeUs;
            // A cue that has already ended counts its end time as a change point.
            if (cueEndTimeUs <= timeUs) {
               previousCueStartTimeUs = Math.max(previousCueStartTimeUs, cueEndTimeUs);
            } else {
               // The first cue starting after timeUs ends the scan, because every later cue starts
               // later still.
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
      long nextChangeTimeUs = -9223372036854775807L;

      for(int i = 0; i < this.cues.size(); ++i) {
         long cueStartTimeUs = ((TimedCue)this.cues.get(i)).startTimeUs;
         long cueEndTimeUs = ((TimedCue)this.cues.get(i)).endTimeUs;
         // Example: cues [0,5) and [2,8) and one starting at 10, with timeUs 3, give candidates 5
         // and 8, then 10 stops the scan, so the result is 5.
         if (timeUs < cueStartTimeUs) {
            nextChangeTimeUs = nextChangeTimeUs == -9223372036854775807L ? cueStartTimeUs : Math.min(nextChangeTimeUs, cueStartTimeUs);
            break;
         }

         if (timeUs < cueEndTimeUs) {
            nextChangeTimeUs = nextChangeTimeUs == -9223372036854775807L ? cueEndTimeUs : Math.min(nextChangeTimeUs, cueEndTimeUs);
         }
      }

      // When no change is ahead, the result is Long.MIN_VALUE, not the sentinel.
      return nextChangeTimeUs == -9223372036854775807L ? Long.MIN_VALUE : nextChangeTimeUs;
   }

   @Override
   public final void discardCuesBefore(long timeUs) {
      int i = 0;

      while(i < this.cues.size()) {
         long cueStartTimeUs = ((TimedCue)this.cues.get(i)).startTimeUs;
         // A cue is removed only when both its start and its end are strictly before timeUs, so a
         // cue ending exactly at timeUs stays. The decrement offsets the index shift after
         // removal.
         if (timeUs > cueStartTimeUs && timeUs > ((TimedCue)this.cues.get(i)).endTimeUs) {
            this.cues.remove(i);
            --i;
         } else if (timeUs < cueStartTimeUs) {
            break;
         }

         ++i;
      }

   }
}
