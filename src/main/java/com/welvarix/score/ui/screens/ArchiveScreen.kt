/*
 * Shows the saved games as a list of cards with open, rename and delete actions, or a centred
 * empty-state card when the list is empty. ArchiveScreen holds the only state: the game being
 * renamed, the draft title and the game waiting for delete confirmation. A non-null game shows the
 * matching dialog, and confirming passes that game's id to the caller's callback before clearing
 * the state. The cards only report taps back through lambdas, so every change to the archive
 * itself happens in the caller.
 */
package com.welvarix.score.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvarix.score.domain.model.ArchivedGame
import com.welvarix.score.ui.components.GlassCard
import com.welvarix.score.ui.components.HomeIconButton
import com.welvarix.score.ui.components.glassScaffoldContainerColor
import com.welvarix.score.ui.i18n.AppStrings
import com.welvarix.score.ui.i18n.ExtraStrings
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.i18n.format
import com.welvarix.score.ui.i18n.progressLabel
import com.welvarix.score.ui.theme.GlassColors
import com.welvarix.score.ui.theme.JokersThemeTokens
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renders whatever list it is given and never changes it. Open, rename and delete are reported by
 * game id, and onHome defaults to doing nothing.
 */
@Composable
fun ArchiveScreen(
    archives: List<ArchivedGame>,
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
    onRename: (String, String) -> Unit,
    onDelete: (String) -> Unit,
    onHome: () -> Unit = {},
) {
    val s = appStrings()
    val x = s.extra
    val glass = JokersThemeTokens.glass

    // These remembered values survive recomposition. A null editing or deleting value means its
    // dialog is closed, so setting a game is what opens it.
    var editing by remember { mutableStateOf<ArchivedGame?>(null) }
    // Seeded with the game's current title when editing starts, so the rename field opens
    // prefilled. Cancelling does not clear it, but the next edit overwrites it.
    var editTitle by remember { mutableStateOf("") }
    var deleting by remember { mutableStateOf<ArchivedGame?>(null) }

    // Confirming sends the draft exactly as typed, with no trimming or validation here, then
    // closes the dialog. Dismissing by tapping outside or pressing cancel drops the draft.
    editing?.let { game ->
        AlertDialog(
            onDismissRequest = { editing = null },
            confirmButton = {
                TextButton(onClick = { onRename(game.id, editTitle); editing = null }) {
                    renameConfirmLabel(s)
                }
            },
            dismissButton = { TextButton(onClick = { editing = null }) { cancelLabel(s) } },
            title = { Text(s.gameNameOptional) },
            text = {
                OutlinedTextField(
                    editTitle,
                    { editTitle = it },
                    Modifier.fillMaxWidth(),
                    label = {
                        renameFieldLabel(x)
                    },
                    singleLine = true,
                )
            },
        )
    }

    // Deletion happens only through this confirm button, never straight from the card. The game
    // captured when the card was tapped supplies both the id to delete and the title shown in the
    // message.
    deleting?.let { game ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            confirmButton = {
                TextButton(onClick = { onDelete(game.id); deleting = null }) {
                    deleteConfirmLabel(x)
                }
            },
            dismissButton = { TextButton(onClick = { deleting = null }) { deleteCancelLabel(s) } },
            title = { Text(x.deleteArchiveTitle) },
            text = { Text(x.format(x.deleteArchiveText, game.title)) },
        )
    }

    // The top bar's fill and its icon and title colours all come from the glass tokens, so it
    // matches the cards below.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    topBarTitle(s)
                },
                navigationIcon = {
                    topBarNavigation(onBack, s)
                },
                actions = {
                    topBarActions(onHome)
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = glass.fillStrong,
                        navigationIconContentColor = glass.onGlass,
                        titleContentColor = glass.onGlass,
                        actionIconContentColor = glass.onGlass,
                    ),
            )
        },
        containerColor = glassScaffoldContainerColor(),
    ) { padding ->
        if (archives.isEmpty()) {
            // The empty state is centred on both axes inside the scaffold padding plus 24 dp.
            Column(
                Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GlassCard(strong = true) {
                    emptyStateContent(x, glass)
                }
            }
        } else {
            // spacedBy(12.dp) also puts a gap around the leading and trailing spacers. The first
            // card therefore sits 4 + 12 = 16 dp below the top bar.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { ArchiveListLeadingItem() }
                // Keying by id keeps each card tied to its game when the list changes, and ids
                // must be unique because LazyColumn rejects duplicate keys. The edit callback sets
                // the draft title before setting editing, so the dialog appears with the old name
                // already filled in.
                items(archives, key = { it.id }) { game ->
                    ArchiveItemCard(
                        game,
                        onOpen = { onOpen(game.id) },
                        onEdit = { editTitle = game.title; editing = game },
                        onDelete = { deleting = game },
                    )
                }
                item { ArchiveListTrailingItem() }
            }
        }
    }
}

/**
 * Shows one saved game: its title, participants, a coloured progress label, a score summary and
 * the save time, then a row of actions. All taps go straight to the lambdas it receives.
 */
@Composable
private fun ArchiveItemCard(
    item: ArchivedGame,
    onOpen: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    val s = appStrings()
    val x = s.extra
    val glass = JokersThemeTokens.glass
    // savedAt is read as epoch milliseconds and shown as day.month.year with 24-hour
    // hours:minutes. A new formatter is built on each recomposition, and the default locale can
    // affect how the digits are rendered.
    val date = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(item.savedAt))
    val isFinished = item.isFinished
    // The colour depends only on isFinished: dark green for finished games, dark red otherwise.
    // The label text comes from item.state.
    val statusColor = if (isFinished) Color(0xFF1B5E20) else Color(0xFF9B2226)
    GlassCard(
        modifier =
            Modifier.fillMaxWidth(),
        strong = true,
    ) {
        Text(
            item.title,
            color = glass.onGlass,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            x.format(x.archiveItemPlayers, item.participants),
            color = glass.onGlass,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(s.progressLabel(item.state), color = statusColor, fontWeight = FontWeight.SemiBold)
        Text(item.scoresSummary, color = glass.onGlassMuted, style = MaterialTheme.typography.bodySmall)
        Text(x.format(x.archiveItemSaved, date), color = glass.onGlassMuted, style = MaterialTheme.typography.bodySmall)
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the open button take all the width left after the two fixed-size
            // icon buttons.
            Button(onClick = onOpen, modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp)) {
                openButtonContent(item, x)
            }
            IconButton(onClick = onEdit) { editIcon(x, glass) }
            IconButton(
                onClick = onDelete,
            ) {
                deleteIcon(x, glass)
            }
        }
    }
}

@Composable
private fun renameConfirmLabel(s: AppStrings) = Text(s.done)

@Composable
private fun cancelLabel(s: AppStrings) = Text(s.cancel)

@Composable
private fun renameFieldLabel(x: ExtraStrings) = Text(x.rename)

@Composable
private fun deleteConfirmLabel(x: ExtraStrings) = Text(x.delete)

@Composable
private fun deleteCancelLabel(s: AppStrings) = Text(s.cancel)

@Composable
private fun topBarTitle(s: AppStrings) = Text(s.pastGames, fontWeight = FontWeight.Bold)

/**
 * The back arrow is auto-mirrored, so it flips in right-to-left layouts, and its description comes
 * from the localized strings.
 */
@Composable
private fun topBarNavigation(onBack: () -> Unit, s: AppStrings) = IconButton(onClick = onBack) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = s.back)
}

@Composable
private fun topBarActions(onHome: () -> Unit) = HomeIconButton(onHome)

@Composable
private fun emptyStateContent(x: ExtraStrings, glass: GlassColors) {
    Text(
        x.archiveEmpty,
        color = glass.onGlass,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
    )
    Text(x.archiveEmptyHint, color = glass.onGlassMuted, style = MaterialTheme.typography.bodyMedium)
}

/**
 * Adds a small top inset before the first card.
 */
@Composable
private fun ArchiveListLeadingItem() = Spacer(Modifier.height(4.dp))

/**
 * Adds room after the last card so it does not end flush with the screen bottom.
 */
@Composable
private fun ArchiveListTrailingItem() = Spacer(Modifier.height(16.dp))

/** A finished game opens to its results, an unfinished one is continued. */
@Composable
private fun openButtonContent(item: ArchivedGame, x: ExtraStrings) = Text(if (item.isFinished) x.open else x.resume)

/**
 * The rename icon has its own description string, which screen readers announce.
 */
@Composable
private fun editIcon(x: ExtraStrings, glass: GlassColors) =
    Icon(Icons.Default.Edit, contentDescription = x.renameDescription, tint = glass.onGlass)

/**
 * The delete icon reuses the delete label, the same text as the dialog's confirm button, as its
 * description.
 */
@Composable
private fun deleteIcon(x: ExtraStrings, glass: GlassColors) =
    Icon(Icons.Default.Delete, contentDescription = x.delete, tint = glass.onGlass)
