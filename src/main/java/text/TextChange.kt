/*
 * Holds one snapshot of an EditText's text as a String.
 */
package text

class TextChange(val text: String)
