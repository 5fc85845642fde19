/*
 * Merges one element into an accumulated coroutine context, replacing any element with the same
 * key and always placing a continuation interceptor last so it stays outermost in the combined
 * chain.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Folds an element into the accumulated context, keeping the interceptor outermost.
 */
public final class ContextCombiner implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineContext context2 = (CoroutineContext) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        CoroutineContext rest = context2.minusKey(element.getKey());
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // When nothing else remains after removing the element's key, the element alone is the
        // result.
        if (rest == empty) {
            return element;
        }
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
        ContinuationInterceptor interceptor = rest.get(key);
        if (interceptor == null) {
            return new CombinedContext(rest, element);
        }
        CoroutineContext remaining = rest.minusKey(key);
        if (remaining == empty) {
            return new CombinedContext(element, interceptor);
        }
        return new CombinedContext(new CombinedContext(remaining, element), interceptor);
    }
}
