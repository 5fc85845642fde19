/*
 * Compose building blocks that show remote images with Coil's AsyncImage: a plain wrapper on the
 * shared loader, a rounded square icon tile with an optional corner badge, and circular avatars
 * with a text-based placeholder. The tile and avatars size, clip and fill an outer container, then
 * inset the image inside it by a border width so the fill shows as a ring; a click handler, when
 * given, goes on that container.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.flipboard.ui.core.R

/**
 * Thin pass-through to AsyncImage that fixes alignment to center and supplies the singleton
 * loader; every other parameter goes through unchanged.
 */
@Composable fun RemoteImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State = AsyncImagePainter.DefaultTransform,
    contentScale: ContentScale,
    alpha: Float = 1f,
    filterQuality: FilterQuality = FilterQuality.Low,
) {
    // The app's shared loader, with the components the app registers
    val imageLoader = SingletonImageLoader.get(LocalContext.current)
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        transform = transform,
        alignment = Alignment.Center,
        contentScale = contentScale,
        alpha = alpha,
        filterQuality = filterQuality,
    )
}

/**
 * Draws a 24dp tile rounded at 4dp: with a URL in fqn it loads that image and adds a corner badge
 * holding the resource icon f, otherwise it shows only f tinted with playbackReason.
 */
@Composable fun FeedIconBadge(
    fqn: String?,
    modifier: Modifier = Modifier,
    f: Int,
    playbackReason: Color,
    packetB: Color?,
    color: Color = colorResource(R.color.divider_primary),
    packetC: Color,
    packetD: Float = 1.5f,
    block: (() -> Unit)?
) {
    val badgeShape = RoundedCornerShape(4.dp)
    // Loaded in both branches because the fallback icon and the corner badge both use it.
    val painter = painterResource(f)
    Box {
        // Clipping before background keeps the fill inside the 4dp rounded corners.
        var iconModifier = modifier.size(24.dp).clip(badgeShape).background(color, RectangleShape)
        // Without a handler the tile gets no clickable modifier at all.
        if (block != null) {
            iconModifier = iconModifier.clickable { block() }
        }
        Box(modifier = iconModifier) {
            if (fqn != null) {
                // One ColorPainter serves as placeholder and error, so a failed load looks the
                // same as one still loading.
                val placeholder = ColorPainter(colorResource(R.color.surface_secondary))
                // Inset by packetD on each side: with the default 1.5 the image is 24 - 3 = 21dp,
                // leaving a 1.5dp ring of color.
                AsyncImage(
                    model = fqn,
                    contentDescription = "feed Icon Image",
                    modifier = Modifier.align(Alignment.Center).clip(badgeShape).size((24f - packetD * 2f).dp),
                    placeholder = placeholder,
                    error = placeholder,
                )
            } else {
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).clip(badgeShape).size((24f - packetD * 2f).dp),
                    tint = playbackReason,
                )
            }
        }
        // Small corner badge, shown only next to a loaded image
        if (fqn != null) {
            // The caller's modifier applies to the tile only, not to the badge.
            Box(
                modifier = Modifier.align(Alignment.BottomEnd).size(10.799999f.dp).clip(badgeShape)
                    .background(packetC, RectangleShape)
            ) {
                // The badge icon is 10.8 - 2 × packetD, which is 7.8dp by default; drawBehind
                // paints a packetB circle behind it only when packetB is set.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).size((10.799999f - 2f * packetD).dp)
                        .drawBehind { packetB?.let { drawCircle(it) } },
                    tint = playbackReason,
                )
            }
        }
    }
}

/**
 * Circular avatar of diameter fqn filled with packetB; it loads the model passed as the String?
 * parameter named modifier, and packetA is both the description and the source of the placeholder.
 */
@Composable fun LabeledText(
    fqn: Float,
    packetA: String,
    modifier: String?,
    textWithButtonTapStart: Modifier = Modifier,
    packetB: Color = colorResource(R.color.divider_primary),
    color: Float = 1.5f,
    packetC: (() -> Unit)? = null,
) {
    // Example: fqn 40 and the default color 1.5 give a 40dp circle holding a 37dp image.
    var boxModifier = textWithButtonTapStart.clip(CircleShape).size(fqn.dp).background(packetB, RectangleShape)
    if (packetC != null) {
        boxModifier = boxModifier.clickable { packetC() }
    }
    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
        // Used for both placeholder and error, so a failed load still shows the text painter.
        val placeholder = TextPlaceholderPainter.create(packetA, fqn)
        AsyncImage(
            model = modifier,
            contentDescription = packetA,
            modifier = Modifier.clip(CircleShape).size((fqn - 2f * color).dp),
            placeholder = placeholder,
            error = placeholder,
        )
    }
}

/**
 * Same avatar as LabeledText plus a BottomEnd badge whose circle uses the fill f; setting c to
 * true makes only the avatar's own fill transparent, and onCloseClick, when given, makes the
 * avatar clickable.
 */
@Composable fun LabeledTextWithBadge(
    fqn: Float,
    packetA: String,
    modifier: String?,
    textWithButtonTapStart: Modifier = Modifier,
    packetB: String? = null,
    packetC: Painter? = null,
    color: Color = Color.Unspecified,
    packetD: Color? = null,
    f: Color = colorResource(R.color.divider_primary),
    playbackReason: Float = 1.5f,
    c: Boolean = false,
    onCloseClick: (() -> Unit)? = null,
) {
    Box {
        val background = if (c) Color.Transparent else f
        var avatarModifier = textWithButtonTapStart.size(fqn.dp).clip(CircleShape).background(background, RectangleShape)
        if (onCloseClick != null) {
            avatarModifier = avatarModifier.clickable { onCloseClick() }
        }
        Box(modifier = avatarModifier) {
            val placeholder = TextPlaceholderPainter.create(packetA, fqn)
            AsyncImage(
                model = modifier,
                contentDescription = packetA,
                modifier = Modifier.align(Alignment.Center).clip(CircleShape).size((fqn - 2f * playbackReason).dp),
                placeholder = placeholder,
                error = placeholder,
            )
        }
        // The badge needs either a URL in packetB or both packetC and packetD; packetC without
        // packetD shows no badge.
        if (packetB != null || (packetC != null && packetD != null)) {
            // The badge is 45% of the avatar: fqn 40 gives 18dp, and an icon of 18 - 3 = 15dp with
            // the default playbackReason.
            val badgeSize = 0.45f * fqn
            Box(
                modifier = Modifier.align(Alignment.BottomEnd).size(badgeSize.dp).clip(CircleShape)
                    .background(f, RectangleShape)
            ) {
                // packetB takes priority, so a badge URL hides any packetC icon.
                if (packetB != null) {
                    AsyncImage(
                        model = packetB,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center).padding(playbackReason.dp).clip(CircleShape),
                    )
                } else if (packetC != null && packetD != null) {
                    Icon(
                        painter = packetC,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center).size((badgeSize - 2f * playbackReason).dp)
                            .drawBehind { drawCircle(packetD) },
                        tint = color,
                    )
                }
            }
        }
    }
}
