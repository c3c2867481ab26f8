/*
 * Connects a fragment opened for a result with its host through their argument bundles:
 * startForResult stores a host key and the request code, and resultHostOf reads them back and
 * searches FragmentRegistry for the host. startForResult must run first; until then resultHostOf
 * returns null.
 */
package activityresult

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.UUID
import registry.FragmentRegistry

private const val ARG_HOST_KEY = "activityresult.HOST_KEY"
private const val ARG_RESULT_HOST = "activityresult.RESULT_HOST"
private const val ARG_REQUEST_CODE = "activityresult.REQUEST_CODE"

/**
 * Opens [fragment] for a result that [host] takes under [requestCode]. Unlike a target fragment,
 * [host] may belong to another fragment manager (a pager's page opening a sheet on its tab's
 * router): the result finds it again among the live fragments of FragmentRegistry by a key that
 * both keep in their arguments ([resultHostOf]).
 */
fun startForResult(fragment: Fragment, host: Fragment, requestCode: Int) {
    val hostArguments = host.arguments ?: Bundle().also { host.arguments = it }
    // The key is created once per host and reused, so every fragment that this host opens points
    // at the same key.
    val key = hostArguments.getString(ARG_HOST_KEY)
        ?: UUID.randomUUID().toString().also { hostArguments.putString(ARG_HOST_KEY, it) }
    fragment.arguments = (fragment.arguments ?: Bundle()).apply {
        putString(ARG_RESULT_HOST, key)
        putInt(ARG_REQUEST_CODE, requestCode)
    }
}

/** The live fragment that opened [fragment] through [startForResult], with its request code; null when none. */
fun resultHostOf(fragment: Fragment): Pair<Fragment, Int>? {
    val arguments = fragment.arguments ?: return null
    val key = arguments.getString(ARG_RESULT_HOST) ?: return null
    // The registry is searched under the list's own lock; if several fragments carry the key, the
    // first one found wins.
    val host = synchronized(FragmentRegistry.fragments) {
        FragmentRegistry.fragments.firstOrNull { it.arguments?.getString(ARG_HOST_KEY) == key }
    } ?: return null
    return host to arguments.getInt(ARG_REQUEST_CODE)
}
