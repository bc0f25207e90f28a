/*
 * Connects the remote attendance API, the local DAOs and the stored user session behind the
 * AttendanceRepository interface. Teacher and student logins call the API, save the session
 * through UserSessionManager, and cache student rows locally for later lookups. Attendance is
 * recorded only locally, with status PENDING. Closing a session turns the session and all its
 * records into one JSON payload in the sync queue. The sync methods then post each queued payload
 * and either mark it and its data as synced or add one to its retry count, so a session must be
 * queued before it can reach the server.
 */
package com.pelritia.attendance.data.repository

import com.google.gson.Gson
import com.pelritia.attendance.data.local.UserSessionManager
import com.pelritia.attendance.data.local.dao.AttendanceDao
import com.pelritia.attendance.data.local.dao.ClassSessionDao
import com.pelritia.attendance.data.local.dao.StudentDao
import com.pelritia.attendance.data.local.dao.SyncQueueDao
import com.pelritia.attendance.data.local.entity.AttendanceRecordEntity
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import com.pelritia.attendance.data.local.entity.StudentEntity
import com.pelritia.attendance.data.local.entity.SyncQueueEntity
import com.pelritia.attendance.data.remote.AttendanceRecordDto
import com.pelritia.attendance.data.remote.PelritiaApiService
import com.pelritia.attendance.data.remote.SessionSyncPayload
import com.pelritia.attendance.data.remote.StudentDto
import com.pelritia.attendance.data.remote.StudentLoginRequest
import com.pelritia.attendance.data.remote.TeacherDto
import com.pelritia.attendance.data.remote.TeacherLoginRequest
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class AttendanceRepositoryImpl @Inject constructor(
    private val studentDao: StudentDao,
    private val classSessionDao: ClassSessionDao,
    private val attendanceDao: AttendanceDao,
    private val syncQueueDao: SyncQueueDao,
    private val apiService: PelritiaApiService,
    private val userSessionManager: UserSessionManager
) : AttendanceRepository {

    /**
     * The same instance writes queue payloads in prepareSyncPayloadForSession and reads them back
     * in syncPendingSessionsToCloud, so the stored JSON round-trips as SessionSyncPayload.
     */
    private val gson = Gson()

    override suspend fun loginTeacher(username: String, password: String): Result<TeacherDto> {
        return try {
            val response = apiService.loginTeacher(TeacherLoginRequest(username, password))
            // Both an HTTP 2xx and a body flag of success are needed, so a 200 response with
            // success=false goes to the failure branch and carries the server's message.
            if (response.isSuccessful && response.body()?.success == true) {
                // If the body has no teacher, the NullPointerException is caught below and
                // returned as a failure.
                val teacherDto = response.body()!!.teacher!!
                // A missing token is stored as an empty string.
                val token = response.body()!!.token ?: ""
                // The session is saved before the roster insert, so an exception from that insert
                // returns a failure while the session stays saved.
                userSessionManager.saveTeacherSession(
                    token,
                    teacherDto.teacherId,
                    teacherDto.username,
                    teacherDto.fullName,
                    teacherDto.department,
                    teacherDto.isPowerAdmin
                )
                // Cache the teacher's roster locally when the server includes it
                response.body()?.roster?.let { rosterDtos ->
                    val rosterEntities = rosterDtos.map {
                        // A null email becomes an empty string, and each roster row keeps the
                        // hardware device id sent by the server.
                        StudentEntity(
                            studentId = it.studentId,
                            rollNumber = it.rollNumber,
                            fullName = it.fullName,
                            email = it.email ?: "",
                            department = it.department,
                            section = it.section,
                            secretKey = it.secretKey,
                            hardwareDeviceId = it.hardwareDeviceId,
                            avatarUrl = it.avatarUrl
                        )
                    }
                    studentDao.insertStudents(rosterEntities)
                }
                Result.success(teacherDto)
            } else {
                // The fixed text is used when the body or its message is null, for example on an
                // error status with no parsed body.
                Result.failure(Exception(response.body()?.message ?: "Invalid teacher credentials"))
            }
        } catch (e: Exception) {
            // Network errors and the null assertions above both end up here as a failed Result
            // instead of being thrown.
            Result.failure(e)
        }
    }

    override suspend fun loginStudent(rollNumber: String, password: String, hardwareDeviceId: String): Result<StudentDto> {
        return try {
            // The device id given by the caller is sent with the login and also stored in the
            // session and the cached row, not any value from the response.
            val response = apiService.loginStudent(StudentLoginRequest(rollNumber, password, hardwareDeviceId))
            if (response.isSuccessful && response.body()?.success == true) {
                val studentDto = response.body()!!.student!!
                val token = response.body()!!.token ?: ""
                userSessionManager.saveStudentSession(
                    token,
                    studentDto.studentId,
                    studentDto.rollNumber,
                    studentDto.fullName,
                    studentDto.department,
                    studentDto.section,
                    studentDto.secretKey,
                    hardwareDeviceId
                )
                val studentEnt = StudentEntity(
                    studentId = studentDto.studentId,
                    rollNumber = studentDto.rollNumber,
                    fullName = studentDto.fullName,
                    email = studentDto.email ?: "",
                    department = studentDto.department,
                    section = studentDto.section,
                    secretKey = studentDto.secretKey,
                    hardwareDeviceId = hardwareDeviceId,
                    avatarUrl = studentDto.avatarUrl
                )
                studentDao.insertStudent(studentEnt)
                Result.success(studentDto)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Login failed. Check roll number or password."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Plain passthroughs to the DAOs follow; the Flow-returning ones emit whatever the DAO query
     * emits.
     */
    override fun getAllStudents(): Flow<List<StudentEntity>> = studentDao.getAllStudents()

    override fun getStudentsBySection(section: String): Flow<List<StudentEntity>> = studentDao.getStudentsBySection(section)

    override suspend fun getStudentById(studentId: String): StudentEntity? = studentDao.getStudentById(studentId)

    override suspend fun getStudentCount(): Int = studentDao.getStudentCount()

    override suspend fun saveStudents(students: List<StudentEntity>) = studentDao.insertStudents(students)

    override suspend fun createSession(session: ClassSessionEntity) = classSessionDao.insertSession(session)

    override suspend fun getSessionById(sessionId: String): ClassSessionEntity? = classSessionDao.getSessionById(sessionId)

    override fun getAllSessions(): Flow<List<ClassSessionEntity>> = classSessionDao.getAllSessions()

    /**
     * The session is closed first, so the payload built next reads the session row as it is after
     * closing.
     */
    override suspend fun closeSession(sessionId: String) {
        classSessionDao.closeSession(sessionId)
        // Queue it for synchronization automatically
        prepareSyncPayloadForSession(sessionId)
    }

    override suspend fun recordAttendance(
        sessionId: String,
        studentId: String,
        method: String,
        verificationTag: String
    ): Result<AttendanceRecordEntity> {
        // The student must already be cached locally (from a login or a roster prefetch),
        // otherwise no record is made.
        val student = studentDao.getStudentById(studentId)
            ?: return Result.failure(IllegalArgumentException("Student ID $studentId not found in local roster"))

        // The roll number and name are copied into the record, so later payloads need no roster
        // lookup. The record id is a fresh UUID, so duplicate detection depends on the DAO insert
        // and not on this id.
        val record = AttendanceRecordEntity(
            recordId = UUID.randomUUID().toString(),
            sessionId = sessionId,
            studentId = student.studentId,
            studentRollNumber = student.rollNumber,
            studentFullName = student.fullName,
            timestamp = System.currentTimeMillis(),
            captureMethod = method,
            verificationTag = verificationTag,
            syncStatus = "PENDING"
        )

        // A row id of -1 means the insert was ignored as a duplicate
        val rowId = attendanceDao.recordAttendance(record)
        return if (rowId != -1L) {
            Result.success(record)
        } else {
            Result.failure(IllegalStateException("Attendance already recorded for this student in this session"))
        }
    }

    override fun getAttendanceForSession(sessionId: String): Flow<List<AttendanceRecordEntity>> = attendanceDao.getAttendanceForSession(sessionId)

    override fun getAttendanceCountForSession(sessionId: String): Flow<Int> = attendanceDao.getAttendanceCountForSession(sessionId)

    override suspend fun isStudentMarkedPresent(sessionId: String, studentId: String): Boolean = attendanceDao.isStudentMarkedPresent(sessionId, studentId)

    override fun getStudentAttendanceHistory(studentId: String): Flow<List<AttendanceRecordEntity>> = attendanceDao.getStudentAttendanceHistory(studentId)

    /**
     * Section is passed through as given, including null.
     */
    override suspend fun prefetchRosterFromCloud(teacherId: String, section: String?): Result<Int> {
        return try {
            val response = apiService.prefetchRoster(teacherId, section)
            if (response.isSuccessful && response.body()?.success == true) {
                val roster = response.body()!!.students
                val mapped = roster.map { dto ->
                    StudentEntity(
                        studentId = dto.studentId,
                        rollNumber = dto.rollNumber,
                        fullName = dto.fullName,
                        email = dto.email ?: "",
                        department = dto.department,
                        section = dto.section,
                        secretKey = dto.secretKey,
                        hardwareDeviceId = dto.hardwareDeviceId,
                        avatarUrl = dto.avatarUrl
                    )
                }
                // The count returned is the number of DTOs mapped, e.g. 40 students gives
                // success(40) even if some were already cached.
                studentDao.insertStudents(mapped)
                Result.success(mapped.size)
            } else {
                // Without a server message the error shows the status, e.g. "Cloud prefetch
                // failed: HTTP 500 Internal Server Error".
                Result.failure(Exception(response.body()?.message ?: "Cloud prefetch failed: HTTP ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Does nothing when the session row is missing. Otherwise it builds a full snapshot of every
     * current record for the session, so calling it again picks up records added since the last
     * call.
     */
    private suspend fun prepareSyncPayloadForSession(sessionId: String) {
        val session = classSessionDao.getSessionById(sessionId) ?: return
        // A one-shot list, unlike the Flow used by getAttendanceForSession, because the payload
        // must be built at a single point in time.
        val records = attendanceDao.getAttendanceListForSession(sessionId)

        val recordsDto = records.map {
            AttendanceRecordDto(
                recordId = it.recordId,
                studentId = it.studentId,
                studentRollNumber = it.studentRollNumber,
                timestamp = it.timestamp,
                captureMethod = it.captureMethod,
                verificationTag = it.verificationTag
            )
        }

        val payload = SessionSyncPayload(
            sessionId = session.sessionId,
            courseCode = session.courseCode,
            courseName = session.courseName,
            section = session.section,
            teacherId = session.teacherId,
            roomNumber = session.roomNumber,
            dateTimestamp = session.dateTimestamp,
            records = recordsDto
        )

        val json = gson.toJson(payload)
        // The lookup only searches pending items, so after a session's item is completed, a later
        // call takes id 0 instead of reusing the completed item's id.
        val queueItem = SyncQueueEntity(
            // Refresh the session's pending item rather than queueing its payload a second time
            id = syncQueueDao.getPendingQueue().firstOrNull { it.sessionId == sessionId }?.id ?: 0,
            sessionId = sessionId,
            payloadJson = json
        )
        syncQueueDao.enqueuePayload(queueItem)
    }

    override suspend fun syncPendingSessionsToCloud(): Result<Int> {
        // The pending list is read once, and items are sent one at a time. A failure on one item
        // is recorded and the loop moves on to the next.
        val pendingItems = syncQueueDao.getPendingQueue()
        var successfulSyncs = 0

        for (item in pendingItems) {
            try {
                val payload = gson.fromJson(item.payloadJson, SessionSyncPayload::class.java)
                val response = apiService.syncAttendanceSession(payload)

                if (response.isSuccessful && response.body()?.success == true) {
                    // Only this branch counts as a success. It completes the queue item, then
                    // marks the session's records as synced, then sets the session status to
                    // SYNCED.
                    syncQueueDao.markCompleted(item.id)
                    attendanceDao.markSessionRecordsAsSynced(item.sessionId)
                    classSessionDao.updateSyncStatus(item.sessionId, "SYNCED")
                    successfulSyncs++
                } else {
                    // The copy changes only retryCount and lastError, so the item keeps the fields
                    // it had when getPendingQueue returned it. For example, a third failed attempt
                    // leaves retryCount at 3. No limit is checked here.
                    syncQueueDao.updateQueueItem(
                        item.copy(
                            retryCount = item.retryCount + 1,
                            lastError = "HTTP ${response.code()}: ${response.message()}"
                        )
                    )
                }
            } catch (e: Exception) {
                // Covers JSON parse errors and network errors. lastError may be null when the
                // exception has no message.
                syncQueueDao.updateQueueItem(
                    item.copy(
                        retryCount = item.retryCount + 1,
                        lastError = e.message
                    )
                )
            }
        }
        // Always success, even when every item fails. For example, 3 pending items with 1 accepted
        // gives success(1), so callers must compare the count.
        return Result.success(successfulSyncs)
    }

    /**
     * The session is queued again first so the payload holds its latest records. Exceptions from
     * that step propagate, because it runs before the try.
     */
    override suspend fun syncSingleSession(sessionId: String): Result<Boolean> {
        prepareSyncPayloadForSession(sessionId)
        return try {
            // Sends every pending item, not just this session's.
            val result = syncPendingSessionsToCloud()
            // Because the sync result is always a success, the answer depends on whether a pending
            // item for this session still remains afterwards.
            Result.success(result.isSuccess && syncQueueDao.getPendingQueue().none { it.sessionId == sessionId })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
