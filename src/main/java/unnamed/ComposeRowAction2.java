package unnamed;

import java.util.List;
import androidx.compose.runtime.Composer;

/**
 * Composable lambda that forwards every captured argument to the presenter's render.
 */
public final class ComposeRowAction2 implements eg5 {
    public final CustomFeedPresenter presenter;
    public final d97 state;
    public final boolean enabled;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final FeedBoard board;
    public final List firstItems;
    public final List secondItems;
    public final qf5 firstCallback;
    public final qf5 secondCallback;
    public final qf5 thirdCallback;
    public final of5 firstAction;
    public final qf5 fourthCallback;
    public final of5 secondAction;
    public final of5 thirdAction;

    public ComposeRowAction2(CustomFeedPresenter customFeedPresenter, d97 state, boolean z, String str, String str2, String str3, FeedBoard board, List list, List list2, qf5 function1, qf5 function12, qf5 function13, of5 function0, qf5 function14, of5 function02, of5 function03, int i) {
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
        // Always passes changed flags computed from 1, which forces recomposition.
        int changed = mg1.f(1);
        this.presenter.render(this.state, this.enabled, this.firstText, this.secondText, this.thirdText, this.board, this.firstItems, this.secondItems, this.firstCallback, this.secondCallback, this.thirdCallback, this.firstAction, this.fourthCallback, this.secondAction, this.thirdAction, composer, changed);
        return bzc.a;
    }
}
