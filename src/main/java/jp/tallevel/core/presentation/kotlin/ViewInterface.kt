/*
 * Mirrors PresenterInterface; the shared type parameters make a view and its presenter refer to
 * each other's concrete types.
 */
package jp.tallevel.core.presentation.kotlin

/**
 * View side of a view/presenter pair; the view exposes the presenter that drives it.
 */
interface ViewInterface<V : ViewInterface<V, P>, P : PresenterInterface<V, P>> {
    val presenter: P
}
