/*
 * Event value carrying one foreground or background transition, so subscribers can filter for it
 * by class.
 */
package jp.tallevel.core.toolkit.rx.event

/**
 * アプリのライフサイクルに連動する RxEvent
 */
data class ApplicationLifecycleEvent(val transition: Transition) {

    enum class Transition {

        /**
         * アプリがバックグラウンドからフォアグランド遷移した時
         */
        RETURNED_TO_FOREGROUND,

        /**
         * アプリがフォアグランドからバックグランド遷移した時
         */
        BACKGROUND

    }

}
