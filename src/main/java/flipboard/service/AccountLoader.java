/*
 * Loads every ACCOUNTS row for the owner's uid into Account objects, registers each one in the
 * owner's account map under its key and notifies listeners. Rows with a JSON descriptor are
 * decoded from it. Rows without one are rebuilt from the per-column fields, take their meta from
 * the stored map, and are then rewritten in the background through AccountSaver, whose writer
 * stores a descriptor.
 */
package flipboard.service;

import flipboard.model.UserService;

import java.util.Map;

import unnamed.AccountsState;
import unnamed.ArrayBackedMap;
import unnamed.DatabaseTask;
import unnamed.JsonHelper;

public final class AccountLoader extends DatabaseTask {
    public final AppUser owner;

    public AccountLoader(AppUser owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute() {
        String[] parameters = {owner.uid};
        query("SELECT * FROM ACCOUNTS where uid = ?", parameters);
        while (cursor.moveToNext()) {
            // The service is null here and is filled below.
            Account account = new Account(owner, null);
            account.databaseId = this.getInt("id");

            byte[] descriptor = this.getBlob("descriptor");
            boolean hasDescriptor = descriptor != null;
            if (hasDescriptor) {
                account.userService = JsonHelper.fromBytes(descriptor, UserService.class);
            }

            // Also falls back to the column fields when the descriptor blob decodes to null.
            if (account.userService == null) {
                account.userService = new UserService(this.getString("email"), this.getString("name"),
                        this.getString("profile"), null, this.getString("screenName"),
                        this.getString("service"), this.getString("serviceId"), false, 0L, null, null, null, null);
            }

            byte[] metaData = this.getBlob("metaData");
            // With a descriptor but no metaData blob, the account keeps its default empty Meta.
            if (hasDescriptor) {
                if (metaData != null) {
                    account.meta = JsonHelper.fromBytes(metaData, Account.Meta.class);
                }
            } else {
                // no descriptor: build the meta data from the stored map and save the account
                AccountsState state = new AccountsState();
                state.account = account;
                if (metaData != null) {
                    state.accountsMap = JsonHelper.fromBytes(metaData, Map.class);
                } else {
                    state.accountsMap = new ArrayBackedMap<>();
                }
                // Yields null when the stored map has no selectedShareTargets key.
                account.meta.selectedShareTargets = (Map) state.getAccounts().get("selectedShareTargets");
                // Marks the rebuilt meta as unsaved so that the writer does not skip the row as
                // unchanged.
                account.meta.modified = true;
                FlipboardManager.runInBackground(new AccountSaver(account));
            }

            owner.accountsById.put(account.accountKey(), account);
            AppUser.notifyAccountChanged(owner, account);
        }
    }
}
