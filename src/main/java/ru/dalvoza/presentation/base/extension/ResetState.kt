package ru.dalvoza.presentation.base.extension

import androidx.fragment.app.Fragment

/** Leaves text input when the screen switches away from its content: the keyboard is hidden. */
fun Fragment.resetState() = hideKeyboard()
