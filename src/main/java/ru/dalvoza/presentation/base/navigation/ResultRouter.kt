/*
 * Delivers a result of type T to a target fragment; being Serializable, an instance can be put in
 * a Bundle.
 */
package ru.dalvoza.presentation.base.navigation

import java.io.Serializable
import androidx.fragment.app.Fragment

interface ResultRouter<T> : Serializable {

    fun showResult(result: T, targetFragment: Fragment)
}
