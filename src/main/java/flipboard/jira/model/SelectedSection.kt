/*
 * Bundles a section's TocSection, read from JSON key toc_data, with its Section.Meta, an optional
 * list of sidebar groups and its feed items.
 */
package flipboard.jira.model

import flipboard.model.FeedItem
import flipboard.model.SidebarGroup
import flipboard.model.TocSection
import flipboard.service.Section
import unnamed.BaseModel
import com.google.gson.annotations.SerializedName

data class SelectedSection(
	@SerializedName("toc_data")
	val tocSection: TocSection,
	val meta: Section.Meta,
	val sidebar: List<SidebarGroup>?,
	val items: List<FeedItem>
) : BaseModel()
