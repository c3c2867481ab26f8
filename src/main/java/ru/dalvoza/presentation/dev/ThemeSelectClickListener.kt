package ru.dalvoza.presentation.dev

import android.content.Intent
import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import app.theme.ThemeSwitcher

class ThemeSelectClickListener(
    private val lastClickTime: Ref.LongRef,
    private val themeRepository: ThemeSwitcher,
    private val themes: List<*>,
    private val index: Int,
    private val context: ServerUrlActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            // The lock runs 500 ms from now and is shared with the other listeners on this screen.
            lastClickTime.element = now + 500
            val theme = themes[index]
            val themeRepository = themeRepository
            // Throws ClassCastException if the item at index is not a ThemeEntry; the id saved is
            // the one findTheme returns.
            val themeId = themeRepository.findTheme((theme as ThemeSwitcher.ThemeEntry).id).id
            val editor = themeRepository.preferences.edit()
            editor.putString("theme", themeId)
            // Saved synchronously so the relaunched task reads the new theme.
            editor.commit()
            // Relaunch the app so the new theme is applied
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // CLEAR_TASK with NEW_TASK clears the current task and starts the launch activity
            // fresh; the !! throws if the package has no launch intent.
            context.startActivity(
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}
