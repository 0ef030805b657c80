/*
 * Java contract between the generic stamp card popup and its presenter. The View supplies the
 * popup and a Context and takes UI commands. The Presenter takes lifecycle calls and the close,
 * link and favourite taps, and as an ApiSingleReceiver it can own API observers.
 */
package jp.tallevel.stampcard.ui.popup;

import android.content.Context;

import jp.tallevel.api.kotlin.ApiSingleReceiver;
import jp.tallevel.core.presentation.kotlin.PresenterInterface;
import jp.tallevel.core.presentation.kotlin.ViewInterface;
import jp.tallevel.datamodel.stampcard.StampCardPopup;

/**
 * Contract between the generic stamp card popup and its presenter (a Java interface, so the
 * presenter reads the fragment's getPopup() / getContext() as view.popup / view.context).
 */
public final class StampCardPopupDialogContract {
    /**
     * A holder for the two interfaces only, so it cannot be instantiated.
     */
    private StampCardPopupDialogContract() {}

    public interface View extends ViewInterface<View, Presenter> {
        StampCardPopup getPopup();

        Context getContext();

        void setupViews();

        void close();

        void moveToDetail();

        void showConfirmDialog();

        void setStoreFavorite(boolean favorited);
    }

    public interface Presenter extends PresenterInterface<View, Presenter>, ApiSingleReceiver {
        void onStart();

        void onDestroy();

        void onClickDetail();

        /**
         * The dialog passes favoriteState as the state shown before the tap.
         * ToggleFavoriteObserver flips it on success.
         */
        void onClickStoreFavorite(long storeId, boolean favoriteState);

        void onClickClose();
    }
}
