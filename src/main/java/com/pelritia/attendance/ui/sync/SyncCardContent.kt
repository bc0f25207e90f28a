/*
 * Builds the body of the sync card: a row with a title, a subtitle and a manual sync button,
 * followed by the latest sync result text. The class is itself a composable function of
 * ColumnScope, so a caller can pass an instance wherever column content is expected. It reads the
 * shared uiState while composing, so changes to isSyncing or syncResultText update the button and
 * text. Button taps go to the view model.
 */
package com.pelritia.attendance.ui.sync

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.pelritia.attendance.ui.theme.cyan400
import com.pelritia.attendance.ui.theme.cyan600
import com.pelritia.attendance.ui.theme.slate400

internal class SyncCardContent(
    private val viewModel: SyncStatusViewModel,
    private val uiState: State<SyncStatusUiState>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column the row's leftover width, so the button keeps
                // its natural size at the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Auto Sync On Network Connect",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "WorkManager monitors connectivity in background",
                        color = slate400,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // Reading uiState.value here subscribes this composable to the state, so the
                // button re-enables when isSyncing turns false.
                val isSyncing = uiState.value.isSyncing
                // While isSyncing is true the button is disabled, so taps then do not reach
                // triggerManualSync.
                Button(
                    onClick = { viewModel.triggerManualSync() },
                    enabled = !isSyncing,
                    colors = ButtonDefaults.buttonColors(containerColor = cyan600),
                    content = { SyncButtonContent(uiState)(this) }
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // syncResultText is shown as it is, under a 10 dp gap.
            Text(uiState.value.syncResultText, color = cyan400, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
