/*
 * fromUri splits a link into the part without its query and a map from every query parameter name
 * to its value.
 */
package ru.dalvoza.analytics.presentation

import android.net.Uri

/**
 * The app's own campaign: the link the app was opened with, without its query, and every query
 * parameter of it.
 */
data class DalvozaCampaign(
    val url: String,
    val params: Map<String, String>
) {
    object CampaignFactory {
        /**
         * A query of a=1&b= gives params a to 1 and b to an empty string; when a name repeats,
         * getQueryParameter keeps only its first value, and a fragment after the query stays in
         * url.
         */
        fun fromUri(uri: Uri): DalvozaCampaign = DalvozaCampaign(
            uri.buildUpon().clearQuery().build().toString(),
            uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        )
    }
}
