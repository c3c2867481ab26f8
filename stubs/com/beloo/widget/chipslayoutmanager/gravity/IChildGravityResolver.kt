package com.beloo.widget.chipslayoutmanager.gravity

/** Part of the ChipsLayoutManager replacement (see ../ChipsLayoutManager.kt): the gravity of the item at a position within its row. */
fun interface IChildGravityResolver {
    fun getItemGravity(position: Int): Int
}
