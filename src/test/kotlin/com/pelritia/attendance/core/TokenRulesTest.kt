/*
 * Checks the token rules shared by the generator and the validator: the token's shape and size,
 * the signature tie to secret and device, the time-window grace, replay within a session, and the
 * QR round trip. One validator instance is shared by all calls in a test, so the replay memory it
 * keeps per session carries from one validate call to the next. Tokens are made for student
 * STU_1001 on device DEV_AA42.
 */
package com.pelritia.attendance.core

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pelritia.attendance.core.crypto.TokenValidator
import com.pelritia.attendance.core.crypto.TotpTokenGenerator
import com.pelritia.attendance.core.crypto.ValidationResult
import com.pelritia.attendance.core.qr.QrCodeGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenRulesTest {
    private val generator = TotpTokenGenerator()
    private val validator = TokenValidator(generator)
    private val secret = "PELRITIA_SEC_KEY_CS42"
    private val device = "DEV_AA42"

    private fun token() = generator.generateDynamicToken("STU_1001", secret, device)
    private fun tokenAt(window: Long) = generator.tokenAt(window, "STU_1001", secret, device)
    /**
     * By default it validates against session S1, the test secret and the test device, so each
     * case changes only the one input it is about.
     */
    private fun validate(token: String, session: String = "S1", key: String = secret, deviceId: String = device) =
        validator.validateToken(token = token, secretKey = key, expectedDeviceId = deviceId, currentSessionId = session)


    @Test
    fun freshTokenIsAcceptedOncePerSession() {
        val token = token()
        // The second colon-separated field carries the student id in plain text.
        assertEquals("STU_1001", token.split(":")[1])
        // Checked in bytes rather than characters, as the message says, so the token fits a legacy
        // BLE advertisement.
        assertTrue("fits a legacy BLE advertisement", token.toByteArray().size <= 23)
        assertTrue(validate(token) is ValidationResult.Success)
        // The same token a second time in S1 is a replay.
        assertEquals(ValidationResult.DuplicateReplay, validate(token))
        // Replay memory is per session, so S2 accepts the token S1 has just seen.
        assertTrue("a new session starts clean", validate(token, session = "S2") is ValidationResult.Success)
        validator.endSession("S1")
        validator.startSession("S1")
        // Ending and restarting S1 clears what it had seen, so the token is accepted there again.
        assertTrue(validate(token) is ValidationResult.Success)
    }

    @Test
    fun tokenOfAnotherDeviceOrKeyIsRefused() {
        val token = token()
        assertEquals(ValidationResult.InvalidSignature, validate(token, deviceId = "DEV_OTHER"))
        assertEquals(ValidationResult.InvalidSignature, validate(token, key = "ANOTHER_KEY"))
        // Changing only the student id breaks the signature, so the id can't be swapped without
        // the secret.
        assertEquals(ValidationResult.InvalidSignature, validate(token.replace("STU_1001", "STU_1002")))
    }

    @Test
    fun tokenExpiresAfterOneWindowOfGrace() {
        val now = generator.currentWindow()
        // One window either side of now is accepted as grace for clock drift.
        assertTrue(validate(tokenAt(now - 1)) is ValidationResult.Success)
        assertTrue(validate(tokenAt(now + 1)) is ValidationResult.Success)
        // Two windows back is refused, as is a window WINDOW_CYCLE - 2 behind, so values almost a
        // full cycle away do not fall into the grace.
        assertEquals(ValidationResult.Expired, validate(tokenAt(now - 2)))
        assertEquals(ValidationResult.Expired, validate(tokenAt(now - TotpTokenGenerator.WINDOW_CYCLE + 2)))
    }

    @Test
    fun anythingOutOfShapeIsMalformed() {
        // Covers empty text, no separators, three and five fields, a first field unlike "1A", and
        // an empty student id; the token is the assertion message, so a failure names the case.
        listOf("", "garbage", "1A:STU_1001:xx", "1A:STU_1001:xx:yyyyyy:zz", "???:STU_1001:xx:yyyyyy", "1A::xx:yyyyyy")
            .forEach { assertEquals(it, ValidationResult.MalformedToken, validate(it)) }
    }

    @Test
    fun qrBitmapDecodesBackToTheToken() {
        val token = token()
        // Draws the token as a QR bitmap, then decodes its pixels with ZXing, so the app's
        // encoding must be readable by a standard reader.
        val bitmap = QrCodeGenerator().generateQrBitmap(token)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(token, decoded.text)
    }
}
