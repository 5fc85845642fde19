/*
 * Function with two behaviors chosen by mode: mode 0 tests whether a string has any non-blank
 * character, and every other mode rebuilds an Indent from a saved list of two unit values.
 */
package unnamed;

import kotlin.text.StringsKt;
import flipboard.activities.AccountLoginActivity;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchFunction2 implements Function1 {
   public final int mode;

   public SwitchFunction2(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.mode) {
      case 0:
         String text = (String)value;
         AccountLoginActivity.Companion launcher = AccountLoginActivity.Companion;
         text.getClass();
         // XOR with true negates isBlank, so "  " gives false and " a" gives true.
         return Boolean.valueOf(StringsKt.isBlank(text) ^ true);
      default:
         value.getClass();
         List list = (List)value;
         Object none = Indent.NONE;
         // The list must hold at least two entries; each saved entry goes through the unit-value
         // saver's restore function.
         Object firstSaved = list.get(0);
         UnitType[] types = UnitValue.TYPES;
         Function1<Object, Object> restore = SaverRegistry.unitValueSaver.restore;
         Boolean absent = Boolean.FALSE;
         Intrinsics.areEqual(firstSaved, absent);
         UnitValue first;
         if(firstSaved != null) {
            first = (UnitValue)restore.invoke(firstSaved);
         } else {
            first = null;
         }

         // A null saved entry leaves first null, and this check then throws a
         // NullPointerException.
         first.getClass();
         long firstLine = first.packedValue;
         Object secondSaved = list.get(1);
         Intrinsics.areEqual(secondSaved, absent);
         UnitValue second = null;
         if(secondSaved != null) {
            second = (UnitValue)restore.invoke(secondSaved);
         }

         second.getClass();
         long restLine = second.packedValue;
         // Entry 0 gives the first-line value and entry 1 the rest-line value, both as packed
         // longs.
         return new Indent(firstLine, restLine);
      }
   }
}
