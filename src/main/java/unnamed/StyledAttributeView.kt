package unnamed

import android.content.Context
import android.util.AttributeSet

/**
 * Forwards all three constructor arguments unchanged to BaseStyledView.
 */
class StyledAttributeView(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : BaseStyledView(context, attrs, defStyle)
