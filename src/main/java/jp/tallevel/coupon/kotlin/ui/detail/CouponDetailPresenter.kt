/*
 * Drives the coupon detail screen: it loads a coupon from CouponApi, then reacts to taps by
 * copying the code, asking for confirmation, using the coupon or opening the barcode window. API
 * calls run on the io scheduler and report on the main thread through LoadCouponObserver and
 * UseCouponObserver, each given this presenter. The current coupon lives on the view, so every tap
 * handler reads view.coupon and does nothing when it is null.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import io.reactivex.disposables.CompositeDisposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.useCoupon
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

class CouponDetailPresenter(override val view: CouponDetailContract.View,
                            override val viewModel: CouponViewModel = CouponViewModel.getInstance(),
                            private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
                            private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                            private val analytics: CouponAnalytics = CouponAnalytics.get(),
                            private val couponCommonUtils: CouponCommonUtils = CouponCommonUtils.get()) : CouponDetailContract.Presenter {

    override var loading: Boolean = false

    /**
     * The view itself implements ApiErrorReceiver, so API errors return to it.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    private val compositeDisposable = CompositeDisposable()

    override val isCancelEnabled: Boolean
        get() = viewModel.isCancelEnabled

    override fun onViewCreated(couponId: Long?) {
        // If both the view's coupon and couponId are null, nothing is shown or loaded.
        if (view.coupon != null) {
            // couponIdからこのクラス内でCouponインスタンスを生成しない場合、
            // 画面表示はこのメソッド内で実装する
            initializeView()
        } else if (couponId != null) {
            // Couponインスタンスがない場合、このクラス内で生成して画面構成する
            loadCoupon(couponId, null)
        }
    }

    override fun onViewCreated(coupon: Coupon) {
        // Refetches even though a coupon was passed in, sending its userCouponId along with its
        // id.
        loadCoupon(coupon.id, coupon.userCouponId)
    }

    override fun onClickCoupon() {
        val couponDetail = view.coupon

        if (couponDetail == null) {
            return
        } else {
            // その他の場合
            // ボタン無効化
            view.setButtonEnable(false)

            // For example, isCancelEnabled true with barcodeData set gives the unlimited dialog,
            // while isCancelEnabled false or a null barcode gives the ordinary one.
            when {
                // 枚数無制限クーポン利用確認ダイアログ
                isCancelEnabled && couponDetail.barcodeData != null -> {
                    view.showUseUnlimitedConfirmationDialog()
                }
                // クーポン利用確認ダイアログ
                else -> {
                    view.showUseConfirmationDialog()
                }
            }
        }
    }

    override fun onClickCouponCodeCopy(coupon: Coupon) {
        // クーポンコードコピー
        val couponCode = coupon.couponCode

        // The && short-circuits, so a null code never touches the clipboard, and analytics and the
        // message run only on a successful copy.
        if (couponCode != null && view.setTextToClipboard("coupon code", couponCode)) {
            analytics.sendCopyCouponCodeEvent(coupon)
            view.showCouponCodeCopyComplete()
        }
    }

    override fun onClickAccept() {
        val couponDetail = view.coupon
        if (couponDetail != null) {
            // Only isCancelEnabled true together with barcodeData present opens the barcode
            // window; every other coupon is used through the API.
            if (!isCancelEnabled) {
                // 1枚だけ利用 or 複数回利用可クーポン
                useCoupon(couponDetail)
            } else if (couponDetail.barcodeData == null) {
                // 枚数無制限クーポン
                useCoupon(couponDetail)
            } else {
                // 枚数無制限クーポン with バーコード
                // クーポンバーコードのモーダルを表示
                view.setButtonEnable(true)
                view.showBarcodeCoupon()
            }
        }
    }

    /**
     * APIからクーポンを取得する
     */
    private fun loadCoupon(id: Long, userCouponId: Long?) {
        // subscribeOn applies wherever it sits in the chain, so the request runs on io while
        // results arrive on the main thread.
        service.get(id, userCouponId)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(LoadCouponObserver(this))
    }

    /**
     * クーポンを使用する
     */
    fun useCoupon(coupon: Coupon) {
        // Public but not part of the contract; the observer gets the coupon being used as well as
        // the presenter.
        service.useCoupon(coupon)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(UseCouponObserver(this, coupon))
    }

    override fun onClickFavorite(coupon: Coupon) {
        viewModel.onTapFavorite(coupon)
    }

    override fun onClickMultipleUse(coupon: Coupon) {
        viewModel.onTapMultipleUse(coupon)
    }

    private fun initializeView() {
        // Without a coupon, returns before setupViews, leaving the screen untouched.
        val couponDetail = view.coupon ?: return
        view.setupViews()
        view.setButtonEnable(couponDetail.usableFlag)
    }
}
