/*
 * A checkbox preference whose bound row can hold a help view; a click on that view opens a dialog
 * that shows the preference's summary with an OK button.
 */
package flipboard.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import flipboard.core.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CheckBoxPreferenceWithContextualHelp : CheckBoxPreference {
   protected constructor(context: Context) : super(context, null as AttributeSet?)

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
   override fun onBindViewHolder(holder: PreferenceViewHolder) {
      super.onBindViewHolder(holder)
      val helpView = holder.findViewById(R.id.preference_contextual_help)
      // If the row's layout has no help view, no click handler is set and the row binds as a plain
      // checkbox.
      if (helpView != null) {
         helpView.setOnClickListener { MaterialAlertDialogBuilder(context).setMessage(summary).setPositiveButton(R.string.ok_button, null).show() }
      }
   }
}
