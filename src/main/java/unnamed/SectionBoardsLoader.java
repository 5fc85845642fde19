/*
 * Requests the section's boards by its remote id and subscribes to the result. The request runs on
 * the IO scheduler, and each response goes through the section version mapper. Handling then
 * continues on the main thread, where the hidden item is notified for each emission and errors go
 * to a handler holding the context.
 */
package unnamed;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.Context;

import flipboard.model.BoardsResponse;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SectionBoardsLoader implements Function0 {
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
        ObservableStream<BoardsResponse> boards = api.getBoards(section.getRemoteid());
        // observeOn comes before doOnNext and doOnError, so both callbacks run on the main thread.
        // Integer.MAX_VALUE removes flatMap's limit on concurrent inner streams.
        StreamSubscriber.subscribe(boards.subscribeOn(Schedulers.io()).flatMap(new BoardActions.SectionVersionMapper<>(section, sectionLink), Integer.MAX_VALUE).observeOn(AndroidSchedulers.mainThread()).doOnNext(new BoardActions.HiddenItemNotifier<>(this.item)).doOnError(new BoardActions.ShortenUrlErrorHandler<>(this.context)));
        return Unit.INSTANCE;
    }
}
