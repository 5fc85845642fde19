/*
 * An abstract FrameLayout for feed cards that forwards bindItem unchanged to onSectionChanged, so
 * subclasses do all their binding there. The view fields are public and unassigned here, and a
 * subclass fills them.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import flipboard.gui.FLButton;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLTextView;
import flipboard.model.FeedItem;
import flipboard.service.Section;

/**
 * Education card: a title, body and action button over a background image. Binding an item hands
 * the sections to {@link #onSectionChanged}; {@code pageboxType} says which card it is.
 */
public abstract class BaseView<T> extends FrameLayout implements FeedItemView, View.OnClickListener {
    /**
     * The card kind, typed by the subclass's generic argument. It stays null until assigned.
     */
    public T pageboxType;
    public FLTextView titleView;
    public FLTextView descriptionView;
    public FLMediaView backgroundView;
    public FLButton actionButton;
    public ImageView logoView;

    /**
     * The standard three-argument view constructor, passed straight to FrameLayout.
     */
    public BaseView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public abstract boolean isHeader();

    public abstract boolean isItemSelected(int i);

    public abstract void onSectionChanged(Section section, Section section2, FeedItem feedItem);

    @Override
    public void bindItem(Section section, Section section2, FeedItem feedItem) {
        onSectionChanged(section, section2, feedItem);
    }
}
