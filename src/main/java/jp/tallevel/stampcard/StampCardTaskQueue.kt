/*
 * Holds stamp card screen state shared through one lazily created instance: the current card, a
 * popup queue and a queue of cards waiting to be shown. setPostResult loads a post result. It
 * makes the first card current and queues that card's popups and the remaining cards. Callers then
 * drain popups with dequeuePopup and move to the next card with dequeueCard, which swaps in that
 * card's popups.
 */
package jp.tallevel.stampcard

import android.net.Uri

import com.google.common.collect.ConcurrentHashMultiset

import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.stampcard.StampCardPostResult

/**
 * スタンプカード表示用のデータを一時保存 & 処理するクラス
 *
 */
class StampCardTaskQueue {

    companion object {

        private var instance: StampCardTaskQueue? = null

        fun getInstance(): StampCardTaskQueue {
            return instance ?: synchronized(this) {
                instance ?: StampCardTaskQueue().also { instance = it }
            }
        }

        /**
         * Drops the shared instance, so the next getInstance call starts with empty queues and no
         * card.
         */
        @Synchronized
        fun clear() {
            instance = null
        }
    }

    /* ------------------------------------------------
    データ定義
     ------------------------------------------------*/

    // 画像の事前読み込み用セット
    var fetchImageSet = ConcurrentHashMultiset.create<Uri>()
        /**
         * Callers can read and add to the multiset but cannot replace it.
         */
        private set

    var stampCard: StampCard? = null

    // ポップアップ表示用キュー
    private val popupQueue = mutableListOf<StampCardPopup>()

    // 保持スタンプカードキュー
    private val waitingStampCard = mutableListOf<StampCardPostResult.Card>()

    val hasWaitingPopup: Boolean
        get() = popupQueue.isNotEmpty()

    /**
     * Each popup gets insight data from its own card; injectStoreInfo likewise gives each popup
     * its card's store.
     */
    private fun injectInsightInfo(response: StampCardPostResult): StampCardPostResult {
        return response.copy(
            stampCards = response.stampCards.map { card ->
                card.copy(popups = card.popups.map { popup ->
                    popup.setInsight(card)
                })
            }
        )
    }

    private fun injectStoreInfo(response: StampCardPostResult): StampCardPostResult {
        return response.copy(
            stampCards = response.stampCards.map { card ->
                card.copy(popups = card.popups.map { popup ->
                    popup.setStore(card.store)
                })
            }
        )
    }

    /**
     * スタンプ押印結果を設定する
     */
    fun setPostResult(postResult: StampCardPostResult) {
        // copy returns new objects, so the copy carrying insight and store info is the one used below.
        val result = injectStoreInfo(injectInsightInfo(postResult))

        val firstStampCard = result.stampCards.firstOrNull()
        stampCard = firstStampCard?.stampCard

        // Popups are appended, so any popups left from an earlier result stay ahead of them.
        result.stampCards.firstOrNull()?.popups?.let { popups ->
            if (popups.isNotEmpty()) {
                popupQueue.addAll(popups)
            }
        }

        // drop(1) returns every card after the first; with zero or one card the list is empty and
        // nothing waits.
        val triggerHigherActionCard: List<StampCardPostResult.Card> =
            result.stampCards.toMutableList().drop(1)
        if (triggerHigherActionCard.isNotEmpty()) {
            waitingStampCard.addAll(triggerHigherActionCard)
        }
    }

    /**
     * ポップアップキューから先頭取り出し
     */
    fun dequeuePopup(): StampCardPopup? {
        return popupQueue.removeFirstOrNull()
    }

    /**
     * 待機中のスタンプカードを取り出し
     */
    fun dequeueCard(): StampCardPostResult.Card? {
        // The popup queue is cleared even when no card was waiting, which leaves both queues
        // empty. Example: cards A(p1,p2) and B(p3) give current card A with popups [p1,p2], and
        // dequeueCard then makes B current with popups [p3].
        val nextCard: StampCardPostResult.Card? = waitingStampCard.removeFirstOrNull()
        nextCard?.stampCard?.let { newCard: StampCard ->
            stampCard = newCard
        }

        // ポップアップキューを次のカードのポップアップで置き換える
        popupQueue.clear()
        nextCard?.popups?.let { popups ->
            popupQueue.addAll(popups)
        }

        return nextCard
    }
}
