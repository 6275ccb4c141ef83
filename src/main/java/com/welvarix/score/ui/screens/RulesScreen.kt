/*
 * Edits a ScoringRules value without holding it: each control builds a changed copy with copy()
 * and hands it to onRules, so the caller must store it and pass it back as rules for the screen to
 * show the change. The only local state is the asking flag, which sits between the Done button and
 * onSave when askRecalc is true. The three cards group the six numeric values and the golden
 * switch. Resetting and saving are left to onReset and onSave.
 */
package com.welvarix.score.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.ui.components.GlassCard
import com.welvarix.score.ui.components.GlassTopBarContainer
import com.welvarix.score.ui.components.HomeIconButton
import com.welvarix.score.ui.components.Stepper
import com.welvarix.score.ui.components.glassScaffoldContainerColor
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.theme.JokersThemeTokens

/** Points change in steps of ten. */
private const val RULE_STEP = 10

/**
 * The six scoring values of the draft rules. Saving asks whether to rescore the game's past deals
 * when the rules apply to a running game ([askRecalc]); otherwise they are kept for new games.
 */
@Composable
fun RulesScreen(
    rules: ScoringRules,
    askRecalc: Boolean,
    onRules: (ScoringRules) -> Unit,
    onReset: () -> Unit,
    onSave: (Boolean) -> Unit,
    onBack: () -> Unit,
    onHome: () -> Unit,
) {
    val s = appStrings()
    val x = s.extra
    val glass = JokersThemeTokens.glass
    // Whether the recalculation dialog is shown; remember keeps it across recompositions, but not
    // once the screen leaves composition.
    var asking by remember { mutableStateOf(false) }
    // Both dialog buttons close the dialog before saving, and each passes its own flag: the
    // confirm button calls onSave(true) and the dismiss button calls onSave(false). Tapping
    // outside or pressing back only runs onDismissRequest, which closes the dialog without calling
    // onSave, so nothing is saved and the screen stays open.
    if (asking) {
        AlertDialog(
            onDismissRequest = { asking = false },
            title = { Text(x.recalcDialogTitle) },
            text = { Text(x.recalcDialogText) },
            confirmButton = {
                TextButton(onClick = { asking = false; onSave(true) }) { Text(x.recalculateAll) }
            },
            dismissButton = {
                TextButton(onClick = { asking = false; onSave(false) }) { Text(x.recalculateFromCurrent) }
            },
        )
    }
    Scaffold(
        topBar = {
            GlassTopBarContainer {
                Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Back calls only onBack, never onSave; what becomes of the draft already sent
                    // through onRules is up to the caller.
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = s.back, tint = glass.onGlass)
                    }
                    Text(
                        s.scoringRules,
                        Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                        color = glass.onGlass,
                    )
                    HomeIconButton(onHome)
                }
            }
        },
        containerColor = glassScaffoldContainerColor(),
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            GlassCard(Modifier.fillMaxWidth()) {
                Text(x.rulesExactBid, fontWeight = FontWeight.Bold, color = glass.onGlass)
                Text(x.rulesExactFormula, color = glass.onGlassMuted, style = MaterialTheme.typography.bodySmall)
                // Each stepper tap adds a signed step to the current field. For example, exactBase
                // 50 with a minus tap gives copy(exactBase = 40) to onRules. No bound is applied
                // here, so from 0 a minus tap passes -10.
                RuleValue(x.rulesBase, rules.exactBase, "exactBase") {
                    onRules(rules.copy(exactBase = rules.exactBase + it))
                }
                RuleValue(x.rulesExactBonus, rules.exactBonus, "exactBonus") {
                    onRules(rules.copy(exactBonus = rules.exactBonus + it))
                }
            }
            GlassCard(Modifier.fillMaxWidth()) {
                Text(x.rulesGolden, fontWeight = FontWeight.Bold, color = glass.onGlass)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(x.rulesGoldenEnabled, Modifier.weight(1f), color = glass.onGlass)
                    // The switch sends its new checked state through a copy. The golden points
                    // stepper below stays usable whatever the switch shows, since RuleValue does
                    // not read goldenEnabled.
                    Switch(checked = rules.goldenEnabled, onCheckedChange = { onRules(rules.copy(goldenEnabled = it)) })
                }
                RuleValue(x.rulesGoldenPoints, rules.goldenPerTrick, "goldenPerTrick") {
                    onRules(rules.copy(goldenPerTrick = rules.goldenPerTrick + it))
                }
            }
            GlassCard(Modifier.fillMaxWidth()) {
                Text(x.rulesInexact, fontWeight = FontWeight.Bold, color = glass.onGlass)
                RuleValue(x.rulesInexactPoints, rules.inexactPerTrick, "inexactPerTrick") {
                    onRules(rules.copy(inexactPerTrick = rules.inexactPerTrick + it))
                }
                RuleValue(x.rulesHisht, rules.hishtPenalty, "hishtPenalty") {
                    onRules(rules.copy(hishtPenalty = rules.hishtPenalty + it))
                }
            }
            // Reset calls only onReset; the new values appear here only when the caller passes
            // them back as rules.
            OutlinedButton(onClick = onReset, modifier = Modifier.fillMaxWidth()) { Text(x.rulesReset) }
            // When askRecalc is false, Done saves at once with false. Otherwise it only opens the
            // dialog, and the button chosen there decides the flag.
            Button(
                onClick = { if (askRecalc) asking = true else onSave(false) },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(16.dp),
            ) { Text(s.done, fontWeight = FontWeight.Bold) }
        }
    }
}

/**
 * Shows a muted label followed by a Stepper. Minus and plus report -RULE_STEP and +RULE_STEP as a
 * delta rather than a new value, so the caller adds it to the current field. The tag gives each
 * stepper a test tag such as rules-exactBase.
 */
@Composable
private fun RuleValue(label: String, value: Int, tag: String, onDelta: (Int) -> Unit) {
    Text(label, color = JokersThemeTokens.glass.onGlassMuted, style = MaterialTheme.typography.labelMedium)
    Stepper(value = value, onMinus = { onDelta(-RULE_STEP) }, onPlus = { onDelta(RULE_STEP) }, testTag = "rules-$tag")
}
