/*
 * Layer-scope callback that copies the observed float's current value into the layer.
 */
package unnamed

class FloatValueSetter(value: FloatAnimation.CurrentValue) : (LayerScope) -> Unit {
    val value: ObservableValue<Float> = value

    override fun invoke(semantics: LayerScope) {
        semantics.setLayerValue(value.value)
    }
}
