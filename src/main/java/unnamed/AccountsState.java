/*
 * Holds an account and a lazily loaded map of stored accounts. The map is filled by running an
 * "accounts" transaction on the current user's database, with an AccountsLoader that receives this
 * object.
 */
package unnamed;

import flipboard.service.Account;
import flipboard.service.FlipboardManager;

import java.util.Map;

public final class AccountsState {
    public static final Logger ACCOUNTS_STATE = FlipboardManager.instance.log;
    public Account account;
    public Map<String, Object> accountsMap;

    // Loads the stored accounts on first use.
    public final Map<String, Object> getAccounts() {
        // While accountsMap is null, each call runs the transaction again, and whatever it leaves
        // in the field is returned, null included.
        if (this.accountsMap == null) {
            FlipboardManager.instance.getCurrentUser().database.runTransaction("accounts", false, new AccountsLoader(this));
        }
        return this.accountsMap;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Equality loads the map on both sides, so comparing can run database transactions;
        // toString does not load the map.
        return (obj instanceof AccountsState) && getAccounts().equals(((AccountsState) obj).getAccounts());
    }

    @Override // java.lang.Object
    public final String toString() {
        Map<String, Object> map = this.accountsMap;
        if (map == null) {
            return "<not loaded>";
        }
        return JsonHelper.toJson(map);
    }
}
