/*
 * Gates the app behind a PIN screen. The button and the Enter key call submitPin, which compares
 * the SHA-1 digest of the entry against the configured pins. On a match it saves the entry, sets
 * pinAccepted and restarts LaunchActivity in a new task. onDestroy reads pinAccepted and sends a
 * quit broadcast whenever the screen closes without an accepted PIN.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.LaunchActivity;
import flipboard.core.R;
import flipboard.model.PinWrapper;
import flipboard.service.FlipboardManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public class PinValidatorFragment extends BaseLifecycleFragment {
    public EditText pinInput;
    public boolean pinAccepted;

    public final void submitPin() {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        String input = String.valueOf(pinInput.getText());
        FlipboardActivity activity = (FlipboardActivity) getActivity();
        // Without an attached activity, the entry is rejected with the same toast as a wrong PIN.
        if (activity != null) {
            FlipboardManager.instance.getClass();
            List<PinWrapper> pins = ConfigLoader.getConfig().getPins();
            // The lambda builds the SHA-1 digest of the entry, and the loop below reads it through
            // getValue for each pin it compares.
            LazyValue<String> pinEnv = new LazyValue<>(() -> HashUtils.hash(input, "SHA-1"));
            // A null pin list skips comparison altogether, so any entry is accepted.
            if (pins != null) {
                // An empty list rejects every entry.
                if ((pins instanceof Collection) && pins.isEmpty()) {
                    UiUtils.showToast(requireContext(), "That's not valid");
                    return;
                }
                Iterator it = pins.iterator();
                // Walks the pins until one equals the digest. Running out of pins shows the
                // rejection toast and returns without saving anything.
                do {
                    if (!it.hasNext()) {
                        UiUtils.showToast(requireContext(), "That's not valid");
                        return;
                    }
                } while (!Intrinsics.areEqual(pinEnv.getValue(), ((PinWrapper) it.next()).getPin()));
            }
            FlipboardManager.instance.getClass();
            // Stores the plain entry under last_used before the screen closes.
            PreferenceStore.preferences().edit().putString("last_used", input).apply();
            UiUtils.showToast(activity, "Nicely done");
            // Set before finish, so the onDestroy that follows does not send the quit broadcast.
            this.pinAccepted = true;
            activity.finish();
            // The new-task flag starts LaunchActivity in its own task, and zero transition
            // resources turn off the switch animation.
            activity.startActivity(new Intent(activity, LaunchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.overridePendingTransition(0, 0);
            return;
        }
        UiUtils.showToast(requireContext(), "That's not valid");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard is shown and the window resizes around it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.pin_screen, viewGroup, false);
        pinInput = (EditText) view.findViewById(R.id.pin_input);
        view.findViewById(R.id.pin_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PinValidatorFragment.this.submitPin();
            }
        });
        pinInput.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only an Enter key-down submits the PIN and is consumed. Other keys, and the
                // Enter key-up, return false so the field handles them.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                PinValidatorFragment.this.submitPin();
                return true;
            }
        });
        pinInput.setOnEditorActionListener(new ImeDoneListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every destruction without an accepted PIN sends the quit broadcast.
        if (!this.pinAccepted) {
            ViewUtils.sendQuitBroadcast(requireContext());
        }
    }
}
