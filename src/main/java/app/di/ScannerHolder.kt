/*
 * Shared nullable DeliveryAddressMode slot; @Volatile makes writes visible across threads.
 */
package app.di

object ScannerHolder {
	@Volatile
	var holder: DeliveryAddressMode? = null
}
