/*
 * Single shared Item instance that declares no fields or members.
 */
package app.item

object NoImageItem : Item
