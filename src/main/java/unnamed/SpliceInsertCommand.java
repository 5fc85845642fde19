/*
 * SCTE-35 splice insert command holding the program splice PTS, its playback position in
 * microseconds and a read-only list of splices; toString prints only the two times.
 */
package unnamed;

import androidx.media3.extractor.metadata.scte35.SpliceCommand;

import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {
    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    public final List<Splice> splices;

    public SpliceInsertCommand(List events, long pts, long longSplicePtsUs) {
        this.programSplicePts = pts;
        this.programSplicePlaybackPositionUs = longSplicePtsUs;
        // unmodifiableList returns a view, so later changes to the caller's list still show
        // through splices.
        List unmodifiableEvents = Collections.unmodifiableList(events);
        this.splices = unmodifiableEvents;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SCTE-35 SpliceInsertCommand { programSplicePts=");
        builder.append(this.programSplicePts);
        builder.append(", programSplicePlaybackPositionUs= ");
        return builder.append(this.programSplicePlaybackPositionUs).append(" }").toString();
    }

    public static final class Splice {
    }
}
