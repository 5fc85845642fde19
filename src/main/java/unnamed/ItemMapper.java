/*
 * Stateless function that turns an AccountInfo into its converted form through AccountConverter;
 * the shared INSTANCE serves every caller.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ItemMapper implements Function1 {
    public static final ItemMapper INSTANCE = new ItemMapper();

    @Override
    public final Object invoke(Object accountResult) {
        AccountInfo accountInfo = (AccountInfo) accountResult;
        accountInfo.getClass();
        return AccountConverter.convert(accountInfo);
    }
}
