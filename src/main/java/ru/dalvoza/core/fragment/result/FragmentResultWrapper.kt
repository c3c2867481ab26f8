/*
 * Passes one typed result between screens through the fragment result API. The key is fixed at
 * construction, so the screen that gives the result and the screen that listens always use the
 * same key.
 */
package ru.dalvoza.core.fragment.result

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A screen's result under a fixed [key]: the screen that gives it calls [setResult], the screen
 * that waits for it registers with [setListener]. The value travels in a Bundle, so it is
 * Parcelable or Serializable.
 */
class FragmentResultWrapper<T : Any>(val key: String) {

    /** Hands [result] to the listener of the fragment manager that [fragment] belongs to. */
    fun setResult(fragment: Fragment, result: T) {
        // The value is stored in the Bundle under the same key as the result itself, and bundleOf
        // throws IllegalArgumentException for a value a Bundle cannot hold.
        fragment.parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
    }

    /**
     * Calls [callback] with each result given by a screen that [fragment] shows, whether it shows
     * it as its child or beside itself. The fragment manager keeps one listener for a key: a screen
     * beside this one that listens for the same key (a subcategory's catalog) replaces it, and takes it
     * away when it closes, so this one listens again each time it starts.
     */
    fun setListener(fragment: Fragment, callback: (T) -> Unit) {
        // The cast is unchecked, so any value stored under this key reaches the callback as it is,
        // without a type check.
        val listener = { _: String, bundle: android.os.Bundle ->
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            callback(bundle.get(key) as T)
        }
        // Passing fragment as the lifecycle owner lets each fragment manager drop the listener
        // when the fragment is destroyed, so nothing outlives the screen.
        fragment.childFragmentManager.setFragmentResultListener(key, fragment, listener)
        fragment.parentFragmentManager.setFragmentResultListener(key, fragment, listener)
        fragment.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_START) fragment.parentFragmentManager.setFragmentResultListener(key, fragment, listener)
        })
    }
}
