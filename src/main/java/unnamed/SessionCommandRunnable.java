/*
 * Runs one predefined custom command sent by a media session controller. run first checks that the
 * controller is still in the stub's c collection. It then converts the command and answers
 * failures with a SessionResult code: -3 when conversion throws, -6 when the converted command
 * reports it cannot run. A command carrying a nested session command goes through the stub's A0
 * path with code 40010. Other commands start playback, set media entries for player command 31, or
 * apply the converted action to the player, and these three paths end with a d call on the
 * collection.
 */
package unnamed;

import android.os.IBinder;

public final class SessionCommandRunnable implements Runnable {
    public final androidx.media3.session.b0 stub;
    public final androidx.media3.session.u.e controller;
    public final CustomCommand command;
    public final androidx.media3.session.w sessionImpl;
    public final int sequence;
    public final androidx.media3.session.f caller;

    public SessionCommandRunnable(androidx.media3.session.b0 stub, androidx.media3.session.u.e controller, CustomCommand command,
            androidx.media3.session.w sessionImpl, int sequence, androidx.media3.session.f caller) {
        this.stub = stub;
        this.controller = controller;
        this.command = command;
        this.sessionImpl = sessionImpl;
        this.sequence = sequence;
        this.caller = caller;
    }

    @Override
    public final void run() {
        CustomCommand command = this.command;
        String action = command.action;
        androidx.media3.session.w sessionImpl = this.sessionImpl;
        int sequence = this.sequence;
        androidx.media3.session.b0 stub = this.stub;
        androidx.media3.session.b<IBinder> connectedControllers = stub.c;
        androidx.media3.session.u.e controller = this.controller;
        // A controller that is no longer present gets no reply at all.
        if (!connectedControllers.k(controller)) {
            return;
        }
        androidx.media3.session.a converted;
        try {
            converted = androidx.media3.session.a.d(command);
        } catch (RuntimeException e) {
            LogUtil.logFailure("MediaSessionStub", "Failed to convert predefined custom command: " + action, e);
            androidx.media3.session.b0.H0(sessionImpl, controller, sequence, new SessionResult(-3));
            return;
        }
        Object argument = converted.j;
        int playerCommand = converted.b;
        if (!converted.b()) {
            LogUtil.logMessage("MediaSessionStub", "Can't execute predefined custom command: " + action);
            androidx.media3.session.b0.H0(sessionImpl, controller, sequence, new SessionResult(-6));
            return;
        }
        CustomCommand sessionCommand = converted.a_4;
        boolean play = false;
        if (sessionCommand != null) {
            // Only code 40010 passes; any other nested command code makes checkArgument throw
            // IllegalArgumentException.
            androidx.media3.common.util.Assertions.checkArgument(sessionCommand.code == 40010 ? true : play);
            CredentialSuccessListener listener = new CredentialSuccessListener(converted);
            ForwardingCallback2 callback = new ForwardingCallback2(listener);
            stub.A0(caller, sequence, null, 40010, callback);
            return;
        }
        ItemAdapter player = sessionImpl.t;
        // For player command 1, a Boolean argument sets play directly; with no argument, play is
        // true when the player is not set to play when ready. Other commands leave play false.
        if (playerCommand == 1) {
            // without an explicit argument the command toggles playback
            if (argument == null) {
                if (!player.getPlayWhenReady()) {
                    play = true;
                }
            } else {
                play = (Boolean) argument;
            }
        }
        if (play) {
            stub.E0(controller, sequence);
        } else if (playerCommand == 31) {
            // Command 31 needs a non-null MediaEntry argument; getClass throws on null.
            argument.getClass();
            MediaEntry entry = (MediaEntry) argument;
            MediaEntryBatch batch = new MediaEntryBatch(entry, true);
            ResultHolder holder = new ResultHolder();
            SetEntriesAction setEntries = new SetEntriesAction(batch, holder);
            stub.G0(controller, sequence, 31, new ForwardingCallback2(setEntries));
        } else {
            stub.G0(controller, sequence, playerCommand,
                    androidx.media3.session.b0.I0((Consumer<ItemAdapter>) target -> converted.h(target)));
        }
        connectedControllers.d(controller);
    }
}
