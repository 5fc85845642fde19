package unnamed

import android.content.Context
import android.util.AttributeSet

/**
 * Forwards all three constructor arguments unchanged to BaseTile.
 */
class StyledAttributeView(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : BaseTile(context, attrs, defStyle)
