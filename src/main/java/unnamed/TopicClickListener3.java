/*
 * Click listener for a magazine row in the topic picker cloud; it passes the row's checkbox image
 * and its topic to the holder's callback.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import flipboard.gui.board.TopicPickerCloud;
import flipboard.model.TopicInfo;

public final class TopicClickListener3 implements View.OnClickListener {
    public final TopicPickerCloud.MagazineViewHolder host;
    public final TopicInfo topic;

    public TopicClickListener3(TopicPickerCloud.MagazineViewHolder host, TopicInfo topic) {
        this.host = host;
        this.topic = topic;
    }

    @Override
    public final void onClick(View view) {
        // Holder and topic are fixed at construction, so a holder bound to another topic needs a
        // new listener for the callback to get that topic.
        TopicPickerCloud.MagazineViewHolder host = this.host;
        // The checkbox view is looked up through property index 3 on every click. It goes with the
        // topic to the holder's click listener.
        host.clickListener.invoke((ImageView) host.checkbox.getValue(host, TopicPickerCloud.MagazineViewHolder.properties[3]), topic);
    }
}
