/*
 * Adds no members of its own and only extends ConfigProvider.
 */
package unnamed;

public interface ExtraMarker extends ConfigProvider {}
