package com.pelritia.attendance.ui.teacher

import com.pelritia.attendance.core.ble.BleScanEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TeacherSessionViewModelObserveBleEventsClosure1x1(
    private val vm: TeacherSessionViewModel
) : FlowCollector<BleScanEvent> {
    override suspend fun emit(value: BleScanEvent) {
        when (value) {
            is BleScanEvent.StudentDiscovered -> {
                vm._uiState.value = vm._uiState.value.copy(
                    lastScanMessage = "✓ BLE Beacon: ${value.fullName} (${value.rssi} dBm)"
                )
            }
            is BleScanEvent.ScanError -> {
                vm._uiState.value = vm._uiState.value.copy(
                    isBleScanning = false,
                    errorMessage = value.message
                )
            }
        }
    }
}
