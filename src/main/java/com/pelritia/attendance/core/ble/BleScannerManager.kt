/*
 * Scans for Bluetooth LE advertisements that carry service data under one service UUID, reads that
 * data as a token, checks it against the stored student's key and device, and records attendance
 * for the current session. startScanning checks the adapter, stops any earlier scan, stores the
 * session id, starts a validator session and registers a callback. Each result is filtered on the
 * callback thread by service data, active session and signal strength, then handled in an IO
 * coroutine. Results reach callers through the isScanning state and the scanEvents stream, and
 * stopScanning clears the session so later results are dropped.
 */
package com.pelritia.attendance.core.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.util.Log
import com.pelritia.attendance.core.crypto.TokenValidator
import com.pelritia.attendance.core.crypto.ValidationResult
import com.pelritia.attendance.data.local.dao.StudentDao
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class BleScannerManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val studentDao: StudentDao,
    private val tokenValidator: TokenValidator,
    private val repository: AttendanceRepository
) {
    private val tag = "BleScannerManager"
    /**
     * The safe cast yields null when the service is not a BluetoothManager, and the adapter getter
     * below then also yields null.
     */
    private val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    private val bluetoothAdapter: BluetoothAdapter? get() = bluetoothManager?.adapter
    private var scanner: BluetoothLeScanner? = null
    private var scanCallback: ScanCallback? = null

    /**
     * Becomes true only after startScan returns without throwing; stopping, a scan failure or a
     * start exception sets it back to false.
     */
    private val _isScanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    /**
     * With 64 extra slots, tryEmit from non-suspending code succeeds while slow collectors have
     * buffer room, and returns false, losing the event, once the buffer is full; with no replay,
     * events sent before anyone collects are not kept.
     */
    private val _scanEvents = MutableSharedFlow<BleScanEvent>(extraBufferCapacity = 64)
    val scanEvents: SharedFlow<BleScanEvent> = _scanEvents.asSharedFlow()

    /**
     * DAO, validator and repository work runs here, off the Bluetooth callback thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    
    /**
     * Non-null only between startScanning and stopScanning; handleScanResult reads it once for
     * each result.
     */
    private var activeSessionId: String? = null

    fun startScanning(sessionId: String) {
        // Failures here are reported as ScanError events rather than thrown, and no state is
        // changed.
        if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) {
            _scanEvents.tryEmit(BleScanEvent.ScanError("Bluetooth is disabled"))
            return
        }

        scanner = bluetoothAdapter?.bluetoothLeScanner
        if (scanner == null) {
            _scanEvents.tryEmit(BleScanEvent.ScanError("BLE Scanner not available on this device"))
            return
        }

        // Stop any scan still running, so that stopScanning can reach the new one
        stopScanning()
        // Set before the scan starts so the first results already find a session.
        activeSessionId = sessionId
        
        // Start session in validator
        tokenValidator.startSession(sessionId)

        // Build strict filters: ONLY catch our PelritiaParcelUUID packets. No device name scans.
        val filter = ScanFilter.Builder()
            .setServiceUuid(BleConstants.PELRITIA_PARCEL_UUID)
            .build()
            
        // A report delay of 0 delivers results one at a time through onScanResult; batch delivery
        // is still handled the same way.
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY) // Optimized for speed
            .setReportDelay(0)
            .build()

        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                result?.let { handleScanResult(it) }
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                results?.forEach { handleScanResult(it) }
            }

            // Resets the scanning flag and reports the platform error code as a ScanError.
            override fun onScanFailed(errorCode: Int) {
                val msg = "BLE Scan failed with code $errorCode"
                Log.e(tag, msg)
                _isScanning.value = false
                _scanEvents.tryEmit(BleScanEvent.ScanError(msg))
            }
        }

        // Any exception from startScan, such as a missing-permission SecurityException, becomes a
        // ScanError event instead of a crash.
        try {
            scanner?.startScan(listOf(filter), settings, scanCallback)
            _isScanning.value = true
            Log.d(tag, "BLE Scan initiated for session $sessionId")
        } catch (e: Exception) {
            Log.e(tag, "Failed to start BLE scan", e)
            _isScanning.value = false
            _scanEvents.tryEmit(BleScanEvent.ScanError(e.message ?: "Failed to start scanner"))
        }
    }

    /**
     * Only cheap checks run on the callback thread before work moves to a coroutine.
     */
    private fun handleScanResult(result: ScanResult) {
        val scanRecord = result.scanRecord ?: return
        
        // Ensure we only handle exact service UUID
        val serviceData = scanRecord.getServiceData(BleConstants.PELRITIA_PARCEL_UUID) ?: return
        
        val token = String(serviceData, Charsets.UTF_8)
        val rssi = result.rssi
        
        // Capture the session ID that is active when the result arrives
        val scannedSessionId = activeSessionId ?: return
        
        // Ignore weak signals behind walls (e.g. < -85 dBm)
        if (rssi < BleConstants.DEFAULT_RSSI_THRESHOLD) {
            return
        }

        coroutineScope.launch {
            processScannedToken(token, rssi, scannedSessionId)
        }
    }

    private suspend fun processScannedToken(token: String, rssi: Int, sessionId: String) {
        // Token has four colon-separated parts; the second one is the student ID
        val parts = token.split(":")
        // For example, "a:S123:b:c" splits into four parts and gives the student id "S123"; any
        // other count is dropped silently.
        if (parts.size != 4) return
        
        val studentId = parts[1]
        
        // Tokens for unknown students are dropped without any event.
        val student = studentDao.getStudentById(studentId) ?: return
        
        // Validate the token offline against the student's key and device
        val result = tokenValidator.validateToken(
            token = token,
            secretKey = student.secretKey,
            expectedDeviceId = student.hardwareDeviceId,
            currentSessionId = sessionId
        )

        // Only a Success result carries the verification tag used below.
        if (result !is ValidationResult.Success) {
            return // Invalid token
        }

        // Record attendance for the validated student
        val recordResult = repository.recordAttendance(
            sessionId = sessionId,
            studentId = student.studentId,
            method = "BLE_BEACON",
            verificationTag = result.verificationTag
        )

        // StudentDiscovered is sent only after the repository reports success; emit suspends
        // rather than drops when the buffer is full.
        if (recordResult.isSuccess) {
            _scanEvents.emit(
                BleScanEvent.StudentDiscovered(
                    studentId = student.studentId,
                    rollNumber = student.rollNumber,
                    fullName = student.fullName,
                    rssi = rssi
                )
            )
        }
    }

    /**
     * Safe to call when nothing is running, because a null callback skips stopScan; clearing
     * activeSessionId makes handleScanResult ignore late results.
     */
    fun stopScanning() {
        try {
            scanCallback?.let { scanner?.stopScan(it) }
            scanCallback = null
        } catch (e: Exception) {
            Log.w(tag, "Error stopping BLE scan", e)
        }
        _isScanning.value = false
        activeSessionId = null
    }
}
