package app.checkout

/**
 * How many checked catalog products match the searched product and size (0 when none does).
 */
typealias FindProductByBarcodeResult = Int
