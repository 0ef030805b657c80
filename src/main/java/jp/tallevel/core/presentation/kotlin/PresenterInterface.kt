/*
 * The recursive type parameters tie each presenter to exactly one view type, and that view type
 * back to it.
 */
package jp.tallevel.core.presentation.kotlin

/**
 * Presenter side of a view/presenter pair; the presenter keeps the view it drives.
 */
interface PresenterInterface<V : ViewInterface<V, P>, P : PresenterInterface<V, P>> {
    val view: V
}
