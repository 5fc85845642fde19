/*
 * Builds a we5 by passing the configuration's four fields a, b, c and d, in that order.
 */
package unnamed

class ConfigurableFactory : j2c.c {
    override fun a(configuration: j2c.b): j2c {
        return we5(configuration.a, configuration.b, configuration.c, configuration.d)
    }
}
