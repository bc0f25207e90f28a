/*
 * Holds the immutable state of the student screen: the loaded student, device id, current token
 * with its QR image, countdown, and BLE broadcast status.
 */
package com.pelritia.attendance.ui.student

import android.graphics.Bitmap
import com.pelritia.attendance.core.crypto.TotpTokenGenerator
import com.pelritia.attendance.data.local.entity.StudentEntity

/**
 * By default the countdown starts at a full token window, before any token exists.
 */
data class StudentUiState(
    val student: StudentEntity? = null,
    val hardwareDeviceId: String = "",
    val currentToken: String = "",
    val qrBitmap: Bitmap? = null,
    val secondsRemaining: Int = TotpTokenGenerator.WINDOW_SECONDS,
    val isBleBroadcasting: Boolean = false,
    val isBleSupported: Boolean = true,
    val bleStatusMessage: String = "Ready"
)
