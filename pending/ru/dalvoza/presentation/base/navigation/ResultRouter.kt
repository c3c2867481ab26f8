package ru.dalvoza.presentation.base.navigation

import java.io.Serializable
import ru.dalvoza.presentation.problem.ProblemFragment

/**
 * Serializable, so an instance can be kept in a Bundle or arguments.
 */
interface ResultRouter<T> : Serializable {

    fun showResult(result: T, targetFragment: ProblemFragment)
}
