/*
 * Gson model of a catalog category whose optional children are of the same type, forming a tree.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.common.Media

class CategoryResponse2 {

    @b_2("capacity")
    var capacity: Int? = null

    @b_2("children")
    var children: List<CategoryResponse2>? = null

    @b_2("count")
    var count: Int? = null

    @b_2("height")
    var height: Int? = null

    /**
     * id and name are lateinit, so reading either one before Gson sets it throws.
     */
    @b_2("id")
    lateinit var id: String

    @b_2("image")
    var image: Media? = null

    @b_2("name")
    lateinit var name: String

    /**
     * The JSON key parent fills parentId.
     */
    @b_2("parent")
    var parentId: String? = null

    @b_2("share_text")
    var shareText: String? = null

    @b_2("show_label")
    var showLabel: Boolean? = null

    @b_2("slug")
    var slug: String? = null

    @b_2("width")
    var width: Int? = null
}
