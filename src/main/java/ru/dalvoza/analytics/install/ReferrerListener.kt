/*
 * Receives each parsed install referrer URI from the sender.
 */
package ru.dalvoza.analytics.install

import android.net.Uri

interface ReferrerListener {

    fun onReferrerReceived(referrer: Uri)
}
