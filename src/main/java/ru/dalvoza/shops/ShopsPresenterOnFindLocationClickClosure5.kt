/*
 * Error handler that ignores the throwable and takes no action.
 */
package ru.dalvoza.shops

internal object ShopsPresenterOnFindLocationClickClosure5 : (Throwable) -> Unit {
                    override fun invoke(p1: Throwable) {}
                }
