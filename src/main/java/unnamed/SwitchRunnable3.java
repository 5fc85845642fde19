/*
 * Runnable that depends on type. Type 0 hands a SessionResult2 to the host's processMessages. Any
 * other type stores the controller on a SessionHolder, calls onConnected when startScopeInSolve is
 * set, and registers a listener that runs through the holder's own executor.
 */
package unnamed;

public final class SwitchRunnable3 implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public SwitchRunnable3(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                ((HostActivityContext) target).processMessages((SessionResult2) argument);
                return;
            default:
                {
                    SessionHolder holder = (SessionHolder) target;
                    androidx.media3.session.l controller = (androidx.media3.session.l) argument;
                    // Stored before onConnected and the listener registration, so code reached
                    // from either can read the controller from the holder.
                    holder.controller = controller;
                    if (holder.startScopeInSolve) {
                        holder.onConnected(controller);
                    }
                    holder.addListener(new TaskListenerNode(4, holder, controller), new HolderExecutor(holder));
                    return;
                }
        }
    }
}
