/*
 * Turns barcode strings into Android bitmaps with ZXing and formats them for display.
 * createBarcodeBitmap draws linear codes black on white and returns null for null input or on
 * failure. createQrBitmap draws QR codes black on transparent and falls back to a 1x1 bitmap.
 * formatBarcodeString splits the text into groups of three for reading.
 */
package ru.dalvoza.util.barcodes

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import crashreport.CrashReporter
import ru.dalvoza.domain.promotion.BarcodeEncodingType

fun createBarcodeBitmap(
    superBarcode: String?,
    width: Int,
    height: Int,
    barcodeType: BarcodeEncodingType
): Bitmap? {

    if (superBarcode == null) return null

    try {
        val barcodeFormat = when (barcodeType) {
            BarcodeEncodingType.CODE128 -> BarcodeFormat.CODE_128
            BarcodeEncodingType.EAN13 -> BarcodeFormat.EAN_13
        }
        //generate barcode
        val bitMatrix: BitMatrix = MultiFormatWriter().encode(
            superBarcode,
            barcodeFormat, width, height, null
        )

        // Pixels are stored row by row, so the pixel at (x, y) sits at y * width + x, the layout
        // setPixels expects with stride width.
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
        for (y in 0 until bitMatrix.height) {
            val offset = y * bitMatrix.width
            for (x in 0 until bitMatrix.width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(
            bitMatrix.width,
            bitMatrix.height,
            Bitmap.Config.ARGB_8888
        )
        bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
        return bitmap
    } catch (e: Exception) {
        // Encoding errors, such as an invalid EAN-13 string, are reported rather than thrown, and
        // the function then returns null.
        CrashReporter.instance.recordException(e)
    }

    return null
}

/**
 * "12345678" splits into "123", "456" and "78"; the short tail joins the last group, giving "123
 * 45678".
 */
fun formatBarcodeString(barcode: String): String {
    // Blank input is returned unchanged, spaces included.
    if (barcode.isBlank()) return barcode

    val barcodeParts = mutableListOf<String>()
    barcode.asSequence().chunked(3).map {
        it.joinToString("")
    }.forEach {
        // A string shorter than three characters has no earlier group, so it stays as a single
        // part.
        if (it.length < 3 && barcodeParts.isNotEmpty()) {
            barcodeParts[barcodeParts.lastIndex] = barcodeParts[barcodeParts.lastIndex] + it
        } else {
            barcodeParts.add(it)
        }
    }

    return barcodeParts.joinToString(" ")
}

fun createQrBitmap(widthPx: Int, heightPx: Int, superBarcode: String?): Bitmap {
    if (superBarcode == null) {
        // A 1x1 ALPHA_8 bitmap lets callers always get a non-null result.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
    }
    return try {
        val bitMatrix = MultiFormatWriter().encode(
            superBarcode,
            BarcodeFormat.QR_CODE,
            widthPx,
            heightPx,
            mapOf(EncodeHintType.MARGIN to 0)
        )

        val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_4444)

        bitmap.apply {
            for (x in 0 until widthPx) {
                for (y in 0 until heightPx) {
                    // Unset modules are transparent, so the background behind the view shows
                    // through.
                    setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.TRANSPARENT)
                }
            }
        }
    } catch (e: Exception) {
        CrashReporter.instance.recordException(e)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
    }
}
