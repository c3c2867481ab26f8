package ru.dalvoza.presentation.base

/** A marker handed to [consumeDummy] by the screens' injection code; it holds nothing. */
class RememberComponent

/** Takes a marker object for this target and keeps nothing (`consumeDummy(target, x)` is the same call). */
fun Any.consumeDummy(dummy: Any) = Unit
