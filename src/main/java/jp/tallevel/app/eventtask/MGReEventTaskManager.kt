/*
 * Keeps an ordered list of event tasks for each event key in one process-wide map and runs them
 * when that key's event fires. register and enqueue append to the end, and dequeue takes from the
 * front. execute drains a list until a task returns true, then puts persistent tasks back at the
 * front. The cancel and clear methods destroy tasks and drop them.
 */
package jp.tallevel.app.eventtask

import android.content.Context
import androidx.annotation.VisibleForTesting

import jp.tallevel.app.eventtask.event.MGReEventKeyIdentifier
import jp.tallevel.app.eventtask.task.MGReEventTask

/**
 * イベントタスクマネージャークラス
 *
 */
object MGReEventTaskManager {
    /**
     * A list is created on the first enqueue for a key, and no shown code removes an entry from
     * the map, even once its list is empty.
     */
    private val taskQueues = HashMap<MGReEventKeyIdentifier, MutableList<MGReEventTask>>()

    var isLoggedIn = false

    var isRegisterCompleted = false

    @VisibleForTesting
    val _taskQueuesForTesting: HashMap<MGReEventKeyIdentifier, MutableList<MGReEventTask>>
        get() = taskQueues

    /**
     * MGReEventKeyIdentifier で指定されたイベントキーに対してイベントタスクを登録する
     *
     * @param key イベントキーを表す MGReEventKeyIdentifier
     * @param task 登録するイベントタスクを表す MGReEventTask オブジェクト
     */
    fun register(key: MGReEventKeyIdentifier, task: MGReEventTask) {
        enqueue(key, task)
    }

    /**
     * MGReEventKeyIdentifier で指定されたイベントキーに対してイベントタスクをキューに追加する
     *
     * @param key イベントキーを表す MGReEventKeyIdentifier
     * @param task キューに追加するイベントタスクを表す MGReEventTask オブジェクト
     */
    fun enqueue(key: MGReEventKeyIdentifier, task: MGReEventTask) {
        val queue = taskQueues[key]
        if (queue != null) {
            queue.add(task)
        } else {
            taskQueues[key] = mutableListOf(task)
        }
    }

    /**
     * MGReEventKeyIdentifier で指定されたイベントキーに対応するタスクキューからイベントタスクを取り出す
     *
     * @param key タスクを取り出すイベントキーを表す MGReEventKeyIdentifier
     * @return 取り出した MGReEventTask オブジェクト、キューが空の場合は null
     */
    fun dequeue(key: MGReEventKeyIdentifier): MGReEventTask? {
        // Returns null both for a key that was never enqueued and for an emptied list.
        return taskQueues[key]?.removeFirstOrNull()
    }

    /**
     * MGReEventKeyIdentifier で指定されたイベントキーに対してイベントタスクを順次実行する
     *
     * @param context 実行コンテキストを表す Context オブジェクト
     * @param key イベントキーを表す MGReEventKeyIdentifier
     * @param extra イベントタスクに渡す追加情報を表す Extra オブジェクト
     * @return いずれかのタスクが true を返した場合は true、キューが空になるまで実行した場合は false
     */
    fun execute(context: Context, key: MGReEventKeyIdentifier, extra: MGReEventTask.Extra? = null): Boolean {
        // Persistent tasks are still dequeued and run each time; they are collected here to be put
        // back afterwards.
        val persistentTasks = mutableListOf<MGReEventTask>()

        while (true) {
            // dequeue reads the live list, so a task enqueued under the same key while this loop
            // runs is picked up here as well.
            val task = dequeue(key) ?: break

            if (task.isPersistent()) {
                persistentTasks.add(task)
            }

            val result = task.execute(context, extra)
            // destroy runs after every execution, including for persistent tasks.
            task.destroy()

            // For example, with the list [A persistent, B, C]: A returns false and B returns true,
            // so C stays queued and the list becomes [A, C].
            if (result) {
                // タスクが true を返した場合はここで処理を終了
                restorePersistentTasks(persistentTasks, key)
                return true
            }
        }

        restorePersistentTasks(persistentTasks, key)
        return false
    }

    private fun restorePersistentTasks(
        persistentTasks: List<MGReEventTask>,
        key: MGReEventKeyIdentifier
    ) {
        // 永続タスクをキューの先頭に戻す
        if (persistentTasks.isNotEmpty()) {
            // The key's list is in the map because these tasks were just dequeued from it, so
            // addAll at index 0 puts them ahead of any remaining tasks in their original order.
            taskQueues[key]?.addAll(0, persistentTasks)
        }
    }


    /**
     * 指定されたイベントキーのイベントタスクをすべてキャンセルする
     *
     * @param key
     */
    fun cancel(key: MGReEventKeyIdentifier) {
        while (true) {
            val task = dequeue(key) ?: break
            task.destroy()
        }
    }

    /**
     * すべてのイベントタスクをキャンセルする
     */
    fun clearAll() {
        // cancel empties lists without removing keys, so the key set being iterated here is not
        // changed.
        taskQueues.keys.forEach { key ->
            cancel(key)
        }
    }

    /**
     * アカウント状態変更時に維持しないイベントタスクを破棄する
     */
    fun clearOnStatusChanged() {

        taskQueues.keys.forEach { key ->
            synchronized(key) {
                val queue = taskQueues[key]
                queue?.let {
                    val iterator = it.iterator()
                    while (iterator.hasNext()) {
                        val task = iterator.next()
                        // Tasks that return false are destroyed and removed in place, and the
                        // remaining tasks keep their order.
                        if (!task.isLiveOnAccountStatusChanged()) {
                            task.destroy()
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }
}
