package unnamed;

import flipboard.activities.FlipboardActivity;
import io.reactivex.rxjava3.core.Observable;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import flipboard.activities.AccountLoginActivity;
import flipboard.core.R;
import flipboard.gui.section.item.VideoAdItemView;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; target must be the type that branch casts to, or a
     * ClassCastException follows.
     */
    public final int action;
    public final KeyEvent.Callback target;

    public ClickDispatcher(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        // Stays null unless a section is present and provides a share id.
        String shareId = null;
        KeyEvent.Callback target = this.target;
        switch (action) {
            case 0:
                {
                    // Nothing constructs action 0 and AccountLoginActivity exposes no inputs or
                    // create-account call; the original body is kept as a comment.
                    /*
                    AccountLoginActivity activity = (AccountLoginActivity) target;
                    AccountLoginActivity.Companion companion = AccountLoginActivity.Companion;
                    // The name is trimmed, but email and password are passed exactly as typed.
                    String name = CharSequences.trim(String.valueOf(activity.getNameInput().getText())).toString();
                    AvatarChooserComponent avatarChooser = activity.avatarChooserComponent;
                    String avatarUrl = avatarChooser.selectedAvatarUrl;
                    String password = String.valueOf(activity.getPasswordInput().getText());
                    String email = String.valueOf(activity.getEmailInput().getText());
                    FlipboardManager manager = FlipboardManager.instance;
                    // Bound to the activity lifecycle and observed on the main thread so the
                    // observer can touch the UI.
                    Lifecycles.bindActivity(manager.createAccount(name, avatarUrl, email, password)
                            .observeOn(MainThread.scheduler()), activity).subscribe(new AccountCreateObserver(activity));
                    */
                    return;
                }
            case 1:
                {
                    SectionCover cover = (SectionCover) target;
                    Section section = cover.getSection();
                    Context context = cover.getContext();
                    FlipboardActivity activity = (FlipboardActivity) context;
                    // Sharing needs the "flipboard" account; without it, a section, or a share id
                    // the user sees a generic error toast.
                    // MagazineHelper.inviteContributors checks the "flipboard" account, looks up
                    // the magazine, sends the invite and shows the generic error toast itself.
                    if (section != null) {
                        MagazineHelper.inviteContributors(activity, section, null, null);
                    } else {
                        UiUtils.showToast(R.string.share_error_generic, activity);
                    }
                    /*
                    Account account = Accounts.find(FlipboardManager.instance, "flipboard");
                    if (section != null) {
                        shareId = section.getShareId();
                    }
                    if (section != null && account != null && shareId != null) {
                        Observable stream = SectionLoader.load(section.tocSection.getRemoteid())
                                .flatMap(new SectionFetchFunction(activity, section), Integer.MAX_VALUE);
                        SectionShareConsumer consumer = new SectionShareConsumer<>(activity, account, shareId, section);
                        // Errors and completion are ignored by design; only emitted items reach
                        // the share consumer.
                        Lifecycles.bindView(stream.doOnNext(consumer), cover)
                                .subscribe(new IgnoringObserver<>());
                    } else {
                        Toasts.showError(R.string.share_error_generic, activity);
                    }
                    */
                    return;
                }
            default:
                // Any action other than 0 or 1 treats the target as a video ad view.
                ((VideoAdItemView) target).performClick(); // its own listener runs the private onClick()
                return;
        }
    }
}
