/*
 * Turns a string into a square QR bitmap by encoding it with ZXing and copying each module of the
 * bit matrix into an ARGB pixel.
 */
package com.pelritia.attendance.core.qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import javax.inject.Inject

/**
 * Draws an attendance token as a black-on-white QR code bitmap.
 */
class QrCodeGenerator @Inject constructor() {

    fun generateQrBitmap(content: String, size: Int = 512): Bitmap {
        // Margin 1 keeps a one-module quiet zone, and the writer scales the matrix to the
        // requested size in both dimensions.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        // The index is row-major: x is i % width and y is i / width. For example, at width 512, i
        // = 1025 gives x = 1, y = 2.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
