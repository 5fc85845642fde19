/*
 * Configures an mib builder for the stored key. It calls a twice with dx9.b as the single
 * selector, then c with dx9.a, and returns bzc.a.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class QueryParamsBuilder implements Function1 {
    public final String key;

    public QueryParamsBuilder(String str) {
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        mib.a.a_2 builder = (mib.a.a_2) obj;
        builder.getClass();
        yt6[] selectors = new yt6[1];
        yt6[] otherSelectors = new yt6[1];
        // Both single-element arrays hold the same dx9.b, and each of the two a calls receives its
        // own array.
        selectors[0] = otherSelectors[0] = dx9.b;
        String key = this.key;
        builder.a(key, otherSelectors);
        builder.a(key, selectors);
        builder.c(key, dx9.a);
        return bzc.a;
    }
}
