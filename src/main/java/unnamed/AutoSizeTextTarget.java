/*
 * Single-method interface that takes one int to set an auto-size text type with defaults.
 */
package unnamed;

public interface AutoSizeTextTarget {

	void setAutoSizeTextTypeWithDefaults(int i);
}
