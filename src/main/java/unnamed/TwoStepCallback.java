/*
 * Callback interface declaring an onStart hook and an onSuccess hook.
 */
package unnamed;

public interface TwoStepCallback {
    void onStart();

    void onSuccess();
}
