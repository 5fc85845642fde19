/*
 * Toggles magazine bell notifications for a section on click. The cover's subscribed state flips
 * at once, then a coroutine calls subscribe with the state as it was before the click.
 */
package unnamed;

import android.view.View;

import flipboard.service.Section;

public final class MagazineBellClickListener implements View.OnClickListener {
    public final SectionCover cover;
    public final Section section;

    public MagazineBellClickListener(SectionCover sectionCover, Section section) {
        this.section = section;
        this.cover = sectionCover;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Section section = this.section;
        // This single read drives both steps. Example: true shows the cover as unsubscribed and
        // passes true to subscribe.
        boolean isSubscribed = section.meta.getMagazineBellNotificationsEnabled();
        SectionCover sectionCover = this.cover;
        sectionCover.setSubscribedState(!isSubscribed);
        // The coroutine runs in the hosting activity's lifecycleScope, so it is cancelled if that
        // activity is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(ViewHelperKt.findActivity(sectionCover)), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> sectionCover.subscribe(section, isSubscribed, continuation));
    }
}
