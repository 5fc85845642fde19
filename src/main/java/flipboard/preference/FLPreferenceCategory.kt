/*
 * Zeroes every margin of a bound category row when removeTopMargin is set and the title is null or
 * blank; all other categories bind unchanged.
 */
package flipboard.preference

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder

class FLPreferenceCategory(context: Context, attrs: AttributeSet?) : PreferenceCategory(context, attrs) {
   /**
    * Off by default. Set it before the row binds, because the check runs only in onBindViewHolder.
    */
   var removeTopMargin: Boolean = false

   override fun onBindViewHolder(holder: PreferenceViewHolder) {
      super.onBindViewHolder(holder)
      val title = this.title
      // A category without a title drops all of its margins.
      if (this.removeTopMargin && (title == null || title.isBlank())) {
         val itemView = holder.itemView
         val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
         lp.setMargins(0, 0, 0, 0)
         itemView.layoutParams = lp
      }
   }
}
