/*
 * Completes a task with an installation token once a registered, unexpired entry with a non-null
 * auth token arrives, or fails the task on error.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenRegistrationListener implements TokenStateListener {
    public final TokenRegistry registry;
    public final TaskCompletionSource<InstallationTokenBase> taskSource;

    public TokenRegistrationListener(TokenRegistry registry, TaskCompletionSource<InstallationTokenBase> taskSource) {
        this.registry = registry;
        this.taskSource = taskSource;
    }

    @Override
    public final boolean onTokenReceived(InstallationEntry stateEntry) {
        // Returns true only after setting the result; unregistered or expired entries return
        // false, and a null token is reported through Failures.nullValue.
        if (stateEntry.getStatus() == PersistedInstallation.RegistrationStatus.REGISTERED && !this.registry.isExpired(stateEntry)) {
            String token = stateEntry.authToken;
            if (token != null) {
                this.taskSource.setResult(new InstallationTokenResult(token, stateEntry.tokenExpiration, stateEntry.tokenCreation));
                return true;
            }
            Failures.nullValue("Null token");
        }
        return false;
    }

    @Override
    public final boolean onFailure(Exception error) {
        // trySetException, unlike setResult, does not throw when the task is already complete.
        this.taskSource.trySetException(error);
        return true;
    }
}
