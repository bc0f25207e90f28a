/*
 * Turns BLE scan events into updates of the teacher session view model's UI state, so a collected
 * scan flow drives the on-screen scan message and error text.
 */
package com.pelritia.attendance.ui.teacher

import com.pelritia.attendance.core.ble.BleScanEvent
import kotlinx.coroutines.flow.FlowCollector

internal class BleScanEventCollector(
    private val viewModel: TeacherSessionViewModel
) : FlowCollector<BleScanEvent> {
    override suspend fun emit(value: BleScanEvent) {
        when (value) {
            is BleScanEvent.StudentDiscovered -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    lastScanMessage = "✓ BLE Beacon: ${value.fullName} (${value.rssi} dBm)"
                )
            }
            is BleScanEvent.ScanError -> {
                // A scan error also clears isBleScanning, so the UI stops showing an active scan.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isBleScanning = false,
                    errorMessage = value.message
                )
            }
        }
    }
}
