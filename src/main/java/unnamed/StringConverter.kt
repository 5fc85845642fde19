/*
 * Converts each String by passing it to na2.i, ignoring extras.
 */
package unnamed

class StringConverter : nz7<String, m1d> {

    override fun a(value: String, extras: sa9): m1d {
        return na2.i(value)
    }
}
