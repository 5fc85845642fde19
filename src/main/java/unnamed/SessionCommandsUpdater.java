/*
 * Applies a new list of custom session commands to a connected media controller and recomputes the
 * controller's derived command lists. It then attaches a SessionCommandsCallback, tagged with the
 * sequence number, to a pending result.
 */
package unnamed;

import android.os.Looper;

import java.util.List;

public final class SessionCommandsUpdater implements androidx.media3.session.o.a {
    public final int sequence;
    public final List commands;

    public SessionCommandsUpdater(int sequence, com.google.common.collect.ImmutableList commands) {
        this.sequence = sequence;
        this.commands = commands;
    }

    @Override
    public final void b(androidx.media3.session.m controller) {
        // A disconnected controller is left unchanged, and no callback is registered.
        if (controller.isConnected()) {
            // The old lists are captured before they are replaced, so the comparison below sees
            // the previous values.
            com.google.common.collect.ImmutableList previousCommands = controller.u;
            com.google.common.collect.ImmutableList previousAvailableCommands = controller.v;
            List commands = this.commands;
            controller.s = com.google.common.collect.ImmutableList.copyOf(commands);
            // The resolved list is derived from controller.t and the new commands, and the
            // available list is derived from the resolved one, so this order must be kept.
            com.google.common.collect.ImmutableList resolvedCommands = androidx.media3.session.m.E0(controller.t, commands, controller.w, controller.z, controller.J);
            controller.u = resolvedCommands;
            controller.v = androidx.media3.session.m.D0(resolvedCommands, commands, controller.J, controller.w, controller.z);
            boolean equals = controller.u.equals(previousCommands);
            // The result of this comparison is discarded; only a change to u leads to handler.s().
            controller.v.equals(previousAvailableCommands);
            androidx.media3.session.l stub = controller.u0();
            stub.getClass();
            // Must run on the looper of stub.f, otherwise checkState throws.
            androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == stub.f.getLooper());
            androidx.media3.session.l.a handler = stub.e;
            handler.getClass();
            PendingResult future = androidx.media3.session.l.a.t();
            if (!equals) {
                handler.s();
            }
            // The callback is attached whether or not the commands changed, and it runs on
            // DirectRunExecutor.
            future.addListener(new SessionCommandsCallback(controller, future, this.sequence), DirectRunExecutor.INSTANCE);
        }
    }
}
