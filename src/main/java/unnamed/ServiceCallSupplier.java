/*
 * Each invocation looks up the request's key in its authority and resolves the result again, so
 * nothing is cached between calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ServiceCallSupplier implements Function0 {
    public final ServiceRequest request;

    public ServiceCallSupplier(ServiceRequest request) {
        this.request = request;
    }

    @Override
    public final Object invoke() {
        ServiceRequest request = this.request;
        return request.authority.lookup(request.key).resolve();
    }
}
