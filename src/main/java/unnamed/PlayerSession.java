/*
 * Contract for a session that exposes history, options, two states and snapshots, and returns
 * copies without the selection or with new settings.
 */
package unnamed;

import java.util.ArrayList;

public interface PlayerSession extends DensityScope, ViewState {
    PlayerSession copyWithoutSelection();

    ArrayList getHistory();

    SessionOptions getOptions();

    SessionState getPrimaryState();

    SessionState getSecondaryState();

    SessionSnapshot createSnapshot();

    PlayerSession withSettings(SessionSettings adjustment);

    boolean isEnabled2();
}
