package ru.dalvoza.presentation.dev

import io.reactivex.internal.operators.completable.CompletableCreate

interface ServerUrlSource {

    val title: String

    /**
     * The completable completes if the url is accepted and errors if not; rows chain these in
     * order.
     */
    fun checkUrl(url: String): CompletableCreate

    val summary: String
}
