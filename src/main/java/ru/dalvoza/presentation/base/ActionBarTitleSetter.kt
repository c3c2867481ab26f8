/*
 * Runnable that saves a title in a fragment's arguments and, if the fragment is visible and
 * attached, also shows it on the activity's action bar.
 */
package ru.dalvoza.presentation.base

import android.os.Bundle
import ru.dalvoza.presentation.base.extension.requireAppCompatActivity

class ActionBarTitleSetter(
        val fragment: TitledFragment<*>,
        val title: String
) : Runnable {
    override fun run() {
        if (fragment.arguments == null) {
            fragment.arguments = Bundle()
        }

        // TitledFragment reads this key back, so the title is applied again when the fragment is
        // shown later.
        fragment.arguments?.putString("action_bar_title", title)
        if (!fragment.isHidden && fragment.activity != null) {
            fragment.requireAppCompatActivity().supportActionBar?.setTitle(title)
        }
    }
}
