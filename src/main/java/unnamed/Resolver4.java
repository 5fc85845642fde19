package unnamed;

/**
 * Single-method contract mapping a ResolveRequest to a ResolveResult.
 */
public interface Resolver4 {
    ResolveResult resolve(ResolveRequest wrapper);
}
