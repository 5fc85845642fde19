/*
 * Function object that depends on kind. Kind 0 returns its argument cast to ValueHolder.Entry,
 * kind 1 null-checks a NodeMarker and returns Unit, and any other kind rebuilds a LineSpacingStyle
 * from a three-element saved list.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListToValueMapper implements Function1 {
    public final int kind;

    public ListToValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                // Identity mapping; an argument of the wrong type throws ClassCastException.
                return (ValueHolder.Entry) o;
            case 1:
                {
                    ((NodeMarker) o).getClass();
                    return Unit.INSTANCE;
                }
            default:
                {
                    // restores a style from its saved [alignment, trim, mode] list
                    o.getClass();
                    // A list with fewer than three elements makes a later get throw
                    // IndexOutOfBoundsException.
                    List list = (List) o;
                    Object defaultStyle = LineSpacingStyle.DEFAULT;
                    // Each element is restored by its own saver in index order: alignment, then
                    // trim, then mode. A null element leaves that part null, and the getClass call
                    // that follows then throws, so all three entries must be non-null.
                    Object first = list.get(0);
                    float defaultRatio = LineSpacingStyle.Alignment.DEFAULT_VALUE;
                    ValueSaver alignmentSaver = Savers.ALIGNMENT;
                    Boolean falseValue = Boolean.FALSE;
                    ObjectChecks.areEqual(first, falseValue);
                    LineSpacingStyle.Mode mode = null;
                    LineSpacingStyle.Alignment alignment;
                    if (first != null) {
                        alignment = (LineSpacingStyle.Alignment) alignmentSaver.restore.invoke(first);
                    } else {
                        alignment = null;
                    }
                    alignment.getClass();
                    float alignmentValue = alignment.value;
                    Object second = list.get(1);
                    ValueSaver trimSaver = Savers.TRIM;
                    ObjectChecks.areEqual(second, falseValue);
                    LineSpacingStyle.Trim trim;
                    if (second != null) {
                        trim = (LineSpacingStyle.Trim) trimSaver.restore.invoke(second);
                    } else {
                        trim = null;
                    }
                    trim.getClass();
                    int trimValue = trim.value;
                    Object third = list.get(2);
                    ValueSaver modeSaver = Savers.MODE;
                    ObjectChecks.areEqual(third, falseValue);
                    if (third != null) {
                        mode = (LineSpacingStyle.Mode) modeSaver.restore.invoke(third);
                    }
                    mode.getClass();
                    int modeValue = mode.value;
                    // Only the primitive values of the three restored objects go into the new
                    // style; for example, a list [a, t, m] yields LineSpacingStyle(a's value, t's
                    // value, m's value).
                    return new LineSpacingStyle(alignmentValue, trimValue, modeValue);
                }
        }
    }
}
