/*
 * Error callback that ignores any throwable it receives and returns.
 */
package ru.dalvoza.shops

internal object ShopsPresenterSetRegionClosure4 : (Throwable) -> Unit {
                        override fun invoke(e: Throwable) {}
                    }
