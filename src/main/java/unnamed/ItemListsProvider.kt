/*
 * Exposes three nullable ArrayLists of unspecified element type as read-only properties.
 */
package unnamed

import java.util.ArrayList

interface ItemListsProvider {

    val firstList: ArrayList<*>?

    val secondList: ArrayList<*>?

    val thirdList: ArrayList<*>?

}
