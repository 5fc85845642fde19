/*
 * A preference built in code with fixed help text. It sets a widget layout that carries a help
 * view, and on bind that view opens a dialog with the help text and an OK button.
 */
package flipboard.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import flipboard.core.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PreferenceWithContextualHelp constructor(context: Context, helpText: String) : Preference(context, null as AttributeSet?) {
   val helpText: String

   init {
      this.helpText = helpText
      // This layout provides the view that onBindViewHolder looks up by
      // preference_contextual_help.
      this.widgetLayoutResource = R.layout.preference_widget_contextual_help
   }

   override fun onBindViewHolder(holder: PreferenceViewHolder) {
      super.onBindViewHolder(holder)
      val helpView = holder.findViewById(R.id.preference_contextual_help)
      if (helpView != null) {
         helpView.setOnClickListener { MaterialAlertDialogBuilder(context).setMessage(helpText).setPositiveButton(R.string.ok_button, null).show() }
      }
   }
}
