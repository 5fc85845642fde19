package unnamed

/**
 * PropertyInfo that also reports whether it is currently checked.
 */
interface Toggleable : PropertyInfo {
    val isChecked: Boolean
}
