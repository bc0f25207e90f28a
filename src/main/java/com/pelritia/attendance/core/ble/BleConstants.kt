package com.pelritia.attendance.core.ble

import android.os.ParcelUuid
import java.util.UUID

object BleConstants {
    // Pelritia service UUID
    val PELRITIA_SERVICE_UUID: UUID = UUID.fromString("0000FEAA-0000-1000-8000-00805F9B34FB")
    
    // ParcelUuid wrapper for Android Advertisement Data
    val PELRITIA_PARCEL_UUID: ParcelUuid = ParcelUuid(PELRITIA_SERVICE_UUID)

    // Default RSSI threshold for proximity filtering
    const val DEFAULT_RSSI_THRESHOLD = -85

    // Manufacturer identifier
    const val PELRITIA_MANUFACTURER_ID = 0x052B
}
