/*
 * Maps a SizeAttributes value to a set of mapped attributes, one each for size, width and height,
 * using the given context and each dimension's own key.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;

public final class SizeAttributesMapper implements Function2 {

  @Override
  public final Object invoke(Object obj, Object obj2) {
    AttributeContext context = (AttributeContext) obj;
    SizeAttributes attributes = (SizeAttributes) obj2;
    // Because the result is a set, equal mapped values collapse into one, so it can hold fewer
    // than three elements.
    return ArraysKt.toSet(new Object[] {
            AttributeMapping.map(new SizeAttributes.Size(attributes.size), AttributeMapping.SIZE_KEY, context),
            AttributeMapping.map(new SizeAttributes.Width(attributes.width), AttributeMapping.WIDTH_KEY, context),
            AttributeMapping.map(new SizeAttributes.Height(attributes.height), AttributeMapping.HEIGHT_KEY, context)});
  }
}
