/*
 * Stateless class with no members, so its instances carry only their type.
 */
package app.catalog

class EmptyHolder
