package com.pelritia.attendance.core.crypto

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Offline check of a student's rotating token against the cached roster's secret key and pinned
 * device id. Tokens already accepted in a session are refused as replays.
 */
@Singleton
class TokenValidator @Inject constructor(
    private val totpGenerator: TotpTokenGenerator
) {
    companion object {
        // Windows a token may lag (or lead) the scanner's clock: one step for display and drift
        private const val GRACE_WINDOWS = 1
    }

    /**
     * Per session id, the tokens already accepted. Concurrent map and sets let scans on different
     * threads share them.
     */
    private val seenTokens = ConcurrentHashMap<String, MutableSet<String>>()

    /**
     * Creates the session's empty set up front. validateToken would otherwise create it on first
     * use.
     */
    fun startSession(sessionId: String) {
        seenTokensOf(sessionId)
    }

    /**
     * Drops the session's accepted tokens. A later call with the same id starts from an empty set.
     */
    fun endSession(sessionId: String) {
        seenTokens.remove(sessionId)
    }

    fun validateToken(
        token: String,
        secretKey: String,
        expectedDeviceId: String,
        currentSessionId: String
    ): ValidationResult {
        val parts = token.split(":")
        // The code must be exactly two base-36 characters. Either letter case parses.
        val windowCode = parts.getOrNull(0)?.takeIf { it.length == 2 }?.toIntOrNull(36)
        if (parts.size != 4 || windowCode == null || parts.any { it.isEmpty() }) {
            return ValidationResult.MalformedToken
        }
        val (_, studentId, deviceTag, signature) = parts

        // Rebuild the full window from its code: the one nearest to now, at most one step ahead
        val now = totpGenerator.currentWindow()
        val cycle = TotpTokenGenerator.WINDOW_CYCLE
        // Cycle 1296, now = 1300 (code "04"). Code "03" gives lag 1, window 1299. Code "05" gives
        // floorMod -1 = 1295, so lag -1, window 1301. Code "02" gives lag 2.
        val lag = Math.floorMod(now - windowCode, cycle.toLong()).let { if (it == cycle - 1L) -1L else it }
        val window = now - lag

        // The signature is checked before expiry, so a forged or wrong-device token reports
        // InvalidSignature, never Expired.
        if (deviceTag != totpGenerator.deviceTag(secretKey, expectedDeviceId) ||
            signature != totpGenerator.sign(window, studentId, secretKey, expectedDeviceId)
        ) {
            return ValidationResult.InvalidSignature
        }
        // Lag -1, 0 and 1 pass. Anything else is Expired.
        if (lag > GRACE_WINDOWS) {
            return ValidationResult.Expired
        }
        // A token is recorded only after every check passes. The exact token string is the key.
        if (!seenTokensOf(currentSessionId).add(token)) {
            return ValidationResult.DuplicateReplay
        }
        // The tag is "window:signature", e.g. "1299:aB3_x9".
        return ValidationResult.Success("$window:$signature")
    }

    private fun seenTokensOf(sessionId: String): MutableSet<String> =
        seenTokens.getOrPut(sessionId) { ConcurrentHashMap.newKeySet() }
}
