/*
 * Runs one of three fixed actions on a stored target, chosen by kind: 0 executes it through
 * RunnableHelper, 1 calls a lambda on a credential controller, and any other value releases it as
 * a Releasable.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class DispatchRunnable12 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable12(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target is cast to whatever the chosen branch expects, so a kind that does not match
        // its target throws ClassCastException.
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                RunnableHelper.execute((RunnableHelper) obj);
                return;
            case 1:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$5hlDM94MjJzc7w2nd16ozsS7vqI((CredentialProviderCreatePublicKeyCredentialController) obj);
                return;
            default:
                ((Releasable) obj).release();
                return;
        }
    }
}
