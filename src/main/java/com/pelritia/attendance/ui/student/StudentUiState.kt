package com.pelritia.attendance.ui.student

import android.graphics.Bitmap
import com.pelritia.attendance.data.local.entity.StudentEntity

data class StudentUiState(
    val student: StudentEntity? = null,
    val hardwareDeviceId: String = "",
    val currentToken: String = "",
    val qrBitmap: Bitmap? = null,
    val secondsRemaining: Int = 20,
    val isBleBroadcasting: Boolean = false,
    val isBleSupported: Boolean = true,
    val bleStatusMessage: String = "Ready"
)
