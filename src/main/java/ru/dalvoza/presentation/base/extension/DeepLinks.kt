/*
 * Matches a link against the app's deep-link hosts and a path prefix.
 */
package ru.dalvoza.presentation.base.extension

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import ru.pridano.customer.R

/**
 * Whether this link is the app's deep link for the path in [pathRes]: its host is one of the
 * deep-link hosts (deep_link_host_url, deep_link_host_url_dev) and its path begins with that
 * path's segments, so trailing segments (ids) are left to the caller.
 */
fun Uri.isDeepLink(context: Context, @StringRes pathRes: Int): Boolean {
    // A host resource written as a full URL gives its host; a resource with no parsable host is
    // compared whole, ignoring case.
    val hosts = listOf(R.string.deep_link_host_url, R.string.deep_link_host_url_dev)
        .map { context.getString(it).let { url -> Uri.parse(url).host ?: url } }
    if (host == null || hosts.none { it.equals(host, ignoreCase = true) }) return false
    // For a path of "catalog/item", the link /catalog/item/42 matches, since [catalog, item] is a
    // prefix of [catalog, item, 42]. Segments are compared with case, and an empty path matches
    // any path on the host.
    val expected = context.getString(pathRes).split('/').filter { it.isNotEmpty() }
    val segments = pathSegments
    return segments.size >= expected.size && segments.subList(0, expected.size) == expected
}
