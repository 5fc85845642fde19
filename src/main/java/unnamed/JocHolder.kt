/*
 * Holds a fixed JocValue and returns it from getJoc.
 */
package unnamed

class JocHolder(@JvmField val joc: JocValue) : BaseHolder() {
    override fun getJoc(): JocValue = joc
}
