/*
 * Builds an element handle from a key, spec and value mapper.
 */
package unnamed;

public interface ElementFactory {
    ElementHandle create(String key, ElementSpec object, ValueMapper2 mapper);
}
