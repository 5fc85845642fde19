/*
 * Renders one page of the custom feed flow in a Compose composition. The page is chosen by the
 * ordinal of the CustomFeedScreen passed as the second argument, with the Composer as the third;
 * the first and fourth arguments are not read. Each page reads the state holders and view model
 * data it needs, creates or reuses its callbacks through the composer's remembered slots, and
 * hands everything to one CustomFeedPresenter page method. Each branch runs inside its own replace
 * group with a distinct key, so one page's slots are never reused for another.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ScreenContentComposable implements ig5 {
    public final CustomFeedPresenter presenter;
    /**
     * These holders are read with getValue() during composition. sources and filters are used by
     * several pages; suggestions and query are used only by the search pages, ordinals 2 and 4.
     */
    public final otb sources;
    public final otb filters;
    public final otb suggestions;
    public final otb query;

    public ScreenContentComposable(CustomFeedPresenter presenter, otb sources, otb filters, otb suggestions, otb query) {
        this.presenter = presenter;
        this.sources = sources;
        this.filters = filters;
        this.suggestions = suggestions;
        this.query = query;
    }

    @Override
    public final Object p(Object o1, Object o2, Object o3, Object o4) {
        CustomFeedScreen screen = (CustomFeedScreen) o2;
        Composer composer = (Composer) o3;
        // The branch is picked by position, not by the enum constant, so reordering
        // CustomFeedScreen's constants would send screens to different pages.
        int ordinal = screen.ordinal();
        CustomFeedPresenter presenter = this.presenter;
        otb sources = this.sources;
        otb filters = this.filters;
        // This marker is what composer.rememberedValue() returns when nothing has been remembered yet at this
        // slot.
        Object empty = Composer.Companion.getEmpty();
        // Each callback is remembered in the composition until its owner changes.
        switch (ordinal) {
            // Landing page, ordinal 0. rememberedValue() reads the next slot in order, so the
            // remember steps below must run in the same sequence on every composition; adding or
            // skipping one conditionally would hand each later step the wrong stored object.
            case 0:
                {
                    composer.startReplaceGroup(963914209);
                    // The Context is read from the composition local
                    // AndroidCompositionLocals_androidKt.b_3; it is later a key for contextAction,
                    // so a new Context rebuilds that action.
                    Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b_3);
                    vq8 landingState = t52.f(presenter.getViewModel().landingState, composer);
                    Boolean completed = ((LandingState) landingState.getValue()).completed;
                    // The bitwise | makes both changed checks run every time. composer.changed
                    // records the value it compares in the slot table, so short-circuiting would
                    // skip a slot and misalign every later one.
                    boolean changed = composer.changedInstance(landingState) | composer.changed(presenter);
                    Object closeEffect = composer.rememberedValue();
                    if (changed || closeEffect == empty) {
                        // The effect object holds presenter and landingState and is rebuilt only
                        // when one of them changes; it is then passed to m74.d with completed as
                        // the last argument.
                        closeEffect = new CustomFeedPresenter.CloseOnDoneSuspend(presenter, landingState, null);
                        composer.updateRememberedValue(closeEffect);
                    }
                    m74.d(composer, (Function2) closeEffect, completed);
                    Object dialogState = composer.rememberedValue();
                    // This slot is checked only against the empty marker, so the dialog flag is
                    // created once as t52.p(Boolean.FALSE) and survives presenter or view model
                    // changes for as long as this slot stays in the composition.
                    if (dialogState == empty) {
                        dialogState = t52.p(Boolean.FALSE);
                        composer.updateRememberedValue(dialogState);
                    }
                    otb showDialog = (vq8) dialogState;
                    LandingState state = (LandingState) landingState.getValue();
                    boolean loading = ((LandingState) landingState.getValue()).loading;
                    String title = presenter.getViewModel().getTitle();
                    String subtitle = presenter.getViewModel().subtitle;
                    // A null subtitle is replaced with an empty string, so landingPage never
                    // receives null here.
                    if (subtitle == null) {
                        subtitle = "";
                    }
                    String imageUrl = presenter.getViewModel().imageUrl;
                    // Both lists are read from their holders on each call of p, not cached in this
                    // class.
                    List sourceList = (List) sources.getValue();
                    List filterList = (List) filters.getValue();
                    CustomFeedViewModel changeScreenModel = presenter.getViewModel();
                    changed = composer.changed(changeScreenModel);
                    Object changeScreenRef = composer.rememberedValue();
                    if (changed || changeScreenRef == empty) {
                        // Each reference object carries the parameter count of the view model
                        // method it names, matching its signature string. onChangeScreen takes one
                        // argument, so the count is 1 and the object is used as a Function1;
                        // onTitleEntered takes none, so the count is 0 and it is used as a
                        // Function0. The reference is rebuilt whenever composer.changed reports a
                        // different view model, so it always targets the current one.
                        CustomFeedPresenter.ChangeScreenRef ref = new CustomFeedPresenter.ChangeScreenRef(1, changeScreenModel,
                                CustomFeedViewModel.class, "onChangeScreen",
                                "onChangeScreen(Lcom/flipboard/customFeed/CustomFeedPage;)V", 0);
                        composer.updateRememberedValue(ref);
                        changeScreenRef = ref;
                    }
                    f27 onChangeScreen = (f27) changeScreenRef;
                    CustomFeedViewModel sectionClickModel = presenter.getViewModel();
                    changed = composer.changed(sectionClickModel);
                    Object sectionClickRef = composer.rememberedValue();
                    if (changed || sectionClickRef == empty) {
                        CustomFeedPresenter.SectionClickRef ref = new CustomFeedPresenter.SectionClickRef(1, sectionClickModel,
                                CustomFeedViewModel.class, "onLandingPageExpandableSectionClick",
                                "onLandingPageExpandableSectionClick(Lcom/flipboard/customFeed/LandingPageExpandableSections;)V",
                                0);
                        composer.updateRememberedValue(ref);
                        sectionClickRef = ref;
                    }
                    f27 onSectionClick = (f27) sectionClickRef;
                    CustomFeedViewModel titleChangedModel = presenter.getViewModel();
                    changed = composer.changed(titleChangedModel);
                    Object titleChangedRef = composer.rememberedValue();
                    if (changed || titleChangedRef == empty) {
                        CustomFeedPresenter.TitleChangedRef ref = new CustomFeedPresenter.TitleChangedRef(1, titleChangedModel,
                                CustomFeedViewModel.class, "onTitleChanged", "onTitleChanged(Ljava/lang/String;)V", 0);
                        composer.updateRememberedValue(ref);
                        titleChangedRef = ref;
                    }
                    f27 onTitleChanged = (f27) titleChangedRef;
                    CustomFeedViewModel titleEnteredModel = presenter.getViewModel();
                    changed = composer.changed(titleEnteredModel);
                    Object titleEnteredRef = composer.rememberedValue();
                    if (changed || titleEnteredRef == empty) {
                        CustomFeedPresenter.TitleEnteredRef ref = new CustomFeedPresenter.TitleEnteredRef(0, titleEnteredModel,
                                CustomFeedViewModel.class, "onTitleEntered", "onTitleEntered()V", 0);
                        composer.updateRememberedValue(ref);
                        titleEnteredRef = ref;
                    }
                    f27 onTitleEntered = (f27) titleEnteredRef;
                    // filterSettings is read between remember steps but makes no composer call, so
                    // its place does not affect slot order.
                    FilterSettings filterSettings = (FilterSettings) presenter.getViewModel().filterSettings.getValue();
                    CustomFeedViewModel completeModel = presenter.getViewModel();
                    changed = composer.changed(completeModel);
                    Object completeRef = composer.rememberedValue();
                    if (changed || completeRef == empty) {
                        CustomFeedPresenter.ApplyRef ref = new CustomFeedPresenter.ApplyRef(0, completeModel,
                                CustomFeedViewModel.class, "onLandingPageComplete", "onLandingPageComplete()V", 0);
                        composer.updateRememberedValue(ref);
                        completeRef = ref;
                    }
                    f27 onComplete = (f27) completeRef;
                    Function1 changeScreen = (Function1) onChangeScreen;
                    // The context action depends on both presenter and context, so both are
                    // checked, and the | again keeps both changed calls running.
                    changed = composer.changed(presenter) | composer.changed(context);
                    Object contextAction = composer.rememberedValue();
                    if (changed || contextAction == empty) {
                        contextAction = new ContextAction(0, presenter, context);
                        composer.updateRememberedValue(contextAction);
                    }
                    Function1 onContextAction = (Function1) contextAction;
                    Function1 titleChanged = (Function1) onTitleChanged;
                    Function0 titleEntered = (Function0) onTitleEntered;
                    Function1 sectionClick = (Function1) onSectionClick;
                    changed = composer.changed(presenter);
                    Object dialogToggle = composer.rememberedValue();
                    // DialogToggle also holds showDialog, but presenter is its only key because
                    // showDialog is remembered once and stays the same object.
                    if (changed || dialogToggle == empty) {
                        dialogToggle = new DialogToggle(1, presenter, showDialog);
                        composer.updateRememberedValue(dialogToggle);
                    }
                    // The callbacks follow landingPage's parameter order: changeScreen, context
                    // action, title changed, title entered, section click, dialog toggle and
                    // complete, then the composer and 0.
                    presenter.landingPage(state, loading, title, subtitle, imageUrl, filterSettings, sourceList, filterList,
                            changeScreen, onContextAction, titleChanged, titleEntered, sectionClick, (Function0) dialogToggle,
                            (Function0) onComplete, composer, 0);
                    // The dialog content is a composable lambda remembered under its own key and
                    // built from DialogContent with presenter and showDialog. h10.c receives the
                    // current showDialog value, so changing the flag changes what is passed on the
                    // next composition.
                    h10.c((Boolean) showDialog.getValue(), null, null, null, null,
                            ComposableLambdaKt.rememberComposableLambda(-605042488, true, new DialogContent(1, presenter, showDialog), composer, 54), composer, 196608, 30);
                    composer.endReplaceGroup();
                    break;
                }
            case 1:
                {
                    // Sources page, ordinal 1. Its three callbacks are keyed only on presenter,
                    // since each is built from the presenter and a fixed int.
                    composer.startReplaceGroup(966770735);
                    List sourceList = (List) sources.getValue();
                    boolean changed = composer.changed(presenter);
                    Object moveAction = composer.rememberedValue();
                    if (changed || moveAction == empty) {
                        moveAction = new MoveAction(presenter, 1);
                        composer.updateRememberedValue(moveAction);
                    }
                    Function2 onMove = (Function2) moveAction;
                    changed = composer.changed(presenter);
                    Object presenterAction = composer.rememberedValue();
                    if (changed || presenterAction == empty) {
                        presenterAction = new PresenterAction(presenter, 1);
                        composer.updateRememberedValue(presenterAction);
                    }
                    Function0 onAction = (Function0) presenterAction;
                    changed = composer.changed(presenter);
                    Object presenterCallback = composer.rememberedValue();
                    if (changed || presenterCallback == empty) {
                        presenterCallback = new PresenterCallback(presenter, 2);
                        composer.updateRememberedValue(presenterCallback);
                    }
                    // The callbacks are passed in the order they were remembered: move, action,
                    // then callback.
                    presenter.sourcesPage(sourceList, onMove, onAction, (Function0) presenterCallback, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
            // Ordinals 2 and above go to a second switch, which is the only place suggestions and
            // query are read. Cases 2 to 4 return Unit themselves, while ordinals 0 and 1 break
            // out to the final return.
            default:
                {
                    otb suggestions = this.suggestions;
                    otb query = this.query;
                    switch (ordinal) {
                        case 2:
                            {
                                // Add-sources search page, ordinal 2. The search state and results
                                // come from the view model's sourceSearch and sourceResults
                                // through t52.f.
                                composer.startReplaceGroup(967728263);
                                otb searchState = t52.f(presenter.getViewModel().sourceSearch, composer);
                                otb resultsState = t52.f(presenter.getViewModel().sourceResults, composer);
                                SourceSearchState search = (SourceSearchState) searchState.getValue();
                                List results = (List) resultsState.getValue();
                                List suggestionList = (List) suggestions.getValue();
                                String queryText = (String) query.getValue();
                                CustomFeedViewModel clearModel = presenter.getViewModel();
                                boolean changed = composer.changed(clearModel);
                                Object clearRef = composer.rememberedValue();
                                if (changed || clearRef == empty) {
                                    // These references are built like the landing page ones: 0
                                    // parameters for clearSearchBarText(), and 1 for
                                    // onSearchBarTextChanged(String) and
                                    // onAddRssFeedSelected(String), which are then used as a
                                    // Function0 and two Function1s.
                                    clearRef = new CustomFeedPresenter.ClearSearchRef(0, clearModel, CustomFeedViewModel.class,
                                            "clearSearchBarText", "clearSearchBarText()V", 0);
                                    composer.updateRememberedValue(clearRef);
                                }
                                f27 onClear = (f27) clearRef;
                                CustomFeedViewModel textChangedModel = presenter.getViewModel();
                                changed = composer.changed(textChangedModel);
                                Object textChangedRef = composer.rememberedValue();
                                if (changed || textChangedRef == empty) {
                                    textChangedRef = new CustomFeedPresenter.SearchQueryRef(1, textChangedModel,
                                            CustomFeedViewModel.class, "onSearchBarTextChanged",
                                            "onSearchBarTextChanged(Ljava/lang/String;)V", 0);
                                    composer.updateRememberedValue(textChangedRef);
                                }
                                f27 onTextChanged = (f27) textChangedRef;
                                CustomFeedViewModel addRssModel = presenter.getViewModel();
                                changed = composer.changed(addRssModel);
                                Object addRssRef = composer.rememberedValue();
                                if (changed || addRssRef == empty) {
                                    addRssRef = new CustomFeedPresenter.AddRssFeedRef(1, addRssModel, CustomFeedViewModel.class,
                                            "onAddRssFeedSelected", "onAddRssFeedSelected(Ljava/lang/String;)V", 0);
                                    composer.updateRememberedValue(addRssRef);
                                }
                                f27 onAddRss = (f27) addRssRef;
                                changed = composer.changed(presenter);
                                Object sourceSelect = composer.rememberedValue();
                                if (changed || sourceSelect == empty) {
                                    // SourceSelectAction is keyed only on presenter and used as a
                                    // Function2, the only two-argument callback on this page.
                                    sourceSelect = new SourceSelectAction(presenter);
                                    composer.updateRememberedValue(sourceSelect);
                                }
                                Function2 onSourceSelect = (Function2) sourceSelect;
                                Function1 addRss = (Function1) onAddRss;
                                Function0 clear = (Function0) onClear;
                                Function1 textChanged = (Function1) onTextChanged;
                                changed = composer.changed(presenter);
                                Object dismiss = composer.rememberedValue();
                                if (changed || dismiss == empty) {
                                    dismiss = new SearchDismissAction(presenter, 0);
                                    composer.updateRememberedValue(dismiss);
                                }
                                presenter.addSourcesPage(queryText, search, results, suggestionList, onSourceSelect, addRss,
                                        clear, textChanged, (Function0) dismiss, composer, 0);
                                Unit unit = Unit.INSTANCE;
                                // The search effect is remembered after addSourcesPage has run,
                                // and its place in the slot order must be kept. It is passed to
                                // m74.d with Unit.INSTANCE as the last argument, which is the same
                                // object on every composition.
                                changed = composer.changed(presenter);
                                Object searchEffect = composer.rememberedValue();
                                if (changed || searchEffect == empty) {
                                    searchEffect = new CustomFeedPresenter.SourceSearchEffect(presenter, null);
                                    composer.updateRememberedValue(searchEffect);
                                }
                                m74.d(composer, (Function2) searchEffect, unit);
                                composer.endReplaceGroup();
                                return Unit.INSTANCE;
                            }
                        case 3:
                            {
                                // Filters page, ordinal 3. setFilterSelected takes a FilterSource
                                // and a boolean, so its reference is built with 2 and used as a
                                // Function2; the other three references name methods with one or
                                // no argument.
                                composer.startReplaceGroup(969394730);
                                List filterList = (List) filters.getValue();
                                CustomFeedViewModel filterSelectedModel = presenter.getViewModel();
                                boolean changed = composer.changed(filterSelectedModel);
                                Object filterSelectedRef = composer.rememberedValue();
                                if (changed || filterSelectedRef == empty) {
                                    CustomFeedPresenter.FilterToggleRef ref = new CustomFeedPresenter.FilterToggleRef(2,
                                            filterSelectedModel, CustomFeedViewModel.class, "setFilterSelected",
                                            "setFilterSelected(Lcom/flipboard/customFeed/FilterSource;Z)V", 0);
                                    composer.updateRememberedValue(ref);
                                    filterSelectedRef = ref;
                                }
                                f27 onFilterSelected = (f27) filterSelectedRef;
                                // As on the landing page, filterSettings is read from the view
                                // model's holder and uses no slot.
                                FilterSettings filterSettings = (FilterSettings) presenter.getViewModel().filterSettings.getValue();
                                CustomFeedViewModel rankingModel = presenter.getViewModel();
                                changed = composer.changed(rankingModel);
                                Object rankingRef = composer.rememberedValue();
                                if (changed || rankingRef == empty) {
                                    CustomFeedPresenter.RankingSelectedRef ref = new CustomFeedPresenter.RankingSelectedRef(1,
                                            rankingModel, CustomFeedViewModel.class, "onRankingSelected",
                                            "onRankingSelected(Lcom/flipboard/networking/flap/data/BoardRanking;)V", 0);
                                    composer.updateRememberedValue(ref);
                                    rankingRef = ref;
                                }
                                f27 onRankingSelected = (f27) rankingRef;
                                CustomFeedViewModel addFilterModel = presenter.getViewModel();
                                changed = composer.changed(addFilterModel);
                                Object addFilterRef = composer.rememberedValue();
                                if (changed || addFilterRef == empty) {
                                    CustomFeedPresenter.AddFiltersRef ref = new CustomFeedPresenter.AddFiltersRef(1,
                                            addFilterModel, CustomFeedViewModel.class, "goToAddFilterTopicScreen",
                                            "goToAddFilterTopicScreen(Lcom/flipboard/customFeed/FilterType;)V", 0);
                                    composer.updateRememberedValue(ref);
                                    addFilterRef = ref;
                                }
                                f27 onAddFilterTopic = (f27) addFilterRef;
                                CustomFeedViewModel filterCompleteModel = presenter.getViewModel();
                                changed = composer.changed(filterCompleteModel);
                                Object filterCompleteRef = composer.rememberedValue();
                                if (changed || filterCompleteRef == empty) {
                                    CustomFeedPresenter.SetFilterCompleteRef ref = new CustomFeedPresenter.SetFilterCompleteRef(0,
                                            filterCompleteModel, CustomFeedViewModel.class, "onSetFilterComplete",
                                            "onSetFilterComplete()V", 0);
                                    composer.updateRememberedValue(ref);
                                    filterCompleteRef = ref;
                                }
                                f27 onSetFilterComplete = (f27) filterCompleteRef;
                                // filtersPage takes the ranking callback before the filter toggle,
                                // the reverse of the order they are remembered in; argument order
                                // and remember order do not depend on each other.
                                presenter.filtersPage(filterList, filterSettings, (Function1) onRankingSelected,
                                        (Function2) onFilterSelected, (Function1) onAddFilterTopic, (Function0) onSetFilterComplete, composer, 0);
                                composer.endReplaceGroup();
                                return Unit.INSTANCE;
                            }
                        case 4:
                            {
                                // Add-filter-topic page, ordinal 4. It mirrors ordinal 2 but reads
                                // topicSearch and topicResults, and passes queryText after the
                                // suggestion list instead of first.
                                composer.startReplaceGroup(970033919);
                                otb searchState = t52.f(presenter.getViewModel().topicSearch, composer);
                                otb resultsState = t52.f(presenter.getViewModel().topicResults, composer);
                                TopicSearchState search = (TopicSearchState) searchState.getValue();
                                List results = (List) resultsState.getValue();
                                List suggestionList = (List) suggestions.getValue();
                                String queryText = (String) query.getValue();
                                CustomFeedViewModel clearModel = presenter.getViewModel();
                                boolean changed = composer.changed(clearModel);
                                Object clearRef = composer.rememberedValue();
                                // This page builds its own reference classes for clear and text
                                // change, even though they name the same view model methods as the
                                // sources search page.
                                if (changed || clearRef == empty) {
                                    CustomFeedPresenter.ClearTopicSearchRef ref = new CustomFeedPresenter.ClearTopicSearchRef(0,
                                            clearModel, CustomFeedViewModel.class, "clearSearchBarText",
                                            "clearSearchBarText()V", 0);
                                    composer.updateRememberedValue(ref);
                                    clearRef = ref;
                                }
                                f27 onClear = (f27) clearRef;
                                CustomFeedViewModel textChangedModel = presenter.getViewModel();
                                changed = composer.changed(textChangedModel);
                                Object textChangedRef = composer.rememberedValue();
                                if (changed || textChangedRef == empty) {
                                    CustomFeedPresenter.TopicSearchQueryRef ref = new CustomFeedPresenter.TopicSearchQueryRef(1,
                                            textChangedModel, CustomFeedViewModel.class, "onSearchBarTextChanged",
                                            "onSearchBarTextChanged(Ljava/lang/String;)V", 0);
                                    composer.updateRememberedValue(ref);
                                    textChangedRef = ref;
                                }
                                f27 onTextChanged = (f27) textChangedRef;
                                changed = composer.changed(presenter);
                                Object topicSelect = composer.rememberedValue();
                                if (changed || topicSelect == empty) {
                                    topicSelect = new TopicSelectAction(presenter);
                                    composer.updateRememberedValue(topicSelect);
                                }
                                // The topic select action is used as a gg5, not as a kotlin
                                // function type, because that is what addFilterTopicPage takes.
                                gg5 onTopicSelect = (gg5) topicSelect;
                                Function0 clear = (Function0) onClear;
                                Function1 textChanged = (Function1) onTextChanged;
                                changed = composer.changed(presenter);
                                Object dismiss = composer.rememberedValue();
                                if (changed || dismiss == empty) {
                                    // The dismiss action is keyed only on presenter; unlike
                                    // ordinal 2, no effect is remembered after this page call.
                                    dismiss = new TopicsDismissAction(presenter, 1);
                                    composer.updateRememberedValue(dismiss);
                                }
                                presenter.addFilterTopicPage(search, results, suggestionList, queryText, onTopicSelect, clear,
                                        textChanged, (Function0) dismiss, composer, 0);
                                composer.endReplaceGroup();
                                return Unit.INSTANCE;
                            }
                        default:
                            // An unknown ordinal still opens and closes a group, so start and end
                            // calls stay balanced before Util.unreachable is called. The null
                            // return is reached only if that call returns.
                            composer.startReplaceGroup(-1770018594);
                            composer.endReplaceGroup();
                            Util.unreachable();
                            return null;
                    }
                }
        }
        // Only ordinals 0 and 1 reach this return.
        return Unit.INSTANCE;
    }
}
