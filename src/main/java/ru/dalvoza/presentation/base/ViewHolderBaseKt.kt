@file:JvmName("ViewHolderBaseKt")

package ru.dalvoza.presentation.base

// дружественный метод для ViewHolderBase
fun <V : MvpView2> injectView(instance: ViewHolderBase<V>, view: V) {
    // Assigns the lateinit view from outside the class, since the property is final.
    instance.view = view
}
