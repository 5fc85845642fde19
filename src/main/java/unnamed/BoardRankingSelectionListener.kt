/*
 * Writes the BoardRanking at the selected adapter position into a shared holder. When the
 * selection is cleared, the holder keeps its last value.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import flipboard.model.BoardRanking
import kotlin.enums.EnumEntries

internal class BoardRankingSelectionListener(
    private val selectedRanking: MutableHolder<BoardRanking>,
    private val rankings: EnumEntries<BoardRanking>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Adapter positions must follow the order of rankings, and a position past its end throws.
        selectedRanking.value = rankings[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
