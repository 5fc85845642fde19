/*
 * Database task that removes a list of accounts one at a time. For each account it deletes its
 * rows by database id and drops it from the user's in-memory account map. It also clears the
 * stored user name when the account belongs to the main service, and then publishes a logout
 * event.
 */
package unnamed;

import flipboard.service.Account;
import flipboard.service.AppUser;

import java.util.List;

public final class RemoveAccountsTask extends DatabaseTask {
    public final AppUser service;
    public final List<Account> accounts;

    public RemoveAccountsTask(AppUser account2, List<Account> list) {
        this.service = account2;
        this.accounts = list;
    }

    @Override
    public final void execute() {
        for (Account account : this.accounts) {
            // Rows are deleted by the numeric database id turned into a string.
            String databaseId = String.valueOf(account.databaseId);
            AppUser.LOG.debug("removing account: %s", account);
            deleteRows(databaseId);
            AppUser account2 = this.service;
            account2.accountsById.remove(account.accountKey());
            if ("flipboard".equals(account.userService.getService())) {
                // Clear the stored user name for the main account
                PreferenceStore.preferences().edit().putString("username", "").apply();
            }
            RxEventBus events = AppUser.eventBus;
            // One event is published per removed account, and each event carries the user rather
            // than the removed account.
            ServiceLogoutEvent event = new ServiceLogoutEvent(account2);
            events.subject.onNext(event);
        }
    }
}
