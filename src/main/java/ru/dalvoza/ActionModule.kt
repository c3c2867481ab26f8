/*
 * Pairs a Fragment with a FragmentManager for callers that need both.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager as m_2

interface ActionModule {
    val fragment: Fragment
    val fragmentManager: m_2
}
