/*
 * Runs a teacher's live attendance session. It loads or creates the class session, starts the BLE
 * scanner and turns scanned QR payloads into attendance records. Screen state is one
 * TeacherSessionUiState flow, and every step updates it by copying it, while the attendance and
 * roster lists stream from the repository. A QR scan must pass a closed-session check, a
 * four-field format check, a per-student 2.5 s throttle, a roster lookup and token validation
 * before anything is recorded. Closing stops scanning, seals the session in the repository and
 * validator, and queues a sync, so later scans are rejected.
 */
package com.pelritia.attendance.ui.teacher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritia.attendance.core.ble.BleScannerManager
import com.pelritia.attendance.core.crypto.TokenValidator
import com.pelritia.attendance.core.crypto.ValidationResult
import com.pelritia.attendance.core.sync.SyncManager
import com.pelritia.attendance.data.local.UserSessionManager
import com.pelritia.attendance.data.local.dao.StudentDao
import com.pelritia.attendance.data.local.entity.AttendanceRecordEntity
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import com.pelritia.attendance.data.local.entity.StudentEntity
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TeacherSessionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: AttendanceRepository,
    private val studentDao: StudentDao,
    private val sessionManager: UserSessionManager,
    private val bleScannerManager: BleScannerManager,
    private val tokenValidator: TokenValidator,
    private val syncManager: SyncManager
) : ViewModel() {

    /**
     * With no "sessionId" argument, a new id is built from the current time, so initializeSession
     * finds no stored session and creates one.
     */
    private val sessionId: String = savedStateHandle.get<String>("sessionId") ?: "SESSION_${System.currentTimeMillis()}"

    /**
     * Internal, so code elsewhere in the module can write it; the UI reads only the read-only
     * uiState view.
     */
    internal val _uiState = MutableStateFlow(TeacherSessionUiState())
    val uiState: StateFlow<TeacherSessionUiState> = _uiState.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps the repository query alive for 5 s after the last collector
     * leaves; until the first emission the list is empty.
     */
    val attendanceRecords: StateFlow<List<AttendanceRecordEntity>> = repository.getAttendanceForSession(sessionId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Same sharing rule as attendanceRecords, but covers every stored student rather than only
     * this session's.
     */
    val allRosterStudents: StateFlow<List<StudentEntity>> = repository.getAllStudents()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Concurrent duplicate prevention tracking
    private val lastScannedMap = ConcurrentHashMap<String, Long>()

    /**
     * initializeSession's coroutine is launched before the BLE event collector, but neither waits
     * for the other.
     */
    init {
        initializeSession()
        observeBleEvents()
    }

    private fun initializeSession() {
        viewModelScope.launch {
            var session = repository.getSessionById(sessionId)
            // Both name and id fall back to fixed defaults when no teacher is logged in.
            val profName = if (sessionManager.isTeacherLoggedIn()) sessionManager.getUserName() else "Prof. R. Kumar"
            val profId = if (sessionManager.isTeacherLoggedIn()) sessionManager.getUserId() else "TCH_PROF_KUMAR"

            // A new session is created with fixed course details and written before the roster
            // check, so it exists even if seeding fails.
            if (session == null) {
                session = ClassSessionEntity(
                    sessionId = sessionId,
                    courseCode = "CS-401",
                    courseName = "Distributed & Jammer-Resistant Systems",
                    section = "A",
                    teacherId = profId,
                    teacherName = profName,
                    roomNumber = "LH-101",
                    isClosed = false,
                    syncStatus = "PENDING"
                )
                repository.createSession(session)

                // Ensure local DB is populated with demo student profiles if empty
                val studentCount = studentDao.getStudentCount()
                // The demo roster is inserted only into an empty student table, so existing
                // students are never overwritten or duplicated.
                if (studentCount == 0) {
                    val demoRoster = listOf(
                        StudentEntity("STU_1001", "CS-2024-042", "Aarav Sharma", "aarav@inst.edu", "CS", "A", "PELRITIA_SEC_KEY_CS42", "DEV_AA42"),
                        StudentEntity("STU_1002", "CS-2024-043", "Ananya Verma", "ananya@inst.edu", "CS", "A", "PELRITIA_SEC_KEY_CS43", "DEV_AV43"),
                        StudentEntity("STU_1003", "CS-2024-044", "Rohan Gupta", "rohan@inst.edu", "CS", "A", "PELRITIA_SEC_KEY_CS44", "DEV_RG44"),
                        StudentEntity("STU_1004", "CS-2024-045", "Sneha Patel", "sneha@inst.edu", "CS", "A", "PELRITIA_SEC_KEY_CS45", "DEV_SP45")
                    )
                    studentDao.insertStudents(demoRoster)
                }
            }

            // Counted after any seeding, so totalRosterCount includes freshly inserted demo
            // students.
            val count = studentDao.getStudentCount()
            _uiState.value = _uiState.value.copy(
                session = session,
                totalRosterCount = count,
                isSessionClosed = session.isClosed
            )

            // Scanning starts automatically only for an open session; a reloaded closed session
            // stays idle.
            if (!session.isClosed) {
                bleScannerManager.startScanning(sessionId)
                _uiState.value = _uiState.value.copy(isBleScanning = true, lastScanMessage = "BLE Radar active & Optical Scanner ready")
            }
        }
    }

    /**
     * Decides from the uiState flag, not from the scanner itself, so the flag must stay in step
     * with every start and stop call.
     */
    fun toggleBleScanning() {
        if (_uiState.value.isBleScanning) {
            bleScannerManager.stopScanning()
            _uiState.value = _uiState.value.copy(isBleScanning = false, lastScanMessage = "BLE Scanner paused")
        } else {
            bleScannerManager.startScanning(sessionId)
            _uiState.value = _uiState.value.copy(isBleScanning = true, lastScanMessage = "Scanning for nearby student BLE beacons...")
        }
    }

    /**
     * Core duplicate scan logic:
     * Deduplicates scanned QR student tokens within 2500ms (throttled cache) and records attendance.
     */
    fun processScannedQrCode(qrData: String) {
        viewModelScope.launch {
            if (_uiState.value.isSessionClosed) {
                _uiState.value = _uiState.value.copy(lastScanMessage = "Session is sealed.")
                return@launch
            }

            // A valid payload has exactly four colon-separated fields, for example
            // "a:STU_1001:b:c"; three or five fields are rejected before any lookup.
            val parts = qrData.split(":")
            if (parts.size != 4) {
                _uiState.value = _uiState.value.copy(lastScanMessage = "Invalid QR code format")
                return@launch
            }

            // The second field is taken as the student id and is used both for throttling and for
            // the roster lookup.
            val studentId = parts[1]
            val now = System.currentTimeMillis()

            // Low-latency cache threshold check (under 2500ms window deduplicate)
            val lastScan = lastScannedMap[studentId] ?: 0L
            // The first scan compares against 0 and always passes. A scan at t=10000 is stored,
            // one at t=11500 (gap 1500) is silently dropped, and one at t=12600 (gap 2600) goes
            // through.
            if (now - lastScan < 2500) {
                // Ignore duplicate rapid camera scans / viewfinder frame collisions instantly
                return@launch
            }
            // Stored before the roster and token checks, so a rejected scan also holds off retries
            // for that student for 2.5 s.
            lastScannedMap[studentId] = now

            val student = studentDao.getStudentById(studentId)
            // Unknown students stop here, because validation needs the student's stored key and
            // device id.
            if (student == null) {
                _uiState.value = _uiState.value.copy(lastScanMessage = "Student $studentId not found in roster")
                return@launch
            }

            // The validator receives the whole payload along with the student's key, bound device
            // id and this session's id, and returns one of the ValidationResult cases handled
            // below.
            val validation = tokenValidator.validateToken(
                token = qrData,
                secretKey = student.secretKey,
                expectedDeviceId = student.hardwareDeviceId,
                currentSessionId = sessionId
            )

            when (validation) {
                is ValidationResult.Success -> {
                    // Record attendance locally
                    val result = repository.recordAttendance(sessionId, student.studentId, "DYNAMIC_QR", validation.verificationTag)
                    // Any non-success result from recordAttendance is shown as "Already recorded".
                    if (result.isSuccess) {
                        _uiState.value = _uiState.value.copy(lastScanMessage = "✓ Verified: ${student.fullName} (${student.rollNumber})")
                    } else {
                        _uiState.value = _uiState.value.copy(lastScanMessage = "Already recorded: ${student.fullName}")
                    }
                }
                is ValidationResult.Expired -> _uiState.value = _uiState.value.copy(lastScanMessage = "⚠ Expired QR Token. Ask student to refresh.")
                is ValidationResult.DuplicateReplay -> _uiState.value = _uiState.value.copy(lastScanMessage = "⚠ Duplicate QR Token Replayed!")
                is ValidationResult.InvalidSignature -> _uiState.value = _uiState.value.copy(lastScanMessage = "✗ Invalid cryptographic signature / Unbound device")
                is ValidationResult.MalformedToken -> _uiState.value = _uiState.value.copy(lastScanMessage = "✗ Malformed token data")
            }
        }
    }

    private fun observeBleEvents() {
        viewModelScope.launch {
            // The collector is given this ViewModel instance; collection lasts until
            // viewModelScope is cancelled.
            bleScannerManager.scanEvents.collect(BleScanEventCollector(this@TeacherSessionViewModel))
        }
    }

    /**
     * Stopping the scanner comes first so that no new BLE events arrive while the session is being
     * sealed. The isSessionClosed flag is set before the sync is enqueued, and from then on
     * processScannedQrCode rejects scans.
     */
    fun closeAndSealSession() {
        viewModelScope.launch {
            bleScannerManager.stopScanning()
            repository.closeSession(sessionId)
            tokenValidator.endSession(sessionId)
            _uiState.value = _uiState.value.copy(
                isSessionClosed = true,
                isBleScanning = false,
                lastScanMessage = "Session sealed. Queued for auto-sync when internet connects."
            )
            syncManager.enqueueImmediateSync()
        }
    }

    /**
     * Only stops the scanner and clears the login session; uiState and the session record are left
     * as they are.
     */
    fun logout() {
        bleScannerManager.stopScanning()
        sessionManager.clearSession()
    }

    /**
     * Stops the scanner when the ViewModel is destroyed, because scanning is not tied to
     * viewModelScope and would otherwise keep running.
     */
    override fun onCleared() {
        super.onCleared()
        bleScannerManager.stopScanning()
    }
}
