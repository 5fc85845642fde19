/*
 * Sets each emitted bitmap as the chip's icon, wrapped in a drawable that uses the chip's
 * resources.
 */
package flipboard.jira

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.chip.Chip
import unnamed.CheckedConsumer

class ChipIconConsumer(private val chip: Chip) : CheckedConsumer<Any> {
    override fun accept(result: Any) {
        chip.chipIcon = BitmapDrawable(chip.resources, result as Bitmap)
    }
}
