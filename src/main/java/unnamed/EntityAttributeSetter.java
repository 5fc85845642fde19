/*
 * Adds one attribute, named by the stored tag and carrying the single kind
 * AttributeDefaults.PRIMARY, to an entity attribute block.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EntityAttributeSetter implements Function1 {
  public final String tag;

  public EntityAttributeSetter(String tag) {
    this.tag = tag;
  }

  @Override
  public final Object invoke(Object obj) {
    EntitySpec.Builder.AttributeBlock block = (EntitySpec.Builder.AttributeBlock) obj;
    // getClass() here serves only as a null check on the block.
    block.getClass();
    block.attribute(this.tag, new AttributeKind[]{AttributeDefaults.PRIMARY});
    return Unit.INSTANCE;
  }
}
