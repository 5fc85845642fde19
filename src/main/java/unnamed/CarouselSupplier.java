/*
 * Supplies one of two deferred actions, chosen by switchId, and casts target to the type that
 * branch needs. Branch 0 builds an AccountLoginModelFactory from a login activity's lazy argument.
 * Any other id acts on a HomeCarouselPresenter: it consumes a pending newly added section by
 * moving the pager to the last page and then scrolling to that section. Finally it toggles the
 * tooltip if the tooltip is shown.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.AccountLoginActivity;
import flipboard.gui.HomeCarouselViewPager;
import flipboard.gui.board.HomeCarouselPagerAdapter;
import kotlin.jvm.functions.Function0;

public final class CarouselSupplier implements Function0 {
    public final int switchId;
    public final Object target;

    public CarouselSupplier(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int switchId = this.switchId;
        Object target = this.target;
        switch (switchId) {
            case 0: {
                AccountLoginActivity activity = (AccountLoginActivity) target;
                AccountLoginActivity.Companion companion = AccountLoginActivity.Companion;
                // Reading loginArgumentLazy forces its lazy value, and each call builds a new
                // factory around that string and a fresh AccountLoginModelSource.
                return new AccountLoginModelFactory((String) activity.loginArgumentLazy.getValue(), new AccountLoginModelSource());
            }
            default: {
                HomeCarouselPresenter homeCarouselPresenter = (HomeCarouselPresenter) target;
                HomeCarouselViewPager viewPager = homeCarouselPresenter.getViewPager();
                HomeCarouselPagerAdapter homeCarouselPagerAdapter = homeCarouselPresenter.adapter;
                HomeCarouselPresenter.NewlyAddedSection newlyAddedSection = homeCarouselPresenter.getNewlyAddedSection();
                if (newlyAddedSection != null) {
                    String remoteId = newlyAddedSection.getRemoteId();
                    boolean highlight = newlyAddedSection.highlight;
                    // The pending section is cleared before scrolling, so a later invoke skips
                    // this block unless a new section has been set.
                    homeCarouselPresenter.setNewlyAddedSection(null);
                    viewPager.x(homeCarouselPagerAdapter.lastIndex(), false);
                    // The target index is looked up by the section's remote id with the flag true,
                    // and the section's highlight flag goes to the PageScrolledCallback along with
                    // the presenter.
                    HomeCarouselViewPager.scrollToPage$default(viewPager, homeCarouselPagerAdapter.indexOfSection(remoteId, true), new PageScrolledCallback(homeCarouselPresenter, highlight), 4);
                }
                // This check runs whether or not a section was pending.
                if (homeCarouselPresenter.isTooltipShown()) {
                    homeCarouselPresenter.toggleTooltip();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
