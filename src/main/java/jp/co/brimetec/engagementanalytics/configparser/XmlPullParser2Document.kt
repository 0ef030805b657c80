/*
 * Rebuilds a DOM Document from an XmlPullParser's event stream, so that DOM-based code can read
 * pull-parsed XML such as Android XML resources.
 */
package jp.co.brimetec.engagementanalytics.configparser

import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object XmlPullParser2Document {
    @Throws(ParserConfigurationException::class, IOException::class, XmlPullParserException::class)
    fun toDocument(parser: XmlPullParser): Document {
        val d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
        // node is the current insertion point. START_TAG appends a child element and descends into
        // it, and END_TAG climbs back to the parent. The tree is therefore only correct if the
        // parser delivers balanced tags.
        var node: Node = d
        var event = parser.next()
        while (event != XmlPullParser.END_DOCUMENT) {
            // Event types other than start tag, end tag and text are skipped.
            when (event) {
                XmlPullParser.START_TAG -> {
                    val element = d.createElement(parser.name)
                    val attrCount = parser.attributeCount
                    for (i in 0 until attrCount) {
                        element.setAttribute(
                            parser.getAttributeName(i),
                            parser.getAttributeValue(i)
                        )
                    }
                    node.appendChild(element)
                    node = element
                }
                XmlPullParser.END_TAG -> {
                    node = node.parentNode
                }
                // Whitespace between tags also arrives as TEXT and is kept as a text node. The new
                // node's value is replaced with the parser's text before it is appended.
                XmlPullParser.TEXT -> {
                    val textNode = d.createTextNode(node.textContent)
                    textNode.nodeValue = parser.text
                    node.appendChild(textNode)
                }
            }
            event = parser.next()
        }
        return d
    }
}
