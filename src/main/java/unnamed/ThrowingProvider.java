/*
 * Provider whose provide method always throws a ProviderException carrying the stored message; it
 * never returns a value.
 */
package unnamed;

import java.security.ProviderException;

public final class ThrowingProvider implements Provider {
   public final String message;

   public ThrowingProvider(String message) {
      this.message = message;
   }

   @Override
   public final Object provide() {
      throw new ProviderException(this.message);
   }
}
