package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import flipboard.model.Magazine
import flipboard.service.Account2
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow

/** The magazines a flip can go into (owned first, then contributed), filtered by [query]. */
class MagazinePickerViewModel : ViewModel() {
    enum class SortType { Recent, Alphabetical }

    val magazines = MutableStateFlow<List<Magazine>>(emptyList())
    val query = MutableStateFlow("")
    val sortType = mutableStateOf(SortType.Recent)
    var originSectionId: String? = null
    var allowFlipIntoOriginSection = true

    private val updates: Disposable = Account2.eventBus.subject
        .filter { it is MagazineUpdatedEvent }
        .subscribe { updateMagazineList(query.value) }

    fun updateSearchQuery(text: String) {
        query.value = text
        updateMagazineList(text)
    }

    fun updateMagazineSortType(type: SortType) {
        sortType.value = type
        updateMagazineList(query.value)
    }

    fun updateMagazineList(text: String) {
        val user = FlipboardManager.instance.currentUser
        val all = (user.magazines + user.contributorMagazines).filter {
            (allowFlipIntoOriginSection || it.remoteid != originSectionId) &&
                (text.isBlank() || it.title?.contains(text, ignoreCase = true) == true)
        }
        magazines.value = if (sortType.value == SortType.Alphabetical) all.sortedBy { it.title?.lowercase() } else all
    }

    fun findMagazine(remoteid: String): Magazine? = magazines.value.firstOrNull { it.remoteid == remoteid }
        ?: FlipboardManager.instance.currentUser.findMagazineByRemoteId(remoteid)

    override fun onCleared() {
        updates.dispose()
    }
}
