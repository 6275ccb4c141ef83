/*
 * Builds the app's colour theme: one Boolean picks both a Material colour scheme and a matching
 * set of glass colours, and JokersTheme installs them together. Composables then read Material
 * roles from MaterialTheme and glass roles through JokersThemeTokens.glass. The card colours in
 * DeckSuits sit outside that choice and stay the same in both themes.
 */
package com.welvarix.score.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Colours of the glass surfaces and of the ambient background behind them. */
@Immutable
data class GlassColors(
    val fill: Color,
    val fillStrong: Color,
    val border: Color,
    val borderStrong: Color,
    val onGlass: Color,
    val onGlassMuted: Color,
    val ambientTop: Color,
    val ambientMid: Color,
    val ambientBottom: Color,
    val blobPrimary: Color,
    val blobAccent: Color,
)

/**
 * Compose reads these Longs as ARGB, so any fill or border below full alpha lets whatever is drawn
 * behind it show through.
 */
private val LightGlass = GlassColors(
    fill = Color(0xB3FFFFFF),
    fillStrong = Color(0xE6FFFFFF),
    border = Color(0x33000000),
    borderStrong = Color(0x66000000),
    onGlass = Color(0xFF1A1C1A),
    onGlassMuted = Color(0xFF4F5650),
    ambientTop = Color(0xFFE8F1EC),
    ambientMid = Color(0xFFD7E6DD),
    ambientBottom = Color(0xFFC5D9CC),
    blobPrimary = Color(0x552E7D5B),
    blobAccent = Color(0x44C62828),
)

private val DarkGlass = GlassColors(
    fill = Color(0x33FFFFFF),
    fillStrong = Color(0x4D1E2A24),
    border = Color(0x33FFFFFF),
    borderStrong = Color(0x66FFFFFF),
    onGlass = Color(0xFFF1F4F1),
    onGlassMuted = Color(0xFFB5C2BA),
    ambientTop = Color(0xFF0F2A20),
    ambientMid = Color(0xFF0B1F18),
    ambientBottom = Color(0xFF061410),
    blobPrimary = Color(0x662E7D5B),
    blobAccent = Color(0x44C62828),
)

/**
 * A static local defaults to LightGlass, so any read outside JokersTheme gets the light colours.
 * When its value changes, everything under the provider recomposes, not only the code that reads
 * it.
 */
val LocalGlassColors = staticCompositionLocalOf { LightGlass }

/** Theme values beyond MaterialTheme, read inside composition. */
object JokersThemeTokens {
    /**
     * This is a composable getter, so it can only be read during composition. It returns whatever
     * the nearest LocalGlassColors provider set.
     */
    val glass: GlassColors
        @Composable get() = LocalGlassColors.current
}

/** Fixed card colours: the same in light and dark theme, like a real deck. */
object DeckSuits {
    val cardFace = Color(0xFFFBF7EE)
    val cardEdge = Color(0xFF3E2C1C)
    val Red = Color(0xFFC62828)
    val Black = Color(0xFF1A1A1A)
    val RedGlow = Color(0xFFFF5252)
}

/**
 * Only the listed roles are set here. Every other role keeps lightColorScheme's baseline default,
 * and the same holds for darkColorScheme below.
 */
private val LightScheme = lightColorScheme(
    primary = Color(0xFF2E7D5B),
    onPrimary = Color.White,
    secondary = Color(0xFF5D6B63),
    onSecondary = Color.White,
    error = Color(0xFFB3261E),
    background = Color(0xFFE8F1EC),
    onBackground = Color(0xFF1A1C1A),
)

private val DarkScheme = darkColorScheme(
    primary = Color(0xFF7FD3A8),
    onPrimary = Color(0xFF00391F),
    secondary = Color(0xFF9FB0A6),
    onSecondary = Color(0xFF16211B),
    error = Color(0xFFFFB4AB),
    background = Color(0xFF0B1F18),
    onBackground = Color(0xFFF1F4F1),
)

/** The app's theme, light or dark, with the matching glass colours. */
@Composable
fun JokersTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkScheme else LightScheme) {
        // The same flag picks both the Material scheme and the glass colours, so the two always
        // match. Content runs inside both providers.
        CompositionLocalProvider(LocalGlassColors provides if (darkTheme) DarkGlass else LightGlass, content = content)
    }
}
