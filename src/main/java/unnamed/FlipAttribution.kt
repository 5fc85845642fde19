package unnamed

import android.os.Parcelable
import com.flipboard.data.models.ValidSectionLink
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlipAttribution(
    val service: String?,
    val captionText: String?,
    val sectionLinks: List<ValidSectionLink>?,
    val authorDisplayName: String?,
    val authorAvatarUrl: String?,
    val targetMagazineTitle: String?,
    val dateCreated: Long?,
    val contextItemIsStatus: Boolean,
    val isContextItem: Boolean,
) : Parcelable
