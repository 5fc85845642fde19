/*
 * Holds a single anchor view and has no other state or behavior.
 */
package unnamed

import android.view.View

class ViewHolder(val anchor: View)
