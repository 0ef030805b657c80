/*
 * Reads an XML settings document into a Config plus optional Firehose sending settings. Both input
 * routes first produce a DOM Document: an Android XML resource is rebuilt via
 * XmlPullParser2Document, and a stream is parsed by DocumentBuilder. Both then meet in
 * parseXml(Document), which reads the required tenant, service and env strings at root level and
 * then scans SendService elements for a firehose entry. A missing required value or an unknown
 * region is logged through the optional Logger and raised as IllegalArgumentException. An
 * incomplete firehose block is simply dropped.
 */
package jp.co.brimetec.engagementanalytics.configparser

import android.content.Context
import android.content.res.Resources
import com.amazonaws.regions.Regions
import jp.co.brimetec.engagementanalytics.Config
import jp.co.brimetec.engagementanalytics.logger.Logger
import jp.co.brimetec.engagementanalytics.sendservice.FirehoseSetting
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node

@Suppress("NestedBlockDepth")
object ConfigParser {
    data class Result(val config: Config, val firehoseSetting: FirehoseSetting? = null)

    @Throws(IllegalArgumentException::class, Resources.NotFoundException::class)
    fun toConfig(context: Context, xmlRes: Int, logger: Logger? = null): Result? {
        /**
         * The compiled resource is read through its pull parser and rebuilt as a DOM tree, because
         * all later parsing walks DOM nodes.
         */
        val xml = context.resources.getXml(xmlRes)
        val doc = XmlPullParser2Document.toDocument(xml) ?: return null
        return parseXml(doc, logger)
    }

    @Throws(IllegalArgumentException::class, Exception::class)
    fun parseXml(inputStream: InputStream, logger: Logger?): Result? {
        val factory = DocumentBuilderFactory.newInstance()
        // reject DTDs so external entities are never resolved, where the parser supports it
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
        }
        val doc = factory.newDocumentBuilder().parse(inputStream)
        // Merges adjacent text nodes, so each setting's value can be read whole from its element's
        // first child.
        doc.documentElement.normalize()
        return parseXml(doc, logger)
    }

    @Throws(IllegalArgumentException::class, Exception::class)
    fun parseXml(doc: Document, logger: Logger?): Result? {
        val tenantSetting = parseRequiredSetting(doc, logger) ?: return null
        // check Firehose Setting
        var firehoseSetting: FirehoseSetting? = null
        // SendService elements are matched at any depth. When several firehose entries parse
        // successfully, the last one wins. An entry that yields null leaves an earlier one in
        // place.
        val sendServiceNodes = doc.getElementsByTagName("SendService")
        val sendServiceCount = sendServiceNodes.length
        for (i in 0 until sendServiceCount) {
            val service = sendServiceNodes.item(i)
            val serviceType = getAttributeValueByName(service, "service")
            if (serviceType == "firehose") {
                val setting = parseFirehoseSetting(service, logger)
                if (setting != null) {
                    firehoseSetting = setting
                }
            }
        }

        return Result(tenantSetting, firehoseSetting)
    }

    private fun parseRequiredSetting(doc: Document, logger: Logger?): Config? {
        // A string element counts only when its parent's node name equals the root element's name,
        // so for example a string named tenant inside a SendService block is ignored.
        val rootNode = doc.documentElement.nodeName
        val strings = doc.getElementsByTagName("string")
        val settingLength = strings.length

        var tenant: String? = null
        var service: String? = null
        var env: String? = null

        for (i in 0 until settingLength) {
            val node = strings.item(i)
            // in root
            val parentNodeName = node.parentNode.nodeName
            if (parentNodeName == rootNode) {
                val name = getAttributeValueByName(node, "name")

                if (name != null) {
                    when (name) {
                        "tenant" -> tenant = node.firstChild.nodeValue
                        "service" -> service = node.firstChild.nodeValue
                        "env" -> env = node.firstChild.nodeValue
                        else -> {
                        }
                    }
                }

                // The loop stops as soon as all three values are set. Until then a repeated name
                // overwrites the earlier value: the order tenant=a, tenant=b, service, env gives
                // tenant=b.
                if (tenant != null && service != null && env != null) break
            }
        }

        if (tenant != null && service != null && env != null) {
            return Config(tenant, service, env)
        } else {
            val msg = "one or more settings are missing, tenant=$tenant, service=$service, env=$env"
            logger?.log("required settings error: $msg")
            throw IllegalArgumentException(msg)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    @Throws(IllegalArgumentException::class)
    private fun parseFirehoseSetting(node: Node?, logger: Logger?): FirehoseSetting? {
        if (node == null) return null

        val length = node.childNodes.length

        var identityPoolId: String? = null
        var streamName: String? = null
        var region: String? = null

        for (i in 0 until length) {
            val childNode = node.childNodes.item(i)
            // Child nodes include the whitespace text between elements, which has no attributes,
            // so only element nodes are inspected.
            if (childNode.nodeType != Node.ELEMENT_NODE) continue
            val name = getAttributeValueByName(childNode, "name")
            name ?: continue
            when (name) {
                "identity_pool_id" -> identityPoolId = childNode.firstChild.nodeValue
                "stream_name" -> streamName = childNode.firstChild.nodeValue
                "region" -> region = childNode.firstChild.nodeValue
            }
        }

        // identity_pool_id and stream_name are both required. Without either one, the block yields
        // null rather than an error.
        return if (identityPoolId == null || streamName == null) {
            null
        } else {
            var regions = DEFAULT_REGION
            if (region != null) {
                // Region names use the SDK's form, so "us-east-1" maps to US_EAST_1. An unknown
                // name is logged and rethrown, which aborts the whole parse.
                try {
                    regions = Regions.fromName(region)
                } catch (e: IllegalArgumentException) {
                    logger?.log("$region: given region value is invalid, ${e.message}")
                    throw e
                }
            }

            FirehoseSetting(
                identityPoolId,
                streamName,
                regions
            )
        }
    }

    /**
     * Scans the attributes linearly by node name and returns null when none matches. Callers treat
     * null as a non-matching entry.
     */
    private fun getAttributeValueByName(node: Node, name: String): String? {
        val attrLength = node.attributes.length
        for (i in 0 until attrLength) {
            val attr = node.attributes.item(i)
            if (attr.nodeName == name) {
                return attr.textContent
            }
        }
        return null
    }

    /**
     * Used when a firehose block has no region entry.
     */
    private val DEFAULT_REGION = Regions.AP_NORTHEAST_1
}
