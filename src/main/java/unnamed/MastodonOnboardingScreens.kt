/*
 * Builds the Mastodon onboarding screens on a very dark purple background: a yes or no account
 * question, a beta access request and a Fediverse info link. AccountConfirmationStep holds the
 * current OnboardingStep in remembered state and crossfades between the question, the request
 * screen and EnterInstanceScreen. The question's buttons only change that state, while the request
 * and instance screens report out through the callbacks passed in. A close button and a system
 * back handler sit alongside, calling onSkip and onDone.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flipboard.core.R

/**
 * Shows the account question with two buttons and the Fediverse info under it; it keeps no state
 * and only forwards taps to onYep, onNope and onLearnMore.
 */
@Composable
fun AccountChoiceDialog(
    onYep: () -> Unit,
    onNope: () -> Unit,
    onLearnMore: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize()
            .background(colorResource(R.color.mastodon_purple_very_dark), RectangleShape)
            .padding(32.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BetaBanner(
            image = painterResource(R.drawable.logo_mastodon),
            textColor = colorResource(R.color.mastodon_orange)
        )
        Spacer(Modifier.weight(0.1f))
        Text(
            modifier = Modifier.fillMaxWidth(0.75f),
            text = "Do you already have a Mastodon account?",
            fontSize = 22.sp,
            color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse),
            textAlign = TextAlign.Center,
            style = FlipTextStyles.Body.regular
        )
        Spacer(Modifier.height(16.dp))
        // Both buttons share colors and shape, so only their text and order tell them apart; Nope
        // sits on the left.
        Row(Modifier.fillMaxWidth(1.0f), horizontalArrangement = Arrangement.Center) {
            ActionButton(
                text = "Nope.",
                onClick = onNope,
                colors = instanceFieldColors(),
                shape = RoundedCornerShape(8.dp),
            )
            Spacer(Modifier.width(32.dp))
            ActionButton(
                text = "Yep!",
                onClick = onYep,
                colors = instanceFieldColors(),
                shape = RoundedCornerShape(8.dp),
            )
        }
        Spacer(Modifier.weight(1.0f))
        // FediverseInfo emits a Box, a Spacer and a Text straight into this Column, so they stack
        // as its last children.
        FediverseInfo(onLearnMore)
    }

}

/**
 * Has no root layout of its own, so it must be called inside a Column or a similar parent for its
 * three pieces to stack; only the image box is clickable, not the caption.
 */
@Composable
fun FediverseInfo(onLearnMore: () -> Unit) {
    Box(
        Modifier.fillMaxWidth(0.8f).clickable(onClick = onLearnMore),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
            painter = painterResource(R.drawable.logo_fediverse),
            contentDescription = "",
        )
    }
    Spacer(Modifier.height(16.dp))
    Text(
        modifier = Modifier.fillMaxWidth(0.75f),
        text = "Learn more about Pagewave, Mastodon, and the Fediverse",
        color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse),
        textAlign = TextAlign.Center,
        style = FlipTextStyles.Body.regular,
    )
}

/**
 * Starts on the account question each time it enters the composition, because the step lives in
 * remember rather than in saved state.
 */
@Composable
fun AccountConfirmationStep(
    navController: ServiceViewModel,
    username: String?,
    onUsernameChange: (String) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onDone: () -> Unit,
) {
    val source = remember { mutableStateOf(OnboardingStep.ACCOUNT_CONFIRMATION) }
    // Crossfade keys on the enum value, so each step change fades the old screen out and the new
    // one in.
    Crossfade(targetState = source.value) { step ->
        when (step) {
            OnboardingStep.ACCOUNT_CONFIRMATION -> AccountChoiceDialog(
                onYep = { source.value = OnboardingStep.ENTER_INSTANCE },
                onNope = { source.value = OnboardingStep.SIGN_UP_INFORMATION },
                onLearnMore = onBack,
            )
            // Only the request screen receives username, and onNext runs when its Request Account
            // button is tapped.
            OnboardingStep.SIGN_UP_INFORMATION -> BetaAccessRequest(username, onNext)
            OnboardingStep.ENTER_INSTANCE -> EnterInstanceScreen(navController, onUsernameChange)
        }
    }
    OnboardingCloseButton(onSkip)
    // Back runs onDone from any of the three steps; it never returns from a later step to the
    // question.
    BackHandler {
        onDone()
    }
}

/**
 * Shows the beta explanation, an optional username line and a Request Account button that calls
 * onRequest.
 */
@Composable
fun BetaAccessRequest(
    username: String?,
    onRequest: () -> Unit
) {
    Column(
        Modifier.fillMaxSize()
            .background(colorResource(R.color.mastodon_purple_very_dark), RectangleShape)
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BetaBanner(
            image = painterResource(R.drawable.logo_mastodon),
            textColor = colorResource(R.color.mastodon_orange)
        )
        Spacer(Modifier.weight(0.1f))
        Text(
            modifier = Modifier.fillMaxWidth(0.9f),
            text = "To use this beta feature, you need a Mastodon Account",
            fontSize = 22.sp,
            color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse),
            textAlign = TextAlign.Center,
            style = FlipTextStyles.Body.regular
        )
        Spacer(Modifier.height(16.dp))
        // A null username drops the whole line, leaving the two 16 dp spacers next to each other.
        username?.let {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(colorResource(com.flipboard.ui.core.R.color.text_primary_reverse))) {
                        append("Your Pagewave username is ")
                    }
                    withStyle(SpanStyle(colorResource(R.color.mastodon_purple_light))) {
                        // For the username reader, the line reads Your Pagewave username is
                        // @reader, with the handle in light purple.
                        append("@$username")
                    }
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = FlipTextStyles.Body.regular,
            )
        }
        Spacer(Modifier.height(16.dp))
        ActionButton(
            text = "Request Account",
            onClick = onRequest,
            colors = instanceFieldColors(),
            shape = RoundedCornerShape(8.dp),
        )
        // This column does not scroll, so the two weighted spacers split the leftover height one
        // to ten: with 1100 px left, 100 go above the heading and 1000 below the button.
        Spacer(Modifier.weight(1.0f))
    }
}
