/*
 * Drives the student's attendance screen with two coroutines in viewModelScope. One loads the
 * student, then each second makes the current rotating token, builds a new QR bitmap when the
 * token changes, and updates the countdown. The other mirrors the BLE advertiser's state and token
 * into the UI state. The secret key is the loaded student's own, or else the session's, and
 * broadcasting is stopped when the view model is cleared.
 */
package com.pelritia.attendance.ui.student

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritia.attendance.core.ble.BleAdvertiserManager
import com.pelritia.attendance.core.ble.BleAdvertisingState
import com.pelritia.attendance.core.crypto.DevicePinningManager
import com.pelritia.attendance.core.crypto.TotpTokenGenerator
import com.pelritia.attendance.core.qr.QrCodeGenerator
import com.pelritia.attendance.data.local.UserSessionManager
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class StudentAttendanceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: AttendanceRepository,
    private val sessionManager: UserSessionManager,
    private val devicePinningManager: DevicePinningManager,
    private val totpGenerator: TotpTokenGenerator,
    private val qrCodeGenerator: QrCodeGenerator,
    private val bleAdvertiserManager: BleAdvertiserManager
) : ViewModel() {

    /**
     * The navigation argument wins; without one, the signed-in user's id is used.
     */
    private val studentId: String = savedStateHandle.get<String>("studentId") ?: sessionManager.getUserId()

    /**
     * The device id and BLE support are read once at construction and never refreshed.
     */
    private val _uiState = MutableStateFlow(
        StudentUiState(
            hardwareDeviceId = devicePinningManager.getHardwareDeviceId(),
            isBleSupported = bleAdvertiserManager.isBleAdvertisingSupported()
        )
    )
    val uiState: StateFlow<StudentUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Loaded before the loop, so the first token is already signed with the student's own
            // key if one is found.
            _uiState.value = _uiState.value.copy(student = repository.getStudentById(studentId))
            // Renew the token and its QR code each window, and count down the seconds left
            while (isActive) {
                val token = totpGenerator.generateDynamicToken(studentId, secretKey(), _uiState.value.hardwareDeviceId)
                // The token changes only when the 20-second window rolls over, so across about 20
                // one-second passes the bitmap is rebuilt once, not each time.
                if (token != _uiState.value.currentToken) {
                    _uiState.value = _uiState.value.copy(currentToken = token, qrBitmap = qrCodeGenerator.generateQrBitmap(token))
                }
                // For example, at 45 seconds past an epoch minute, 45 % 20 = 5, so 20 - 5 = 15
                // seconds remain.
                _uiState.value = _uiState.value.copy(secondsRemaining = totpGenerator.getSecondsRemainingInCurrentWindow())
                // The one-second delay is added after the work, so ticks drift slightly; the
                // countdown is always read fresh from the clock.
                delay(1000)
            }
        }
        viewModelScope.launch {
            // Emits when either the state or the token changes, so the status text always pairs
            // the latest state with the latest token. Idle shows "Ready" and Error shows its
            // message.
            combine(bleAdvertiserManager.advertisingState, bleAdvertiserManager.currentToken, ::Pair).collect { (state, token) ->
                _uiState.value = _uiState.value.copy(
                    isBleBroadcasting = state is BleAdvertisingState.Advertising,
                    bleStatusMessage = when (state) {
                        is BleAdvertisingState.Idle -> "Ready"
                        is BleAdvertisingState.Advertising -> "Broadcasting $token"
                        is BleAdvertisingState.Error -> state.message
                    }
                )
            }
        }
    }

    /**
     * Falls back to the session key while the student is not loaded or was not found.
     */
    private fun secretKey(): String = _uiState.value.student?.secretKey ?: sessionManager.getSecretKey()

    fun toggleBleBroadcast() {
        // Decides from the mirrored UI flag, which lags the advertiser until the collector above
        // updates it.
        if (_uiState.value.isBleBroadcasting) {
            bleAdvertiserManager.stopBroadcasting()
        } else {
            bleAdvertiserManager.startBroadcasting(studentId, secretKey())
        }
    }

    /**
     * Stops the broadcast when the screen's view model goes away, so advertising does not outlive
     * the screen.
     */
    override fun onCleared() {
        super.onCleared()
        bleAdvertiserManager.stopBroadcasting()
    }
}
