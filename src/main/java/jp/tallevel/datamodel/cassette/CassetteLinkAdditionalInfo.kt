package jp.tallevel.datamodel.cassette

/**
 * cassetteで使う追加パラメータ
 * @param insidePosition  カセット内でのコンテンツの位置
 */
data class CassetteLinkAdditionalInfo(
    val insidePosition: Int,
    val cassetteData: CassetteData
)
