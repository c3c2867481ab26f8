/*
 * Abstract Item base that holds an image string passed at construction.
 */
package app.item

abstract class ImageItem(val image: String): Item
