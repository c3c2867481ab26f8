/*
 * Config entries name these constants, so a rename must match them.
 */
package ru.dalvoza.domain.barcode

/**
 * Barcode formats the scanner accepts; the remote config lists them by these names.
 */
enum class BarcodeType {
    CODE_128,
    EAN_13,
    EAN_8,
    QR_CODE,
}
