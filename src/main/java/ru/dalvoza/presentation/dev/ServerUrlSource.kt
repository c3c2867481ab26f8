/*
 * A url target with a title, a summary, and a Completable check for a given url.
 */
package ru.dalvoza.presentation.dev

import io.reactivex.Completable

interface ServerUrlSource {

    fun getTitle(): String

    fun checkUrl(url: String): Completable

    fun getSummary(): String
}
