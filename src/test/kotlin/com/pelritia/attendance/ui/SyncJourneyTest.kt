/*
 * Checks the cloud upload of a sealed session in two ways: from the Cloud Sync screen, and from
 * background work started when a network connects. Both start by opening a teacher session,
 * delivering Aarav's beacon and sealing the session, so exactly one session with one record waits
 * to upload. Success is checked on the server side through the sessions it received.
 */
package com.pelritia.attendance.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.pelritia.attendance.BackendRule
import com.pelritia.attendance.MainActivity
import com.pelritia.attendance.aaravToken
import com.pelritia.attendance.click
import com.pelritia.attendance.core.sync.SyncManager
import com.pelritia.attendance.deliverBeacon
import com.pelritia.attendance.openTeacherSession
import com.pelritia.attendance.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SyncJourneyTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun sealSessionWithAarav() {
        // A beacon carrying Aarav's current token, at -60 dBm, should mark him present, which
        // gives "Present 1 / 3 in roster".
        compose.openTeacherSession(backend).deliverBeacon(aaravToken(), -60)
        compose.waitForText("Present 1 / 3 in roster")
        compose.click("Close & Seal Session")
        compose.waitForText("Session closed and sealed")
    }

    @Test
    fun syncScreenUploadsTheSealedSession() {
        sealSessionWithAarav()
        compose.click("Back")
        compose.click("Cloud Sync")
        // The sync screen's subtitle for a sealed session not yet uploaded.
        compose.waitForText("Sealed • PENDING")
        compose.click("Sync Now")
        compose.waitForText("✓ Sync successful! 1 sessions uploaded to cloud.")
        compose.waitForText("Sealed • SYNCED")
        // Exactly one session reached the server, carrying Aarav's single record.
        assertEquals(1, backend.stub.syncedSessions().values.single().getAsJsonArray("records").size())
    }

    /** The phone joins a validated Wi-Fi network: ConnectivityManager tells its listeners. */
    private fun connectNetwork(connectivity: ConnectivityManager) {
        // Builds Wi-Fi capabilities that report an internet connection, validation and no VPN,
        // then assigns them to the active network; activeNetwork must exist, or !! throws.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(
            NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
        ).forEach { shadowOf(capabilities).addCapability(it) }
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
    }

    @Test
    fun syncWorkerUploadsThePendingSessionWhenTheNetworkConnects() {
        sealSessionWithAarav()
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Reads the unique sync work each time it is called; single() fails unless exactly one
        // entry exists under SYNC_WORK_NAME.
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncManager.SYNC_WORK_NAME).get().single() }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // WorkManager tracks the network from the main thread
        val waitOnMainThread = { condition: () -> Boolean -> compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() } }
        // A registered network callback shows WorkManager is listening, and the work is still
        // ENQUEUED before any network is reported.
        waitOnMainThread { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        assertEquals(WorkInfo.State.ENQUEUED, work().state)

        connectNetwork(connectivity)
        // Once the network has its new capabilities, the work must run to SUCCEEDED and the server
        // must hold one session.
        waitOnMainThread { work().state == WorkInfo.State.SUCCEEDED }
        assertEquals(1, backend.stub.syncedSessions().size)
    }
}
