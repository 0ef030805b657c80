/*
 * Serializable holder, so the per-tab fragment tag lists can go into saved state. The getter hands
 * out the live list, not a copy, and the setter replaces it.
 */
package jp.tallevel.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fragment tags of every tab stack, saved in the instance state (one list per tab).
 */
public class StackFragmentTags implements Serializable {
    private ArrayList<ArrayList<String>> stackFragmentTags = new ArrayList<>();

    public ArrayList<ArrayList<String>> getStackFragmentTags() {
        return stackFragmentTags;
    }

    public void setStackFragmentTags(ArrayList<ArrayList<String>> stackFragmentTags) {
        this.stackFragmentTags = stackFragmentTags;
    }
}
