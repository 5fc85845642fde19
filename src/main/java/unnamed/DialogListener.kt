/*
 * Subclasses override only the events they need. Each callback receives the DialogFragment it came
 * from, and onItemSelected also gets the picked index. The class has no abstract members, but it
 * can only be used through a subclass.
 */
package unnamed

import androidx.fragment.app.DialogFragment

/**
 * Hears what happens to one of the app's dialog fragments: its buttons, a picked list item, a
 * cancel and the dismissal. Every callback does nothing unless overridden.
 */
abstract class DialogListener {
    open fun onPositiveButtonClicked(dialog: DialogFragment) {}

    open fun onNegativeButtonClicked(dialog: DialogFragment) {}

    open fun onItemSelected(dialog: DialogFragment, which: Int) {}

    open fun onCanceled(dialog: DialogFragment) {}

    open fun onDismissed(dialog: DialogFragment) {}
}
