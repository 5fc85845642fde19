/*
 * Adds a sections-changed callback to the lj8.b contract.
 */
package unnamed

interface SectionUpdateListener : lj8.b {
    fun onSectionsChanged(sections: ia7)
}
