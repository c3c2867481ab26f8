/*
 * Maps classes to service objects under a lock; registering a class again replaces its entry.
 */
package locator

/**
 * Holds the app's services (routers, factories) by the type they are looked up under.
 * The app registers each one when it builds it; screens look them up with [get].
 */
class ServiceLocator {

    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        synchronized(services) { services[type] = service }
    }

    fun <T : Any> get(type: Class<T>): T {
        // Lookup uses the exact class that was registered; a subtype or supertype key finds
        // nothing and throws IllegalStateException.
        val service = synchronized(services) { services[type] }
            ?: throw IllegalStateException("No service registered for ${type.name}")
        return type.cast(service)
    }
}
