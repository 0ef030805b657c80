/*
 * Lets a host clear the shown conditions without knowing which screen it holds.
 */
package jp.tallevel.staffstart.ui.search

/**
 * A search condition screen; the host activity's clear button calls onClickClear.
 */
interface StaffStartSearchConditionsInterface {
    fun onClickClear()
}
