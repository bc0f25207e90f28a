/*
 * Broadcasts a rotating attendance token over BLE. startBroadcasting launches a loop that, once
 * per time window, asks TotpTokenGenerator for a token built from the student ID, secret key and
 * pinned hardware ID. The loop publishes that token, then replaces the live advertisement with one
 * carrying it as service data. Each replacement stops the previous advertisement through its saved
 * callback before starting a new one. stopBroadcasting cancels the loop, stops the last
 * advertisement and resets the state to Idle. The loop's update step and stopBroadcasting lock the
 * same instance, so a cancelled loop cannot restart advertising after a stop.
 */
package com.pelritia.attendance.core.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.util.Log
import com.pelritia.attendance.core.crypto.DevicePinningManager
import com.pelritia.attendance.core.crypto.TotpTokenGenerator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Singleton
class BleAdvertiserManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val totpGenerator: TotpTokenGenerator,
    private val devicePinningManager: DevicePinningManager
) {
    private val tag = "BleAdvertiserManager"

    private val bluetoothManager: BluetoothManager? = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    /**
     * Re-read from the system manager on each access rather than cached.
     */
    private val bluetoothAdapter: BluetoothAdapter? get() = bluetoothManager?.adapter
    /**
     * Set anew on each startBroadcasting call; updates and stops use whichever advertiser was set
     * last.
     */
    private var advertiser: BluetoothLeAdvertiser? = null
    /**
     * Callback of the advertisement now running; stopAdvertising needs this exact object, so it is
     * kept until that advertisement is stopped.
     */
    private var currentCallback: AdvertiseCallback? = null
    /**
     * The token rotation loop; null when not broadcasting.
     */
    private var rotationJob: Job? = null

    /**
     * Becomes Advertising only when the system reports a successful start, not when
     * startBroadcasting is called.
     */
    private val _advertisingState = MutableStateFlow<BleAdvertisingState>(BleAdvertisingState.Idle)
    val advertisingState: StateFlow<BleAdvertisingState> = _advertisingState.asStateFlow()

    /**
     * Updated with each token the rotation loop generates, before the advertisement is replaced.
     */
    private val _currentToken = MutableStateFlow<String>("")
    val currentToken: StateFlow<String> = _currentToken.asStateFlow()

    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * True only when an adapter exists and it supports multiple advertisement.
     */
    fun isBleAdvertisingSupported(): Boolean {
        return bluetoothAdapter != null && bluetoothAdapter!!.isMultipleAdvertisementSupported
    }

    @SuppressLint("MissingPermission")
    fun startBroadcasting(studentId: String, secretKey: String) {
        // Returns with an Error state without touching any broadcast already running.
        if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) {
            _advertisingState.value = BleAdvertisingState.Error("Bluetooth is disabled")
            return
        }

        advertiser = bluetoothAdapter?.bluetoothLeAdvertiser
        if (advertiser == null) {
            _advertisingState.value = BleAdvertisingState.Error("Device does not support BLE Peripheral Advertising")
            return
        }

        // Stop any existing advertising task
        stopBroadcasting()

        rotationJob = coroutineScope.launch {
            // Fetched once per loop, so every token of one broadcast uses the same hardware ID.
            val hardwareId = devicePinningManager.getHardwareDeviceId()
            
            while (isActive) {
                // Generate the BLE token for the current time window
                val encryptedToken = totpGenerator.generateDynamicToken(studentId, secretKey, hardwareId)
                _currentToken.value = encryptedToken
                
                // Apply parcel data update, unless stopBroadcasting cancelled this loop meanwhile
                synchronized(this@BleAdvertiserManager) { if (isActive) updateAdvertisement(encryptedToken) }

                // Delay until the next time window
                val secondsRemaining = totpGenerator.getSecondsRemainingInCurrentWindow()
                // Sleeps until the window ends, but at least one second. With 12 seconds left it
                // waits 12000 ms, and with 0 left it waits 1000 ms, so the loop never spins.
                val delayMillis = (secondsRemaining * 1000L).coerceAtLeast(1000L)
                delay(delayMillis)
            }
        }
    }

    /**
     * Replaces the live advertisement with one carrying the token. Any exception is caught and
     * reported as an Error state, and the loop goes on to the next window.
     */
    @SuppressLint("MissingPermission")
    private fun updateAdvertisement(token: String) {
        try {
            // Stop any previous callback immediately to avoid advertising conflict
            stopCurrentAdvertisement()

            // Low latency and high power, non-connectable, and a timeout of 0 so the advertisement
            // runs until it is stopped.
            val settings = AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setTimeout(0)
                .build()

            // The token bytes go in as UTF-8 service data under the same UUID that the
            // advertisement lists as its service.
            val serviceDataBytes = token.toByteArray(Charsets.UTF_8)
            val advertiseData = AdvertiseData.Builder()
                .addServiceUuid(BleConstants.PELRITIA_PARCEL_UUID)
                .addServiceData(BleConstants.PELRITIA_PARCEL_UUID, serviceDataBytes)
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .build()

            // A new callback is made for each token; its success sets Advertising and its failure
            // sets Error with the system error code.
            val callback = object : AdvertiseCallback() {
                override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
                    super.onStartSuccess(settingsInEffect)
                    Log.d(tag, "BLE Advertisement successfully started: $token")
                    _advertisingState.value = BleAdvertisingState.Advertising
                }

                override fun onStartFailure(errorCode: Int) {
                    super.onStartFailure(errorCode)
                    val errorMsg = "BLE Advertisement failed with error code: $errorCode"
                    Log.e(tag, errorMsg)
                    _advertisingState.value = BleAdvertisingState.Error(errorMsg)
                }
            }

            // Saved before starting so the next update or stop can stop this advertisement.
            currentCallback = callback
            advertiser?.startAdvertising(settings, advertiseData, callback)

        } catch (e: Exception) {
            Log.e(tag, "Failed to update advertisement", e)
            _advertisingState.value = BleAdvertisingState.Error(e.message ?: "Advertising failure")
        }
    }

    /**
     * Stops only the advertisement whose callback is saved, then clears it. Errors are logged and
     * swallowed so an update can still go ahead.
     */
    @SuppressLint("MissingPermission")
    private fun stopCurrentAdvertisement() {
        try {
            currentCallback?.let {
                advertiser?.stopAdvertising(it)
                currentCallback = null
            }
        } catch (e: Exception) {
            Log.w(tag, "Error stopping previous advertisement", e)
        }
    }

    /**
     * Locks the instance, like the loop's update step, so once this returns the cancelled loop
     * cannot start another advertisement.
     */
    @Synchronized
    fun stopBroadcasting() {
        rotationJob?.cancel()
        rotationJob = null
        stopCurrentAdvertisement()
        _advertisingState.value = BleAdvertisingState.Idle
    }
}
