/*
 * Implements ViewStateHolder and keeps a ViewStateDelegate in a public field.
 */
package unnamed

class ViewStateWrapper(@JvmField val delegate: ViewStateDelegate) : ViewStateHolder
