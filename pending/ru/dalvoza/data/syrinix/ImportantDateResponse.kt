package ru.dalvoza.data.syrinix

import json.JsonName

/**
 * One entry from the list endpoint; date is a raw string and is parsed by the repository.
 */
data class ImportantDateResponse(
    @JsonName("id") var id: String,
    @JsonName("date") var date: String,
    @JsonName("date_type") var dateType: ImportantDateTypeResponse?,
    @JsonName("name") var name: String,
    @JsonName("person_name") var personName: String,
)
