package cache

abstract class ComponentArgsCache<Component : Any, Args : Any> {

	/**
	 * LinkedHashMap keeps insertion order of components.
	 */
	val cache = LinkedHashMap<Component, Args>()
}
