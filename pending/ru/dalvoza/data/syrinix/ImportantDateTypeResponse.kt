package ru.dalvoza.data.syrinix

import json.JsonName

/**
 * A date type as returned by the server; genders holds raw strings mapped later.
 */
data class ImportantDateTypeResponse(
    @JsonName("gender") var genders: List<String>,
    @JsonName("id") var id: String,
    @JsonName("is_shortlisted") var isShortlisted: Boolean,
    @JsonName("name") var name: String,
    @JsonName("sort") var sort: Int,
    @JsonName("icon") var icon: String,
)
