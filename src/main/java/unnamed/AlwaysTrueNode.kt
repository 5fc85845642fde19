/*
 * Wraps a ParameterizedType2 delegate, always reports marked-nullable and rewraps any replacement
 * delegate the same way.
 */
package unnamed

class AlwaysTrueNode(delegate: ParameterizedType2) : DelegatingTypeImpl(delegate) {

    override fun isMarkedNullable(): Boolean = true

    override fun replaceDelegate(delegate: ParameterizedType2): DelegatingType = AlwaysTrueNode(delegate)
}
