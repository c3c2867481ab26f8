package dagger.android.support

import androidx.fragment.app.Fragment
import dagger.android.HasAndroidInjector

/**
 * Stand-in for dagger-android-support's AndroidSupportInjection (see dagger.android.AndroidInjector):
 * injects a fragment with the injector of its nearest parent fragment, else its activity, else the
 * application that is a [HasAndroidInjector].
 */
object AndroidSupportInjection {
    @JvmStatic
    fun inject(fragment: Fragment) {
        var parent = fragment.parentFragment
        while (parent != null && parent !is HasAndroidInjector) {
            parent = parent.parentFragment
        }
        val host: Any = parent
            ?: fragment.activity?.takeIf { it is HasAndroidInjector }
            ?: fragment.activity?.application?.takeIf { it is HasAndroidInjector }
            ?: throw IllegalArgumentException("No injector was found for ${fragment.javaClass.canonicalName}")
        (host as HasAndroidInjector).androidInjector().inject(fragment)
    }
}
