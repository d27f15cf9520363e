/*
 * Turns Prismic terms data into one HTML string, with the titles first and the body items after
 * them. Each title and each non-list body item goes through handleElement, which picks a tag
 * template by the item's type and fills it with text marked up by getSpannableContent. Consecutive
 * list items are buffered and emitted as a single unordered list once a different item arrives or
 * the body ends. List text is not passed through span markup.
 */
package com.privalix.androidnativermg.api.prismic.parser.implementation

import com.privalix.androidnativermg.api.prismic.parser.ElementContentType
import com.privalix.androidnativermg.api.prismic.parser.PrismicParser
import com.privalix.androidnativermg.api.prismic.terms.Content
import com.privalix.androidnativermg.api.prismic.terms.Data
import com.privalix.androidnativermg.api.prismic.terms.Span
import com.privalix.androidnativermg.api.prismic.terms.SpannableContentItem
import com.privalix.androidnativermg.api.prismic.terms.Title

class TermsAndConditionsParser : PrismicParser {

  /**
   * The title HTML is followed directly by the body HTML, with no separator between them.
   */
  override fun parse(prismicData: Data) = parseTitles(prismicData.title) + parseBodyData(prismicData.content)

  private fun parseTitles(titles: List<Title>): String =
    when {
      titles.isNullOrEmpty() -> ""
      else -> titles.fold(StringBuilder()) { acc, title ->
        acc.append(handleElement(title))
      }.toString()
    }

  private fun parseBodyData(contentItems: List<Content>): String {
    val stringBuilder = StringBuilder()
    val listItems = mutableListOf<String>()

    // A run of list items collects in listItems. The first non-list item after the run writes it
    // out as one <ul> before its own HTML, which keeps document order.
    contentItems.forEach {
      when (it.type) {
        ElementContentType.ListItem.type -> {
          listItems.add(it.text)
        }
        else -> {
          if (listItems.isEmpty()) {
            stringBuilder.append(handleElement(it))
          } else {
            stringBuilder.append(renderListItems(listItems))
            listItems.clear()
            stringBuilder.append(handleElement(it))
          }
        }
      }
    }
    // A list at the very end has no following item to write it out, so it is rendered here.
    if (listItems.isNotEmpty()) {
      stringBuilder.append(renderListItems(listItems))
    }

    return stringBuilder.toString()
  }

  /**
   * For example, ["a", "b"] becomes <ul><li>a</li><li>b</li></ul>, with each item's text inserted
   * as is.
   */
  private fun renderListItems(listItems: List<String>): String {
    val stringBuilder = StringBuilder()

    stringBuilder.append(HtmlTemplates.ULStart.template)
    listItems.forEach { item ->
      stringBuilder.append(
        HtmlTemplates.ListItem.template.format(item)
      )
    }
    stringBuilder.append(HtmlTemplates.ULEnd.template)

    return stringBuilder.toString()
  }

  /**
   * Types other than paragraph, heading1 and heading2 produce <br> followed by the raw text,
   * without span markup.
   */
  private fun handleElement(content: SpannableContentItem): String = when (content.type) {
    ElementContentType.Paragraph.type -> HtmlTemplates.Paragraph.template.format(getSpannableContent(content))
    ElementContentType.Heading2.type -> HtmlTemplates.Heading2.template.format(getSpannableContent(content))
    ElementContentType.Heading1.type -> HtmlTemplates.Heading1.template.format(getSpannableContent(content))
    else -> "<br>${content.text}"
  }

  private fun getSpannableContent(contentItem: SpannableContentItem): String {
    // Shift of the original span positions caused by the tags inserted so far
    var spanPadding: Int = 0
    if (!contentItem.spans.isNullOrEmpty()) {
      val sb = StringBuilder(contentItem.text)
      // Each insert shifts every later position by the tag's length, so spanPadding gives correct
      // offsets only when the spans come in ascending order and do not overlap. For example, take
      // "Read terms" with a strong span 5..10: "<strong>" goes in at 5 and padding becomes 8, then
      // "</strong>" goes in at 18, giving "Read <strong>terms</strong>".
      contentItem.spans.forEach { span ->
        when (span.type) {
          SpanTypes.Strong.type -> {
            sb.insert(span.start + spanPadding, HtmlTemplates.StrongStart.template)
            spanPadding += HtmlTemplates.StrongStart.template.length
            sb.insert(span.end + spanPadding, HtmlTemplates.StrongEnd.template)
            spanPadding += HtmlTemplates.StrongEnd.template.length
          }
          // The span's URL fills the href. Span types other than strong and hyperlink are skipped
          // and add no padding.
          SpanTypes.Hyperlink.type -> {
            val template = HtmlTemplates.HyperlinkStart.template.format(span.data.url)
            sb.insert(span.start + spanPadding, template)
            spanPadding += template.length
            sb.insert(span.end + spanPadding, HtmlTemplates.HyperlinkEnd.template)
            spanPadding += HtmlTemplates.HyperlinkEnd.template.length
          }
        }
      }
      return sb.toString()
    }
    // Without spans, the text is returned unchanged.
    return contentItem.text
  }

  private enum class SpanTypes(val type: String) {
    Strong("strong"),
    Hyperlink("hyperlink")
  }

  private enum class HtmlTemplates(val template: String) {
    Paragraph("<p>%s</p>"),
    Heading1("<h1>%s</h1>"),
    Heading2("<h2>%s</h2>"),
    ULStart("<ul>"),
    ULEnd("</ul>"),
    ListItem("<li>%s</li>"),
    StrongStart("<strong>"),
    StrongEnd("</strong>"),
    HyperlinkStart("<a href='%s' target='_blank'>"),
    HyperlinkEnd("</a>")
  }
}
