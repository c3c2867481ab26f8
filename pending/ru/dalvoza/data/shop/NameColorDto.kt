package ru.dalvoza.data.shop

/**
 * Both fields stay null when the key is missing from the response.
 */
class NameColorDto {
    @rf.b_2("name")
    val name: String? = null

    @rf.b_2("color")
    val color: String? = null
}
