/*
 * Generic ItemSource over element type E with no members of its own.
 */
package unnamed

class TypedItemHolder<E> : ItemSource {

}
