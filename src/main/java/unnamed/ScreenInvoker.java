/*
 * Stores every argument of one ScreenContent.render call and replays that call when invoked with a
 * Composer and an Integer. It returns Unit, as a Function2 must. All fields are final and set once
 * by the constructor, so every invoke renders with the same captured values. Only the Composer
 * changes between calls. Of the two changed-flag words, only the first is altered before the call,
 * by having its lowest bit forced on.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ScreenInvoker implements Function2 {

    public final String label;
    public final Function1 leadingIcon;
    public final Modifier colors;
    public final boolean enabled;
    public final ScreenShape shape;
    public final TextStyleSet textStyle;
    public final ContentColorSet contentColor;
    public final boolean checked;
    public final int width;
    public final int x;
    public final ScreenModifier modifier;
    public final Function1 interactionSource;
    public final SyncSource onClickAction;
    public final FocusRequesterHolder focusRequester;
    public final CoroutineScopeHolder scope;
    /**
     * Changed-flag bits captured for the render parameters. invoke passes them through
     * updateChangedFlags and sets bit 0 on this first word only.
     */
    public final int changedBits;
    public final int changedBits2;


    /**
     * Stores the arguments as given, with no checks. Object arguments such as the Modifier and the
     * functions are held by reference.
     */
    public ScreenInvoker(String label, Function1 leadingIcon, Modifier colors, boolean enabled, ScreenShape shape, TextStyleSet textStyle, ContentColorSet contentColor, boolean checked, int width, int x, ScreenModifier modifier, Function1 interactionSource, SyncSource onClickAction, FocusRequesterHolder focusRequester, CoroutineScopeHolder scope, int changedBits, int changedBits2) {
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.colors = colors;
        this.enabled = enabled;
        this.shape = shape;
        this.textStyle = textStyle;
        this.contentColor = contentColor;
        this.checked = checked;
        this.width = width;
        this.x = x;
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.onClickAction = onClickAction;
        this.focusRequester = focusRequester;
        this.scope = scope;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }


    @Override 
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both casts assume a Composer and a boxed Integer are passed in. Any other types throw
        // ClassCastException.
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Bit 0 is forced on in the first word before conversion, for example 6 (0b110) becomes 7
        // (0b111). changedBits2 goes through updateChangedFlags without that bit.
        ScreenContent.render(this.label, this.leadingIcon, this.colors, this.enabled, this.shape, this.textStyle, this.contentColor, this.checked, this.width, this.x, this.modifier, this.interactionSource, this.onClickAction, this.focusRequester, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedBits2));

        return Unit.INSTANCE;
    }
}
