package com.pelritia.attendance

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.pelritia.attendance.core.crypto.TotpTokenGenerator
import com.pelritia.stub.PelritiaBackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Path
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in on a free loopback port and points the app's API setting at it.
 * Robolectric gives each test a new application, but WorkManager keeps its instance in statics:
 * dropping it lets this test's application initialise its own.
 */
class BackendRule : ExternalResource() {
    lateinit var stub: PelritiaBackendStub

    override fun before() {
        // getDeclaredField throws NoSuchFieldException if WorkManagerImpl lacks either static
        // field.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // Port 0 lets the system choose a free port; stub.port() reports the one actually used.
        stub = PelritiaBackendStub.start(0, Path.of("stubs/backend-data.json"))
        // The base URL ends in "/", as Retrofit requires of a base URL.
        System.setProperty("pelritia.api.baseUrl", "http://127.0.0.1:${stub.port()}/")
    }

    override fun after() {
        stub.stop()
        // Cleared so that a later test without this rule falls back to the default URL.
        System.clearProperty("pelritia.api.baseUrl")
    }

    /** Signs a student in from another phone, as that student's own app would, pinning it. */
    fun pinStudent(rollNumber: String, password: String, deviceId: String) {
        val connection = URL("http://127.0.0.1:${stub.port()}/api/auth/student/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            // The JSON is built by interpolation, so the values must not contain quotes or
            // backslashes.
            it.write("""{"rollNumber":"$rollNumber","password":"$password","hardwareDeviceId":"$deviceId"}""".toByteArray())
        }
        // Throws IllegalStateException, failing the test, unless the backend reports success.
        check(connection.inputStream.reader().readText().contains("\"success\":true"))
    }
}

/** The phone's Bluetooth adapter, switched on as its user would. */
fun enableBluetooth(): BluetoothAdapter {
    val context = ApplicationProvider.getApplicationContext<Context>()
    return (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.also { it.enable() }
}

/** Every text the screen shows, one per line. */
fun ComposeTestRule.screenText(): String =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        .joinToString("\n") { it.text }

fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 10_000) {
    // waitUntil throws on timeout. The failure is rethrown with the current screen text for
    // diagnosis.
    runCatching { waitUntil(timeoutMillis) { screenText().contains(text) } }
        .onFailure { throw AssertionError("'$text' not shown; the screen shows:\n${screenText()}", it) }
}

fun ComposeTestRule.fill(label: String, value: String) =
    onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)

/**
 * onNodeWithText needs exactly one match; it fails if the text is shown twice or not at all.
 */
fun ComposeTestRule.click(text: String) = onNodeWithText(text).performClick()

/** Lets background work (BLE callbacks, Room, HTTP) finish and the main thread catch up. */
fun ComposeTestRule.settle() = repeat(5) {
    // Five rounds of 100 ms sleep plus waitForIdle, so settle takes at least 500 ms.
    Thread.sleep(100)
    waitForIdle()
}

fun ComposeTestRule.signIn(role: String, idLabel: String, id: String, password: String) {
    click(role)
    fill(idLabel, id)
    fill("Password", password)
    click("Sign In")
}

/** Delivers a BLE advertisement carrying [token] to the app's registered scan callbacks, as the radio would. */
fun BluetoothAdapter.deliverBeacon(token: String, rssi: Int) {
    val uuid = byteArrayOf(0xAA.toByte(), 0xFE.toByte())
    val data = token.toByteArray()
    // Two AD structures follow. The first is length 3 with type 0x03, a 16-bit UUID list. The
    // second is length data+3 with type 0x16, service data carrying the same UUID and then the
    // token. A 23-byte token gives 4 + 27 = 31 bytes in all.
    val record = ScanRecord.parseFromBytes(byteArrayOf(3, 0x03) + uuid + byteArrayOf((data.size + 3).toByte(), 0x16) + uuid + data)
    val result = ScanResult(getRemoteDevice("00:11:22:33:44:55"), record, rssi, 0L)
    // The same result goes to every scan callback registered with the shadowed scanner.
    shadowOf(bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
}

/** Aarav's token from his own phone, pinned by [openTeacherSession]. */
fun aaravToken(window: Long = TotpTokenGenerator().currentWindow()) =
    TotpTokenGenerator().tokenAt(window, "STU_1001", "PELRITIA_SEC_KEY_CS42", "DEV_AARAV")

/** Two students sign in on their phones; the teacher signs in and lands in a live session with BLE on. */
fun ComposeTestRule.openTeacherSession(backend: BackendRule): BluetoothAdapter {
    val adapter = enableBluetooth()
    // Only two students are pinned, so the third student on the stub's roster has no device.
    backend.pinStudent("CS-2024-042", "aarav-42", "DEV_AARAV")
    backend.pinStudent("CS-2024-043", "ananya-43", "DEV_ANANYA")
    signIn("I'm a Teacher", "Username", "prof.rao", "rao-2026")
    // The stub's roster holds three students, and none are present yet.
    waitForText("Present 0 / 3 in roster")
    return adapter
}
