/*
 * Drives the student login screen from one StudentLoginUiState held in a MutableStateFlow and
 * exposed read-only. Construction fills in the device ID and restores an existing student session.
 * Login validates the trimmed inputs, calls the repository in viewModelScope and folds its Result
 * back into state.
 */
package com.pelritia.attendance.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritia.attendance.core.crypto.DevicePinningManager
import com.pelritia.attendance.data.local.UserSessionManager
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StudentLoginViewModel @Inject constructor(
    private val repository: AttendanceRepository,
    private val sessionManager: UserSessionManager,
    private val devicePinningManager: DevicePinningManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(StudentLoginUiState())
    val uiState: StateFlow<StudentLoginUiState> = _uiState.asStateFlow()

    init {
        // Automatically load and pre-fill the hardware device ID on initialization
        val deviceId = devicePinningManager.getHardwareDeviceId()
        // The device ID is set only here and has no change handler, so login always sends this
        // value.
        _uiState.value = _uiState.value.copy(hardwareDeviceId = deviceId)

        // Auto-login if student session is already initialized
        if (sessionManager.isStudentLoggedIn()) {
            // No network call happens on this path, and the stored user ID becomes
            // loggedInStudentId.
            _uiState.value = _uiState.value.copy(
                isLoginSuccess = true,
                loggedInStudentId = sessionManager.getUserId()
            )
        }
    }

    fun onStudentIdChange(value: String) {
        // Clearing errorMessage on each edit removes a stale error as soon as the user types.
        _uiState.value = _uiState.value.copy(studentIdOrRoll = value, errorMessage = null)
    }

    fun onPasswordChange(value: String) {
        _uiState.value = _uiState.value.copy(password = value, errorMessage = null)
    }

    fun login() {
        // Both fields are trimmed, so " R12 " is sent as "R12", and an all-space entry turns blank
        // and fails the check below without a network call.
        val id = _uiState.value.studentIdOrRoll.trim()
        val pass = _uiState.value.password.trim()
        val deviceId = _uiState.value.hardwareDeviceId

        if (id.isBlank() || pass.isBlank()) {
            _uiState.value = _uiState.value.copy(errorMessage = "Please enter Student ID / Roll Number and Password")
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            val result = repository.loginStudent(id, pass, deviceId)
            // On success the studentId from the returned StudentDto is stored rather than the
            // typed text, and on failure a missing message falls back to a generic one.
            result.fold(
                onSuccess = { student ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoginSuccess = true,
                        loggedInStudentId = student.studentId
                    )
                },
                onFailure = { err ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = err.message ?: "Login failed."
                    )
                }
            )
        }
    }
}
