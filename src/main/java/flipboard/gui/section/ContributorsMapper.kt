/*
 * Turns a contributors response into the rows a section switcher shows: an optional header, then
 * an optional add-contributors row, then one row per contributor. The current user gets edit
 * rights by owning the section. A contributor of the magazine target may still invite others when
 * the section allows it. Tapping the add row requests a section invite and hands the result to a
 * link consumer.
 */
package flipboard.gui.section

import flipboard.core.R
import flipboard.model.Image
import flipboard.model.flapresponse.ContributorsResponse
import flipboard.service.FlipboardManager
import unnamed.AddContributorsRow
import unnamed.CollectionSorter
import unnamed.SectionLinkConsumer
import unnamed.subscribeQuietly
import flipboard.activities.GenericFragmentActivity
import unnamed.RequestFunction
import unnamed.SectionHeaderRow
import unnamed.SectionItemRow

class ContributorsMapper(val host: SectionSwitcher) : RequestFunction<ContributorsResponse, List<Any>> {

    override fun apply(response: ContributorsResponse): List<Any> {
        val items = mutableListOf<Any>()
        val section = host.section
        val activity = host.activity
        // Owners get an edit button on the header, which opens a contributors screen for this
        // section id. They also always get the add row.
        val canEdit = section.isOwnedBy(FlipboardManager.instance.currentUser.uid)
        val invite = android.view.View.OnClickListener { FlipboardManager.instance.apiClient.createSectionInvite(activity, section.remoteid, section.title, section.tocSection.imageUrl, true, null).doOnNext(SectionLinkConsumer(activity, section, host.from)).subscribeQuietly() }
        // The header is added only when at least one contributor exists, so an empty response
        // yields at most the add row.
        if (!response.contributors.isEmpty()) {
            if (canEdit) {
                items.add(SectionHeaderRow(activity.getString(R.string.contributors_header),
                        activity.getString(R.string.edit_button), { activity.startActivity(GenericFragmentActivity.createIntent(activity, activity.getString(R.string.contributors_header), 16, host.from, 0).putExtra("extra_section_id", section.remoteid)) }))
            } else {
                items.add(SectionHeaderRow(activity.getString(R.string.contributors_header)))
            }
        }

        // The do-while(false) body runs once. break@loop leaves it early when the section has no
        // magazine target, so no add row is shown.
        loop@ do {
            if (canEdit) {
                items.add(AddContributorsRow(
                        R.drawable.ic_add_source,
                        invite,
                        activity.getString(R.string.add_contributors_title),
                        activity.getString(R.string.add_contributors_row_description)
                ))
            } else {
                val board = section.meta.magazineTarget ?: break@loop
                val magazineCanBeEdited = FlipboardManager.instance.currentUser.isMagazineContributor(board) && section.meta.magazineContributorsCanInviteOthers
                if (magazineCanBeEdited) {
                    items.add(AddContributorsRow(
                            R.drawable.ic_add_source,
                            invite,
                            activity.getString(R.string.add_contributors_title),
                            activity.getString(R.string.add_contributors_row_description)
                    ))
                }
            }
        } while (false)

        // The contributor rows go through CollectionSorter.addAllSorted into items, which already
        // holds the header and add rows.
        CollectionSorter.addAllSorted(response.contributors.map { contributor ->
            val title = contributor.authorDisplayName
            // When there is no author description, the username is used as the description
            // instead.
            val description = contributor.authorDescription ?: contributor.authorUsername
            var imageURL: String? = contributor.authorImage?.run { image }
            val service = contributor.service
            // With no author image and a service other than flipboard, the service's configured
            // icon is used. Otherwise imageURL stays null and the default avatar is the fallback.
            if (imageURL == null && service != null && service != "flipboard") {
                val serviceConfig = FlipboardManager.instance.getConfigService(service)
                imageURL = serviceConfig.icon64OpaqueURL
            }
            val imageData = Image(originalURL = imageURL)

            SectionItemRow(
                    title,
                    description,
                    imageData = imageData,
                    fallbackResId = R.drawable.avatar_default,
                    useCircularTransform = true,
                    action = { SectionFragmentBuilder.fromSectionId(contributor.remoteid, contributor.authorDisplayName).launch(activity, host.from) })
        }, items)
        return items
    }
}
