/*
 * start calls the listener's onComplete at once on the calling thread and does no other work.
 */
package jp.tallevel.app.manager

class StartUpProcessManager {

    interface StartUpProcessListener {
        fun onComplete()
    }

    fun start(listener: StartUpProcessListener) {
        listener.onComplete()
    }
}
