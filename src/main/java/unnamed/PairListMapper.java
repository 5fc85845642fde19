/*
 * Maps a URL link annotation to a two-item list: the URL, then its interaction listener resolved
 * against FieldRegistry.DEFAULT in the given mapping context.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;

public final class PairListMapper implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object[] objArr = new Object[2];
        MappingContext mappingContext = (MappingContext) obj;
        LinkAnnotation.Url url = (LinkAnnotation.Url) obj2;
        objArr[0] = url.url;
        objArr[1] = FieldRegistry.resolve(url.linkInteractionListener, FieldRegistry.DEFAULT, mappingContext);
        return ArraysKt.asList(objArr);
    }
}
