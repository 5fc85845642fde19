/*
 * Composable content for adding an RSS feed by url, switched by the expanded state. When collapsed
 * it draws one clickable prompt row. When expanded it draws a column with a hint, a url text
 * field, an optional error line and a CANCEL / ADD FEED button row, then launches a focus effect.
 * The url state is shared by the field's change handler and every submit path (keyboard done,
 * keyboard go, ADD FEED button), each of which also wraps onAddFeed. inputState supplies the error
 * text and whether ADD FEED is enabled.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;

public final class AddFeedContent implements Function2 {
    /**
     * Applied, after horizontal padding, only to the expanded column; the collapsed row does not
     * use it.
     */
    public final Modifier modifier;
    /**
     * Read as a Boolean on every composition to choose the layout; the cancel and prompt-row click
     * handlers are built around this same state.
     */
    public final MutableState expanded;
    /**
     * Attached to the url field and passed to the block launched when the expanded layout is
     * composed.
     */
    public final FocusRequester focusRequester;
    /**
     * Every submit action wraps this callback, and a change to it makes the composer rebuild those
     * wrappers.
     */
    public final Function1 onAddFeed;
    public final FeedInputState inputState;
    /**
     * Holds the current url text, which the field displays and the submit actions read.
     */
    public final MutableState url;

    public AddFeedContent(Modifier modifier, MutableState mutableState, FocusRequester focusRequester, Function1 function1, FeedInputState feedInputState, MutableState mutableState2) {
        this.modifier = modifier;
        this.expanded = mutableState;
        this.focusRequester = focusRequester;
        this.onAddFeed = function1;
        this.inputState = feedInputState;
        this.url = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The low two bits of the changed flags equal 2 when no input changed; in that case the
        // composer may skip, which jumps to the group end below.
        boolean shouldRun = composer.shouldExecute((intValue & 3) != 2, intValue & 1);
        if (shouldRun) {
            LazyValue2 lazyValue2 = this.expanded;
            boolean booleanValue = ((Boolean) lazyValue2.getValue()).booleanValue();
            Modifier.Companion companion = Modifier.Companion;
            Arrangement.Horizontal start = Arrangement.Start;
            Object empty = Composer.Companion.getEmpty();
            // Each branch opens a replace group with its own key, so switching layouts discards
            // the other branch's remembered slots instead of reusing them.
            if (booleanValue) {
                composer.startReplaceGroup(-2082767599);
                Modifier padded = PaddingKt.symmetric(this.modifier, 2.0f, 0.0f);
                ColumnPolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, OffsetMapper2.Alignments.Start, composer, 0);
                int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materialize(composer, padded);
                UiNode.ApplierMarker applierMarker = LayoutNodeProperties.Companion.Constructor;
                // A node can only be emitted through an applier; without one, invalidApplier is
                // called before any node is created.
                if (composer.getApplier() == null) {
                    ComposeErrors.invalidApplier();
                    throw null;
                }
                // On first composition (inserting) a new layout node is created, otherwise the
                // existing one is reused. The Updater calls then push the measure policy, locals,
                // key hash and modifier into it, and endNode closes it.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(applierMarker);
                } else {
                    composer.useNode();
                }
                LayoutNodeProperties.Companion.MeasurePolicySetter setMeasurePolicy = LayoutNodeProperties.Companion.SetMeasurePolicy;
                Updater.set(composer, setMeasurePolicy, columnPolicy);
                LayoutNodeProperties.Companion.LocalsSetter setLocals = LayoutNodeProperties.Companion.SetLocals;
                Updater.set(composer, setLocals, locals);
                Integer keyHash = hashCode;
                LayoutNodeProperties.Companion.KeyHashSetter setKeyHash = LayoutNodeProperties.Companion.SetKeyHash;
                Updater.setKeyHash(composer, keyHash, setKeyHash);
                LayoutNodeProperties.Companion.NodeInitializer initNode = LayoutNodeProperties.Companion.InitNode;
                Updater.init(composer, initNode);
                LayoutNodeProperties.Companion.ModifierSetter setModifier = LayoutNodeProperties.Companion.SetModifier;
                Updater.set(composer, setModifier, materialized);
                Modifier hintModifier = PaddingKt.symmetricWithDefaults(SizeModifiers.fillMaxWidth(companion, 1.0f), 0.0f, 8.0f, 1);
                TextStyle textStyle = ((TextStyles.Palette) null).small;
                ComponentsKt.text("Enter the full url for the RSS feed to add.", hintModifier, MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_primary), 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 54, 0, 65528);
                Modifier clipped = FeedUtils.clip(SizeModifiers.fillMaxWidth(BackgroundKt.background(companion, MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.surface_secondary), RectangleShapeHolder.shape), 1.0f), ShapeAppearances.rounded(8.0f));
                FocusRequester focusRequester2 = this.focusRequester;
                Modifier fieldModifier = FocusModifiers.focusRequester(clipped, focusRequester2);
                MutableState mutableState = this.url;
                String value = (String) mutableState.getValue();
                TextStyle textStyle2 = ((TextStyles.Palette) null).body;
                BrandColors brandColors = BrandTheme.brandColors(MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_primary), composer, 0);
                Function1 function1 = this.onAddFeed;
                // Remembered slots are read in a fixed order. Each wrapper is rebuilt when
                // onAddFeed changed, or when the slot is still empty on first composition. The
                // reads must stay unconditional so slot positions match across recompositions.
                boolean changed = composer.changed(function1);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new SubmitOnDoneAction(function1, mutableState);
                    composer.updateRememberedValue(remembered);
                }
                Function1 doneAction = (Function1) remembered;
                boolean changed2 = composer.changed(function1);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new IndexedAction(1, function1, mutableState);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 goAction = (Function1) remembered2;
                // Only the done and go slots are filled, and both submit the current url.
                KeyboardActionSet keyboardActions = new KeyboardActionSet(doneAction, null, goAction, null, 58);
                // Depends only on the url state object, so it is created once and then kept.
                Object remembered3 = composer.rememberedValue();
                if (remembered3 == empty) {
                    remembered3 = new UrlChangeAction(mutableState);
                    composer.updateRememberedValue(remembered3);
                }
                TextFields.textField(value, (Function1) remembered3, fieldModifier, false, textStyle2, InputOptions.standard, null, null, null, null, keyboardActions, true, 1, 0, null, brandColors, composer, 12582960, 221184, 466776);
                FeedInputState feedInputState = this.inputState;
                String str = feedInputState.errorMessage;
                // The two arms open replace groups with different keys, so the error text's slots
                // appear and disappear cleanly as errorMessage moves between null and a value.
                if (str == null) {
                    composer.startReplaceGroup(1413701274);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1413701275);
                    ComponentsKt.text(str, PaddingKt.symmetricWithDefaults(SizeModifiers.fillMaxWidth(companion, 1.0f), 0.0f, 4.0f, 1), MeasureUtils.colorResource(composer, flipboard.core.R.color.brand_red), 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 65528);
                    Unit unit = Unit.INSTANCE;
                    composer.endReplaceGroup();
                }
                Modifier rowModifier = SizeModifiers.fillMaxWidth(companion, 1.0f);
                // A second node, the button row, is nested inside the column; the first of the two
                // endNode calls below closes it.
                RowPolicy rowPolicy = RowKt.rowMeasurePolicy(start, OffsetMapper2.Alignments.Top, composer, 0);
                int hashCode2 = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap locals2 = composer.getCurrentCompositionLocalMap();
                Modifier materialized2 = ComposedModifierKt.materialize(composer, rowModifier);
                if (composer.getApplier() == null) {
                    ComposeErrors.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(applierMarker);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, setMeasurePolicy, rowPolicy);
                Updater.set(composer, setLocals, locals2);
                Updater.setKeyHash(composer, hashCode2, setKeyHash);
                Updater.init(composer, initNode);
                Updater.set(composer, setModifier, materialized2);
                Modifier cancelModifier = SizeModifiers.height(companion, 44.0f).then(new RowScopeImpl(1.0f, true));
                ButtonColors buttonColors = ButtonDefaults.colors(composer);
                Insets insets = new Insets(8.0f, 12.0f, 8.0f, 12.0f);
                ThemeLocal localTypography = ThemeLocals.LocalTypography;
                TextStyle buttonStyle = ((Unit2) composer.consume(localTypography)).button;
                Object remembered4 = composer.rememberedValue();
                if (remembered4 == empty) {
                    // The cancel handler captures only the expanded state, so it is remembered
                    // once.
                    remembered4 = new CancelAction(lazyValue2, 3);
                    composer.updateRememberedValue(remembered4);
                }
                ButtonsKt.paddedLabelButton("CANCEL", buttonStyle, (Function0) remembered4, cancelModifier, false, false, 0.0f, buttonColors, insets, composer, 805331334, 224);
                // CANCEL, this spacer and ADD FEED get the same 44 height and the same
                // RowScopeImpl(1.0f, true) arguments.
                SpacerKt.spacer(composer, SizeModifiers.height(companion, 44.0f).then(new RowScopeImpl(1.0f, true)));
                Modifier addModifier = SizeModifiers.height(companion, 44.0f).then(new RowScopeImpl(1.0f, true));
                // ADD FEED is enabled only while inputState.canSubmit is true.
                boolean canSubmit = feedInputState.canSubmit;
                ButtonColors buttonColors2 = ButtonDefaults.colors(composer);
                Insets insets2 = new Insets(8.0f, 12.0f, 8.0f, 12.0f);
                TextStyle buttonStyle2 = ((Unit2) composer.consume(localTypography)).button;
                boolean changed5 = composer.changed(function1);
                Object remembered5 = composer.rememberedValue();
                if (changed5 || remembered5 == empty) {
                    remembered5 = new SubmitFeedAction(function1, mutableState);
                    composer.updateRememberedValue(remembered5);
                }
                ButtonsKt.paddedLabelButton("ADD FEED", buttonStyle2, (Function0) remembered5, addModifier, canSubmit, false, 16.0f, buttonColors2, insets2, composer, 817889286, 96);
                // The first call closes the button row and the second closes the column; removing
                // either one unbalances the node tree.
                composer.endNode();
                composer.endNode();
                Unit unit2 = Unit.INSTANCE;
                Object remembered7 = composer.rememberedValue();
                if (remembered7 == empty) {
                    // Built once from the focus requester and launched with Unit as its key.
                    remembered7 = new AddRssEntryContinuation(focusRequester2, null);
                    composer.updateRememberedValue(remembered7);
                }
                LaunchedEffect.launch(composer, (Function2) remembered7, unit2);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2079002649);
                Modifier clippedRow = ClipModifiers.clip(SizeModifiers.fillMaxWidth(companion, 1.0f));
                Object remembered6 = composer.rememberedValue();
                if (remembered6 == empty) {
                    // The click handler is built once from the expanded state and covers the whole
                    // clipped row.
                    remembered6 = new ToggleFormAction(lazyValue2, 2);
                    composer.updateRememberedValue(remembered6);
                }
                Modifier clickableRow = ClickableModifiers.clickable(clippedRow, false, null, null, (Function0) remembered6, 15);
                RowPolicy rowPolicy = RowKt.rowMeasurePolicy(start, OffsetMapper2.Alignments.CenterVertically, composer, 48);
                int hashCode3 = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap locals3 = composer.getCurrentCompositionLocalMap();
                Modifier materialized3 = ComposedModifierKt.materialize(composer, clickableRow);
                UiNode.ApplierMarker applierMarker2 = LayoutNodeProperties.Companion.Constructor;
                if (composer.getApplier() == null) {
                    ComposeErrors.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(applierMarker2);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, LayoutNodeProperties.Companion.SetMeasurePolicy, rowPolicy);
                Updater.set(composer, LayoutNodeProperties.Companion.SetLocals, locals3);
                Updater.setKeyHash(composer, hashCode3, LayoutNodeProperties.Companion.SetKeyHash);
                Updater.init(composer, LayoutNodeProperties.Companion.InitNode);
                Updater.set(composer, LayoutNodeProperties.Companion.SetModifier, materialized3);
                Modifier textModifier = PaddingKt.symmetric(new RowScopeImpl(1.0f, true), 12.0f, 8.0f).then(new NoOpAction());
                long textColor = MeasureUtils.colorResource(composer, com.flipboard.ui.core.R.color.text_primary);
                TextStyle textStyle3 = ((TextStyles.Palette) null).body;
                ComponentsKt.text("Not seeing the RSS feed you want? Tap here to add one.", textModifier, textColor, 0L, null, 0L, new IntValueBox(5), 0L, 0, false, 0, 0, textStyle3, composer, 6, 0, 65016);
                composer.endNode();
                composer.endReplaceGroup();
            }
        } else {
            // Nothing changed and skipping is allowed, so the previous output for this group is
            // kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
