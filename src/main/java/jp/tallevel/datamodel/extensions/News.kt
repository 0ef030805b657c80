package jp.tallevel.datamodel.extensions

import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ThumbnailRatio

/** The first media of the news, shown as its main image or video. */
val News.poster: Media?
    get() = media.firstOrNull()

/** The poster's own size as a ratio; null without a poster. */
val News.defaultThumbnailRatio: ThumbnailRatio?
    get() = poster?.let { ThumbnailRatio(it.width, it.height) }

/** The detail screen postpones its enter transition only when a poster image will load. */
val News.isImageTransitionAvailable: Boolean
    get() = poster != null

/** Width over height, e.g. 4:3 gives 1.333. */
val ThumbnailRatio.aspectRatio: Float
    get() = width.toFloat() / height
