/*
 * A Descriptor that also exposes its configuration data.
 */
package unnamed;

public interface ConfigProvider extends Descriptor {
    ConfigData getConfig();
}
