/*
 * Implementers expose optional cassette context through additionalInfo.
 */
package jp.tallevel.datamodel.cassette

interface CassetteLink {
    val additionalInfo: CassetteLinkAdditionalInfo?
}
