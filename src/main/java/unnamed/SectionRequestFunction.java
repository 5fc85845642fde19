/*
 * Builds a section-invite request when applied to a section event. It uses the activity and
 * section captured at construction, plus the event's table-of-contents section for an optional
 * root topic id.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.model.TocSection;
import flipboard.model.TopicInfo;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

public final class SectionRequestFunction implements RequestFunction {
    // Holds either an activity and a section, or a byte buffer and its data stream
    public final Object first;
    public final Object second;

    /**
     * In the byte-buffer form, second wraps first, so writes to the data stream collect in a
     * buffer that starts at 512 bytes.
     */
    public SectionRequestFunction() {
        first = new ByteArrayOutputStream(512);
        second = new DataOutputStream((OutputStream) first);
    }

    public SectionRequestFunction(FlipboardActivity optionView, Section section) {
        this.first = optionView;
        this.second = section;
    }

    @Override
    public Object apply(Object value) {
        // Needs the activity-and-section constructor, because first and second are cast to those
        // types below.
        SectionEvent event = (SectionEvent) value;
        TopicInfo topicInfo = null;
        final TocSection tocSection = (TocSection) event.getValue();
        FlipboardApiService apiService = FlipboardManager.instance.getApiClient();
        final FlipboardActivity flipboardActivity = (FlipboardActivity) this.first;
        Section section = (Section) this.second;
        String remoteid = section.tocSection.getRemoteid();
        String title = section.getTitle();
        String imageUrl = section.tocSection.getImageUrl();
        // A null event value leaves topicInfo null, so the last argument becomes null. Remote id,
        // title and image always come from the captured section, not from the event.
        if (tocSection != null) {
            topicInfo = tocSection.getRootTopic();
        }
        return apiService.createSectionInvite(flipboardActivity, remoteid, title, imageUrl, true, topicInfo != null ? topicInfo.remoteid : null);
    }
}
