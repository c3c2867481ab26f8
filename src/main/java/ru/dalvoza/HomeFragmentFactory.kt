/*
 * Contract for creating the home screen as a HomeFragment.
 */
package ru.dalvoza

import ru.dalvoza.home.ui.HomeFragment

interface HomeFragmentFactory {
    fun createHomeFragment(): HomeFragment
}
