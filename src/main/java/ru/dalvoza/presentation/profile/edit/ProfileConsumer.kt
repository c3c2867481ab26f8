/*
 * Wraps a Kotlin function as an RxJava Consumer, which passes each item to it and drops its
 * result, whatever the kind.
 */
package ru.dalvoza.presentation.profile.edit

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class ProfileConsumer(val kind: Int, val function: Function1<*, *>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (function as Function1<Any?, Any?>).invoke(t)
            else -> (function as Function1<Any?, Any?>).invoke(t)
        }
    }
}
