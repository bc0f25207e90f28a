/*
 * Runs a live attendance session for the teacher: it shows the course, a running present count,
 * scan messages and errors, and offers BLE listening, QR scanning and sealing. Captured records
 * come from the view model's attendanceRecords flow and are listed under the header. A QR scan
 * goes out to the scanner activity and comes back into processScannedQrCode. Once the session is
 * sealed, the controls are replaced by a closed notice.
 */
package com.pelritia.attendance.ui.teacher

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.BluetoothSearching
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.pelritia.attendance.ui.components.IconInfoRow
import com.pelritia.attendance.ui.theme.cyan400
import com.pelritia.attendance.ui.theme.emerald400
import com.pelritia.attendance.ui.theme.rose400
import com.pelritia.attendance.ui.theme.slate400
import com.pelritia.attendance.ui.theme.slate900

@Composable
fun TeacherSessionScreen(
    onBackClick: () -> Unit,
    viewModel: TeacherSessionViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val records by viewModel.attendanceRecords.collectAsState()
    // A scan the user cancels returns null contents and is dropped here, so the view model sees
    // only real QR text.
    val qrScanner = rememberLauncherForActivityResult(ScanContract()) { result ->
        result.contents?.let(viewModel::processScannedQrCode)
    }

    // The whole screen is one lazy list, so the header scrolls away with a long list of records
    // instead of pinning them into a small area.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(slate900).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The header is a single item, so it never gets recycled apart from its parts.
        item {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = onBackClick) { Text("Back") }
                    // Logout clears the view model's state first, then leaves the screen through
                    // the same callback as Back.
                    TextButton(onClick = { viewModel.logout(); onBackClick() }) { Text("Logout") }
                }
                val session = uiState.session
                // While the session is still loading, the title reads "Opening session..." and the
                // subtitle line below stays empty.
                Text(session?.let { "${it.courseCode} \u2022 ${it.courseName}" } ?: "Opening session...", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(session?.let { "${it.teacherName} \u2022 ${it.roomNumber} \u2022 ${it.sessionId}" } ?: "", color = slate400, style = MaterialTheme.typography.labelSmall)
                // Records counts only students captured so far, and the total comes from the
                // roster; after one beacon from a three-student roster this reads "Present 1 / 3
                // in roster".
                Text("Present ${records.size} / ${uiState.totalRosterCount} in roster", color = emerald400, style = MaterialTheme.typography.titleMedium)
                Text(uiState.lastScanMessage, color = cyan400)
                uiState.errorMessage?.let { Text(it, color = rose400) }
                // Sealing removes the radar, the scan button and the seal button together, so
                // nothing on this screen can add records to a sealed session.
                if (uiState.isSessionClosed) {
                    Text("Session closed and sealed", color = slate400)
                } else {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) lets the info row take the spare width, so the switch
                            // keeps its natural size at the end.
                            IconInfoRow("BLE Radar", if (uiState.isBleScanning) "Listening for student beacons" else "Paused", "BLE radar", Icons.AutoMirrored.Filled.BluetoothSearching, cyan400, Modifier.weight(1f))
                            // The switch shows uiState.isBleScanning and only asks the view model
                            // to toggle, so its position changes only once the view model's state
                            // changes.
                            Switch(checked = uiState.isBleScanning, onCheckedChange = { viewModel.toggleBleScanning() }, modifier = Modifier.padding(end = 12.dp))
                        }
                    }
                    Button(
                        onClick = { qrScanner.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setPrompt("Scan the student's QR code").setBeepEnabled(false)) },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Scan Student QR") }
                    OutlinedButton(onClick = viewModel::closeAndSealSession, modifier = Modifier.fillMaxWidth()) { Text("Close & Seal Session") }
                }
            }
        }
        // Keyed by recordId, so each capture keeps its row as new ones arrive.
        items(records, key = { it.recordId }) { record ->
            IconInfoRow(record.studentFullName, "${record.studentRollNumber} \u2022 ${record.captureMethod}", "Present", Icons.Default.CheckCircle, emerald400)
        }
    }
}
