/*
 * Shows every class session the app holds, with its seal and upload state, under a sync card and a
 * Back button. Sessions arrive from the view model as a state flow, so the list redraws whenever
 * the sync work changes a row's status. The card gets the view model and the collected ui state,
 * so its controls and messages go through the same view model.
 */
package com.pelritia.attendance.ui.sync

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import com.pelritia.attendance.ui.components.IconInfoRow
import com.pelritia.attendance.ui.theme.amber400
import com.pelritia.attendance.ui.theme.emerald400
import com.pelritia.attendance.ui.theme.slate900

@Composable
fun SyncStatusScreen(
    onBackClick: () -> Unit,
    viewModel: SyncStatusViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val sessions by viewModel.sessions.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize().background(slate900).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        TextButton(onClick = onBackClick) { Text("Back") }
        Text("Cloud Sync", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Card(modifier = Modifier.fillMaxWidth()) { SyncCardContent(viewModel, uiState)(this) }
        LazyColumn {
            // Each row is keyed by the session's sessionId, so rows keep their identity when the
            // list reorders or a status changes.
            items(
                count = sessions.size,
                key = ItemKeyByIndex({ (it as ClassSessionEntity).sessionId }, sessions),
                contentType = ItemContentTypeByIndex(
                    DefaultContentType, sessions
                )
            ) { index ->
                val session = sessions[index]
                // Only the exact string "SYNCED" counts as synced; a sealed session waiting to
                // upload shows "Sealed • PENDING" with the upload icon in amber.
                val synced = session.syncStatus == "SYNCED"
                IconInfoRow(
                    text = "${session.courseCode} \u2022 ${session.sessionId}",
                    subtitle = "${if (session.isClosed) "Sealed" else "Open"} \u2022 ${session.syncStatus}",
                    contentDescription = session.syncStatus,
                    icon = if (synced) Icons.Default.CloudDone else Icons.Default.CloudUpload,
                    tint = if (synced) emerald400 else amber400
                )
            }
        }
    }
}
