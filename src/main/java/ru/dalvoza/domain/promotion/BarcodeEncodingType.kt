/*
 * Two barcode symbologies: EAN-13 encodes digits only, Code 128 the full ASCII set.
 */
package ru.dalvoza.domain.promotion

/**
 * How a promo code is drawn as a barcode.
 */
enum class BarcodeEncodingType {
    EAN13,
    CODE128,
}
