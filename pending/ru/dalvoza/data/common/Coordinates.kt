package ru.dalvoza.data.common

import rf.b_2

/**
 * Both coordinates stay strings as received; reading one before deserialization sets it throws.
 */
class Coordinates {
    @b_2("longitude")
    lateinit var longitude: String
        private set

    @b_2("latitude")
    lateinit var latitude: String
        private set
}
