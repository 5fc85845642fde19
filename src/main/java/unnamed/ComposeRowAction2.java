/*
 * Captures the full argument list of CustomFeedPresenter.render. When called with a Composer, it
 * calls render again with those same values and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.runtime.Composer;

public final class ComposeRowAction2 implements Function2 {
    public final CustomFeedPresenter presenter;
    public final d97 state;
    public final boolean enabled;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final FeedBoard board;
    public final List firstItems;
    public final List secondItems;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function0 firstAction;
    public final Function1 fourthCallback;
    public final Function0 secondAction;
    public final Function0 thirdAction;

    /**
     * Each argument is stored in the field that render expects in that position. Several Function1
     * and Function0 parameters share types, so reordering them here or in invoke still compiles
     * but wires callbacks to the wrong slots.
     */
    public ComposeRowAction2(CustomFeedPresenter customFeedPresenter, d97 state, boolean z, String str, String str2, String str3, FeedBoard board, List list, List list2, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function1 function14, Function0 function02, Function0 function03, int i) {
        this.presenter = customFeedPresenter;
        this.state = state;
        this.enabled = z;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.board = board;
        this.firstItems = list;
        this.secondItems = list2;
        this.firstCallback = function1;
        this.secondCallback = function12;
        this.thirdCallback = function13;
        this.firstAction = function0;
        this.fourthCallback = function14;
        this.secondAction = function02;
        this.thirdAction = function03;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).getClass();
        // The changed flags always come from updateChangedFlags(1), not from any stored value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        this.presenter.render(this.state, this.enabled, this.firstText, this.secondText, this.thirdText, this.board, this.firstItems, this.secondItems, this.firstCallback, this.secondCallback, this.thirdCallback, this.firstAction, this.fourthCallback, this.secondAction, this.thirdAction, composer, changed);
        return Unit.INSTANCE;
    }
}
