/*
 * Tells the scanner which kind of code a scan is for.
 */
package ru.dalvoza.code_scanner

/**
 * What the code scanner expects: a barcode, a QR code, or any text typed in by hand.
 */
enum class CodeType {
    BAR_CODE,
    QR_CODE,
    FREE,
}
