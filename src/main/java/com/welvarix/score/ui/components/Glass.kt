/*
 * Builds frosted-glass Compose surfaces: a shadowed, clipped, filled and optionally bordered box,
 * a card that can be pressed, a top-bar container, and a full-screen gradient backdrop with two
 * blurred light circles. Surfaces and cards take their fill and border colors from the theme glass
 * tokens, using the stronger variants when asked, while the backdrop reads its gradient and circle
 * colors from the composition-local glass palette. The top-bar container is GlassSurface with only
 * its bottom corners rounded. The backdrop is visible behind a Scaffold only when the Scaffold's
 * container color is transparent, which glassScaffoldContainerColor returns.
 */
package com.welvarix.score.ui.components

import android.os.Build
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.welvarix.score.ui.theme.JokersThemeTokens
import com.welvarix.score.ui.theme.LocalGlassColors

/**
 * Default shape for GlassSurface and its callers; cards use the tighter 16dp variant below.
 */
private val GlassShape = RoundedCornerShape(20.dp)
private val GlassShapeCompact = RoundedCornerShape(16.dp)

/** Kaldırma/derinlik için gerçek yükseklik (şekle göre gölge). */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    shape: Shape = GlassShape,
    strong: Boolean = false,
    bordered: Boolean = true,
    elevation: Dp = 8.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    val g = JokersThemeTokens.glass
    // The strong flag switches fill and border together, so a strong surface never mixes a strong
    // fill with a normal border.
    val fill = if (strong) g.fillStrong else g.fill
    val border = if (strong) g.borderStrong else g.border
    // The shadow is applied before the clip so it follows the shape outline and is not cut off.
    // The border is added last so it draws over the fill.
    Box(
        modifier = modifier
            .shadow(elevation, shape)
            .clip(shape)
            .background(fill, shape)
            .then(if (bordered) Modifier.border(BorderStroke(1.dp, border), shape) else Modifier),
        content = content,
    )
}

/** Ambient arka planı çiz; Scaffold `containerColor`'unun şeffaf olması gerekir. */
@Composable
fun AmbientBackground(modifier: Modifier = Modifier) {
    val g = LocalGlassColors.current
    // Modifier.blur only has an effect from Android 12 (S). Below that the radius is 0, so the
    // circles draw as sharp discs.
    val blurDp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 48.dp else 0.dp
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(g.ambientTop, g.ambientMid, g.ambientBottom)))
    ) {
        // Birincil ışık küresi — üstte merkez
        Box(
            modifier = Modifier
                .size(320.dp)
                .align(Alignment.TopCenter)
                .offset(y = (-100).dp)
                .blur(blurDp)
                .background(g.blobPrimary, CircleShape)
        )
        // İkincil ışık küresi — altta
        Box(
            modifier = Modifier
                .size(260.dp)
                .align(Alignment.BottomCenter)
                .offset(y = 80.dp)
                .blur(blurDp)
                .background(g.blobAccent, CircleShape)
        )
        // Üst şerit — üst bar okuma alanı gradyanı
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = 0.06f), Color.Transparent)
                    )
                )
                .padding(bottom = 100.dp)
        )
    }
}

@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    strong: Boolean = true,
    shape: Shape = GlassShapeCompact,
    borderColor: Color? = null,
    borderWidth: Dp = 1.dp,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val g = JokersThemeTokens.glass
    // The same interaction source is passed to clickable, so the pressed state below reflects the
    // card's own presses.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Shrinks to 97% only while pressed and clickable. Without onClick the target stays at 1f.
    val scale by animateFloatAsState(
        targetValue = if (pressed && onClick != null) 0.97f else 1f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = 400f),
        label = "glassCardScale"
    )
    // Scale comes first so the shadow, clip and border shrink with the content. Unlike
    // GlassSurface, the border is always drawn, and a null borderColor falls back to the theme
    // border.
    val base = modifier
        .scale(scale)
        .shadow(10.dp, shape)
        .clip(shape)
        .background(if (strong) g.fillStrong else g.fill, shape)
        .border(BorderStroke(borderWidth, borderColor ?: g.border), shape)
        .then(
            if (onClick != null) Modifier.clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                onClick = onClick
            ) else Modifier
        )
    // The padding comes after clickable, so the 14dp inset inside the border still responds to
    // taps.
    Column(modifier = base.padding(14.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        content()
    }
}

/**
 * Used as a Scaffold's container color so that AmbientBackground shows through.
 */
fun glassScaffoldContainerColor(): Color = Color.Transparent

@Composable
fun glassContentColor(): Color = MaterialTheme.colorScheme.onBackground

/**
 * Üst çubuklar için opak-cam yüzeyi.
 */
@Composable
fun GlassTopBarContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Full width, with only the bottom corners rounded by 20dp. It uses the strong fill and 6dp of
    // elevation instead of the default 8dp, and keeps the border.
    GlassSurface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp),
        strong = true,
        elevation = 6.dp,
        content = content,
    )
}
