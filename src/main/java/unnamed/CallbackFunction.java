/*
 * A single Function1 whose kind field picks one of three behaviours over the stored object. Kind 0
 * forwards a Boolean to a two-argument callback with FALSE first. Kind 1 tests whether a
 * Commentary's userid equals a stored id. Any other kind passes a ValidSectionLink to a
 * one-argument callback. The inner object must match the kind, or the casts throw
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import com.flipboard.data.models.ValidSectionLink;

import flipboard.model.Commentary;

public final class CallbackFunction implements Function1 {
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
                Function2 outerCallback = (Function2) this.inner;
                Boolean editTextEnabled = (Boolean) o;
                // getClass() works as a null check: a null argument throws NullPointerException
                // before the callback runs.
                editTextEnabled.getClass();
                outerCallback.invoke(Boolean.FALSE, editTextEnabled);
                return Unit.INSTANCE;
            case 1:
                String id = (String) this.inner;
                Commentary comment = (Commentary) o;
                comment.getClass();
                // areEqual treats two nulls as equal, so a null id matches a comment whose userid
                // is null.
                return Intrinsics.areEqual(comment.userid, id);
            default:
                Function1 callback = (Function1) this.inner;
                ValidSectionLink link = (ValidSectionLink) o;
                link.getClass();
                callback.invoke(link);
                return Unit.INSTANCE;
        }
    }
}
