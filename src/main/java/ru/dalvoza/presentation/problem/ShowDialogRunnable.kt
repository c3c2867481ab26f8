/*
 * Wraps showDialog so it runs only once the fragment's activity is resumed.
 */
package ru.dalvoza.presentation.problem

class ShowDialogRunnable(val fragment: ProblemFragment, val showDialog: () -> Unit) : Runnable {

	override fun run() {
		fragment.runWhenActivityResumed(InvokeRunnable(showDialog))
	}
}
