/*
 * Wraps a parsed Jsoup document so it can be passed around as one value.
 */
package app.di3

import org.jsoup.nodes.Document

data class HtmlPage(
  val content: Document
)
