/*
 * Student screen: it draws StudentAttendanceViewModel state as the student's name, roll number and
 * device id, the current QR code, a countdown to the next token, and a BLE card with an on/off
 * switch. All data comes from one collected StateFlow, so each state emission recomposes the
 * screen. Its only actions are Back and the switch, which asks the view model to toggle
 * broadcasting.
 */
package com.pelritia.attendance.ui.student

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.pelritia.attendance.ui.components.IconInfoRow
import com.pelritia.attendance.ui.theme.cyan400
import com.pelritia.attendance.ui.theme.emerald400
import com.pelritia.attendance.ui.theme.slate400
import com.pelritia.attendance.ui.theme.slate900

@Composable
fun StudentAttendanceScreen(
    onBack: () -> Unit,
    viewModel: StudentAttendanceViewModel = hiltViewModel()
) {
    // Collected as Compose state, so the countdown the view model updates every second redraws the
    // text.
    val uiState by viewModel.uiState.collectAsState()

    // The padding comes after verticalScroll, so it scrolls with the content; the background is
    // drawn over the full viewport.
    Column(
        modifier = Modifier.fillMaxSize().background(slate900).verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Start alignment overrides the column's centring for this one button.
        TextButton(onClick = onBack, modifier = Modifier.align(Alignment.Start)) { Text("Back") }
        // Shows "Student" until the repository lookup fills in the student, or if it finds none.
        Text(uiState.student?.fullName ?: "Student", style = MaterialTheme.typography.headlineSmall, color = Color.White, fontWeight = FontWeight.Bold)
        // The roll number stays empty until the student loads; the device id is known from the
        // start.
        Text("${uiState.student?.rollNumber ?: ""} \u2022 ${uiState.hardwareDeviceId}", color = slate400, style = MaterialTheme.typography.labelSmall)
        // Nothing is drawn until the first token's bitmap exists. The large bitmap is scaled down
        // to 240dp on white, so the quiet zone stays light.
        uiState.qrBitmap?.let {
            Image(bitmap = it.asImageBitmap(), contentDescription = "Attendance QR code", modifier = Modifier.size(240.dp).background(Color.White))
        }
        // This counts down within the 20-second window and jumps back to 20 when a new token is
        // made.
        Text("Refreshes in ${uiState.secondsRemaining}s", color = cyan400, style = MaterialTheme.typography.titleMedium)
        Card(modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight is applied inside IconInfoRow, so the text takes the spare width and
                // pushes the switch to the end.
                IconInfoRow(
                    text = "BLE Broadcast",
                    subtitle = if (uiState.isBleSupported) uiState.bleStatusMessage else "BLE advertising not supported on this phone",
                    contentDescription = "Bluetooth",
                    icon = Icons.Default.Bluetooth,
                    tint = emerald400,
                    modifier = Modifier.weight(1f)
                )
                // checked follows the state reported by the advertiser, so the switch moves only
                // after that state changes. The lambda ignores the new value and just toggles.
                Switch(
                    checked = uiState.isBleBroadcasting,
                    onCheckedChange = { viewModel.toggleBleBroadcast() },
                    enabled = uiState.isBleSupported,
                    modifier = Modifier.padding(end = 12.dp)
                )
            }
        }
    }
}
