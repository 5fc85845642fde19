/*
 * Builds a lazy list of likes with three kinds of content in order. The view model's header items
 * come first, then a single likesCount item, then one item for each entry in the list that
 * likesFlow currently holds.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class LikesListContent implements Function1 {

  public final ToxicWarningViewModel viewModel;
  public final LikesState likesState;
  public final boolean canShowLikes;
  public final LazyValue2 likesFlow;

  public LikesListContent(ToxicWarningViewModel toxicWarningViewModel, LikesState likesState, boolean canShowLikes, MutableLazyValue likesFlow) {
    this.viewModel = toxicWarningViewModel;
    this.likesState = likesState;
    this.canShowLikes = canShowLikes;
    this.likesFlow = likesFlow;
  }

  @Override
  public final Object invoke(Object obj) {
    ListScope scope = (ListScope) obj;
    ToxicWarningViewModel toxicWarningViewModel = this.viewModel;
    LikesState likesState = this.likesState;
    // Header items are added before anything else, so they sit at the top of the list.
    toxicWarningViewModel.addHeaderItems(scope, likesState, this.canShowLikes, false, null);
    LazyValue2 likesFlow = this.likesFlow;
    ListScope.item(scope, "likesCount", new ComposableLambda(-99977694, new LikesCountContent(likesFlow), true), 2);
    // The value is read once, and this one list object supplies the item count, the key selector,
    // the index lookup and the row content. That keeps them aligned within this build.
    List list = (List) likesFlow.getValue();
    scope.items(list.size(), new ToxicWarningViewModel.MappedItemInvoker(new ItemKeySelector(0), list), new ToxicWarningViewModel.CommentaryIndexLookup(list), new ComposableLambda(802480018, new ToxicWarningViewModel.CommentaryLinkContent(list, likesState, toxicWarningViewModel), true));
    return Unit.INSTANCE;
  }
}
