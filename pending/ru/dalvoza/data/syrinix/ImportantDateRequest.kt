package ru.dalvoza.data.syrinix

import json.JsonName

/**
 * Request body for creating an entry; date is written as yyyy-MM-dd.
 */
data class ImportantDateRequest(
    @JsonName("date") private val date: String,
    @JsonName("date_type") private val dateTypeId: String?,
    @JsonName("name") private val name: String,
    @JsonName("person_name") private val personName: String,
)
