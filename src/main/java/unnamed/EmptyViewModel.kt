/*
 * Declares a ViewModel subclass that adds no state or behavior.
 */
package unnamed

import androidx.lifecycle.ViewModel

class EmptyViewModel : ViewModel()
