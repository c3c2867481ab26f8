package links

import android.net.Uri

/** The link a push names, or null when the value is blank. */
fun parseUri(value: String): Uri? = value.trim().takeIf { it.isNotEmpty() }?.let(Uri::parse)
