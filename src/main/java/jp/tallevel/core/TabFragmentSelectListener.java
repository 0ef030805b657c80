/*
 * Callbacks addressed by tab position; selectTab reports its outcome as a boolean.
 */
package jp.tallevel.core;

public interface TabFragmentSelectListener {
    boolean selectTab(int tabPosition);

    void clearStackAndNewInstance(int position);
}
