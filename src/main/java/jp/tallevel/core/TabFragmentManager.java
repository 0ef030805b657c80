/*
 * Keeps one back stack of fragments for each bottom-navigation tab and shows the top of the active
 * tab's stack in a single container view. The constructor checks the tab count and fills the
 * navigation menu from the modules if it is empty. It then either rebuilds the stacks from saved
 * tags or selects the initial tab. selectTab lets a module veto the switch, lets the click
 * listener block it, or opens a Custom Tabs URI instead; otherwise it detaches the visible
 * fragment and attaches the new tab's top, creating the root fragment on a first visit.
 * pushFragment, replaceFragment and clearStackAndNewInstance act on the active tab's stack. All of
 * these share mCurrentTabPosition, mCurrentFragment and the tag counter. Fragments are tagged with
 * their class name plus a counter, and onSaveInstanceState stores those tags so
 * restoreInstanceState can find the same fragment instances again after recreation.
 */
package jp.tallevel.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil;
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper;
import jp.tallevel.core.toolkit.log.MGReLogger;
import jp.tallevel.core.toolkit.str.ResourceUtils;

public class TabFragmentManager implements TabFragmentSelectListener {

    /**
     * Upper bound on tabs; the constructor throws when more modules than this are passed.
     */
    private static final int MAX_TAB_COUNT = 5;

    /**
     * Bundle keys shared by onSaveInstanceState and restoreInstanceState; renaming one means a
     * bundle saved under the old key restores nothing for it.
     */
    private static final String KEY_FTAGMENT_STACK_TAGS = "fragmentStackTags";
    private static final String KEY_TAG_COUNT = "tagCount";
    private static final String KEY_SELECTED_TAB_POSITION = "selectedTabPosition";
    private static final String KEY_CURRENT_FRAGMENT_TAG = "currentFragmentTag";
    private final FragmentManager mFragmentManager;

    private int mTabContainerResId;

    /**
     * Modules in tab order; the list index is the tab position used by selectTab, the stacks and
     * getCurrentTabModule.
     */
    private List<TabModule> mTabFragmentClasses;

    /**
     * タブごとに押下る際のイベントを制御する用のリスナー
     */
    private TabFragmentClickListener mTabFragmentClickListener;

    /**
     * One stack per tab, at the same index as its module; the top of a stack is the fragment shown
     * while that tab is active.
     */
    private List<Stack<Fragment>> mTabFragmentStacks;

    private TabSelectedListener mTabSelectedListener;

    /**
     * Index of the active tab; getCurrentStack and getCurrentTabModule read it, and selectTab
     * changes it only after every veto check has passed.
     */
    private int mCurrentTabPosition;
    /**
     * Fragment currently in the container; it is detached or removed before another fragment
     * replaces it, and it is null until a first fragment is shown.
     */
    private Fragment mCurrentFragment;

    ResourceUtils mResourceUtils = ResourceUtils.INSTANCE;
    /**
     * Fragmentに付与するタグの連番をカウントするための変数
     */
    private int mTagCount;

    /**
     * Number of modules, fixed at construction and used to size the stack list.
     */
    private int mTabCount;

    /**
     * Order matters: the fields and stacks must be set up before restoreInstanceState or selectTab
     * runs, because both read them.
     */
    public TabFragmentManager(
            BottomNavigationView bottomNavigationView, Bundle savedInstanceState, int containerRedId, FragmentManager supportFragmentManager,
            List<TabModule> tabModules, TabFragmentClickListener tabFragmentClickListener, Integer initialTabId) {
        // For example, six modules make the check below throw before any state is set.
        mTabCount = tabModules.size();

        if (mTabCount > MAX_TAB_COUNT) {
            throw new ArrayIndexOutOfBoundsException("タブ数の上限は" + MAX_TAB_COUNT + "です");
        }

        mTabContainerResId = containerRedId;
        mFragmentManager = supportFragmentManager;
        mTabFragmentClasses = tabModules;
        mTabFragmentClickListener = tabFragmentClickListener;
        mTabFragmentStacks = initStacks(mTabCount);
        mCurrentTabPosition = 0;

        // Menus are inflated only when the view has no items yet, so a menu that is already filled
        // is not duplicated; each module adds its own menu resource in list order.
        if (bottomNavigationView.getMenu().size() <= 0) {
            for (TabModule tabModule : mTabFragmentClasses) {
                bottomNavigationView.inflateMenu(tabModule.getBottomNavigationMenuId());
            }
        }

        // Get fragments from savedInstanceState in case of restore.
        if (savedInstanceState != null) {
            // On restore no transaction is run here; the stacks are rebuilt from tags that point
            // at fragments the FragmentManager already holds.
            restoreInstanceState(savedInstanceState);
        } else {
            // Leaves position 0 when no initial tab id is given or the id is not in the menu.
            setupInitialCurrentTabPosition(bottomNavigationView, initialTabId);
            // セーブしたものがない場合はタブの位置を初期化して選択する
            selectTab(mCurrentTabPosition);
        }
    }

    /**
     * 画面に紐づく BottomNavigationView と 紐づいてる TabModule Class の管理をするメソッド
     *
     * @param tabPosition 選択したタブの位置インデックス
     */
    @Override
    public boolean selectTab(int tabPosition) {
        // Returns true only when the tab switch actually happened; each early return of false
        // leaves the current tab, its stack and mCurrentFragment unchanged.
        MGReLogger.d("selectTab:" + tabPosition);

        // -----------------------------
        // タブ押下時チェック
        // -----------------------------
        if (tabPosition > MAX_TAB_COUNT) {
            throw new ArrayIndexOutOfBoundsException("タブ数の上限は" + MAX_TAB_COUNT + "です");
        }

        // タブ押下時のイベント解決
        if (!mTabFragmentClasses.get(tabPosition).onAdvanceSelectTab()) {
            // A module returning false from onAdvanceSelectTab vetoes its own selection.
            return false;
        }

        // タブ遷移制限チェック
        if (mTabFragmentClickListener.isNotMoveTab(mTabFragmentClasses.get(tabPosition))) {
            // The listener is told about the blocked tab so it can react, and the selection is
            // refused.
            mTabFragmentClickListener.notMoveTabEvent(mTabFragmentClasses.get(tabPosition));
            return false;
        }

        // ----------------------------------
        // CustomTabs関係の処理
        // ----------------------------------
        Uri uri = mTabFragmentClasses.get(tabPosition).getChromeCustomTabsUri();
        // A module with a Custom Tabs URI opens that page instead of showing a fragment; false is
        // returned whether the launch works or throws, so the previous tab stays active.
        if (uri != null) {
            try {
                // The foreground activity is used when one is available, otherwise the application
                // context.
                Activity currentActivity = MGReBaseApplication.Companion.getInstance().getCurrentActivity();
                if (currentActivity != null) {
                    ChromeCustomTabsHelper.createCustomTabsIntentAffinity(currentActivity).launchUrl(currentActivity, uri);
                } else {
                    // 現在のActivityが取得できない場合はアプリケーションのContextで開く
                    ChromeCustomTabsHelper.createCustomTabsIntent(MGReBaseApplication.getAppContext()).launchUrl(MGReBaseApplication.getAppContext(), uri);
                }
                // The analytics event is sent only after launchUrl returns without throwing.
                EngagementAnalyticsUtil.INSTANCE.sendWebOpenEvent(uri);
                return false;
            } catch (ActivityNotFoundException e) {
                // No activity can handle the intent: the error is logged and the tab is not
                // selected.
                MGReLogger.w(e);
                return false;
            }
        }

        // ----------------------------------
        // タブ選択時の処理
        // ----------------------------------
        mCurrentTabPosition = tabPosition;
        Stack<Fragment> newStack = mTabFragmentStacks.get(tabPosition);

        // Detaching the old fragment and showing the new one share one transaction, so both
        // changes are committed together.
        final FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // 選択されているタブのフラグメントがある場合非表示にする。
        if (mCurrentFragment != null) {
            // detach keeps the fragment instance and its state in the FragmentManager, so it can
            // be attached again when its tab is chosen later.
            fragmentTransaction.detach(mCurrentFragment);
        }

        // The tag stays null when a stack top is reused, since that fragment already got its tag
        // when it was first added.
        String tag = null;
        Fragment fragment;
        // stackが空の場合で初期画面表示を担う場合は、fragmentインスタンスを作成
        if (newStack.isEmpty()) {
            // First visit to this tab: the module's root fragment gets a new tag and becomes the
            // bottom of the stack.
            fragment = createFragmentInstance(tabPosition);
            tag = createFragmentTag(fragment);
            newStack.push(fragment);
        }
        // stackが空出ない場合、stackの先頭のfragmentインスタンスを利用
        else {
            // The stack top is looked up by its tag and re-attached, because it was detached when
            // this tab was left.
            Fragment lastFragment =
                    (Fragment) mFragmentManager.findFragmentByTag(newStack.peek().getTag());
            if (lastFragment != null) {
                fragmentTransaction.attach(lastFragment);
            }

            // Same element as peek(): the top of the stack.
            fragment = newStack.get(newStack.size() - 1);
        }
        // 差し替え先のtabのフラグメントをattach
        fragmentTransaction.replace(mTabContainerResId, fragment, tag).commitNowAllowingStateLoss();
        // Also runs any other queued transactions, but is skipped once the manager has been
        // destroyed.
        if (!mFragmentManager.isDestroyed()) {
            mFragmentManager.executePendingTransactions();
        }
        // Set after the commit so the next switch or push detaches this fragment.
        mCurrentFragment = fragment;

        // The listener hears only about switches that completed.
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onTabSelected(mTabFragmentClasses.get(tabPosition));
        }
        return true;
    }

    /**
     * 画面へのフラグメントの追加（push）
     */
    public void pushFragment(Fragment fragment) {
        // Adds the fragment on top of the active tab's stack and shows it; the previous top is
        // detached, not removed.
        pushFragmentImpl(fragment);
    }

    /**
     * Swaps the top of the active tab's stack for the given fragment; see replaceFragmentImpl.
     */
    public void replaceFragment(Fragment fragment) {
        replaceFragmentImpl(fragment);
    }

    /**
     * 現在のフラグメントの取得
     */
    public Fragment getCurrentFragment() {
        // Returns the top of the active tab's stack, or null while that stack is empty, e.g. after
        // a restore that found none of the saved fragments.
        return getCurrentStack().empty() ? null : (Fragment) getCurrentStack().peek();
    }

    /**
     * stack内部のfragmentsをremove（commitNowAllowingStateLoss で即時に反映）して、
     * 新たにrootFragmentを作成する。
     *
     * @param position stackのpositionインデックス
     */
    @Override
    public void clearStackAndNewInstance(int position) {
        // Clears the active tab's stack, while position only picks the module that may veto and
        // whose root fragment is created; e.g. a stack of three fragments ends as a single new
        // root.
        MGReLogger.d("selectTab clearStackAndNewInstance:" + position);

        // -----------------------------
        // タブ押下時チェック
        // -----------------------------
        // タブ押下時のイベント解決
        if (!mTabFragmentClasses.get(position).onAdvanceSelectTab()) {
            // A veto from the module leaves the stack untouched.
            return;
        }

        Stack<Fragment> currentStack = getCurrentStack();
        if (currentStack.isEmpty()) {
            // An empty stack is left as it is and no root fragment is created.
            return;
        }

        final FragmentTransaction fragmentTransaction =
                mFragmentManager.beginTransaction();
        // Every fragment of the stack is removed in one transaction, committed immediately, so the
        // FragmentManager no longer holds them when the new root is added.
        for (int i = 0, size = currentStack.size(); i < size; i++) {
            Fragment fragment = (Fragment) currentStack.get(i);
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitNowAllowingStateLoss();
        currentStack.clear();

        // The new root goes through the same path as pushFragment and gets a new tag.
        pushFragmentImpl(createFragmentInstance(position));
    }

    /**
     * バックグランド時などの画面状態保存メソッド
     *
     * @param outState バックグランド時の保存すべきBundle
     */
    public void onSaveInstanceState(Bundle outState) {
        // Saves the active tab, the visible fragment's tag, the tag counter and each stack's tags;
        // restoreInstanceState reads the same keys.
        outState.putInt(KEY_SELECTED_TAB_POSITION, mCurrentTabPosition);
        // mCurrentFragment is null if no tab has been shown yet; then no tag is saved.
        outState.putString(KEY_CURRENT_FRAGMENT_TAG, mCurrentFragment != null ? mCurrentFragment.getTag() : null);
        // The counter is saved so tags created after restore continue from it; e.g. with a saved
        // count of 7 the next tag ends in 8 and cannot repeat a restored tag.
        outState.putInt(KEY_TAG_COUNT, mTagCount);

        // 各StackのFragmentのタグをBundleに保存する
        ArrayList<ArrayList<String>> tagsList = new ArrayList<>();
        // One tag list per tab in stack order, and within each list from bottom to top, because a
        // Stack iterates from index 0 upward.
        for (Stack<Fragment> stack : mTabFragmentStacks) {
            ArrayList<String> tags = new ArrayList<>();
            // 対象のStackに積まれているFragmentのタグを抽出する
            for (Fragment f : stack) {
                tags.add(f.getTag());
            }

            // スタックと同じ順番でタグリストを作成
            tagsList.add(tags);
        }

        // StackFragmentTagsを作成
        StackFragmentTags stackFragmentTags = new StackFragmentTags();
        stackFragmentTags.setStackFragmentTags(tagsList);

        // StackFragmentTagsをBundleに保存
        outState.putSerializable(KEY_FTAGMENT_STACK_TAGS, stackFragmentTags);
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        mTabSelectedListener = tabSelectedListener;
    }

    public TabModule getCurrentTabModule() {
        return mTabFragmentClasses.get(mCurrentTabPosition);
    }

    /**
     * Finds the menu position of initialTabId; e.g. item ids [a, b, c] with initialTabId b give
     * position 1 and mark b as selected in the view.
     */
    private void setupInitialCurrentTabPosition(BottomNavigationView bottomNavigationView, Integer initialTabId) {
        if (initialTabId == null) {
            return;
        }
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            if (bottomNavigationView.getMenu().getItem(i).getItemId() == initialTabId) {
                mCurrentTabPosition = i;
                bottomNavigationView.setSelectedItemId(initialTabId);
                break;
            }
        }
    }

    /**
     * 事前定義された指定のタブポジションに基づいたTabModule内のFragmentを作成する
     */
    private Fragment createFragmentInstance(int position) {
        // Returns the root fragment that the module at this position supplies.
        return mTabFragmentClasses.get(position).getRootFragment();
    }

    /**
     * Detaches the visible fragment, adds the new one under a fresh tag, commits immediately, then
     * pushes it onto the active tab's stack.
     */
    private void pushFragmentImpl(Fragment fragment) {
        Stack<Fragment> currentStack = getCurrentStack();

        final FragmentTransaction transaction =
                mFragmentManager.beginTransaction();

        if (mCurrentFragment != null) {
            transaction.detach(mCurrentFragment);
        }

        //これで、FragmentにTagが付輿される。
        final String tag = createFragmentTag(fragment);

        // The tag passed here is the one stored by the FragmentManager and later saved by
        // onSaveInstanceState.
        transaction.replace(mTabContainerResId, fragment, tag).commitNowAllowingStateLoss();
        if (!mFragmentManager.isDestroyed()) {
            mFragmentManager.executePendingTransactions();
        }
        // The stack and mCurrentFragment are updated only after the commit, so they match what the
        // container shows.
        currentStack.push(fragment);
        mCurrentFragment = fragment;
    }

    /**
     * Pops the top and removes it from the fragment manager in the same transaction.
     * If the stack was empty, this acts like a push.
     */
    private void replaceFragmentImpl(Fragment fragment) {
        // Example: stack [A, B] showing B becomes [A, C] with B removed from the FragmentManager
        // and C shown.
        Stack<Fragment> currentStack = getCurrentStack();
        // 現在のFragmentをPop
        Fragment popped = null;
        if (!currentStack.isEmpty()) {
            popped = currentStack.pop();
        }
        final FragmentTransaction transaction =
                mFragmentManager.beginTransaction();

        if (popped != null) {
            transaction.remove(popped);
        }

        // 現在の見えているFragmentをdetachする
        if (mCurrentFragment != null && mCurrentFragment != popped) {
            // When the visible fragment is the one just popped it is already removed, so it is not
            // also detached.
            transaction.detach(mCurrentFragment);
        }

        //これで、FragmentにTagが付輿される。
        final String tag = createFragmentTag(fragment);

        // 新たなFragmentにreplaceして、コミットする
        transaction.replace(mTabContainerResId, fragment, tag).commitNowAllowingStateLoss();
        if (!mFragmentManager.isDestroyed()) {
            mFragmentManager.executePendingTransactions();
        }

        // 現在のStackに新たなFragmentをpushして、状態を更新
        currentStack.push(fragment);
        mCurrentFragment = fragment;
    }

    /**
     * Stack of the tab at mCurrentTabPosition.
     */
    private Stack<Fragment> getCurrentStack() {
        return mTabFragmentStacks.get(mCurrentTabPosition);
    }

    /**
     * One empty stack per tab, indexed like the module list.
     */
    private List<Stack<Fragment>> initStacks(int tabCount) {
        List<Stack<Fragment>> stacks = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {
            stacks.add(new Stack<>());
        }

        return stacks;
    }

    /**
     * Fragmentにremove（バックグランドからの復元時）を判定するためのタグを付与するメソッド
     */
    private String createFragmentTag(Fragment fragment) {
        // The counter is increased first, so with a count of 2 a fragment of class
        // com.example.Home gets the tag com.example.Home3; the counter only grows, so each tag
        // made by this manager differs from the others.
        return fragment.getClass().getName() + String.valueOf(++mTagCount);
    }

    /**
     * 画面回転などが発生した場合の復元処理
     *
     * @param savedInstanceState バックグランドで保存されたstate
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds the fields from the bundle without running any transaction; it relies on the
        // FragmentManager having restored the fragments it finds by tag.
        mCurrentTabPosition = savedInstanceState.getInt(
                KEY_SELECTED_TAB_POSITION, 0);
        mTagCount = savedInstanceState.getInt(KEY_TAG_COUNT, 0);
        // Stays null when no fragment with the saved tag exists.
        mCurrentFragment = mFragmentManager.findFragmentByTag(
                savedInstanceState.getString(KEY_CURRENT_FRAGMENT_TAG));

        StackFragmentTags stackFragmentTags = null;
        // Below API 33 the untyped getSerializable is cast, and a ClassCastException is logged and
        // treated as no saved tags; from API 33 the typed overload is used.
        if (Build.VERSION.SDK_INT < 33) {
            try {
                stackFragmentTags = (StackFragmentTags) savedInstanceState.getSerializable(KEY_FTAGMENT_STACK_TAGS);
            } catch (ClassCastException e) {
                MGReLogger.w(e);
            }
        } else {
            stackFragmentTags = savedInstanceState.getSerializable(KEY_FTAGMENT_STACK_TAGS, StackFragmentTags.class);
        }
        // Without saved tags the stacks stay empty and selectTab creates root fragments on demand.
        if (stackFragmentTags == null) return;

        ArrayList<ArrayList<String>> tagsList = stackFragmentTags.getStackFragmentTags();
        // List index i is the tab position; tags are pushed in saved bottom-to-top order so the
        // old top is on top again, and tags with no matching fragment are skipped, which can leave
        // a shorter stack.
        for (int i = 0; i < tagsList.size(); i++) {
            // タグリストからタグを取り出す
            List<String> tags = tagsList.get(i);
            // 対象タブのStackを取得
            Stack<Fragment> stack = mTabFragmentStacks.get(i);
            for (String tag : tags) {
                // タグから対象のFragmentを検索する
                Fragment f = mFragmentManager.findFragmentByTag(tag);
                if (f != null) {
                    // Fragmentが見つかったら対象Stackに追加する
                    stack.push(f);
                }
            }
        }
    }

    /**
     * Told which module's tab became active after each successful selectTab.
     */
    public interface TabSelectedListener {
        void onTabSelected(TabModule tabModule);
    }
}
