/*
 * Sidebar card for a pagebox. setPagebox fills the title, description, button label, background
 * image and logo from a SidebarGroup and stores its type. A tap on the background or the button
 * logs a pagebox_tap usage event and then, by type, opens find-people, account creation or
 * briefing, connected accounts, or profile editing. onSectionChanged keeps the current section's
 * remote id for that event, so setPagebox must run before any tap is routed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import flipboard.activities.AccountLoginActivity;
import flipboard.activities.EditProfileActivity;
import flipboard.activities.GenericFragmentActivity;
import flipboard.core.R;
import flipboard.model.FeedItem;
import flipboard.model.SidebarGroup;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

public final class PageboxView extends BaseView<String> implements SidebarPageboxTarget {
    public SidebarGroup.RenderHints renderHints;
    public SidebarGroup sidebarGroup;
    /**
     * Remote id from the latest non-null section passed to onSectionChanged; it stays null until
     * one arrives and is sent as section_id.
     */
    public String sectionId;

    @Override
    public FeedItem getItem() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final boolean isHeader() {
        return false;
    }

    @Override
    public final boolean isItemSelected(int i) {
        return false;
    }

    @Override
    public final void onSectionChanged(Section section, Section section2, FeedItem feedItem) {
        // A null new section leaves the previous id in place.
        if (section2 != null) {
            this.sectionId = section2.tocSection.getRemoteid();
        }
    }

    public PageboxView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onClick(View view) {
        // setPagebox assigns pageboxType together with renderHints and sidebarGroup, so once it
        // has run, the fields read below are set.
        if (this.pageboxType != null) {
            // The tap is logged before routing, so it is recorded even for a type that then does
            // nothing.
            UsageEvent.create(UsageEvent.EventAction.pagebox_tap, UsageEvent.EventCategory.section).set(UsageEvent.CommonEventData.section_id, this.sectionId).set(UsageEvent.CommonEventData.display_style, this.renderHints.type).set(UsageEvent.CommonEventData.type, this.sidebarGroup.usageType).set(UsageEvent.CommonEventData.page_num, Integer.valueOf(this.renderHints.pageIndex)).submit();
            String str = this.pageboxType;
            switch (str) {
                case "pageboxFindFriends": {
                    Context context = getContext();
                    FlipboardManager manager = FlipboardManager.instance;
                    // Uses the current user's uid; the same "pagebox" string is passed to each
                    // launcher in this switch.
                    IntentFactory.openFindPeople(context, manager.getCurrentUser().uid, "pagebox");
                    break;
                }
                case "pageboxCreateAccount": {
                    FlipboardManager manager = FlipboardManager.instance;
                    // When isBriefingPlus is true, the briefing screen opens instead of the login
                    // flow, and nothing else in this branch runs.
                    if (manager.isBriefingPlus()) {
                        BriefingLauncher.openBriefing(getContext(), "pagebox", "briefing_plus_pagebox_create_account_edu");
                        return;
                    }
                    Context context = getContext();
                    Intent intent = AccountLoginActivity.Companion.create(context, false, false, "pagebox", false);
                    intent.putExtra("extra_setup_account_after_login", true);
                    intent.putExtra("extra_launch_main_activity_after_login", true);
                    intent.putExtra("briefing_action_type", 2);
                    Activity activity = null;
                    intent.putExtra("briefing_topic_name", (String) null);
                    context.startActivity(intent);
                    // overridePendingTransition(0, 0) removes the transition animation and needs
                    // an Activity; with any other context, the login screen opens with the default
                    // transition.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    if (activity != null) {
                        activity.overridePendingTransition(0, 0);
                        return;
                    }
                    break;
                }
                case "pageboxAddService": {
                    String string = getResources().getString(R.string.connected_accounts);
                    Intent intent = GenericFragmentActivity.createIntent(getContext(), string, 2, "pagebox", 0);
                    getContext().startActivity(intent);
                    return;
                }
                case "pageboxCompleteProfile": {
                    Intent intent = new Intent(getContext(), EditProfileActivity.class);
                    getContext().startActivity(intent);
                    return;
                }
                // An unrecognised type does nothing beyond the logged tap.
                default:
                    break;
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Both views send taps to onClick, which ignores its view argument, so they behave the
        // same.
        this.backgroundView.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
    }

    @Override
    public void setPagebox(SidebarGroup sidebarGroup) {
        this.sidebarGroup = sidebarGroup;
        // The hints' type picks both the button label here and the route taken in onClick.
        SidebarGroup.RenderHints pageboxHints = sidebarGroup.getPageboxHints();
        this.renderHints = pageboxHints;
        String type = pageboxHints.type;
        this.pageboxType = type;
        int buttonText = 0;
        switch (type) {
            case "pageboxFindFriends":
                buttonText = R.string.edu_find_friends_button;
                break;
            case "pageboxCreateAccount":
                buttonText = R.string.edu_create_an_account_button;
                break;
            case "pageboxAddService":
                buttonText = R.string.edu_add_social_account_button;
                break;
            case "pageboxCompleteProfile":
                buttonText = R.string.edit_profile;
                break;
            default:
                break;
        }
        this.titleView.setText(this.sidebarGroup.title);
        this.descriptionView.setText(this.sidebarGroup.description);
        this.actionButton.setText(buttonText);
        ImageLoader.Request request = ImageLoader.with(getContext());
        request.load(this.renderHints.backgroundImage);
        request.into(this.backgroundView);
        // The logo is the same drawable for every type.
        this.logoView.setImageResource(R.drawable.ic_logo);
    }
}
