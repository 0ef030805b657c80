/*
 * Drives a looping banner pager that mixes still images and muted videos, and decides when to move
 * to the next page and when to start or free video players. Each banner index has a slot in four
 * parallel lists: last reported visibility, ExoPlayer, image binding and video binding. All four
 * are rebuilt to the banner count whenever the list is replaced. Visibility reports from each
 * BannerContainer go through visibleChange, which starts the image timer or plays and releases a
 * video. Pager callbacks (selected, scrolled, fixed) and the end of playback restart, cancel or
 * trigger the move to the next page, and going inactive hides every visible slot, stops the timer
 * and frees all players.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerImageLayoutBinding
import jp.tallevel.core.databinding.BannerVideoLayoutBinding
import jp.tallevel.core.toolkit.view.LoopPagerAdapter
import jp.tallevel.datamodel.Banner

class BannerMultiMediaPagerAdapter(
    context: Context,
    banners: List<Banner> = emptyList(),
    isLooping: Boolean = true,
    var bannerClickListener: BannerClickListener? = null,
) :
    LoopPagerAdapter<Banner>(context, banners, isLooping),
    BannerMultiMediaPagerAdapterInterface,
    BannerPlayerStateChanged {
    var bannerViewPager: BannerViewPagerInterface? = null

    internal var isActive: Boolean = false

    // 外部から設定するときは再セットアップを行う。
    // 自身のバナーリストの更新も行う。
    // 再セットアップの中身としては各配列を renew -> size分の初期値を追加
    var banners: List<Banner> = banners
        set(value) {
            // Players are released before the lists are cleared so no ExoPlayer reference is lost
            // while it still holds resources. The slots are refilled with one null per new banner
            // before the base list is swapped, so indexes from the new list always land inside
            // them.
            releaseAllPlayers()
            setupVisibleList(value.size)
            setupPlayers(value.size)
            setupImageBindings(value.size)
            setupVideoBindings(value.size)
            setItemList(value)
            field = value
        }

    /**
     * Delay in milliseconds between an image page becoming current or visible and the request for
     * the next page.
     */
    var autoScrollInterval: Long = BannerUtil.bannerImageAutoScrollIntervalMillis

    // 各アイテム（ImageとVideoを含む）の表示状態を保持する。
    // bannerがリセットされたときに全量の表示状態もリセットする。
    internal val visibleList = mutableListOf<Boolean?>()

    // 画像だとnullがセットされる
    private val players = mutableListOf<ExoPlayer?>()
    /**
     * Indexed like the item list and filled only by inflateView; a slot stays null until its page
     * is inflated, and a video sentinel never fills its slot.
     */
    private val imageBindings = mutableListOf<BannerImageLayoutBinding?>()
    private val videoBindings = mutableListOf<BannerVideoLayoutBinding?>()

    /**
     * This block must follow the list declarations because Kotlin runs initializers in order. The
     * constructor value of banners bypasses its setter, so the slots are sized here instead.
     */
    init {
        setupVisibleList(banners.size)
        setupPlayers(banners.size)
        setupImageBindings(banners.size)
        setupVideoBindings(banners.size)
    }

    /**
     * Fires once per post and does not repost itself, so the next advance needs a later
     * onBannerSelected, onBannerFixed or image visibility report to start the timer again.
     */
    private val autoScrollRunnable = Runnable {
        if (isLooping && canLoop) {
            debugLogging("scroll next is triggered")
            bannerViewPager?.requestPageNext()
        }
    }
    /**
     * Bound to the main looper, so the runnable runs on the UI thread; startAutoScroll removes any
     * pending post first, so at most one advance is queued.
     */
    private val autoScrollHandler = Handler(Looper.getMainLooper())

    /**
     * With looping, physical position 0 is the leading sentinel, so the first real banner is 1.
     * This value is computed once at construction and then overwritten by each onBannerSelected.
     */
    private var currentPhysicalPos = if (isLooping && canLoop) 1 else 0

    private fun setupVisibleList(size: Int) {
        visibleList.clear()
        visibleList.addAll(List(size) { null })
    }

    // 表示状態が変化したときだけvisibleListを更新し、visibleChangeへ伝える
    private fun createVisibleChangeListener(idx: Int): BannerContainer.BannerVisibleListener =
        object : BannerContainer.BannerVisibleListener {
            override fun onVisibleChanged(visible: Boolean) {
                // A null slot means no report yet, so the first report is always forwarded, even a
                // false one. Repeated identical reports are dropped, which keeps a video from
                // being restarted on every update.
                if (visibleList[idx] == visible) return
                visibleList[idx] = visible
                visibleChange(idx, visible)
            }
        }

    /**
     * For a video slot, the forwarded false releases its player; image slots only lose their flag.
     * Slots that were never reported (null) are left untouched.
     */
    private fun inActivateVisibleList() {
        visibleList.forEachIndexed { idx, visible ->
            if (visible == true) {
                visibleList[idx] = false
                visibleChange(idx, false)
            }
        }
    }

    private fun setupPlayers(size: Int) {
        players.clear()
        players.addAll(List(size) { null })
    }

    private fun setupImageBindings(size: Int) {
        imageBindings.clear()
        imageBindings.addAll(List(size) { null })
    }

    private fun setupVideoBindings(size: Int) {
        videoBindings.clear()
        videoBindings.addAll(List(size) { null })
    }

    private fun startAutoScroll() {
        stopAutoScroll()
        debugLogging("start auto scroll")
        autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval)
    }

    private fun stopAutoScroll() {
        debugLogging("stop auto scroll")
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * isLooping状態を勘案したうえで、欲しいPositionが実際のアイテムListのどのPositionなのかを返す。
     *
     * Looping時は先頭にSentinelが入るため、1つずらしたindexにする。
     * @param physicalPos PositionをisLooping状態を考慮せず渡す
     * @return アイテムListのindex。範囲外の場合はnull
     */
    private fun getLogicalPos(physicalPos: Int): Int? {
        var pos = physicalPos
        if (isLooping && canLoop) {
            pos = pos.minus(1)
        }
        // Example with looping and five banners: physical 1 gives index 0, physical 0 gives -1 and
        // physical 6 gives 5, and both of those return null.
        return pos.takeIf { 0 <= it && getItemList().size > it }
    }

    // 画像は共通のViewTypeで再利用し、動画はPositionごとに別のViewTypeにする
    override fun getItemViewType(logicalPosition: Int): Int {
        // A missing item returns -1; positions are never negative, so video types cannot collide
        // with -1 or the image type -2.
        val item = getItem(logicalPosition) ?: return -1
        return when (item.mediaType) {
            Banner.MediaType.IMAGE -> -2
            else -> logicalPosition
        }
    }

    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int, isSentinel: Boolean): View {
        val item = getItem(listPosition)
        // A position with no item is inflated as an image page.
        return when (item?.mediaType ?: Banner.MediaType.IMAGE) {
            Banner.MediaType.VIDEO -> {
                // Sentinelの動画バナーは黒いViewだけを返す
                if (isSentinel) {
                    val view = View(context)
                    view.setBackgroundColor(view.context.getColor(R.color.black))
                    return view
                }
                // The binding is stored by item index so play and releasePlayer can reach its
                // player view later; the sentinel path above stores nothing, so no player is ever
                // attached to a sentinel.
                BannerVideoLayoutBinding.inflate(LayoutInflater.from(context), container, false).also {
                    it.container.visibleChangedListener = createVisibleChangeListener(listPosition)
                    videoBindings[listPosition] = it
                }.root
            }

            else -> {
                debugLogging("inflate")
                BannerImageLayoutBinding.inflate(LayoutInflater.from(context), container, false).also {
                    // Sentinelには表示状態のリスナーを設定しない
                    if (!isSentinel) {
                        it.container.visibleChangedListener = createVisibleChangeListener(listPosition)
                    }
                    // A sentinel image is stored at the same index as the page it mirrors, so the
                    // slot holds whichever of the two was inflated last.
                    imageBindings[listPosition] = it
                }.root
            }
        }
    }

    override fun bindView(viewType: Int, convertView: View, listPosition: Int, isSentinel: Boolean) {
        val item = getItem(listPosition) ?: return
        if (item.mediaType == Banner.MediaType.IMAGE) {
            // Only image bindings receive the banner here; video pages get their media through
            // play once they become visible.
            imageBindings[listPosition]?.banner = item
        }
        // Sentinels get the listener too and report the same banner as the page they copy.
        convertView.setOnClickListener { bannerClickListener?.onBannerClicked(item) }
    }

    override fun onActive() {
        debugLogging("active")
        isActive = true
        videoBindings.filterNotNull().map { binding ->
            // Active状態になってから少し待ったうえでContainerのupdateを行う
            val runnable = Runnable {
                debugLogging("post update")
                binding.container.update()
            }
            // Only video containers are scheduled here, each on its own view with a 250 ms delay.
            binding.container.postDelayed(runnable, 250L)
            runnable
        }
    }

    override fun onInActive() {
        debugLogging("inactive")
        isActive = false
        // Visibility is cleared first so each visible video goes through releasePlayer;
        // releaseAllPlayers then catches any player whose slot was not flagged visible.
        inActivateVisibleList()
        stopAutoScroll()
        releaseAllPlayers()
    }

    override fun onDestroy() {
        releaseAllPlayers()
    }

    override fun onBannerSelected(position: Int) {
        // The position is stored before the active check so onBannerFixed can use it later. Video
        // pages start nothing here; their playback waits for the visibility report.
        currentPhysicalPos = position
        if (!isActive) {
            debugLogging("quit playing because of inactive")
            return
        }
        val logicalPos = getLogicalPos(position) ?: return
        val item = getItem(logicalPos) ?: return
        if (item.mediaType == Banner.MediaType.IMAGE) {
            debugLogging("start banner, position: $position, ")
            startAutoScroll()
        }
    }

    override fun onBannerFixed() {
        debugLogging("banner fixed")
        // Once every container has been updated, the timer restarts only for an image page; a
        // video page advances through onPlaybackStateChanged instead.
        imageBindings.filterNotNull().forEach { it.container.update() }
        videoBindings.filterNotNull().forEach { it.container.update() }
        val logicalPos = getLogicalPos(currentPhysicalPos) ?: return
        val item = getItem(logicalPos) ?: return
        if (item.mediaType == Banner.MediaType.IMAGE) {
            debugLogging("start banner, position: $currentPhysicalPos, ")
            startAutoScroll()
        }
    }

    override fun onBannerScrolled() {
        // Cancels a queued advance while the pager is moving, so the timer cannot fire mid-scroll.
        stopAutoScroll()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // The adapter passes itself as the listener to every player it creates, so the end of
            // any video triggers this.
            Player.STATE_ENDED -> {
                // 再生完了したら次のバナーへ進める
                bannerViewPager?.requestPageNext()
            }
        }
    }

    override fun release() {
        releaseAllPlayers()
    }

    /**
     * 各BannerContainerのVisible状態の変化を受け取る。
     * - 動画: 見えるようになったら自動スクロールを止めて再生し、見えなくなったらプレイヤーを解放する
     * - 画像: 見えるようになったら自動スクロールを開始する
     * @param idx アイテムListのindex
     * @param visible 見えるようになったらtrue、見えなくなったらfalse
     */
    internal fun visibleChange(idx: Int, visible: Boolean) {
        // idx is an item-list index, not a physical pager position.
        val item = getItem(idx) ?: return
        debugLogging("idx: $idx, visible: $visible, type: ${item.mediaType}")
        if (item.mediaType == Banner.MediaType.VIDEO) {
            if (visible) {
                debugLogging("stop scroll because of visible false, ${item.mediaType}")
                // Stopping the timer keeps a pending image advance from moving the pager away
                // while the video plays.
                stopAutoScroll()
                play(idx)
            } else {
                // A later show builds a new player and starts from 0 seconds.
                releasePlayer(idx)
            }
        } else if (item.mediaType == Banner.MediaType.IMAGE) {
            if (visible) {
                debugLogging("start scroll because of visible true, ${item.mediaType}")
                startAutoScroll()
            }
        }
    }

    private fun play(idx: Int) {
        val player = players[idx]
        // An existing player only resumes; it is not rewound.
        if (player != null) {
            // すでに初期化が終わっている場合の処理
            player.playWhenReady = true
        } else {
            val binding = videoBindings[idx]
            if (binding != null) {
                val bannerView = binding.bannerVideo ?: return
                getItem(idx)?.let { item ->
                    val uri = item.media ?: return
                    // isLoop is true only when itemCount is 1. Nothing plays if the page is not
                    // inflated, has no player view, or the banner has no media.
                    initPlayer(idx, uri, itemCount == 1, this)
                    playVideo(idx, bannerView)
                }
            }
        }
    }

    private fun initPlayer(idx: Int, uri: Uri, isLoop: Boolean, listener: BannerPlayerStateChanged) {
        // すでに初期化が終わっている場合の処理
        if (players[idx] != null) return
        players[idx] = BannerUtil.createVideoPlayer(context, uri, isLoop, listener)
    }

    private fun playVideo(idx: Int, playerView: StyledPlayerView) {
        // 初期化が終わっていないまま呼ばれている場合の処理
        val player = players[idx] ?: return
        // The controller is hidden and volume set to 0 so the banner plays silently; the view is
        // shown again because releasePlayer leaves it INVISIBLE.
        playerView.useController = false
        playerView.player = player
        player.volume = 0f
        // playerが管理する時間を0秒目に戻しつつ、visibleを有効化して再生開始
        player.seekTo(0)
        player.playWhenReady = true
        playerView.visibility = View.VISIBLE
    }

    private fun stopVideo(idx: Int) {
        val player = players[idx] ?: return
        player.playWhenReady = false
    }

    private fun releasePlayer(idx: Int) {
        players[idx]?.apply {
            stop()
            release()
        }
        videoBindings[idx]?.bannerVideo?.visibility = View.INVISIBLE
        // The slot is nulled so the next play builds a new player instead of touching a released
        // one.
        players[idx] = null
    }

    private fun releaseAllPlayers() {
        // Covers every slot, so every inflated video view is set INVISIBLE even where no player
        // existed.
        players.forEachIndexed { idx, _ -> releasePlayer(idx) }
    }

    private fun debugLogging(log: String) {}
}
