package jp.tallevel.datamodel.cassette

/**
 * セクションヘッダーラベルのデータを保持するモデル
 */
interface CassetteSectionLabel
