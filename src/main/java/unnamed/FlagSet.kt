/*
 * Holds seven independent boolean state flags, all false at construction and freely settable.
 */
package unnamed

public class FlagSet {
    public var enabled: Boolean = false
    public var visible: Boolean = false
    public var focused: Boolean = false
    public var pressed: Boolean = false
    public var selected: Boolean = false
    public var checked: Boolean = false
    public var expanded: Boolean = false
}
