/*
 * Outcomes of checking a scanned token; only Success carries data, a verification tag.
 */
package com.pelritia.attendance.core.crypto

sealed class ValidationResult {
    data class Success(val verificationTag: String) : ValidationResult()
    object Expired : ValidationResult()
    object DuplicateReplay : ValidationResult()
    object InvalidSignature : ValidationResult()
    object MalformedToken : ValidationResult()
}
