package com.welvarix.score.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvarix.score.domain.model.TrumpSuit
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.theme.DeckSuits

/**
 * A circular badge showing a trump suit's glyph in the deck's red or black on a card-face
 * background. Pass [onClick] to make it act as a radio button; it is only clickable while
 * [enabled]. [TrumpSuit.NoTrump] shows the localized no-trump label instead of a symbol.
 *
 * The outer diameter is [size] (default 40 dp) and the font size scales in proportion to it.
 */
@Composable
fun SuitBadge(
    suit: TrumpSuit,
    selected: Boolean = false,
    enabled: Boolean = true,
    size: Dp = 40.dp,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val strings = appStrings()
    val red = suit == TrumpSuit.Hearts || suit == TrumpSuit.Diamonds
    val noTrump = suit == TrumpSuit.NoTrump
    val baseColor = if (red) DeckSuits.Red else DeckSuits.Black
    // Selection animates scale to 1.14× and switches to a thicker RedGlow ring with a deeper shadow.
    val scale by animateFloatAsState(if (selected) 1.14f else 1f, tween(160), label = "suitScale")
    // Black suits get a fainter glow so the red ring stays subordinate to the dark glyph.
    val ringColor = if (selected) DeckSuits.RedGlow.copy(alpha = if (red) 0.95f else 0.55f)
    else DeckSuits.cardEdge.copy(alpha = 0.55f)
    val ringWidth = if (selected) 2.5.dp else 1.dp
    val elevation = if (selected) 6.dp else 2.dp
    val symbol = if (noTrump) strings.extra.trumpLabel else suit.symbol
    // Disabled badges fade to 35 % alpha but keep their ring and selection state.
    val contentColor = if (enabled) baseColor else baseColor.copy(alpha = 0.35f)
    // The no-trump label is drawn smaller; suit glyphs fill ~48 % of the badge.
    val fontFraction = if (noTrump) 0.34f else 0.48f
    // Modifier order matters: scale comes after size, so layout still reserves only [size] and the
    // enlarged badge overflows its slot instead of pushing neighbours. Shadow precedes clip with
    // clip = false so the shadow draws outside the circle, while the clip bounds the background,
    // border and ripple.
    Box(
        modifier = modifier
            .size(size)
            .scale(scale)
            .shadow(elevation, CircleShape, clip = false)
            .clip(CircleShape)
            .background(DeckSuits.cardFace)
            .border(ringWidth, ringColor, CircleShape)
            .let { if (onClick != null && enabled) it.clickable(role = Role.RadioButton, onClick = onClick) else it },
        contentAlignment = Alignment.Center,
    ) {
        // Line height equals the font size so the glyph's box stays tight and centres optically;
        // the default line height would add leading and push it off centre. The font is in sp
        // derived from dp, so user font scaling enlarges the text beyond the badge. At 40 dp a
        // suit glyph is 19.2 sp and the no-trump label is 13.6 sp.
        Text(
            text = symbol,
            color = contentColor,
            fontSize = (size.value * fontFraction).sp,
            fontWeight = FontWeight.Bold,
            lineHeight = (size.value * fontFraction).sp,
        )
    }
}
