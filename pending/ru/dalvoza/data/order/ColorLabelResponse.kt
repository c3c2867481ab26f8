package ru.dalvoza.data.order

import json.JsonName

/**
 * lateinit fields throw on read if the JSON lacked them.
 */
class ColorLabelResponse {
    @JsonName("label")
    lateinit var name: String
        private set

    @JsonName("color")
    lateinit var color: String
        private set
}
