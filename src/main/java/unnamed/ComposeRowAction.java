/*
 * Holds the arguments for ComposeRows.render and replays them each time it is invoked with a
 * Composer, returning bzc.a.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposeRowAction implements eg5 {
    public final int changed;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final qf5 callback;
    public final lj8 modifier;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    /**
     * Three String and two boolean parameters share a type, so swapping them here or in the render
     * call compiles silently and passes the wrong values.
     */
    public ComposeRowAction(int i, qf5 function1, lj8 modifier, String str, String str2, String str3, boolean z, boolean z2) {
        this.changed = i;
        this.callback = function1;
        this.modifier = modifier;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.firstFlag = z;
        this.secondFlag = z2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).getClass();
        // The stored changed value is ORed with 1 before it goes through mg1.f.
        ComposeRows.render(mg1.f(this.changed | 1), composer, this.callback, this.modifier, this.firstText, this.secondText, this.thirdText, this.firstFlag, this.secondFlag);
        return bzc.a;
    }
}
