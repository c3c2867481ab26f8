/*
 * Has a single constant, so the scanner always uses GOOGLE_ML.
 */
package ru.dalvoza.domain.barcode

/**
 * The scanning engine the code scanner screen uses.
 */
enum class BarcodeScannerType {
    GOOGLE_ML,
}
