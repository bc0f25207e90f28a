/*
 * Immutable snapshot of the student login screen, whose defaults describe an empty, idle form with
 * no error and nobody logged in.
 */
package com.pelritia.attendance.ui.auth

data class StudentLoginUiState(
    val studentIdOrRoll: String = "",
    val password: String = "",
    val hardwareDeviceId: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isLoginSuccess: Boolean = false,
    val loggedInStudentId: String? = null
)
