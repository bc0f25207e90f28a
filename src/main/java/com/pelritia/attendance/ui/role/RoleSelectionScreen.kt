/*
 * Start screen: a stateless column of the app title, a tagline, an offline status card and four
 * tappable cards. Each card hands navigation to a callback from the caller. Every choice card is
 * an IconInfoRow with its own icon and colour, and cyan is used for both Student and Sync.
 */
package com.pelritia.attendance.ui.role

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelritia.attendance.R
import com.pelritia.attendance.ui.components.OfflineStatus
import com.pelritia.attendance.ui.components.IconInfoRow
import com.pelritia.attendance.ui.theme.amber400
import com.pelritia.attendance.ui.theme.cyan400
import com.pelritia.attendance.ui.theme.emerald400
import com.pelritia.attendance.ui.theme.slate400
import com.pelritia.attendance.ui.theme.slate900

@Composable
fun RoleSelectionScreen(
    onStudentClick: (String) -> Unit,
    onTeacherClick: (String) -> Unit,
    onRosterClick: () -> Unit,
    onSyncClick: () -> Unit
) {
    // Fills the screen on the dark background, with 20dp padding and 12dp between cards.
    Column(
        modifier = Modifier.fillMaxSize().background(slate900).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The name and tagline come from string resources, so they follow the device locale.
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium, color = Color.White, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.app_tagline), style = MaterialTheme.typography.bodyMedium, color = slate400)
        // This card has no onClick, so it only shows status and cannot be tapped.
        Card { OfflineStatus.offlineStatusContent() }
        // The student and teacher callbacks take a string and are given an empty one here.
        Card(onClick = { onStudentClick("") }, modifier = Modifier.fillMaxWidth()) {
            IconInfoRow("I'm a Student", "Show my rotating QR and BLE token", "Student", Icons.Default.QrCode2, cyan400)
        }
        Card(onClick = { onTeacherClick("") }, modifier = Modifier.fillMaxWidth()) {
            IconInfoRow("I'm a Teacher", "Sign in and record a live session", "Teacher", Icons.Default.School, emerald400)
        }
        // The roster and sync callbacks take no argument and are passed straight to the cards.
        Card(onClick = onRosterClick, modifier = Modifier.fillMaxWidth()) {
            IconInfoRow("Offline Roster", "Cached students and prefetch", "Roster", Icons.Default.Groups, amber400)
        }
        Card(onClick = onSyncClick, modifier = Modifier.fillMaxWidth()) {
            IconInfoRow("Cloud Sync", "Upload sealed sessions", "Sync", Icons.Default.CloudSync, cyan400)
        }
    }
}
