package unnamed;

/**
 * Single-receiver property reference whose reflected form is created lazily through the reflection
 * factory.
 */
public abstract class ReflectivePropertyReference extends PropertyReferenceBase implements ValueLookup {
   public ReflectivePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public final ValueLookup.ValueLookupBuilder builder() {
      return ((ValueLookup)this.getReflected()).builder();
   }

   @Override
   public final Holder computeReflected() {
      return Reflection.factory.property1(this);
   }

   @Override
   public final Object invoke(Object receiver) {
      // Calling it as a function reads the property from the given receiver.
      return this.get(receiver);
   }
}
