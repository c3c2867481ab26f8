/*
 * A filter's id and name, with its values as category items.
 */
package catalog

class FilterAttribute(val id: String, val name: String, val values: List<CategoryItem>)
