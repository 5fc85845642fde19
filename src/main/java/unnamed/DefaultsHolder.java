/*
 * Exposes one shared DEFAULTS instance that holds its own DefaultHelper.
 */
package unnamed;

public interface DefaultsHolder {
    public static final DefaultsHolder DEFAULTS = new DefaultsHolder() {
        public final DefaultHelper helper = new DefaultHelper();
    };
}
