package flipboard.model;

import flipboard.core.R;
import flipboard.service.FlipboardManager;

import unnamed.ContentGuideRepository;

public class GuideSwitch extends ContentDrawerListItemBase {
    /**
     * The title is null when no current edition is held. The description comes from the app
     * context, so FlipboardManager must be set up first.
     */
    public GuideSwitch() {
        ConfigEdition currentEdition = ContentGuideRepository.currentEdition;
        title = currentEdition != null ? currentEdition.displayName : null;
        FlipboardManager appManager = FlipboardManager.instance;
        description = String.valueOf(appManager.appContext.getString(R.string.choose_your_content_guide_edition));
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
