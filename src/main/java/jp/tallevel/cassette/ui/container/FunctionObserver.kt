/*
 * Adapts a lambda into an Observer whose equality follows the wrapped function, so separate
 * wrappers around one lambda compare equal.
 */
package jp.tallevel.cassette.ui.container

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the lambda to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
