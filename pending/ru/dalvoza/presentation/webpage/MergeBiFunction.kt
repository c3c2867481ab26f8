package ru.dalvoza.presentation.webpage

import ci.b_2

private class MergeBiFunction(
    private val function: (Any, Any) -> String
) : b_2<Any, Any, String> {

    /**
     * Passes both values straight to the wrapped function.
     */
    override fun apply(t: Any, u: Any): String = function(t, u)
}
