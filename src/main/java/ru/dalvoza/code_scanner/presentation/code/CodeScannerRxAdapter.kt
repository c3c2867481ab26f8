/*
 * Wraps one lambda so the same object can serve both as an RxJava Consumer and as a Function, for
 * example in subscribe or in map.
 */
package ru.dalvoza.code_scanner.presentation.code

// Every kind forwards the value to the wrapped callback.
class CodeScannerRxAdapter(
    private val kind: Int,
    private val callback: (Any?) -> Any
) : io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any?, Any> {

    /**
     * The callback's return value is dropped here, and any exception it throws propagates to
     * RxJava.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> callback(t)
            1 -> callback(t)
            2 -> callback(t)
            3 -> callback(t)
            4 -> callback(t)
            5 -> callback(t)
            6 -> callback(t)
            7 -> callback(t)
            8 -> callback(t)
            9 -> callback(t)
            10 -> callback(t)
            11 -> callback(t)
            12 -> callback(t)
            13 -> callback(t)
            14 -> callback(t)
            15 -> callback(t)
            16 -> callback(t)
            17 -> callback(t)
            18 -> callback(t)
            19 -> callback(t)
            20 -> callback(t)
            21 -> callback(t)
            22 -> callback(t)
            23 -> callback(t)
            24 -> callback(t)
            25 -> callback(t)
            26 -> callback(t)
            27 -> callback(t)
            28 -> callback(t)
            else -> callback(t)
        }
    }

    /**
     * Here the callback's return value becomes the output, so it must be non-null in RxJava 2
     * streams; unlike accept, the input is non-null too.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> callback(t)
            1 -> callback(t)
            else -> callback(t)
        }
    }
}
