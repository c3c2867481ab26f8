/*
 * Creates one ServiceLocator on first access, and every caller shares it.
 */
package locator

/** The app-wide [ServiceLocator]. */
object ServiceLocatorHolder {

    val locator = ServiceLocator()
}
