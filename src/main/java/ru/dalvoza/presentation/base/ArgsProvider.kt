package ru.dalvoza.presentation.base

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** Reads the argument stored under [key] from the fragment's arguments on each access. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.argsProvider(key: String): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> fragment.requireArguments().get(key) as T }
