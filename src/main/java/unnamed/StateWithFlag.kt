/*
 * A value paired with a flag telling whether it has settled, either read live from an
 * AnimationHolder or fixed at construction.
 */
package unnamed

internal interface StateWithFlag : LazyValue2<Any> {
   public val isSettled: Boolean

   class DerivedFlagState(source: AnimationHolder<Any>) : StateWithFlag {
      private val source: AnimationHolder<Any>

      /**
       * Both properties read through the holder on every access, so they follow its current
       * settled state and value.
       */
      public override val isSettled: Boolean
         get() {
            return this.source.settled
         }

      public override val value: Any
         get() {
            return this.source.valueState.value
         }

      init {
         this.source = source
      }
   }

   class ConstantFlagState(value: Any, isSettled: Boolean) : StateWithFlag {
      public override val isSettled: Boolean

      public override val value: Any

      init {
         this.value = value
         this.isSettled = isSettled
      }
   }
}
