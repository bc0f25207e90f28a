package com.pelritia.attendance.core.crypto

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

/**
 * Rotating attendance token: "window:studentId:deviceTag:signature".
 *
 * The window is the 20-second time step (modulo 36^2, two base-36 characters); the device tag
 * binds the token to the student's pinned phone; the signature is an HMAC-SHA256 of the full
 * window, the student id and the device id under the student's secret key. The token is short
 * enough to ride in a legacy BLE advertisement.
 */
class TotpTokenGenerator @Inject constructor() {

    companion object {
        const val WINDOW_SECONDS = 20
        /**
         * 1296 windows of 20 s is 7.2 hours. Codes repeat after that, and the validator resolves
         * them against its own clock.
         */
        const val WINDOW_CYCLE = 36 * 36
        private const val DEVICE_TAG_LENGTH = 2
        private const val SIGNATURE_LENGTH = 6
    }

    fun generateDynamicToken(studentId: String, secretKey: String, hardwareId: String): String =
        tokenAt(currentWindow(), studentId, secretKey, hardwareId)

    /**
     * Ranges over 1..20, never 0. Exactly on a boundary it returns 20.
     */
    fun getSecondsRemainingInCurrentWindow(): Int =
        WINDOW_SECONDS - ((System.currentTimeMillis() / 1000) % WINDOW_SECONDS).toInt()

    internal fun tokenAt(window: Long, studentId: String, secretKey: String, hardwareId: String): String {
        // Window 1300: 1300 % 1296 = 4, giving "04". Window 1335: 39, giving "13". toString(36) is
        // lowercase, hence uppercase.
        val windowCode = (window % WINDOW_CYCLE).toString(36).uppercase().padStart(2, '0')
        return "$windowCode:$studentId:${deviceTag(secretKey, hardwareId)}:${sign(window, studentId, secretKey, hardwareId)}"
    }

    internal fun currentWindow(): Long = System.currentTimeMillis() / 1000 / WINDOW_SECONDS

    /**
     * The first 2 base64 characters are 12 bits of the HMAC.
     */
    internal fun deviceTag(secretKey: String, hardwareId: String): String =
        hmac(secretKey, "device:$hardwareId").take(DEVICE_TAG_LENGTH)

    /**
     * The full window is signed, not its code, so a token from an earlier cycle fails. 6
     * characters are 36 bits.
     */
    internal fun sign(window: Long, studentId: String, secretKey: String, hardwareId: String): String =
        hmac(secretKey, "$window|$studentId|$hardwareId").take(SIGNATURE_LENGTH)

    private fun hmac(secretKey: String, message: String): String {
        // A new Mac per call, so calls never share Mac state across threads.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val digest = mac.doFinal(message.toByteArray(Charsets.UTF_8))
        // URL-safe base64 without padding or wrapping never emits ':', so tags and signatures
        // cannot break the token's split.
        return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
