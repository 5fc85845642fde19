package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink

public class AudioItem<T>(
    itemCodec: ItemCodec<T>,
    public val section: SectionInfo,
    public val title: String?,
    public val subtitle: String?,
    public val mimeType: String?,
    public val description: String?,
    public val duration: String?,
    public val image: ValidImage?
) : CoreItem<T>("audio", itemCodec), SectionItem {

    /**
     * name and sectionLink are read from section on each access, not copied.
     */
    override val name: String get() = section.name
    override val sectionLink: ValidSectionLink get() = section.sectionLink

}
