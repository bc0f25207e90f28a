/*
 * Runs the attendance repository over the Room database and API client built by the app's own DI
 * modules, against the backend that BackendRule serves. Each test seeds a student and a session,
 * then checks recording, sealing, the sync queue and uploads. Uploads are also checked from the
 * server's side through the sessions it received. The last test checks that a saved teacher
 * sign-in outlives its session manager object.
 */
package com.pelritia.attendance.data

import androidx.test.core.app.ApplicationProvider
import com.pelritia.attendance.BackendRule
import com.pelritia.attendance.PelritiaApplication
import com.pelritia.attendance.data.local.UserSessionManager
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import com.pelritia.attendance.data.local.entity.StudentEntity
import com.pelritia.attendance.data.remote.PelritiaApiService
import com.pelritia.attendance.data.remote.SessionSyncPayload
import com.pelritia.attendance.data.repository.AttendanceRepositoryImpl
import com.pelritia.attendance.di.DatabaseModule
import com.pelritia.attendance.di.NetworkModule
import com.pelritia.stub.PelritiaBackendStub
import java.io.IOException
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository over the Room database and API client that the app's own modules build. */
@RunWith(RobolectricTestRunner::class)
class AttendanceRepositoryTest {
    @get:Rule
    val backend = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<PelritiaApplication>()
    /**
     * These are lazy, so they are built on first use inside a test, after BackendRule.before() has
     * set the API base URL property.
     */
    private val db by lazy { DatabaseModule.providePelritiaDatabase(app) }
    private val api by lazy { NetworkModule.providePelritiaApiService(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient())) }
    private val repository by lazy { repositoryOver(api) }

    /**
     * Lets one test run a repository over a different API object while sharing the same database
     * and DAOs.
     */
    private fun repositoryOver(api: PelritiaApiService) = AttendanceRepositoryImpl(
        db.studentDao(), db.classSessionDao(), db.attendanceDao(), db.syncQueueDao(), api, UserSessionManager(app)
    )

    /**
     * Saves student STU_1001 and opens a session with the given id, so each test starts from one
     * enrolled student.
     */
    private fun openSessionWithStudent(sessionId: String) = runBlocking {
        repository.saveStudents(listOf(StudentEntity("STU_1001", "CS-2024-042", "Aarav Sharma", "aarav@inst.edu", "CS", "A", "KEY", "DEV_1")))
        repository.createSession(ClassSessionEntity(sessionId, "CS-401", "Systems", "A", "TCH_PROF_RAO", "Prof. S. Rao", "LH-101"))
    }

    @Test
    fun studentIsRecordedOncePerSession() = runBlocking {
        openSessionWithStudent("S1")
        assertTrue(repository.recordAttendance("S1", "STU_1001", "BLE_BEACON", "tag1").isSuccess)
        // A second capture for the same student fails even with a different method and tag, and
        // only one row remains.
        assertTrue(repository.recordAttendance("S1", "STU_1001", "DYNAMIC_QR", "tag2").isFailure)
        assertEquals(1, db.attendanceDao().getAttendanceListForSession("S1").size)
        // A student id that isn't saved is refused.
        assertTrue(repository.recordAttendance("S1", "STU_404", "DYNAMIC_QR", "tag3").isFailure)
    }

    @Test
    fun sealedSessionIsQueuedKeptOnFailureAndUploadedLater() = runBlocking {
        openSessionWithStudent("S2")
        repository.recordAttendance("S2", "STU_1001", "BLE_BEACON", "tag1")
        repository.closeSession("S2")

        val session = repository.getSessionById("S2")!!
        assertTrue(session.isClosed)
        // Sealing marks the session PENDING and adds exactly one queue item whose JSON names the
        // student.
        assertEquals("PENDING", session.syncStatus)
        val queued = db.syncQueueDao().getPendingQueue().single()
        assertTrue(queued.payloadJson.contains("\"studentId\":\"STU_1001\""))

        // The backend is unreachable: the item stays pending with its retry count and error
        val port = backend.stub.port()
        // With the server stopped, the sync still returns success with a count of 0; the item
        // stays queued, its retryCount goes to 1 and its lastError is set.
        backend.stub.stop()
        assertEquals(0, repository.syncPendingSessionsToCloud().getOrThrow())
        val failed = db.syncQueueDao().getPendingQueue().single()
        assertEquals(1, failed.retryCount)
        assertTrue(failed.lastError!!.isNotBlank())

        // Back online: the upload completes and everything is marked synced
        backend.stub = PelritiaBackendStub.start(port, Path.of("stubs/backend-data.json"))
        assertEquals(1, repository.syncPendingSessionsToCloud().getOrThrow())
        assertTrue(db.syncQueueDao().getPendingQueue().isEmpty())
        assertEquals("SYNCED", repository.getSessionById("S2")!!.syncStatus)
        assertEquals(listOf("SYNCED"), db.attendanceDao().getAttendanceListForSession("S2").map { it.syncStatus })
        // The server received S2 with its one record, and the session and its record are both
        // marked SYNCED.
        assertEquals(1, backend.stub.syncedSessions()["S2"]!!.getAsJsonArray("records").size())
    }

    @Test
    fun singleSessionSyncReportsThatSessionAlone() = runBlocking {
        openSessionWithStudent("S3")
        repository.closeSession("S3")
        openSessionWithStudent("S4")
        // The connection drops during S4's upload alone, while the sealed S3 goes through
        val dropsS4 = repositoryOver(object : PelritiaApiService by api {
            override suspend fun syncAttendanceSession(payload: SessionSyncPayload) =
                if (payload.sessionId == "S4") throw IOException("connection reset") else api.syncAttendanceSession(payload)
        })
        // S4 is open and not queued, while S3 is sealed and queued; the call reports false for S4
        // alone, yet S3 ends up SYNCED after it.
        assertFalse(dropsS4.syncSingleSession("S4").getOrThrow())
        assertEquals("SYNCED", repository.getSessionById("S3")!!.syncStatus)
        // With the normal client, the same open S4 reports true.
        assertTrue(repository.syncSingleSession("S4").getOrThrow())
    }

    @Test
    fun signedInSessionSurvivesANewSessionManager() {
        // Saved through one manager and read through a new one, so the sign-in is held in
        // persistent storage rather than in the object.
        UserSessionManager(app).saveTeacherSession("token", "TCH_PROF_RAO", "prof.rao", "Prof. S. Rao", "CS", true)
        val reopened = UserSessionManager(app)
        assertTrue(reopened.isTeacherLoggedIn())
        assertFalse(reopened.isStudentLoggedIn())
        assertEquals("TCH_PROF_RAO", reopened.getUserId())
    }
}
