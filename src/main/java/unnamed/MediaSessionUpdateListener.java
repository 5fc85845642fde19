/*
 * Applies new session commands and player commands to a connected controller and notifies only
 * about what actually changed. Both values are compared with the stored ones. If either differs,
 * the effective player commands and the two lists derived from the commands are recomputed as
 * needed, and then a callback fires for each kind of change.
 */
package unnamed;

import android.os.Looper;

import java.util.Objects;

public final class MediaSessionUpdateListener implements androidx.media3.session.o.a {
    public final SessionCommandSet session;
    public final PlayerApi.Commands callback;

    public MediaSessionUpdateListener(SessionCommandSet session, PlayerApi.Commands commands) {
        this.session = session;
        this.callback = commands;
    }

    @Override
    public final void b(androidx.media3.session.m controller) {
        if (controller.isConnected()) {
            PlayerApi.Commands currentCommands = controller.x;
            PlayerApi.Commands newCommands = this.callback;
            // Objects.equals treats two nulls as equal, so null on both sides counts as unchanged.
            boolean commandsUnchanged = Objects.equals(currentCommands, newCommands);
            SessionCommandSet currentSessionCommands = controller.w;
            SessionCommandSet newSessionCommands = this.session;
            boolean sessionCommandsUnchanged = Objects.equals(currentSessionCommands, newSessionCommands);
            if (!commandsUnchanged || !sessionCommandsUnchanged) {
                // The session commands are stored even when only the player commands differ; in
                // that case they are equal, so nothing is lost.
                controller.w = newSessionCommands;
                boolean playerCommandsChanged;
                if (!commandsUnchanged) {
                    controller.x = newCommands;
                    PlayerApi.Commands oldPlayerCommands = controller.z;
                    // The effective player commands are rebuilt from the new commands and
                    // controller.y, and only a real difference in that result counts as a change.
                    controller.z = androidx.media3.session.m.o0(newCommands, controller.y);
                    playerCommandsChanged = !controller.z.equals(oldPlayerCommands);
                } else {
                    playerCommandsChanged = false;
                }
                boolean firstListChanged;
                boolean secondListChanged;
                // Both lists depend on the session commands and the effective player commands, so
                // they are rebuilt only when one of those changed; u is computed first because v
                // is derived from it.
                if (sessionCommandsUnchanged && !playerCommandsChanged) {
                    firstListChanged = false;
                    secondListChanged = false;
                } else {
                    com.google.common.collect.ImmutableList oldFirstList = controller.u;
                    com.google.common.collect.ImmutableList oldSecondList = controller.v;
                    controller.v = androidx.media3.session.m.D0(controller.u = androidx.media3.session.m.E0(controller.t, controller.s, newSessionCommands, controller.z, controller.J),
                            controller.s, controller.J, newSessionCommands, controller.z);
                    firstListChanged = !controller.u.equals(oldFirstList);
                    secondListChanged = !controller.v.equals(oldSecondList);
                }
                if (playerCommandsChanged) {
                    controller.i_2.f(13, new ServiceCallback(controller));
                }
                if (!sessionCommandsUnchanged) {
                    androidx.media3.session.l mediaController = controller.u0();
                    // Each notification must run on the looper of the controller's handler; a call
                    // from any other thread fails this state check.
                    androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == mediaController.f.getLooper());
                    mediaController.e.y();
                }
                if (secondListChanged) {
                    androidx.media3.session.l mediaController = controller.u0();
                    androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == mediaController.f.getLooper());
                    mediaController.e.getClass();
                }
                if (firstListChanged) {
                    androidx.media3.session.l mediaController = controller.u0();
                    androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == mediaController.f.getLooper());
                    mediaController.e.s();
                }
            }
        }
    }
}
