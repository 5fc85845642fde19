/*
 * Converts one argument according to kind. Kind 0 launches an observer for a SignalScope's source
 * and block. Any other kind rebuilds a ParagraphStyle from a saved list, where slots 0 to 8 become
 * the constructor arguments in the same order. Each slot is restored by its own saver from
 * FieldRegistry or ExtraFieldRegistry. Optional slots treat null or Boolean.FALSE as absent.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.text.SpanStyle;

public final class ListArgsMapper implements Function1 {
  /**
   * Fixed at construction: 0 selects the launch branch, and every other value selects the restore
   * branch.
   */
  public final int kind;

  public ListArgsMapper(int i) {
    this.kind = i;
  }

  @Override
  public final Object invoke(Object obj) {
    int i = this.kind;
    switch (i) {
      case 0:
        {
          // signalData must hold a SignalArgs, whose block and source are handed to a new
          // ObserveResponseFunction.
          SignalScope signalScope = (SignalScope) obj;
          SignalArgs signalArgs = (SignalArgs) signalScope.signalData;
          Function2 function2 = signalArgs.block;
          ItemSource2 itemSource = signalArgs.source;
          ObserveResponseFunction observeResponseFunction = new ObserveResponseFunction(itemSource, signalScope, function2, null);
          // Returns Unit right away; the launched work runs in the scope, not inside invoke.
          signalScope.launch(LaunchOptions.DEFAULT, observeResponseFunction);
          return Unit.INSTANCE;
        }
      default:
        {
          // The list must have at least nine entries, or the get calls throw
          // IndexOutOfBoundsException.
          List list = (List) obj;
          Object obj2 = list.get(0);
          ValueSaver intValueBoxSaver = FieldRegistry.intValueBoxSaver;
          Boolean falseValue = Boolean.FALSE;
          Intrinsics.areEqual(obj2, falseValue);
          // For slots 0, 1, 2 and 7, only null skips the saver; any other value, Boolean.FALSE
          // included, goes to restore.
          IntValueBox intValueBox = obj2 != null ? (IntValueBox) intValueBoxSaver.restore.invoke(obj2) : null;
          int i3 = intValueBox.value;
          Object obj3 = list.get(1);
          ValueSaver shortValueBoxSaver = FieldRegistry.shortValueBoxSaver;
          Intrinsics.areEqual(obj3, falseValue);
          ShortValueBox shortValueBox = obj3 != null ? (ShortValueBox) shortValueBoxSaver.restore.invoke(obj3) : null;
          int i4 = shortValueBox.value;
          Object obj4 = list.get(2);
          LongValueUnit[] unitTypes = LongValueBox.UNIT_TYPES;
          ValueSaver longValueBoxSaver = FieldRegistry.longValueBoxSaver;
          Intrinsics.areEqual(obj4, falseValue);
          LongValueBox longValueBox = obj4 != null ? (LongValueBox) longValueBoxSaver.restore.invoke(obj4) : null;
          long j = longValueBox.value;
          Object obj5 = list.get(3);
          OptionalPointer noPointer = OptionalPointer.NONE;
          OptionalSaver optionalPointerSaver = FieldRegistry.optionalPointerSaver;
          // For slots 3, 4, 5, 6 and 8, Boolean.FALSE and null both give null, and the saver is
          // not called. For example, FALSE at index 3 leaves optionalPointer null.
          OptionalPointer optionalPointer = (Intrinsics.areEqual(obj5, falseValue) || obj5 == null) ? null : (OptionalPointer) optionalPointerSaver.restore.invoke(obj5);
          Object obj6 = list.get(4);
          PlatformParagraphStyle defaultPlatformStyle = PlatformParagraphStyle.DEFAULT;
          boolean obj6IsFalse = Intrinsics.areEqual(obj6, falseValue);
          OptionalSaver platformStyleSaver = ExtraFieldRegistry.platformStyleSaver;
          PlatformParagraphStyle platformParagraphStyle = (obj6IsFalse || obj6 == null) ? null : (PlatformParagraphStyle) platformStyleSaver.restore.invoke(obj6);
          Object obj7 = list.get(5);
          SpanStyle defaultSpanStyle = SpanStyle.DEFAULT;
          OptionalSaver spanStyleSaver = FieldRegistry.spanStyleSaver;
          SpanStyle spanStyle = (Intrinsics.areEqual(obj7, falseValue) || obj7 == null) ? null : (SpanStyle) spanStyleSaver.restore.invoke(obj7);
          Object obj8 = list.get(6);
          boolean obj8IsFalse = Intrinsics.areEqual(obj8, falseValue);
          OptionalSaver enumValueBoxSaver = ExtraFieldRegistry.enumValueBoxSaver;
          EnumValueBox enumValueBox = (obj8IsFalse || obj8 == null) ? null : (EnumValueBox) enumValueBoxSaver.restore.invoke(obj8);
          int i5 = enumValueBox.value;
          Object obj9 = list.get(7);
          ValueSaver sizeValueBoxSaver = FieldRegistry.sizeValueBoxSaver;
          Intrinsics.areEqual(obj9, falseValue);
          SizeValueBox sizeValueBox = obj9 != null ? (SizeValueBox) sizeValueBoxSaver.restore.invoke(obj9) : null;
          int i6 = sizeValueBox.value;
          Object obj10 = list.get(8);
          boolean obj10IsFalse = Intrinsics.areEqual(obj10, falseValue);
          OptionalSaver headerSpecSaver = ExtraFieldRegistry.headerSpecSaver;
          // The test is inverted but keeps the same rule: restore only when the entry is neither
          // FALSE nor null.
          HeaderSpec headerSpec = (!obj10IsFalse && obj10 != null) ? (HeaderSpec) headerSpecSaver.restore.invoke(obj10) : null;
          // The unboxed values i3, i4, j, i5 and i6 go in as primitives; the other four arguments
          // may be null.
          return new ParagraphStyle(i3, i4, j, optionalPointer, platformParagraphStyle, spanStyle, i5, i6, headerSpec);
        }
    }
  }
}
