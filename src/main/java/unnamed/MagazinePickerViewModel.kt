/*
 * Keeps magazines holding the current user's own magazines followed by their contributor
 * magazines, filtered by title and origin section and ordered by sortType. Every change to the
 * query or the sort order, and every MagazineUpdatedEvent on the user event bus, rebuilds the list
 * from the user's current data.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.flipboard.data.models.Magazine
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow

/** The magazines a flip can go into (owned first, then contributed), filtered by [query]. */
class MagazinePickerViewModel : ViewModel() {
    val magazines = MutableStateFlow<List<Magazine>>(emptyList())
    val query = MutableStateFlow("")
    val sortType = mutableStateOf(SortOrder.MY_ORDER)
    var originSectionId: String? = null
    var allowFlipIntoOriginSection = true

    /**
     * The rebuild uses the stored query rather than any earlier argument, so an update keeps the
     * user's current search; onCleared disposes this subscription.
     */
    private val updates: Disposable = AppUser.eventBus.subject
        .filter { it is MagazineUpdatedEvent }
        .subscribe { updateMagazineList(query.value) }

    fun updateSearchQuery(text: String) {
        query.value = text
        updateMagazineList(text)
    }

    fun updateMagazineSortType(type: SortOrder) {
        sortType.value = type
        updateMagazineList(query.value)
    }

    fun updateMagazineList(text: String) {
        val user = FlipboardManager.instance.currentUser
        // With allowFlipIntoOriginSection false and originSectionId "abc", the magazine whose
        // remoteid is "abc" is dropped. A blank query keeps every title, the query "tech" keeps
        // "My Tech", and any non-blank query drops magazines whose title is null.
        val all = (user.magazines + user.contributorMagazines).filter {
            (allowFlipIntoOriginSection || it.remoteid != originSectionId) &&
                (text.isBlank() || it.title?.contains(text, ignoreCase = true) == true)
        }.mapNotNull(MagazineConverter::toMagazine)
        magazines.value = when (sortType.value) {
            // MY_ORDER leaves the owned-then-contributed order exactly as built.
            SortOrder.MY_ORDER -> all
            SortOrder.MOST_RECENT -> all.sortedWith(MagazineOrderComparator())
            SortOrder.A_TO_Z -> all.sortedWith(MagazineIdComparator<Magazine>())
            SortOrder.Z_TO_A -> all.sortedWith(MagazineComparator())
        }
    }

    fun findMagazine(remoteid: String): flipboard.model.Magazine? = FlipboardManager.instance.currentUser.findMagazineByRemoteId(remoteid)

    override fun onCleared() {
        updates.dispose()
    }
}
