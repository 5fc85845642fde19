/*
 * Two composable wrappers over Material 3. AppTheme picks the default dark or light colour scheme
 * from the system setting, and AppScreenTheme nests a content-colour default inside it.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** The app's Material theme, dark when the system is. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(), content = content)
}

/** [AppTheme] for a screen of its own: text that names no colour takes the theme's on-surface one. */
@Composable
fun AppScreenTheme(content: @Composable () -> Unit) {
    // The scheme is read inside AppTheme, so the content colour follows the scheme chosen there.
    AppTheme { CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface, content = content) }
}
