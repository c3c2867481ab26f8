package ru.dalvoza.location.errors

import io.reactivex.Completable

/**
 * Объединяет несколько errorResolver в цепочку в порядке перечисления. По очереди каждый errorResolver пытается
 * разрешить ошибку, оставшуюся после предыдущего, пока один из resolvers не завершится успешно
 */
class CompositeErrorResolver(
	private vararg val resolvers: ErrorResolver
) : ErrorResolver {

	/**
	 * Deferred so the chain is built per subscription; with no resolvers the result is just
	 * Completable.error(e).
	 */
	override fun resolve(e: Throwable): Completable = Completable.defer { resolvers.chainResolvers(e) }

	companion object {

		/**
		 * Only errors reach the next resolver, so once one completes, later resolvers are skipped.
		 */
		private fun append(upstream: Completable, downstream: ErrorResolver) = upstream
			.onErrorResumeNext { downstream.resolve(it) }

		/**
		 * Folding left from Completable.error(e) keeps the vararg order: the first resolver sees
		 * the original error.
		 */
		private fun Array<out ErrorResolver>.chainResolvers(e: Throwable) = fold(
			initial = Completable.error(e),
			operation = ::append
		)
	}
}
