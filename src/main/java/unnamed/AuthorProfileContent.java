/*
 * Builds the rows of a profile screen's lazy list. When applied to a LazyListBuilder, it appends
 * keyed items in a fixed order: an optional description, owner actions for the Owner role, a
 * notification section behind a preference flag, the contributor header, an optional owner item,
 * one item per contributor, and a bottom spacer. Each keyed item wraps its content object in a
 * ComposableLambda, and the same CommentsActivity is handed to every item as its action target.
 */
package unnamed;

import kotlin.Unit;
import flipboard.model.Author;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class AuthorProfileContent implements Function1 {
    public final String description;
    public final ContributorModels.Role ownerType;
    public final Author author;
    /**
     * Its size sets how many per-contributor items are emitted, and it is also passed to the
     * header, owner and per-contributor content.
     */
    public final List contributors;
    public final CommentsActivity actions;
    public final StateHolder subscriptionState;
    public final ContributorModels.HeaderType headerType;
    public final StateHolder spacerModifier;

    public AuthorProfileContent(String str, ContributorModels.Role role, Author author, List list, CommentsActivity commentsActivity,
                                 StateHolder subscriptionState, ContributorModels.HeaderType headerType, StateHolder spacerModifier) {
        this.description = str;
        this.ownerType = role;
        this.author = author;
        this.contributors = list;
        this.actions = commentsActivity;
        this.subscriptionState = subscriptionState;
        this.headerType = headerType;
        this.spacerModifier = spacerModifier;
    }

    @Override
    public final Object invoke(Object p1) {
        LazyListBuilder lazyListScope = (LazyListBuilder) p1;

        // An empty description emits no item. The description must be non-null, since length() is
        // called on it.
        if (this.description.length() > 0) {
            DescriptionItem descriptionItem = new DescriptionItem(this.description);
            LazyListBuilder.addItem(lazyListScope, "description", new ComposableLambda(953622187, descriptionItem, true), 2);
        }

        ContributorModels.Role ownerType = ContributorModels.Role.Owner;
        ContributorModels.Role role = this.ownerType;
        CommentsActivity commentsActivity = this.actions;
        // Only the Owner role gets the ownerActions item. The role is still passed to the header
        // below for every role.
        if (role == ownerType) {
            OwnerActionsItem ownerActionsItem = new OwnerActionsItem(commentsActivity);
            LazyListBuilder.addItem(lazyListScope, "ownerActions", new ComposableLambda(401940770, ownerActionsItem, true), 2);
        }

        // The preference is read on every invocation, so the section follows the current value.
        // The default false hides it when the key is unset.
        if (PreferenceStore.preferences().getBoolean("pref_key_enable_venetia_magazine_subscriptions", false)) {
            NotificationToggleItem notificationItem = new NotificationToggleItem(1, commentsActivity, this.subscriptionState);
            LazyListBuilder.addItem(lazyListScope, "notificationSection", new ComposableLambda(1499258659, notificationItem, true), 2);
        }

        List list = this.contributors;
        ContributorHeaderItem headerItem = new ContributorHeaderItem(role, this.headerType, list, commentsActivity, this.spacerModifier);
        LazyListBuilder.addItem(lazyListScope, "contributorHeader", new ComposableLambda(-102314160, headerItem, true), 2);

        // A null author skips only the owner item; the header and per-contributor items are still
        // emitted.
        if (this.author != null) {
            OwnerItem ownerItem = new OwnerItem(this.author, list, commentsActivity);
            LazyListBuilder.addItem(lazyListScope, "ownerItem", new ComposableLambda(-1698390748, ownerItem, true), 2);
        }

        // addItems emits one item per contributor, with keys and per-index lookups drawn from the
        // contributor list. An empty list emits no items, but the spacer still follows.
        ItemKeyProvider keyProvider = new ItemKeyProvider(0);
        int size = this.contributors.size();
        CommentsActivity.IndexedItemCallback indexedItemCallback = new CommentsActivity.IndexedItemCallback(keyProvider, this.contributors);
        CommentsActivity.ListIndexAccess listIndexAccess = new CommentsActivity.ListIndexAccess(this.contributors);
        CommentsActivity.CommentItemContent commentItemContent = new CommentsActivity.CommentItemContent(this.contributors, this.author, this.contributors, commentsActivity, this.spacerModifier);
        lazyListScope.addItems(size, indexedItemCallback, listIndexAccess, new ComposableLambda(2039820996, commentItemContent, true));

        // The spacer is always the last item, after every contributor row.
        LazyListBuilder.addItem(lazyListScope, "bottomSpacer", ProfileComposables.bottomSpacer, 2);
        return Unit.INSTANCE;
    }
}
