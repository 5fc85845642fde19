/*
 * Inserts or updates the owner's ACCOUNTS row for one account, storing the UserService and Meta as
 * JSON blobs and nulling the per-column fields. If the owner's map already holds the account key,
 * the existing row is updated, and the write is skipped when nothing changed. A new key inserts a
 * row, posts a ServiceLoginEvent and hands the account to the owner. Both write paths clear the
 * modified flag, notify listeners and, for the flipboard service, send the current user's token to
 * the flap registry.
 */
package flipboard.service;

import android.content.ContentValues;

import unnamed.ServiceLoginEvent;
import unnamed.DatabaseTask;
import unnamed.FlapRegistry;
import unnamed.JsonHelper;

public final class AccountWriter extends DatabaseTask {
    public final AppUser owner;
    public final Account account;

    public AccountWriter(AppUser owner, Account account) {
        super();
        this.owner = owner;
        this.account = account;
    }

    @Override
    public final void execute() {
        ContentValues values = new ContentValues();
        Account dbAccount = owner.accountsById.get(account.accountKey());

        values.put("uid", owner.uid);
        values.put("descriptor", JsonHelper.toBytes(account.userService));
        // Nulling these columns leaves the descriptor as the only source the loader reads from.
        values.put("service", (byte[]) null);
        values.put("serviceId", (byte[]) null);
        values.put("name", (byte[]) null);
        values.put("screenName", (byte[]) null);
        values.put("email", (byte[]) null);
        values.put("image", (byte[]) null);
        values.put("profile", (byte[]) null);
        values.put("metaData", JsonHelper.toBytes(account.meta));

        if (dbAccount != null) {
            account.databaseId = dbAccount.databaseId;
            // The stored row's id and meta carry over to the incoming account; values were filled
            // above, so the blob written is the incoming meta.
            account.meta = dbAccount.meta;
            // Returns early only when the meta is not flagged modified and the stored account
            // equals the incoming one.
            if (!account.meta.modified && dbAccount.equals(account)) {
                return;
            }
            String[] parameters = {String.valueOf(dbAccount.databaseId)};
            update(values, "id = ?", parameters);
            AppUser.LOG.debug("Updated account: %s:%s", account.userService.getService(),
                    dbAccount.databaseId);
            owner.accountsById.put(account.accountKey(), account);
        } else {
            account.databaseId = insert(values);
            // A negative id only skips the log line; the account is still registered and
            // announced.
            if (account.databaseId >= 0) {
                AppUser.LOG.info("added account: %s", account);
            }
            owner.accountsById.put(account.accountKey(), account);

            // Notify listeners!
            AppUser.eventBus.subject.onNext(new ServiceLoginEvent(owner, account));

            // Hand the new account to its owner
            owner.onAccountAdded(account);
        }
        account.meta.modified = false;

        AppUser.notifyAccountChanged(owner, account);

        // Refresh the flap registry for Flipboard accounts
        if ("flipboard".equals(account.userService.getService())) {
            FlapRegistry.INSTANCE.sendToken(FlipboardManager.instance.getCurrentUser());
        }
    }
}
