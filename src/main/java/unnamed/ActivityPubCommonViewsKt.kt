/*
 * Builds the Compose screen where a user types an instance name, plus the small pieces it is made
 * from. InstanceSelectorScreen keeps the typed text in remembered local state and passes it upward
 * through setInstance only when the keyboard Go action or the Continue button fires, clearing
 * focus first in both paths. The caller's InstanceSelectorState drives the rest: isLoading fades a
 * progress indicator in and out, and any error other than NONE shows HelpButton and redirects back
 * presses, both to nextClick. The message under the field comes from the separate instanceError
 * argument, not from that state.
 */
@file:JvmName("ActivityPubCommonViewsKt")

package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flipboard.core.R
import kotlinx.coroutines.launch

/**
 * Centers a 64dp elevated dark square within whatever space the parent gives, and draws
 * QuipperImage inside it with the herald string and v passed through unchanged.
 */
@Composable
fun InstanceHeader(instanceHerald: String, v: InstanceInfo) {

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The 32dp padding sits outside the 64dp box, so the inner content area stays 64dp.
        Surface(
            modifier = Modifier
                .padding(32.dp)
                .size(64.dp, 64.dp),
            color = colorResource(id = R.color.black_dark),
            elevation = 8.dp
        ) {
            QuipperImage(
                herald = instanceHerald,
                v = v
            )
        }
    }

}

@Composable
fun HelpButton(onClick: () -> Unit) {
    // Fills the parent and pins the icon to the top-end corner, so where the button lands depends
    // on the size of the container it is composed in.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        IconActionButton(
            R.drawable.ic_help_white_24dp,
            onClick,
            Modifier.padding(8.dp),
            tint = colorResource(id = R.color.mastodon_purple_light)
        )
    }
}

/**
 * The instance name is owned here, not by the caller: setInstance sees the text only on submit,
 * and the caller has no way to prefill or reset the field.
 */
@Composable
@JvmName("InstanceSelectorScreen")
fun InstanceSelectorScreen(
    instanceHerald: InstanceSelectorState,
    bannerImage: Painter,
    backgroundColor: Color,
    instanceHint: String?,
    instanceError: String?,
    setInstance: (String) -> Unit,
    nextClick: () -> Unit
) {
    // Read once per recomposition, so the help button's visibility and the back handler below
    // always use the same value and switch together.
    val errorType = instanceHerald.error
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // Starts empty and survives recomposition, but the text is lost when this composable leaves
    // the composition.
    var instanceName by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.mastodon_purple_very_dark))
            .padding(horizontal = 48.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Recomputes only when instanceName changes. Because it uses isNotBlank, whitespace-only
        // input such as three spaces leaves Continue disabled. The keyboard Go action has no such
        // check and submits whatever was typed.
        val continueEnabled by remember { derivedStateOf { instanceName.isNotBlank() } }
        Spacer(Modifier.weight(0.1f))
        BetaBanner(bannerImage, backgroundColor)
        Spacer(Modifier.weight(0.1f))
        Column {
            Text(
                text = "Enter the name of your instance:",
                color = colorResource(id = com.flipboard.ui.core.R.color.text_primary_reverse),
                fontSize = 16.sp
            )

            LabeledTextField(
                instanceName,
                { instanceName = it },
                Modifier
                    .padding(top = 8.dp)
                    .onFocusChanged {
                        // bring the field above the keyboard
                        if (it.isFocused) {
                            coroutineScope.launch {
                                // Scrolls by the remaining distance to the bottom of the column;
                                // for example, maxValue 600 and value 200 scroll by 400. The
                                // launch is needed because animateScrollBy suspends and the focus
                                // callback does not.
                                scrollState.animateScrollBy((scrollState.maxValue - scrollState.value).toFloat())
                            }
                        }
                    },
                "Instance Name",
                instanceHint,
                false,
                0,
                false,
                TextFieldDefaults.outlinedTextFieldColors(
                    textColor = colorResource(id = com.flipboard.ui.core.R.color.text_primary_reverse),
                    backgroundColor = Color.Black,
                    cursorColor = colorResource(id = R.color.mastodon_purple_light),
                    focusedBorderColor = colorResource(id = R.color.mastodon_purple_light),
                    unfocusedBorderColor = colorResource(id = R.color.mastodon_purple_light),
                    focusedLabelColor = colorResource(id = R.color.mastodon_purple),
                    unfocusedLabelColor = colorResource(id = R.color.mastodon_purple_light)
                ),
                KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Uri,
                    imeAction = ImeAction.Go
                ),
                KeyboardActions(onGo = {
                    focusManager.clearFocus()
                    setInstance(instanceName)
                })
            )
            Spacer(Modifier.height(16.dp))
            ActionButton(
                "Continue",
                {
                    // Dropping focus before submitting takes it off the text field. The Go action
                    // above runs the same two steps, so both submit paths behave alike.
                    focusManager.clearFocus()
                    setInstance(instanceName)
                },
                Modifier.align(Alignment.CenterHorizontally),
                continueEnabled,
                instanceFieldColors(),
                RoundedCornerShape(8.dp)
            )
        }
        // Shown only while the caller passes a non-null message. The spacer sits inside the check,
        // so no gap remains when there is no error.
        if (instanceError != null) {
            Spacer(Modifier.height(16.dp))
            MessageText(instanceError, 17, Color.Red)
        }
        Spacer(Modifier.weight(1.0f))
    }
    // This block and the next are emitted after the Column rather than inside it, so the caller's
    // layout decides where they appear.
    AnimatedVisibility(visible = instanceHerald.isLoading, enter = fadeIn(), exit = fadeOut()) {
        CircularProgressIndicator()
    }
    AnimatedVisibility(visible = errorType != InstanceErrorType.NONE, enter = fadeIn(), exit = fadeOut()) {
        HelpButton(nextClick)
    }
    // While an error is showing, the system back press calls nextClick, the same action as the
    // help button. With NONE the handler is disabled and back falls through to whatever else
    // handles it.
    BackHandler(enabled = errorType != InstanceErrorType.NONE) { nextClick() }
}

/**
 * Stacks a fixed 200dp image, fitted without cropping and with no content description, above a
 * fixed label in the given text color. The caller's layout arranges the two.
 */
@Composable
fun BetaBanner(
    image: Painter,
    textColor: Color
) {

    Image(
        painter = image,
        contentDescription = null,
        modifier = Modifier.size(200.dp),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
        alpha = 1.0f
    )
    Text(
        text = "SUPER EARLY BETA",
        modifier = Modifier.padding(16.dp),
        color = textColor
    )

}

/**
 * Returns the colors used by the Continue button: a purple background with reverse primary text.
 */
@Composable
fun instanceFieldColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.mastodon_purple),
        contentColor = colorResource(id = com.flipboard.ui.core.R.color.text_primary_reverse)
    )
}
