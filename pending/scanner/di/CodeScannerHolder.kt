package scanner.di

object CodeScannerHolder {
	/**
	 * Volatile so a value set on one thread is seen by readers on other threads.
	 */
	@Volatile
	var instance: AddProductToCartUseCase? = null
}
