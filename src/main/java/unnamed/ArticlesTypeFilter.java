/*
 * Function that returns Boolean true only when its string argument equals "articles"; a null
 * argument yields false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ArticlesTypeFilter implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        String requestedType = (String) obj;
        return Boolean.valueOf("articles".equals(requestedType));
    }
}
