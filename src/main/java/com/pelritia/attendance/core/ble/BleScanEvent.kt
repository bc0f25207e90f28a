/*
 * Events a BLE scan reports: either a discovered student with identity and signal strength (RSSI),
 * or an error message.
 */
package com.pelritia.attendance.core.ble

sealed class BleScanEvent {
    data class StudentDiscovered(
        val studentId: String,
        val rollNumber: String,
        val fullName: String,
        val rssi: Int
    ) : BleScanEvent()

    data class ScanError(val message: String) : BleScanEvent()
}
