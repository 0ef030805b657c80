/*
 * Both calls receive the TabModule that was tapped, so the decision can depend on it.
 */
package jp.tallevel.core;

/**
 * Lets the host activity stop a tab from being selected and react to the refused tap.
 */
public interface TabFragmentClickListener {
    boolean isNotMoveTab(TabModule tabModule);

    void notMoveTabEvent(TabModule tabModule);
}
