/*
 * Wraps a Kotlin lambda as a Runnable whose run calls it.
 */
package ru.dalvoza.presentation.problem

class InvokeRunnable(val action: () -> Unit) : Runnable {

	override fun run() = action.invoke()
}
