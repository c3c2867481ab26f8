package ru.dalvoza.customer.presentation.main

object MainPresenterRegisterDeviceClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Registration errors are logged only, and no retry follows.
        ju.a_2.a.d(it)
    }
}
