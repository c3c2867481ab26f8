/*
 * Wraps a no-argument Kotlin function as a Runnable that calls it.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

class InvokeRunnable(val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }

}
