package ru.dalvoza.presentation.base

import androidx.annotation.StringRes

/** A text handed to another screen as a string resource, resolved where it is shown. */
data class StringResource(@StringRes val resId: Int)
