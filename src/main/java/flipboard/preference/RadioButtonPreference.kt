/*
 * A checkbox preference drawn with a radio button widget. A click can check it but cannot uncheck
 * it.
 */
package flipboard.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import flipboard.core.R

class RadioButtonPreference constructor(context: Context) : CheckBoxPreference(context, null as AttributeSet?) {

   init {
      this.widgetLayoutResource = R.layout.preference_widget_radio_button
   }

   // A checked radio button stays checked when clicked again.
   override fun onClick() {
      if (!this.isChecked) {
         super.onClick()
      }
   }
}
