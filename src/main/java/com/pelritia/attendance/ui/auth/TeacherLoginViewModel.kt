/*
 * Keeps the teacher sign-in form in a MutableStateFlow and exposes it read-only. Edits clear the
 * error, and login trims and checks the fields, then calls the repository in viewModelScope. The
 * returned Result is folded into either the success flag or an error message. If a teacher is
 * already signed in, init sets success, so the screen moves on with no input.
 */
package com.pelritia.attendance.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritia.attendance.data.local.UserSessionManager
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TeacherLoginViewModel @Inject constructor(
    private val repository: AttendanceRepository,
    private val sessionManager: UserSessionManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(TeacherLoginUiState())
    val uiState: StateFlow<TeacherLoginUiState> = _uiState.asStateFlow()

    init {
        // Go straight to a session if a teacher is already signed in
        if (sessionManager.isTeacherLoggedIn()) {
            _uiState.value = _uiState.value.copy(isLoginSuccess = true)
        }
    }

    fun onUsernameChange(value: String) {
        _uiState.value = _uiState.value.copy(username = value, errorMessage = null)
    }

    fun onPasswordChange(value: String) {
        _uiState.value = _uiState.value.copy(password = value, errorMessage = null)
    }

    fun login() {
        val username = _uiState.value.username.trim()
        // The password is trimmed too, so leading and trailing spaces are never sent.
        val pass = _uiState.value.password.trim()

        // Checked after trimming: a username of only spaces counts as blank, and no repository
        // call is made.
        if (username.isBlank() || pass.isBlank()) {
            _uiState.value = _uiState.value.copy(errorMessage = "Please enter Username and Password")
            return
        }

        viewModelScope.launch {
            // Setting isLoading disables the button until the result arrives.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            val result = repository.loginTeacher(username, pass)
            // Reads the current state again after the suspend call, so any typing done meanwhile
            // is kept. A failure with a null message shows "Login failed.".
            _uiState.value = result.fold(
                onSuccess = { _uiState.value.copy(isLoading = false, isLoginSuccess = true) },
                onFailure = { err -> _uiState.value.copy(isLoading = false, errorMessage = err.message ?: "Login failed.") }
            )
        }
    }
}
