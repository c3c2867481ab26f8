package ru.dalvoza.location.errors

import io.reactivex.Completable

/**
 * Не резолвит пришедший Throwable, а возвращает его все в том же Completable.error
 */
object PassThroughErrorResolver : ErrorResolver {

	/**
	 * Useful as a chain end or default that leaves the error unhandled.
	 */
	override fun resolve(e: Throwable): Completable = Completable.error(e)
}
