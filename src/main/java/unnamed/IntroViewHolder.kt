/*
 * A row view holder that inflates the package intro layout and fills the intro text, author name
 * and author description from a PackageIntroItem. Author name clicks go to an AuthorClickListener
 * that receives this holder and the view model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import flipboard.core.R
import flipboard.service.Section

class IntroViewHolder constructor(parent: ViewGroup, oa: PackageItemViewModel) : RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.package_item_intro, parent, false)) {
    val textView: TextView = itemView.findViewById(R.id.package_item_intro_text)
    val authorNameView: TextView = itemView.findViewById(R.id.package_item_intro_author_name)
    val authorDescriptionView: TextView = itemView.findViewById(R.id.package_item_intro_author_description)
    lateinit var introItem: PackageIntroItem

    init {
        authorNameView.setOnClickListener(AuthorClickListener(this, oa))
    }

    override fun bind(kf: FeedRow, section: Section) {
        // Any FeedRow that is not a PackageIntroItem throws ClassCastException here. introItem is
        // lateinit, so reading it before the first bind throws.
        introItem = kf as PackageIntroItem
        textView.text = introItem.introText
        authorNameView.setTextOrHide(introItem.authorName)
        authorDescriptionView.setTextOrHide(introItem.authorDescription)
    }
}
