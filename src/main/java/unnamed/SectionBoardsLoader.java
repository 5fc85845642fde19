package unnamed;

import android.content.Context;

import flipboard.model.BoardsResponse;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

public final class SectionBoardsLoader implements NullaryFunction {
    public final FeedItem item;
    public final Section section;
    public final Context context;
    public final FeedSectionLink sectionLink;
    public SectionBoardsLoader(final Section section, final FeedSectionLink feedSectionLink, final FeedItem feedItem, final Context context) {
        this.section = section;
        this.sectionLink = feedSectionLink;
        this.item = feedItem;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        FlipboardApi api = ApiProvider.getApi(FlipboardManager.instance);
        Section section = this.section;
        ObservableStream<BoardsResponse> boards = api.getBoards(section.getRemoteId());
        StreamSubscriber.subscribe(boards.subscribeOn(SchedulerProvider.background).flatMap(new BoardActions.SectionVersionMapper<>(section, sectionLink), Integer.MAX_VALUE).observeOn(MainThreadSchedulers.mainThread()).doOnEach(new BoardActions.HiddenItemNotifier<>(this.item), StreamFunctions.emptyConsumer, StreamFunctions.emptyAction, StreamFunctions.emptyAction).doOnError(new BoardActions.ShortenUrlErrorHandler<>(this.context)));
        return UnitResult.INSTANCE;
    }
}
