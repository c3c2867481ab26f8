/*
 * Callers branch on it to decide whether the product is added first.
 */
package ru.dalvoza.domain.check

/**
 * How a scanned product goes into the check: its barcode alone (the catalog product is already
 * there), or the catalog product and then its barcode.
 */
enum class CheckAddProductStrategy {
    BARCODE,
    BARCODE_AND_PRODUCT,
}
