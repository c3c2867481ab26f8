package ru.dalvoza.presentation.base

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Gives the fragment a new arguments bundle filled by [fill] and returns the fragment. */
fun <T : Fragment> T.withArguments(fill: Bundle.() -> Unit): T = apply { arguments = Bundle().apply(fill) }
