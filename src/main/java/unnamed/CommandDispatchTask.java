/*
 * Runs a session task for one controller command after calling l on manager (the stub's c field)
 * with the controller and command code. When l returns false, a CommandResult of -4 is passed to
 * b0.H0 with the session object, the controller and the sequence number, and nothing else happens.
 * Otherwise the controller is passed to the session object's v before the task is handed on.
 */
package unnamed;

public final class CommandDispatchTask implements Runnable {
    public final androidx.media3.session.w sessionImpl;
    public final int sequenceNumber;
    public final androidx.media3.session.b0 stub;
    public final androidx.media3.session.b0.e task;
    public final androidx.media3.session.u.e controller;
    public final int command;

    public CommandDispatchTask(androidx.media3.session.b0 stub, androidx.media3.session.u.e controller, int command,
            androidx.media3.session.w sessionImpl, int sequenceNumber, androidx.media3.session.b0.e task) {
        this.stub = stub;
        this.controller = controller;
        this.command = command;
        this.sessionImpl = sessionImpl;
        this.sequenceNumber = sequenceNumber;
        this.task = task;
    }

    @Override
    public final void run() {
        androidx.media3.session.b manager = this.stub.c;
        androidx.media3.session.u.e controllerInfo = this.controller;
        int commandCode = this.command;
        boolean available = manager.l(controllerInfo, commandCode);
        androidx.media3.session.w impl = this.sessionImpl;
        int sequence = this.sequenceNumber;
        if (!available) {
            androidx.media3.session.b0.H0(impl, controllerInfo, sequence, new CommandResult(-4));
            return;
        }
        impl.v(controllerInfo);
        androidx.media3.session.b0.e sessionTask = this.task;
        if (commandCode != 27) {
            // For every command other than 27 the task is not run here: a lambda that calls c with
            // the session object, controller and sequence number goes to the manager's b together
            // with the command code.
            manager.b(controllerInfo, commandCode, () -> sessionTask.c(impl, controllerInfo, sequence));
            return;
        }
        // Command 27 runs the task right away and only queues an empty result.
        sessionTask.c(impl, controllerInfo, sequence);
        manager.b(controllerInfo, 27, new EmptyResultProvider());
    }
}
