package jp.tallevel.cassette.core

/**
 * 各 Cassette の View 層のモデルクラスとなる Interface
 */
interface CassetteContentInterface {

    /**
     * Cassette のリストを保持しているクラス
     */
    interface CassetteContentList : CassetteContentInterface {
        /**
         * Holds CassetteContent entries only, so every element can be composed.
         */
        val list: List<CassetteContent>
    }

    /**
     * Custom Cassette の情報を保持しているクラス
     */
    interface CustomCassetteContent : CassetteContentInterface

    /**
     * 各 Cassette の View 層を構築するためのクラス
     */
    interface CassetteContent : CassetteContentInterface, CassetteCompose
}
