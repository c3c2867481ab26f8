package app.di

/**
 * The orders pager's DI component that [ScannerHolder] holds; the pager reads the holder only so
 * that it is set up before the screen, and calls no member of it.
 */
class DeliveryAddressMode
