/*
 * Writes one account through AccountWriter inside an "accounts" transaction on the owner's
 * database, then clears the account's modified flag.
 */
package flipboard.service;

public final class AccountSaver implements Runnable {

    public final Account account;

    public AccountSaver(Account account) {
        this.account = account;
    }

    @Override
    public final void run() {
        AppUser owner = this.account.owner;
        owner.database.runTransaction("accounts", true, new AccountWriter(owner, account));

        this.account.meta.modified = false;
    }
}
