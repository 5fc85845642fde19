/*
 * A function applied to a list scope that adds four keyed items in this order: a name input, a
 * description input, a user avatar and a by-line. Each item wraps a content object built from the
 * shared author profile, the input states, the resources or the by-line text in a
 * ComposableContent before adding it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileFieldsBuilder implements Function1 {

    public final InputFieldState nameProvider;
    public final AuthorProfile author;
    public final InputFieldState descriptionState;
    public final ResourceProvider resources;
    public final String byLineText;

    public ProfileFieldsBuilder(
            InputFieldState nameProvider,
            AuthorProfile author,
            InputFieldState descriptionState,
            ResourceProvider resources,
            String byLineText) {
        this.nameProvider = nameProvider;
        this.author = author;
        this.descriptionState = descriptionState;
        this.resources = resources;
        this.byLineText = byLineText;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument must be a ListItemScope; an argument of any other type fails the
        // cast.
        ListItemScope LazyColumn = (ListItemScope) obj;

        NameInputContent nameProfileField = new NameInputContent(
                nameProvider, author,
                descriptionState
        );
        // Each of the four items has its own key. The name content also receives descriptionState,
        // so both inputs are given that same state.
        ListItemScope.addItem(LazyColumn, "nameInput", new ComposableContent(-1880609283, nameProfileField, true), 2);

        DescriptionInputContent descriptionField = new DescriptionInputContent(
                descriptionState,
                resources, author
        );
        ListItemScope.addItem(LazyColumn, "descriptionInput", new ComposableContent(1612079846, descriptionField, true), 2);

        UserAvatarContent avatarFields = new UserAvatarContent(author);
        ListItemScope.addItem(LazyColumn, "userAvatar", new ComposableContent(1267164101, avatarFields, true), 2);

        // The by-line item depends only on the text fixed at construction.
        ByLineContent byLineField = new ByLineContent(byLineText);
        ListItemScope.addItem(LazyColumn, "byLine", new ComposableContent(922248356, byLineField, true), 2);

        return Unit.INSTANCE;
    }
}
