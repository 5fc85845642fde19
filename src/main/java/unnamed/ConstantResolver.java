/*
 * Resolves every name to the same shared empty resolution and ignores the name.
 */
package unnamed;

public final class ConstantResolver implements ResolverProvider {
    @Override
    public final LevelLogger resolve(String name) {
        return EmptyResolution.INSTANCE;
    }
}
