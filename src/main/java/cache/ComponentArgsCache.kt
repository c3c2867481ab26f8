package cache

abstract class ComponentArgsCache<Component : Any, Args : Any> {

	/**
	 * LinkedHashMap keeps insertion order of components.
	 */
	val cache = LinkedHashMap<Component, Args>()

	private val components = HashMap<String, Component>()

	/** Builds the component of a screen's scope [key]; the implementation hands it to [keep]. */
	abstract fun create(args: Args, key: String): Component

	/** The component kept for the scope [key] (made by [create]). */
	operator fun get(key: String): Component = components.getValue(key)

	/** Drops the scope's component once its screen is finishing. */
	fun release(key: String) {
		components.remove(key)?.let(cache::remove)
	}

	protected fun keep(key: String, component: Component, args: Args): Component {
		components[key] = component
		cache[component] = args
		return component
	}
}
