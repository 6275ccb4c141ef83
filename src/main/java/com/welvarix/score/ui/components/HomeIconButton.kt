/*
 * Provides three stateless Compose pieces for a score screen: a home navigation button and two
 * card-face labels that each show one integer. The caller supplies the click action or the number,
 * and colours come from theme tokens (`JokersThemeTokens.glass`, `DeckSuits`). The pill and badge
 * share the card-face fill, a faded card-edge border and dark bold digits, but differ in shape and
 * size.
 */
package com.welvarix.score.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.theme.DeckSuits
import com.welvarix.score.ui.theme.JokersThemeTokens

/**
 * Round Material home icon button.
 * Tint comes from the theme's `onGlass` token.
 */
@Composable
fun HomeIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Localized strings supply the icon's content description, so screen readers follow the active
    // language.
    val s = appStrings()
    val glass = JokersThemeTokens.glass
    // The 44dp size is chained after the caller's modifier, so any size the caller sets earlier
    // takes precedence.
    IconButton(onClick = onClick, modifier = modifier.size(44.dp)) {
        Icon(
            imageVector = Icons.Default.Home,
            contentDescription = s.backToHome,
            tint = glass.onGlass,
        )
    }
}

/** Score pill: the points on a card-face background. */
@Composable
fun ScorePill(
    points: Int,
    modifier: Modifier = Modifier,
) {
    // `RoundedCornerShape(50)` is a percentage, so corners are half the height and the pill stays
    // a capsule at any width. Clipping comes before the background so the fill follows that shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(DeckSuits.cardFace)
            .border(1.dp, DeckSuits.cardEdge.copy(alpha = 0.2f), RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The digits use a fixed dark colour rather than a theme token. Negative points render
        // with a minus sign.
        Text(
            text = points.toString(),
            color = Color(0xFF121212),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
        )
    }
}

/**
 * Round badge showing a card count on a card-face background.
 */
@Composable
fun CardsCountBadge(
    cards: Int,
    modifier: Modifier = Modifier,
) {
    // The shadow is drawn before the clip and with `clip = false`, so it falls outside the circle.
    // The later clip only trims the fill.
    Box(
        modifier = modifier
            .size(64.dp)
            .shadow(4.dp, CircleShape, clip = false)
            .clip(CircleShape)
            .background(DeckSuits.cardFace)
            .border(2.dp, DeckSuits.cardEdge.copy(alpha = 0.35f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = cards.toString(),
            color = Color(0xFF121212),
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 32.sp,
        )
    }
}
