package ru.dalvoza.data.common

import rf.b_2

/**
 * Reading location when the payload lacked it throws, since it is lateinit.
 */
class GeoIpResponse {
    @b_2("location")
    lateinit var location: Coordinates
        private set
}
