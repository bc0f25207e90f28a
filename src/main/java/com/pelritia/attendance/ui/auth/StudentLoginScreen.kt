/*
 * Student sign-in screen: it feeds StudentLoginViewModel state into LoginForm and, once login
 * succeeds, hands the signed-in student id to the caller. The note shows this phone's device id.
 */
package com.pelritia.attendance.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun StudentLoginScreen(
    onStudentLogin: (String) -> Unit,
    viewModel: StudentLoginViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the success flag, so the effect runs again only when that flag changes, not on each
    // keystroke.
    LaunchedEffect(uiState.isLoginSuccess) {
        // The callback fires only if the flag is true and an id is present; a success with a null
        // id navigates nowhere.
        uiState.loggedInStudentId?.takeIf { uiState.isLoginSuccess }?.let(onStudentLogin)
    }

    LoginForm(
        title = "Student Sign In",
        idLabel = "Student ID / Roll Number",
        id = uiState.studentIdOrRoll,
        onIdChange = viewModel::onStudentIdChange,
        password = uiState.password,
        onPasswordChange = viewModel::onPasswordChange,
        isLoading = uiState.isLoading,
        errorMessage = uiState.errorMessage,
        onLogin = viewModel::login,
        note = "This phone: ${uiState.hardwareDeviceId}"
    )
}
