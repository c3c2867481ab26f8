/*
 * Adapts a two-argument Kotlin lambda into an RxJava BiFunction that yields a String.
 */
package ru.dalvoza.presentation.webpage

import io.reactivex.functions.BiFunction

private class ConcatBiFunction(
    private val function: (Any, Any) -> String
) : BiFunction<Any, Any, String> {

    override fun apply(t: Any, u: Any): String = function(t, u)

}
