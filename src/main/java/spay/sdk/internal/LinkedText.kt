/*
 * Strips anchor tags from markup into plain text. For each link it records the URL, title and
 * position, so a caller can attach spans at those ranges.
 */
package spay.sdk.internal

/**
 * A text with links: link number i goes to [links][i], is titled [titles][i] and stands at
 * [ranges][i] of [text].
 */
internal data class LinkedText(
    val text: String,
    val links: List<String>,
    val titles: List<String>,
    val ranges: List<Range>,
) {
    /** Where a link stands in the text: from [start] up to, not including, [end]. */
    data class Range(val start: Int, val end: Int)
}

/**
 * The lazy title match stops at the first closing tag. The URL cannot hold a double quote, and a
 * tag with any attribute other than a lone href does not match and stays as literal text.
 */
private val LINK_TAG = Regex("<a href=\"([^\"]*)\">(.*?)</a>")

/** The text with its links marked as `<a href="url">title</a>`: the tags taken out, each link's title and range kept. */
internal fun String.parseRangeTagsIntoText(): LinkedText {
    val text = StringBuilder()
    val links = mutableListOf<String>()
    val titles = mutableListOf<String>()
    val ranges = mutableListOf<LinkedText.Range>()
    var last = 0
    for (tag in LINK_TAG.findAll(this)) {
        text.append(this, last, tag.range.first)
        val (url, title) = tag.destructured
        // Ranges are measured in the output, not the input: for "Hi <a href="u">there</a>" the
        // text so far is "Hi " of length 3, so the range is 3 to 8.
        ranges += LinkedText.Range(text.length, text.length + title.length)
        text.append(title)
        links += url
        titles += title
        last = tag.range.last + 1
    }
    // Copies the tail after the last tag; with no tags the whole string comes back with empty
    // lists.
    text.append(this, last, length)
    return LinkedText(text.toString(), links, titles, ranges)
}
