package app.item

/**
 * What a push (or another source) was read into: the type that parsers return and navigators take.
 */
interface Item
