/*
 * Builds a ContextBoundService from a Context, a ServiceDependency and ServiceOptions, each taken
 * from its own provider or factory.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundServiceFactory implements InstanceProvider {
   public final InstanceProvider<Context> contextProvider;
   public final InstanceProvider<ServiceDependency> dependencyProvider;
   public final ServiceOptionsFactory optionsFactory;

   public ContextBoundServiceFactory(InstanceProvider contextProvider, InstanceProvider dependencyProvider, ServiceOptionsFactory optionsFactory) {
      this.contextProvider = contextProvider;
      this.dependencyProvider = dependencyProvider;
      this.optionsFactory = optionsFactory;
   }

   @Override
   public final Object get() {
      Context context = this.contextProvider.get();
      ServiceDependency dependency = this.dependencyProvider.get();
      ServiceOptions options = (ServiceOptions) this.optionsFactory.get();
      return new ContextBoundService(context, dependency, options);
   }
}
