package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The app's text field, themed by AppCompat. */
open class BaseEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
