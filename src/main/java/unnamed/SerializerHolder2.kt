/*
 * Holds a ContentConverter built from the default settings and the given density.
 */
package unnamed

class SerializerHolder2(density: ScreenDensity) {
    val converter = ContentConverter(ConverterDefaults.DEFAULT, density)
}
