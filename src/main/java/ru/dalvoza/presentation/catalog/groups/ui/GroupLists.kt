package ru.dalvoza.presentation.catalog.groups.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.catalog.CategoryGroups

private const val GRID_COLUMNS = 3

/** A group's title; tapping it hides the group's categories, or shows them again. */
@Composable
private fun GroupTitle(title: String, onVisibilityChange: () -> Unit) {
    Text(
        text = title,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onVisibilityChange).padding(vertical = 8.dp),
    )
}

/** One category; a tap opens it by its value and name. */
@Composable
private fun CategoryItem(item: CategoryGroups, onItemClick: (categoryId: String, groupName: String) -> Unit, modifier: Modifier) {
    Text(
        text = item.name,
        modifier = modifier.clickable { onItemClick(item.value ?: "", item.name) }.padding(8.dp),
    )
}

/** The group's first [cut] categories (all without one) in rows of three, while [isVisible]. */
@Composable
fun GroupGrid(
    title: String,
    items: List<CategoryGroups>,
    onItemClick: (categoryId: String, groupName: String) -> Unit,
    cut: Int?,
    isVisible: Boolean,
    onVisibilityChange: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        GroupTitle(title, onVisibilityChange)
        if (isVisible) {
            items.take(cut ?: items.size).chunked(GRID_COLUMNS).forEach { row ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    row.forEach { CategoryItem(it, onItemClick, Modifier.weight(1f)) }
                    repeat(GRID_COLUMNS - row.size) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }
        }
    }
}

/** The group's first [cut] categories (all without one) one under another, while [isVisible]. */
@Composable
fun GroupList(
    title: String,
    items: List<CategoryGroups>,
    onItemClick: (categoryId: String, groupName: String) -> Unit,
    cut: Int?,
    isVisible: Boolean,
    onVisibilityChange: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        GroupTitle(title, onVisibilityChange)
        if (isVisible) {
            items.take(cut ?: items.size).forEach { CategoryItem(it, onItemClick, Modifier.fillMaxWidth()) }
        }
    }
}

/** A group that is a category of its own. */
@Composable
fun StandaloneCategoryList(
    category: CategoryGroups,
    onItemClick: (categoryId: String, groupName: String) -> Unit,
) {
    CategoryItem(category, onItemClick, Modifier.fillMaxWidth().padding(horizontal = 16.dp))
}
