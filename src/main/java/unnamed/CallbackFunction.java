package unnamed;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.model.Commentary;

/**
 * Single-argument callback whose behaviour depends on kind; inner must match the type each case
 * casts to.
 */
public final class CallbackFunction implements qf5 {
    public final int kind;
    public final Object inner;

    public CallbackFunction(Object inner, int kind) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                eg5 outerCallback = (eg5) this.inner;
                Boolean editTextEnabled = (Boolean) o;
                editTextEnabled.getClass();
                outerCallback.invoke(Boolean.FALSE, editTextEnabled);
                return bzc.a;
            case 1:
                String id = (String) this.inner;
                Commentary comment = (Commentary) o;
                comment.getClass();
                // Case 1 compares the comment's user id with the stored id.
                return al6.a(comment.userid, id);
            default:
                qf5 callback = (qf5) this.inner;
                ValidSectionLink link = (ValidSectionLink) o;
                link.getClass();
                callback.invoke(link);
                return bzc.a;
        }
    }
}
