/*
 * Holds the two interfaces that connect the membership screen container with its sections. The
 * container implements ContainerListener and passes it to each section's factory. Each section
 * implements ItemListener, exposes its root view, and receives the membership and account results,
 * or their errors, through separate callbacks.
 */
package jp.tallevel.membership.ui.kotlin.customviews;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.tallevel.core.error.MGReError;
import jp.tallevel.datamodel.Account;
import jp.tallevel.datamodel.Membership;
import jp.tallevel.membership.ui.kotlin.MembershipContract;

/**
 * A Java interface so that implementations override getView() / getFragment() while Kotlin callers
 * read them as view / fragment.
 */
public final class MembershipViewInterface {
    /**
     * Never instantiated; the class only namespaces the two interfaces.
     */
    private MembershipViewInterface() {}

    /**
     * Container side: it supplies the host fragment used for lifecycle checks and for starting
     * activities.
     */
    public interface ContainerListener extends MembershipContract.View {
        /**
         * Nullable, so a section must cope with a missing host fragment.
         */
        @Nullable
        Fragment getFragment();

        void callOpenWebSite(@NonNull Uri uri);

        void callOpenUrlScheme(@NonNull Uri uri);
    }

    /**
     * A single membership section. The host creates it through factory, then calls setupViews,
     * start and stop, and feeds it the load results.
     */
    public interface ItemListener {
        @NonNull
        View getView();

        void setupViews();

        void start();

        void stop();

        void refresh();

        void clear();

        void loadMembership(@NonNull Membership membership);

        void loadMembershipError(@NonNull MGReError error);

        void loadAccount(@NonNull Account account);

        void loadAccountError(@NonNull MGReError error);

        /**
         * The two factory overloads delegate to each other. An implementation must override at
         * least one of them, or a call never ends.
         */
        @Deprecated
        @NonNull
        default ItemListener factory(@NonNull Context context, @NonNull ContainerListener containerListener) {
            // Passes a null parent, so an implementation that overrides only the three-argument
            // form must accept a null viewGroup.
            return factory(context, containerListener, null);
        }

        @NonNull
        default ItemListener factory(@NonNull Context context, @NonNull ContainerListener containerListener, @Nullable ViewGroup viewGroup) {
            // Drops viewGroup, so an implementation that overrides only the two-argument form
            // never receives the parent.
            return factory(context, containerListener);
        }
    }
}
