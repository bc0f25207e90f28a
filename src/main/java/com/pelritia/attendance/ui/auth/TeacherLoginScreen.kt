/*
 * Teacher sign-in screen: it feeds TeacherLoginViewModel state into LoginForm and calls
 * onStartSession once login succeeds.
 */
package com.pelritia.attendance.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun TeacherLoginScreen(
    onStartSession: () -> Unit,
    viewModel: TeacherLoginViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    // This also fires on first composition if the view model started with the flag already true,
    // for a teacher who was signed in before.
    LaunchedEffect(uiState.isLoginSuccess) {
        if (uiState.isLoginSuccess) onStartSession()
    }

    LoginForm(
        title = "Teacher Sign In",
        idLabel = "Username",
        id = uiState.username,
        onIdChange = viewModel::onUsernameChange,
        password = uiState.password,
        onPasswordChange = viewModel::onPasswordChange,
        isLoading = uiState.isLoading,
        errorMessage = uiState.errorMessage,
        onLogin = viewModel::login
    )
}
