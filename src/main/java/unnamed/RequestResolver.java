/*
 * One-method resolver that turns a ResolveRequest into a ResolveResult.
 */
package unnamed;

/**
 * Single-method contract mapping a ResolveRequest to a ResolveResult.
 */
public interface RequestResolver {
    ResolveResult resolve(ResolveRequest wrapper);
}
