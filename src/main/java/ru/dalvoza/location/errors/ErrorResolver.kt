/*
 * Contract mapping a Throwable to a Completable that handles or re-emits it.
 */
package ru.dalvoza.location.errors

import io.reactivex.Completable

interface ErrorResolver {

	fun resolve(e: Throwable): Completable
}
