package com.welvarix.score.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvarix.score.ui.theme.JokersThemeTokens

/**
 * `[ − ] [ N ] [ + ]` stepper.
 *
 * [value]: `null` shows an em-dash placeholder instead of a misleading default like `0`.
 * [highlight]: when true, paints the value in the `error` color without disabling the row.
 * [testTag]: optional prefix; when non-null appends `-minus` / `-plus` to the buttons'
 * test tags so UI tests can target each button independently.
 *
 * The `+`/`−` buttons are FilledIconButtons with a press-scale effect (0.92 scale on
 * press, spring settle) over the `secondary` (`−`) / `primary` (`+`) colors.
 */
@Composable
fun Stepper(
    value: Int?,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    enabled: Boolean = true,
    highlight: Boolean = false,
    testTag: String? = null,
) {
    val glass = JokersThemeTokens.glass
    // A null value renders as an em-dash, so "not set yet" never reads as a real zero.
    val displayText = value?.toString() ?: "—"
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Tags are added only when a prefix is given, giving "<prefix>-minus" and "<prefix>-plus";
        // without one, both buttons stay untagged.
        PressScaleIconButton(
            onClick = onMinus,
            enabled = enabled,
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary,
            modifier = if (testTag != null) Modifier.testTag("$testTag-minus") else Modifier,
        ) {
            // This is the Unicode minus sign, not a hyphen, so it matches the width of "+".
            Text("−", fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
        // The 40dp minimum width keeps the row steady as the value moves between one and two
        // digits or the dash.
        Text(
            text = displayText,
            modifier = Modifier.widthIn(min = 40.dp),
            textAlign = TextAlign.Center,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            color = if (highlight) MaterialTheme.colorScheme.error else glass.onGlass,
        )
        PressScaleIconButton(
            onClick = onPlus,
            enabled = enabled,
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            modifier = if (testTag != null) Modifier.testTag("$testTag-plus") else Modifier,
        ) {
            Text("+", fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Filled icon button that shrinks slightly while pressed; owns its own
 * InteractionSource so the pressed state drives the scale animation.
 */
@Composable
private fun PressScaleIconButton(
    onClick: () -> Unit,
    enabled: Boolean,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The source is remembered per button so the minus and plus buttons each track their own
    // pressed state; sharing one would shrink both together.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Scale animates between 1.0 and 0.92; a damping ratio under 1 lets the spring overshoot
    // slightly on release, giving the settle bounce.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.92f else 1f,
        animationSpec = spring(dampingRatio = 0.55f, stiffness = 500f),
        label = "stepperPress",
    )
    // Size is applied before scale, so the 52dp layout footprint stays fixed and only the drawn
    // button shrinks; neighbours never shift while pressed.
    FilledIconButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.size(52.dp).scale(scale),
        shape = RoundedCornerShape(14.dp),
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
        ),
        interactionSource = interactionSource,
    ) {
        content()
    }
}
