package com.welvarix.score.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvarix.score.BuildConfig
import com.welvarix.score.R
import com.welvarix.score.ui.i18n.appStrings

/** The About dialog, shown over the screen it was opened from; the privacy link opens in a browser. */
@Composable
fun AboutScreen(onClose: () -> Unit) {
    val s = appStrings()
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onClose) { Text(s.back) } },
        title = { Text(s.aboutTitle) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(s.aboutBody)
                Text("${s.setVersion} ${BuildConfig.VERSION_NAME}", fontWeight = FontWeight.SemiBold)
                TextButton(onClick = {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))),
                    )
                }) { Text(s.privacyPolicy) }
            }
        },
    )
}
