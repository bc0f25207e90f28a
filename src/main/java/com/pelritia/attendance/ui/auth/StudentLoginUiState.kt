package com.pelritia.attendance.ui.auth

data class StudentLoginUiState(
    val studentIdOrRoll: String = "STU-0000-001",
    val password: String = "YOUR_PASSWORD",
    val hardwareDeviceId: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isLoginSuccess: Boolean = false,
    val loggedInStudentId: String? = null
)
