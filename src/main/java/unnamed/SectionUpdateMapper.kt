/*
 * The same two fields hold different types per method. As an fg5 it binds the received groups and
 * the sections list to the sidebar SectionSwitcher and passes the sections on. As h4b its lookups
 * treat sidebar as text and sections as an smd, stepping with h or i until a non-whitespace
 * character is found.
 */
package unnamed

import flipboard.gui.section.SectionSwitcher

class SectionUpdateMapper(@JvmField val sidebar: Any?, @JvmField val sections: Any?) : fg5<Any?, Any?>, h4b  {
    override fun apply(o1: Any?): Any? {
        val groups = o1 as List<*>
        val switcher = sidebar as SectionSwitcher
        val onlineSections = sections as List<*>
        SectionSwitcher.bindSidebarGroups(switcher, onlineSections, groups)
        return onlineSections
    }

    override fun b(position: Int): Int {
        val text = sidebar as CharSequence
        var index = position
        do {
            index = (sections as smd).h(index)
            // Reaching the text end also returns -1, since text[index] would be out of range
            // there.
            if (index == -1 || index == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[index]))
        return index
    }

    override fun c(position: Int): Int {
        var index = position
        do {
            index = (sections as smd).i(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((sidebar as CharSequence)[index]))
        return index
    }

    override fun d(position: Int): Int {
        var index = position
        do {
            index = (sections as smd).h(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((sidebar as CharSequence)[index - 1]))
        return index
    }

    override fun e(position: Int): Int {
        var index = position
        do {
            index = (sections as smd).i(index)
            if (index == -1 || index == 0) {
                return -1
            }
        } while (Character.isWhitespace((sidebar as CharSequence)[index - 1]))
        return index
    }
}
