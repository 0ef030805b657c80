/*
 * Routes the app from its launch screen to the next screen: walkthrough, main (optionally with a
 * deep link or store tab), or a dialog. onCreate forwards B-Dash notifications, finishes on plain
 * bring-to-front relaunches, and otherwise arms onResume to call the presenter's start-up.
 * onPageMoveStart wraps movePageEvent in an Observable whose emitter is kept in
 * mainObserverEmitter. Each of its onNext calls sets moveType, and completing it calls
 * startActivityEvent. In store mode the route instead waits on a location flow: permission
 * request, settings check, then updates with a 3-second timeout. Every route ends in
 * startActivityEvent, which dispatches on moveType.
 */
package jp.tallevel.app.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.relogin.ReLoginActivity
import jp.tallevel.app.databinding.ActivitySplashBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.service.bdash.BDashDeepLinkEntryPointActivity
import jp.tallevel.app.service.bdash.BDashNotificationService
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.StartupDelaySetting
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity

class SplashActivity : ActivityBase<ActivitySplashBinding>(), SplashContract.View, StartupDelaySetting {

    /**
     * Holds only the delayed-navigation timer from moveToMainActivityWithDelay, so onDestroy can
     * cancel a pending jump to the next screen.
     */
    private val disposable = CompositeDisposable()

    override val viewResourceId: Int
        get() = R.layout.activity_splash

    override var presenter: SplashContract.Presenter = SplashPresenter(this)

    /**
     * Evaluated once, on first use in startMainActivity. Below Android Q it gives the open-store
     * URI only when fine location is available. From Q on it gives the URI when background
     * location is granted or the GPS dialog has not been hidden. In every other case it is null,
     * and the main intent keeps no data.
     */
    private val targetTabModuleUri: Uri? by lazy {
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                if (PermissionUtil.isFineLocationServiceEnabled()) Uri.parse(UrlSchemeUtil.schemeOpenStore) else null
            }
            PermissionUtil.isPermissionEnabled(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> {
                Uri.parse(UrlSchemeUtil.schemeOpenStore)
            }
            !SharedPreferencesManager.getInstance().isGpsPermissionDialogHide -> {
                Uri.parse(UrlSchemeUtil.schemeOpenStore)
            }
            else -> {
                null
            }
        }
    }

    companion object {

        /**
         * Seconds; used both as the location timeout in locationGet and as the delay in
         * moveToMainActivityWithDelay.
         */
        private const val TIMEOUT_VALUE = 3

        /** 遷移先指定タイプ  */
        /**メインへ移動*/
        private const val MAIN_TYPE = 0
        /**指定無しームービー→メイン*/
        private const val WALKTHROUGH_TYPE = 1
        /**メニューへ移動*/
        private const val SPECIFIC_MENU_TYPE = 3
        /**リンクへ移動*/
        private const val LINK_TYPE = 4

        /**
         * Requested together through locationResultLauncher; either permission granted is enough
         * for the launcher callback to continue with locationGet.
         */
        private val GPS_PERMISSION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

        /**
         * Request code handed to the location-settings resolution dialog and matched in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_GPS = 10003
        /**
         * Bundle key under which saveStateForWorkaround stores isPermissionsRequested for
         * reRequestPermissionsIfNeeded.
         */
        private const val KEY_RE_REQUEST_FOR_LOCATION_PERMISSIONS_GRANTED = "key_re_request_permissions"

        /** Create Splash Activity intent.  */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, SplashActivity::class.java)
        }
    }

    // fields -------------------------------------------------------------------------------------
    // Only the first entry of the result is handled
    private val locationResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantStates ->
            val list = grantStates.map { (permission, isGranted) ->
                when (permission) {
                    // The labelled return below leaves the whole callback during the first map
                    // iteration. Whatever location permission comes first therefore decides
                    // between locationGet on grant and permissionRequestDialogNone on denial.
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        if (isGranted) {
                            locationGet()
                        } else permissionRequestDialogNone()
                    }
                }
                return@registerForActivityResult
            }
        }

    /**
     * When non-null, startMainActivity shows this message in a dialog instead of opening the task
     * stack.
     */
    override var invalidAccountMessage: String? = null
    /**
     * Set once the invalid-account dialog is shown; from then on startMainActivity returns at
     * once, so repeated navigation calls cannot stack dialogs.
     */
    private var invalidAccountDialog: AlertDialogFragment? = null
    /**
     * The three location fields below are filled by initLocationSetting. Until then
     * requestLocationUpdates and checkLocation return without doing anything.
     */
    private var locationCallBack: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Reassigned on each locationGet subscription; the location callback pushes fixes into
     * whichever emitter is current.
     */
    private var locationEmitter: ObservableEmitter<Location>? = null
    /**
     * Null until onPageMoveStart subscribes. Its null state makes movePageEvent start the
     * Observable and makes permissionRequestDialogNone navigate directly instead of completing it.
     */
    private var mainObserverEmitter: ObservableEmitter<Int>? = null
    private var moveType: Int = MAIN_TYPE
    /**
     * True only after a fresh, non-skipped onCreate. onResume clears it, so start-up runs once and
     * not after a state restore.
     */
    private var shouldStartUp: Boolean = false
    /**
     * Saved across recreation so a permission request interrupted by recreation can be launched
     * again.
     */
    private var isPermissionsRequested = false

    // private methods ----------------------------------------------------------------------------

    private fun isLocationStoreMode(): Boolean {
        // All four conditions must hold. For example, with no deep link, the store-mode resource
        // flag on, a logged-in guest-regular account and a non-entry plan, the result is true. Any
        // intent data makes it false.
        val data = intent.data
        return data == null && resources.getBoolean(R.bool.enable_in_store_mode) && (!Auth.isGuestRegularType() || AccountManager.isLoggedIn()) && !MGRePlanType.getPlanType().isEntry()
    }

    private fun isShowGPSPermissionDialog(): Boolean {
        val sp = SharedPreferencesManager.getInstance()
        // True until something sets isGpsPermissionDialogHide, which permissionRequestDialogNone
        // does below Android R.
        return !sp.isGpsPermissionDialogHide
    }

    /**Location系権限が付与されているか判定する*/
    private fun isLocationPermissionGranted(): Boolean {
        return PermissionUtil.isFineLocationServiceEnabled()
    }

    // public methods -----------------------------------------------------------------------------

    /**Do here setup views, like initialize RecyclerView or etc.*/
    override fun setupViews() {
        // The layout is visible only while the application's isSplashDone flag is false. onCreate
        // sets that flag at its end, so an instance reading it afterwards shows nothing.
        binding.rootLayout.visibility =
            if (!MyApplication.instance.isSplashDone) View.VISIBLE else View.GONE

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the splash
        // layout can draw under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MGReLogger.d("#$localClassName onCreate")
        BDashNotificationService.logNotificationParams(intent, javaClass)

        // Notification launches are handed to the deep-link entry point. The early return also
        // skips the force-update check and the isSplashDone flag.
        if (BDashNotificationService.isBDashNotification(intent)) {
            startActivity(BDashDeepLinkEntryPointActivity.createIntent(intent))
            finish()
            return
        }

        moveType = MAIN_TYPE

        // A null bundle means a fresh launch. A restored one means recreation, where start-up is
        // not re-armed and only an interrupted permission request is repeated.
        if (savedInstanceState == null) {
            if (shouldSkipSplashScreen()) {
                finish()
            } else {
                shouldStartUp = true
            }
        } else {
            reRequestPermissionsIfNeeded(savedInstanceState)
        }

        // Runs even when the activity was just finished above; a ForceUpdateDialog shown by it
        // later blocks startActivityEvent.
        presenter.checkForceUpdateIfNeeded()

        MyApplication.instance.isSplashDone = true
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
        // Only the timer subscription lives in disposable; active location updates are removed
        // separately below.
        disposable.clear()
        locationCallBack?.let {
            fusedLocationClient?.removeLocationUpdates(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldStartUp) {
            shouldStartUp = false
            // The 10 ms post runs the presenter's start-up after the current frame's work, once
            // per armed start-up.
            binding.rootLayout.postDelayed({ presenter.startUpProcess() }, 10)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveStateForWorkaround(outState)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        MGReLogger.d("onRequestPermissionsResult requestCode:$requestCode")
        when (requestCode) {
            REQUEST_CODE_GPS -> {
                // An empty permissions array means the request was interrupted, so control falls
                // through to the final check and navigates.
                val isRequestCancelled = permissions.isEmpty()
                if (!isRequestCancelled) {
                    for (permission in permissions) {
                        // Any single permission still not granted ends the flow through
                        // permissionRequestDialogNone.
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            permissionRequestDialogNone()
                            return
                        }
                    }
                    if (presenter.isLocationEnabled(this)) {
                        MGReLogger.d("onRequestPermissionsResult:requestLocationUpdates")
                        locationGet()
                    } else {
                        // Permission is granted but location is off, so the main Observable is
                        // completed and startActivityEvent runs via its onComplete.
                        mainObserverEmitter?.onComplete()
                    }
                    return
                }
            }
        }
        MGReLogger.d("onRequestPermissionsResult:NONE")
        // For other request codes, navigation starts here only when the result carries no
        // permissions.
        if (permissions.isEmpty()) {
            startActivityEvent()
        }
    }

    private fun permissionRequestDialogNone() {
        // Without a main Observable there is nothing to complete, so navigation starts directly.
        if (mainObserverEmitter == null) {
            startActivityEvent()
        } else {
            // Below Android R, a denial hides the GPS dialog for later launches. movePageEvent
            // then fetches location only if permission is already granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val sp = SharedPreferencesManager.getInstance()
                sp.isGpsPermissionDialogHide = true
            }
            mainObserverEmitter?.onComplete()
        }
    }

    private fun startWalkThroughActivity() {
        MGReLogger.d("startAnyActivity:WALKTHROUGH_TYPE")
        // Runs before the walkthrough starts, as the synchronization result is not awaited on this
        // path.
        setNoSynchronizeResult()
        startActivity(WalkThroughActivity.createIntent())
        finish()
    }

    override fun startMainActivity() {
        if (invalidAccountDialog != null) return
        val baseApplication = MGReBaseApplication.instance
        val mainIntent = baseApplication.activityLocator.mainActivityIntent
        // Stamped with the current time on every call, so each main intent carries when it was
        // built.
        mainIntent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())

        when (moveType) {
            SPECIFIC_MENU_TYPE -> {
                // open a particular tab
                targetTabModuleUri?.also { mainIntent.data = it }
            }
            LINK_TYPE -> {
                if (UrlSchemeUtil.schemeRestart == intent.dataString) {
                    val sp = SharedPreferencesManager.getInstance()
                    // A restart deep link while more than one activity is recorded goes back
                    // instead of opening main. A null count counts as 1, so it proceeds. This path
                    // returns without finishing.
                    if ((sp.startActivities ?: 1) > 1) {
                        intent.data = null
                        onBackPressed()
                        return
                    }
                }
                mainIntent.data = intent.data
            }
        }

        MGReLogger.d("startMainActivity#moveType:$moveType data:${mainIntent.dataString}")

        // Main is the bottom of the stack, and any page added below goes on top, so Back from it
        // lands on main.
        val taskStackBuilder = TaskStackBuilder.create(this)
        taskStackBuilder.addNextIntent(mainIntent)

        if (invalidAccountMessage != null) {
            invalidAccountDialog = AlertDialogFragment.newInstance(
                    null,
                    invalidAccountMessage,
                    null,
                    null,
                    object : AlertDialogFragment.DialogListener {
                        // Confirming logs the account out and sends the user to the walkthrough;
                        // the dialog is not cancelable, so this button is the way on.
                        override fun onPositiveButtonClick() {
                            AccountManager.getInstance().onLogout()
                            startWalkThroughActivity()
                        }

                        override fun onNegativeButtonClick() {
                            /**no-op*/
                        }
                    })
            invalidAccountDialog?.isCancelable = false
            invalidAccountDialog?.showDialog(supportFragmentManager, invalidAccountDialog?.tag)
        } else {
            //add additional pages like this method
            if (presenter.shouldShowBrandList()) {
                // At most one page is added on top: the favorite-brand list takes priority over
                // re-login.
                taskStackBuilder.addNextIntent(FavoriteBrandsActivity.createIntent(true,
                    SideMenuDataUtils.getFavoriteBrandHeaderTitle()))
            } else if (presenter.shouldReLogin) {
                //if nothing is shown on top of the main activity requires re-login
                taskStackBuilder.addNextIntent(ReLoginActivity.createIntent(resources.getString(R.string.re_login_title)))
            }

            // The stack is started only once synchronization is ready, so the screens it opens see
            // updated data; the activity finishes right after.
            SynchronizeHelper.get().startWhenReady(lifecycleScope) {
                setSynchronizeResult(it)
                taskStackBuilder.startActivities() // Now data has been updated
                finish()
            }
        }
    }

    private fun movePageEvent() {
        // Captured once so every branch below emits to the same emitter even if the field changes.
        val observer = mainObserverEmitter
        when {
            // No Observable yet: onPageMoveStart creates one, stores its emitter and calls back
            // into this method.
            observer == null -> onPageMoveStart()
            !AccountManager.isAuthorized() -> {
                // Unauthorized users reach the walkthrough after a 1-second delay, through the
                // Observable's completion.
                Handler(Looper.getMainLooper()).postDelayed({
                    observer.onNext(WALKTHROUGH_TYPE)
                    observer.onComplete()
                }, 1000)
            }
            intent.data != null -> {
                // A deep link cancels the application's start-up and routes through LINK_TYPE
                // immediately.
                MGReBaseApplication.instance.cancelStartup()
                observer.onNext(LINK_TYPE)
                observer.onComplete()
            }
            isLocationStoreMode() -> {
                // MAIN_TYPE is emitted but the Observable is not completed here. Navigation comes
                // from the location flow, the delay timer or permissionRequestDialogNone.
                observer.onNext(MAIN_TYPE)

                // Example: on Android 11 with permission granted but the dialog hidden, this is
                // false and main opens after 3 seconds without fetching location.
                val permitGPSGetFunctionality: Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Location系権限がONになっているか、GPS権限ダイアログ「次へ」ボタンを押していない場合に位置情報取得
                    isLocationPermissionGranted() || isShowGPSPermissionDialog()
                } else {
                    // Android11(R)からGPS権限ダイアログ「次へ」ボタンを押していない場合に常にGPS権限ダイアログ表示
                    isShowGPSPermissionDialog()
                }

                // Location権限がONになっているか、GPS権限ダイアログ「次へ」ボタンを押していない場合に遷移先比較処理を実行
                if (permitGPSGetFunctionality) {
                    // Must precede locationGet, as checkLocation and requestLocationUpdates need
                    // the request, callback and client it creates.
                    initLocationSetting()
                    locationGet()
                }
                // 3秒後にメインへ動線
                else {
                    moveToMainActivityWithDelay()
                }
            }
            else -> {
                observer.onNext(MAIN_TYPE)
                moveToMainActivityWithDelay()
            }
        }
    }

    override fun startActivityEvent() {
        // Several paths can call this in turn: the timer, the location timeout and the
        // completions. Once finishing, later calls do nothing.
        if (isFinishing) { return }
        // While a force-update dialog is attached, navigation waits.
        if (isShownForceUpdateDialog()) { return }

        when (moveType) {
            WALKTHROUGH_TYPE -> {
                startWalkThroughActivity()
                return
            }

            LINK_TYPE -> {
                startMainActivity()
                return
            }
        }

        // MAIN_TYPE and SPECIFIC_MENU_TYPE both hand over to the presenter here.
        presenter.onReadyToStartMainActivity()
    }

    override fun moveSpecificMenuIfNeeded() {
        // Makes startMainActivity apply targetTabModuleUri, unless a later onNext from the main
        // Observable replaces moveType.
        moveType = SPECIFIC_MENU_TYPE
    }

    private fun shouldSkipSplashScreen(): Boolean {
        // Kotlin's infix and binds tighter than !=, so this tests the brought-to-front bit; with
        // no data string the existing task is simply resumed.
        return (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0)
                && intent?.dataString.isNullOrEmpty()
    }

    // Splash -> 画面遷移の振り分けを判断する
    override fun onPageMoveStart() {
        // The create block runs on subscription, storing the emitter before movePageEvent emits
        // into it.
        Observable.create<Int> {
                mainObserverEmitter = it
                movePageEvent()
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Int>() {

                override fun onNext(type: Int) {
                    moveType = type
                }

                override fun onError(e: Throwable) {
                    // Errors are only logged; no navigation follows on this path.
                    MGReLogger.e(e)
                }

                override fun onComplete() {
                    startActivityEvent()
                }
            })
    }

    /**
     * 位置情報取得を行う
     */
    private fun locationGet() {
        // Location権限がOFFになっている場合Location権限ダイアログを表示
        if (!isLocationPermissionGranted()) {
            // Its result comes back through locationResultLauncher, which calls this method again
            // on grant.
            requestLocationPermissions()
            return
        }

        // Location権限がONになっている場合即時に遷移先比較処理を実行
        Observable.create<Location> {
                locationEmitter = it
                checkLocation(true)
            }
            .timeout(TIMEOUT_VALUE.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Location>() {
                // onComplete starts navigation when the location stream ends.
                override fun onComplete() {
                    startActivityEvent()
                }

                override fun onNext(location: Location) {
                    // Each fix is passed to the presenter for a nearby-store lookup.
                    presenter.getStoreNear(location)
                }

                override fun onError(e: Throwable) {
                    // timeout restarts after each item. If no first fix, or no next fix, arrives
                    // within 3 seconds, this error path navigates anyway.
                    startActivityEvent()
                }
            })
    }

    // 位置情報の更新をリクエストする
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        MGReLogger.d("requestLocationUpdates")
        // Without initLocationSetting having run there is nothing to register, and the location
        // wait ends only by timeout.
        if (locationCallBack == null || fusedLocationClient == null) return

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine location, the settings check runs with isShowPermissionDialog false, so
            // it navigates rather than asking again.
            checkLocation(false)
        } else {
            MGReLogger.d("requestLocationUpdates OK")
            // Updates are delivered on the main looper to locationCallBack, which forwards them to
            // locationEmitter.
            fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!,
                    locationCallBack!!,
                    Looper.getMainLooper()
            )
        }
    }

    // 位置サービスが有効化チェックを行う
    fun checkLocation(isShowPermissionDialog: Boolean) {
        // Example: after recreation, a granted re-request reaches here before initLocationSetting,
        // returns, and leaves the 3-second timeout to end the wait.
        if (locationRequest == null) return
        val client = LocationServices.getSettingsClient(this)
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            MGReLogger.d("location services: success")
            if (!isLocationPermissionGranted()) {
                MGReLogger.d("locationSettingsResponse:GPS_PERMISSION")
                // Permission is requested again only if the caller allows it and the GPS dialog is
                // not hidden; otherwise navigation proceeds.
                if (isShowPermissionDialog && isShowGPSPermissionDialog()) {
                    requestLocationPermissions()
                } else {
                    startActivityEvent()
                }
                return@addOnSuccessListener
            }
            fusedLocationClient?.let {
                MGReLogger.d("checkLocationSettings:requestLocationUpdates")
                requestLocationUpdates()
            }
        }
        task.addOnFailureListener {
            val statusCode = (it as? ApiException)?.statusCode
            MGReLogger.d("location services: fail, statusCode=$statusCode")
            MGReLogger.w(it)

            // With the dialog hidden, the flow ends or navigates at once; the resolution dialog
            // below may still be shown.
            if (!isShowGPSPermissionDialog()) {
                permissionRequestDialogNone()
            }
            // show the dialog to turn on location services when the location services are disabled
            // 位置情報サービスの有効化を促すダイアログを表示する
            val code = statusCode ?: return@addOnFailureListener
            // Only a resolvable RESOLUTION_REQUIRED status opens the system dialog; other
            // failures, and non-API exceptions with no code, stop here.
            if (code != ConnectionResult.RESOLUTION_REQUIRED) return@addOnFailureListener
            try {
                (it as? ResolvableApiException)?.startResolutionForResult(this, REQUEST_CODE_GPS)
            } catch (ex: IntentSender.SendIntentException) {
                MGReLogger.e(it)
            }

        }
    }

    // 位置情報設定を行う
    fun initLocationSetting() {
        // High accuracy with 5-second intervals; smallestDisplacement means an update is delivered
        // only after the device moves 100 m.
        locationRequest = LocationRequest.create()?.apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            fastestInterval = 5 * 1000
            interval = 5 * 1000
            smallestDisplacement = 100F //TODO 閾値
        }

        // location update callback
        if (locationRequest != null) {
            locationCallBack = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    val location = locationResult.lastLocation
                    MGReLogger.d("onLocationResult:$locationResult")
                    // Fixes are dropped if no locationGet subscription has set an emitter yet.
                    location?.let { locationEmitter?.onNext(it) }
                }
            }
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    private fun requestLocationPermissions() {
        isPermissionsRequested = true
        // Marks the request so that, on API 28+, saveStateForWorkaround can store it for a
        // possible recreation.
        locationResultLauncher.launch(GPS_PERMISSION)
    }

    private fun moveToMainActivityWithDelay() {
        Observable.timer(TIMEOUT_VALUE.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Observable.empty())
            .subscribeBy(
                onNext = { startActivityEvent() })
            .addTo(disposable)
    }

    /**
     * Workaround
     * API レベル 28 以上での permission allow, deny 後の onCreate 再起動時の Callback 呼び出し向けの対応です。
     */
    private fun saveStateForWorkaround(outState: Bundle) {
        // Only on MAIN_TYPE routes and API 28 or later is the flag stored; other routes restore
        // with nothing to repeat.
        if (moveType == MAIN_TYPE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outState.putBoolean(KEY_RE_REQUEST_FOR_LOCATION_PERMISSIONS_GRANTED, isPermissionsRequested)
        }
    }

    private fun reRequestPermissionsIfNeeded(savedInstanceState: Bundle) {
        val requested = savedInstanceState.getBoolean(KEY_RE_REQUEST_FOR_LOCATION_PERMISSIONS_GRANTED, false)
        // Replays the request on the recreated activity; moveType is MAIN_TYPE and no main
        // Observable exists, so results go through the normal launcher callback.
        if (requested) requestLocationPermissions()
    }

    private fun isShownForceUpdateDialog(): Boolean {
        // Checks every fragment in the support manager for a ForceUpdateDialog.
        return supportFragmentManager.fragments.any{ it is ForceUpdateDialog }
    }
}
