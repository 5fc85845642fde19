/*
 * Acts on the section shown at the home carousel's current pager position. If the action was
 * user-initiated, it marks the section as opened from the cover and opens the BoardTopicCustomizer
 * for it. Otherwise it refreshes the section only if it reports that it needs one. When no section
 * is at that position, it does nothing.
 */
package unnamed;

import kotlin.Unit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.functions.Function0;

public final class CoverSectionAction implements Function0 {
	public final boolean $isUserInitiated;
	public final HomeCarouselPresenter $setCoverPage;


	public CoverSectionAction(HomeCarouselPresenter homeCarouselPresenter, boolean isUserInitiated) {
		$setCoverPage = homeCarouselPresenter;
		$isUserInitiated = isUserInitiated;
	}

	@Override
	public final Object invoke() {
		HomeCarouselPresenter homeCarouselPresenter = $setCoverPage;
		HomeCarouselAdapter homeCarouselAdapter = homeCarouselPresenter.adapter;
		int currentItem = homeCarouselPresenter.getViewPager().getCurrentItem();
		Section section = homeCarouselAdapter.getSectionAt(currentItem);
		// The user-initiated branch is checked first, so a section that also needs a refresh is
		// not refreshed here.
		if ($isUserInitiated && section != null) {
			section.openedFromCover = true;
			BoardTopicCustomizer.Launcher.show(homeCarouselPresenter.getActivity(), section, UsageEvent.MethodEventData.cover, "find_your_passion", null, 112);
		} else if (section != null && section.needsRefresh()) {
			FlipboardManager flipboardManager = FlipboardManager.instance;
			// subscribeOn(Schedulers.io()) starts the refresh on an IO thread, not the calling
			// thread; the LoggingObserver receives the result.
			flipboardManager.getSectionService().refresh(section).subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<>());
		}
		return Unit.INSTANCE;
	}
}
