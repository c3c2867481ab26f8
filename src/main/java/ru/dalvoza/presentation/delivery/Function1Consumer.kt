package ru.dalvoza.presentation.delivery

import io.reactivex.functions.Consumer as e_2

// Shared by several call sites; every variant just forwards the value to the function
class Function1Consumer<T>(val variant: Int, val function: (T) -> Unit) : e_2<T> {
    override fun accept(value: T) {
        function(value)
    }
}
