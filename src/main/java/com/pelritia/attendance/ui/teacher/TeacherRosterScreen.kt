/*
 * Lists the students cached on the phone for offline use, and lets the teacher pull a fresh roster
 * from the server. The header count, the status line and the list all come from the view model's
 * two state flows. A prefetch runs in the view model; while it runs the button is off and the
 * status message reports progress.
 */
package com.pelritia.attendance.ui.teacher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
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
import com.pelritia.attendance.ui.components.IconInfoRow
import com.pelritia.attendance.ui.theme.amber400
import com.pelritia.attendance.ui.theme.cyan400
import com.pelritia.attendance.ui.theme.slate900

@Composable
fun TeacherRosterScreen(
    onBackClick: () -> Unit,
    viewModel: TeacherRosterViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val students by viewModel.cachedStudents.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize().background(slate900).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        TextButton(onClick = onBackClick) { Text("Back") }
        // The count is the size of the cached list as shown, so it changes as soon as a prefetch
        // writes new students.
        Text("Offline Roster (${students.size} students)", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(uiState.statusMessage, color = cyan400)
        // Disabled while isPrefetching is true, so a second tap can't start an overlapping
        // prefetch.
        Button(onClick = { viewModel.prefetchRosterFromCloud() }, enabled = !uiState.isPrefetching, modifier = Modifier.fillMaxWidth()) {
            Text("Prefetch Roster From Server")
        }
        LazyColumn {
            // Keyed by studentId; Compose's lazy list requires unique keys, so two cached students
            // with the same id would make it throw.
            items(students, key = { it.studentId }) { student ->
                IconInfoRow(student.fullName, "${student.rollNumber} \u2022 Section ${student.section} \u2022 ${student.hardwareDeviceId}", "Student", Icons.Default.Person, amber400)
            }
        }
    }
}
