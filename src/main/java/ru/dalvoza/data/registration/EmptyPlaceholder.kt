/*
 * Declares an empty class with no fields, members or behavior.
 */
package ru.dalvoza.data.registration

class EmptyPlaceholder
