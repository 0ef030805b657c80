/*
 * Shows an image loaded from a Uri through Glide's Compose GlideImage, passing the caller's
 * modifier, description, scaling and alignment straight through, with Fit and Center as defaults.
 */
package jp.tallevel.core.ui.basic

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * GlideImageのラッパー
 * @param modifier modifier
 * @param uri 表示画像のuri
 * @param contentDescription コンテンツ説明
 * @param contentScale コンテンツの拡大縮小方法
 * @param alignment アライメント
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MGReUriImage(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    uri: Uri
) {
    // The uri is Glide's model, so Glide does the loading; no placeholder or error content is set
    // here.
    GlideImage(
        model = uri,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale
    )
}
