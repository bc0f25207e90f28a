/*
 * States a BLE broadcast reports: idle, advertising, or failed with a message.
 */
package com.pelritia.attendance.core.ble

sealed class BleAdvertisingState {
    object Idle : BleAdvertisingState()
    object Advertising : BleAdvertisingState()
    data class Error(val message: String) : BleAdvertisingState()
}
