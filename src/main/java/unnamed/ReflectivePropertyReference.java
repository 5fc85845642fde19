/*
 * Base class for Kotlin property references with one receiver. The reflected property is computed
 * through Reflection.property1 and its getter is returned from there; invoking the reference with
 * a receiver reads the value through get.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

public abstract class ReflectivePropertyReference extends PropertyReference1 {
   public ReflectivePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public final KProperty1.Getter getGetter() {
      return ((KProperty1)this.getReflected()).getGetter();
   }

   @Override
   public final KCallable computeReflected() {
      return Reflection.property1(this);
   }

   @Override
   public final Object invoke(Object receiver) {
      return this.get(receiver);
   }
}
