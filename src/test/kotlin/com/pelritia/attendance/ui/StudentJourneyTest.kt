/*
 * Drives the student side of the app from MainActivity against the backend that BackendRule
 * serves. Aarav signs in and should see his name, a QR code and a refresh countdown, or the right
 * error for a bad attempt. With Bluetooth on, turning the broadcast on must advertise a token that
 * the app's own validator accepts for this phone's device id.
 */
package com.pelritia.attendance.ui

import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.pelritia.attendance.BackendRule
import com.pelritia.attendance.MainActivity
import com.pelritia.attendance.core.ble.BleConstants
import com.pelritia.attendance.core.crypto.DevicePinningManager
import com.pelritia.attendance.core.crypto.TokenValidator
import com.pelritia.attendance.core.crypto.TotpTokenGenerator
import com.pelritia.attendance.core.crypto.ValidationResult
import com.pelritia.attendance.enableBluetooth
import com.pelritia.attendance.screenText
import com.pelritia.attendance.signIn
import com.pelritia.attendance.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudentJourneyTest {
    /**
     * Order 0 puts the backend and its base URL in place before the activity rule starts
     * MainActivity.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun signInAarav(password: String = "aarav-42") =
        compose.signIn("I'm a Student", "Student ID / Roll Number", "CS-2024-042", password)

    @Test
    fun studentSignsInAndSeesQrAndCountdown() {
        signInAarav()
        compose.waitForText("Aarav Sharma")
        compose.onNodeWithContentDescription("Attendance QR code").assertExists()
        // Only the countdown's shape is checked, because its seconds depend on where in the window
        // the test runs.
        assertTrue(compose.screenText().contains(Regex("Refreshes in \\d+s")))
    }

    @Test
    fun signInErrorsShowTheirMessages() {
        // An empty password fails validation on the phone.
        compose.signIn("I'm a Student", "Student ID / Roll Number", "CS-2024-042", "")
        compose.waitForText("Please enter Student ID / Roll Number and Password")
        // The second attempt clicks the sign-in title in place of a role, replaces only the
        // password text field, and keeps the roll number from the first try; so "wrong" reaches
        // the server and is refused.
        compose.signIn("Student Sign In", "Password", "", "wrong")
        compose.waitForText("Invalid roll number or password")
    }

    @Test
    fun bleBroadcastCarriesTheCurrentToken() {
        val adapter: BluetoothAdapter = enableBluetooth()
        signInAarav()
        compose.waitForText("Aarav Sharma")
        // The broadcast switch is the screen's only toggleable node; scrolling first makes sure it
        // can receive the click.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        val advertiser = adapter.bluetoothLeAdvertiser
        // The trailing space makes sure the token text after "Broadcasting" is shown before the
        // advertised data is read.
        compose.waitForText("Broadcasting ")
        compose.onNode(isToggleable()).assertIsOn()
        // The token is the service data under PELRITIA_PARCEL_UUID, read as UTF-8, and the screen
        // must show the same text.
        val token = String(shadowOf(advertiser).lastAdvertisingData.serviceData[BleConstants.PELRITIA_PARCEL_UUID]!!, Charsets.UTF_8)
        assertTrue(compose.screenText().contains("Broadcasting $token"))
        val deviceId = DevicePinningManager(compose.activity).getHardwareDeviceId()
        // A new validator with session S1 checks the token against this phone's device id and the
        // class key, so the advertisement is signed for this device.
        assertEquals(
            ValidationResult.Success::class,
            TokenValidator(TotpTokenGenerator()).validateToken(token, "PELRITIA_SEC_KEY_CS42", deviceId, "S1")::class
        )
    }
}
