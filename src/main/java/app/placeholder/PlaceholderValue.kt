/*
 * Class with no members; PlaceholderProvider creates new instances of it.
 */
package app.placeholder

class PlaceholderValue
