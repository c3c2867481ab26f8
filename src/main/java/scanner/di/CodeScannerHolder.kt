package scanner.di

import app.di7.ComponentHolder
import ru.dalvoza.data.di.AuthComponent

object CodeScannerHolder {
	/**
	 * Volatile so a value set on one thread is seen by readers on other threads.
	 */
	@Volatile
	var instance: ScannerComponent? = null

	/** The scanner's component, built over the app's graph on first use. */
	fun get(): ScannerComponent = instance ?: ScannerComponent(
		ComponentHolder.component,
		requireNotNull(AuthComponent.Holder.instance)
	).also { instance = it }
}
