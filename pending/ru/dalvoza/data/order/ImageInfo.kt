package ru.dalvoza.data.order

import serialization.JsonName

/**
 * The image field is lateinit and throws if read before being set.
 */
class ImageInfo {
    @JsonName("image")
    lateinit var image: String
}
