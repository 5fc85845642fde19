/*
 * Callback interface with one method that receives a Fragment when it is reported ready.
 */
package unnamed;

public interface FragmentReadyCallback {

    void onFragmentReady(androidx.fragment.app.Fragment callback);
}
