package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * One-argument Kotlin function that takes a RecordScope. It attaches the attachment of the source
 * captured at construction, if that source has one, and returns null.
 */
public final class ItemAttachFunction implements Function1 {
    public final ItemAttachmentSource $this_itemAttachment;
    public final List $unresolved$delegate;

    public ItemAttachFunction(ItemAttachmentSource source, List list, TypeAttributes typeAttributes, boolean z) {
        this.$this_itemAttachment = source;
        this.$unresolved$delegate = list;
    }

    @Override
    public final Object invoke(Object obj) {
        RecordScope scope = (RecordScope) obj;
        Attachment attachment = this.$this_itemAttachment.getAttachment();
        // A source without an attachment leaves the scope untouched. The attachment is read on
        // each call, not at construction.
        if (attachment != null) {
            scope.attach(attachment);
        }
        return null;
    }
}
