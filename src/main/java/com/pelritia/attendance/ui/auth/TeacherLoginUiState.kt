/*
 * Immutable snapshot of the teacher sign-in form; each edit replaces it through copy.
 */
package com.pelritia.attendance.ui.auth

data class TeacherLoginUiState(
    val username: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isLoginSuccess: Boolean = false
)
