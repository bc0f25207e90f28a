/*
 * Robolectric UI tests that drive MainActivity through a teacher's work against the local backend
 * from BackendRule, asserting only on the text the Compose screen shows. They cover sign-in,
 * attendance from BLE beacons and from scanned QR tokens, sealing a session, and prefetching the
 * offline roster. Student tokens are built with TotpTokenGenerator for the current time window, so
 * they match what the app should accept now.
 */
package com.pelritia.attendance.ui

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import com.pelritia.attendance.BackendRule
import com.pelritia.attendance.MainActivity
import com.pelritia.attendance.aaravToken
import com.pelritia.attendance.click
import com.pelritia.attendance.core.crypto.TotpTokenGenerator
import com.pelritia.attendance.core.sync.SyncManager
import com.pelritia.attendance.deliverBeacon
import com.pelritia.attendance.openTeacherSession
import com.pelritia.attendance.screenText
import com.pelritia.attendance.settle
import com.pelritia.attendance.signIn
import com.pelritia.attendance.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TeacherJourneyTest {
    /**
     * The lower order makes the backend the outer rule, so it is running before the compose rule
     * launches MainActivity and is stopped only after the activity is gone.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val generator = TotpTokenGenerator()

    /**
     * STU_1002 is expected to show as Ananya Verma: the QR test accepts this token, but the BLE
     * test sends it at -90 dBm and expects it to be ignored.
     */
    private fun ananyaToken() = generator.tokenAt(generator.currentWindow(), "STU_1002", "PELRITIA_SEC_KEY_CS43", "DEV_ANANYA")

    /** Scans a QR code with the camera: the scan activity answers with its contents. */
    private fun scanQr(contents: String) {
        compose.click("Scan Student QR")
        val shadow = shadowOf(compose.activity)
        // Robolectric records the activity started by the click instead of launching it, so the
        // test must answer it by hand.
        val request = shadow.nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, request.intent.component!!.className)
        // Hands the scan text back under Intents.Scan.RESULT, the extra that the
        // zxing-android-embedded result parser reads, as if the camera had decoded it.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, contents))
    }

    @Test
    fun teacherSignsInToASessionWithTheServerRoster() {
        compose.signIn("I'm a Teacher", "Username", "prof.rao", "wrong")
        compose.waitForText("Invalid username or password")
        compose.signIn("Teacher Sign In", "Password", "", "rao-2026")
        // Three students come from the server with the login, and none of them is present yet.
        compose.waitForText("Present 0 / 3 in roster")
        compose.waitForText("BLE Radar active & Optical Scanner ready")
        assertTrue(compose.screenText().contains("Prof. S. Rao"))
    }

    @Test
    fun bleBeaconRecordsAStudentOnce() {
        val adapter = compose.openTeacherSession(backend)
        val token = aaravToken()
        adapter.deliverBeacon(token, -60)
        compose.waitForText("✓ BLE Beacon: Aarav Sharma (-60 dBm)")
        compose.waitForText("Present 1 / 3 in roster")

        // Each of the next three beacons must leave the count at 1: the same token again, Aarav's
        // token for the next window, and Ananya's token with a weak signal.
        adapter.deliverBeacon(token, -60)
        adapter.deliverBeacon(aaravToken(generator.currentWindow() + 1), -58)
        adapter.deliverBeacon(ananyaToken(), -90)
        // waitForText cannot wait for something to stay absent, so the screen is settled first and
        // then checked once.
        compose.settle()
        val text = compose.screenText()
        assertTrue(text, text.contains("Present 1 / 3 in roster"))
        assertFalse(text.contains("Ananya Verma"))
    }

    @Test
    fun scannedQrRecordsAStudentAndRefusesMalformedCodes() {
        compose.openTeacherSession(backend)
        scanQr(ananyaToken())
        compose.waitForText("✓ Verified: Ananya Verma (CS-2024-043)")
        compose.waitForText("Present 1 / 3 in roster")
        scanQr("not-a-token")
        compose.waitForText("Invalid QR code format")
        scanQr("??:STU_1003:ab:cdefgh")
        compose.waitForText("✗ Malformed token data")
    }

    @Test
    fun sealingClosesTheSessionAndQueuesItForSync() {
        compose.openTeacherSession(backend)
        compose.click("Close & Seal Session")
        compose.waitForText("Session sealed. Queued for auto-sync when internet connects.")
        compose.waitForText("Session closed and sealed")
        // get() blocks until WorkManager answers; exactly one entry under the unique name shows
        // that sealing queued one sync job.
        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork(SyncManager.SYNC_WORK_NAME).get()
        assertEquals(1, work.size)
    }

    @Test
    fun rosterScreenPrefetchesFromTheServer() {
        compose.click("Offline Roster")
        // The roster starts empty here because this test never signs in, so nothing has been
        // cached before the prefetch.
        compose.waitForText("Offline Roster (0 students)")
        compose.click("Prefetch Roster From Server")
        compose.waitForText("Successfully pre-cached 3 students offline.")
        compose.waitForText("Offline Roster (3 students)")
    }
}
