package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Compose content for the Pixelfed instance picker. It reads the current selector state from the
 * fragment's view model and loads the brand icon and background colour from the service
 * configuration. It then shows the selector screen with a hint and sign-up text, followed by a
 * help button. The submit, cancel and help callbacks are kept in the composition and rebuilt only
 * when the fragment or ComposeView they capture changes, so recomposition does not create new
 * lambdas each time.
 */
public final class PixelfedLoginContent implements Function2 {

	public final ServiceFragment viewModel;
	public final ComposeView onContinue;

	public PixelfedLoginContent(ServiceFragment viewModel, ComposeView onContinue) {
		this.viewModel = viewModel;
		this.onContinue = onContinue;
	}

	@Override
	public final Object invoke(Object o, Object o1) {

		Composer composer = (Composer) o;
		int i = (Integer) o1;

		// When the low two bits of the changed mask equal 2, the composer may skip this group, and
		// skipToGroupEnd keeps the earlier output.
		if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
			composer.skipToGroupEnd();
		} else {
			ServiceFragment viewModel = this.viewModel;
			ServiceViewModel state = viewModel.getViewModel().getValue();
			State intermediate = state.getState();
			InstanceSelectorState value = (InstanceSelectorState) intermediate.getValue();
			BrandIcon config = viewModel.serviceConfiguration;
			// serviceConfiguration must be set before this content composes; if it is not,
			// Kotlin's uninitialized-property exception is thrown, and the throw null after it is
			// never reached.
			if (config == null) {
				Intrinsics.throwUninitializedPropertyAccessException("serviceConfiguration");
				throw null;
			}
			Painter icon = PainterResources_androidKt.painterResource(config.getDrawableId(), composer, 0);
			BrandIcon colorConfig = viewModel.serviceConfiguration;
			if (colorConfig == null) {
				Intrinsics.throwUninitializedPropertyAccessException("serviceConfiguration");
				throw null;
			}
			long color = ColorResources_androidKt.colorResource(colorConfig.getBackgroundColorId(), composer, 0);
			// This third check reads nothing, but it still fails fast when the configuration is
			// unset.
			if (viewModel.serviceConfiguration == null) {
				Intrinsics.throwUninitializedPropertyAccessException("serviceConfiguration");
				throw null;
			}

			boolean invalid = composer.changed(viewModel);
			ComposeView onContinue = this.onContinue;
			invalid |= composer.changed(onContinue);
			Object value$iv = composer.rememberedValue();
			Object empty = Composer.Companion.getEmpty();
			// A new submit lambda is made when either captured object changed, or when the slot
			// still holds Composer's empty marker on first composition.
			if (invalid || value$iv == empty) {
				value$iv = new InstanceSubmitLambda(0, viewModel, onContinue);
				composer.updateRememberedValue(value$iv);
			}

			Function1 onSubmit = (Function1) value$iv;
			boolean cancelInvalid = composer.changed(viewModel);
			Object cancel$iv = composer.rememberedValue();
			// The cancel and help lambdas capture only the fragment, so only its change
			// invalidates them.
			if (cancelInvalid || cancel$iv == empty) {
				cancel$iv = new CancelLambda(viewModel, 0);
				composer.updateRememberedValue(cancel$iv);
			}

			Function0 onCancel = (Function0) cancel$iv;
			ActivityPubCommonViewsKt.InstanceSelectorScreen(value, icon, color, "e.g. pixelfed.social", "If you do not have a Pixelfed account, click <a href=\"https://pixelfed.org/how-to-join\">here</a> to create one.", onSubmit, onCancel, composer, 0);

			boolean helpInvalid = composer.changed(viewModel);
			Object help$iv = composer.rememberedValue();
			if (helpInvalid || help$iv == empty) {
				help$iv = new HelpLambda(viewModel);
				composer.updateRememberedValue(help$iv);
			}

			ActivityPubCommonViewsKt.HelpButton((Function0) help$iv, composer, 0);
		}

		return Unit.INSTANCE;
	}
}
