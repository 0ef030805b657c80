/*
 * Draws a members card as a white elevated card with a wide barcode image, an optional member
 * number and an optional points balance. The cassette class reads its `CardData` state and passes
 * the card, bitmap, size and balance to the account-level composable. That composable turns the
 * account data into display strings and hands them to the string-level composable, which lays out
 * the barcode block and, when a balance and unit are both present, a divider and the points row.
 * Because `data.value` is read inside the composition, a new `CardData` redraws the card.
 */
package jp.tallevel.app.cassette.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.component.memberscard.BarcodeSize
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import jp.tallevel.app.R
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.basic.MGReBitmapImage
import jp.tallevel.core.ui.basic.MGReDefaultHorizontalDivider
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.extensions.formattedNumber

/**
 * Cassette that shows the barcode card; `barcodeSize` sets the fixed box the barcode image is
 * scaled into, 316 by 57 dp unless given.
 */
open class CustomMembersBarcodeCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>,
    private val barcodeSize: BarcodeSize = BarcodeSize(width = 316.dp, height = 57.dp),
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * The `navigate` callback is ignored, so this cassette never navigates; `showCode` and
     * `showBalance` keep their defaults of true.
     */
    override fun compose(): @Composable (navigate: (CassetteLink) -> Unit) -> Unit = { _ ->
        data.value.let {
            CustomBarcodeCassetteComposable(
                membersCard = it.membersCard,
                barcodeBitmap = it.barcodeBitmap,
                barcodeSize = barcodeSize,
                balance = it.balance,
            )
        }
    }
}

@Composable
fun CustomBarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    membersCard: Account.MembersCard? = null,
    barcodeBitmap: Bitmap? = null,
    barcodeSize: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    balance: Account.Point.Balance? = null,
    showCode: Boolean = true,
    showBalance: Boolean = true
) {
    // With no members card nothing is emitted at all, not even an empty card frame.
    if (membersCard == null) return
    val member = membersCard.member
    val code = member.formattedNumber
    // Formats the amount through a string resource, so the number's layout comes from the
    // localized format; without a balance this stays null and the points row is later left out.
    val amount = balance?.let { ResourceUtils.getString(R.string.membership_info_point_format, balance.amount) }
    // Hiding code or balance is done by passing null, so the inner composable only tests for null;
    // the unit is nulled together with the balance.
    CustomBarcodeCassetteComposable(
        modifier = modifier,
        barcodeBitmap = barcodeBitmap,
        barcodeImageUri = member.barcodeImage,
        barcodeSize = barcodeSize,
        code = if (showCode) code else null,
        balance = if (showBalance) amount else null,
        unit = if (showBalance) balance?.unit else null
    )
}

@Composable
fun CustomBarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    barcodeBitmap: Bitmap? = null,
    barcodeImageUri: Uri? = null,
    barcodeSize: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    code: String? = null,
    balance: String? = null,
    unit: String? = null
) {
    // The white container colour replaces the theme default, so the barcode always sits on white.
    val colors = CardDefaults.cardColors()
        .copy(containerColor = Color.White)
    // The background is applied before the 8 dp padding, so the barcode background colour fills an
    // 8 dp margin around the white card.
    ElevatedCard(
        modifier = modifier
            .background(appBarcodeBackgroundColor())
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = colors
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 8 dp top and bottom padding here adds to the 8 dp vertical padding inside the
            // barcode composable, giving 16 dp above the barcode box.
            CustomBarcodeComposable(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
                barcodeImageUri = barcodeImageUri,
                barcodeBitmap = barcodeBitmap,
                barcodeSize = barcodeSize,
                code = code
            )
            // A balance without a unit, or a unit without a balance, hides both the divider and
            // the points row.
            if (balance != null && unit != null) {
                MGReDefaultHorizontalDivider()
                CustomPointComposable(
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                    balance = balance,
                    unit = unit
                )
            }
        }
    }
}

/**
 * With no bitmap or URI the barcode box stays empty but keeps its 316 by 57 dp space, above the
 * code and a balance of 12,345 pt.
 */
@Composable
fun CustomBarcodeCassetteComposable_Preview() {
    CustomBarcodeCassetteComposable(
        code = "1234 5678 90",
        balance = "12,345",
        unit = "pt"
    )
}

@Composable
fun CustomBarcodeComposable(
    modifier: Modifier = Modifier,
    barcodeImageUri: Uri? = null,
    barcodeBitmap: Bitmap? = null,
    barcodeSize: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    code: String? = null
) {
    // The Column centres the fixed-size barcode box and the code text under it across the full
    // width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box keeps the given size even when no image is available, so the layout height does
        // not change while an image is missing.
        Box(
            modifier = Modifier
                .width(barcodeSize.width)
                .height(barcodeSize.height),
            contentAlignment = Alignment.Center
        ) {
            // A bitmap takes precedence over the image URI
            if (barcodeBitmap != null) {
                // `FillWidth` scales the image to the box width and keeps its aspect ratio, and
                // the box centres it vertically.
                MGReBitmapImage(
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    bitmap = barcodeBitmap
                )
            } else if (barcodeImageUri != null) {
                MGReUriImage(
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    uri = barcodeImageUri
                )
            }
        }
        // The code text is shown only when given; the account-level composable passes null when
        // `showCode` is false.
        if (code != null) {
            Text(
                text = code,
                modifier = Modifier.padding(top = 8.dp),
                color = appTextColor(),
                fontSize = 15.sp,
                letterSpacing = 1.3.sp,
            )
        }
    }
}

@Composable
fun CustomPointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    balanceSize: TextUnit = 24.sp,
    unit: String? = null,
    unitSize: TextUnit = 14.sp
) {
    // Top alignment is overridden for both texts by the baseline modifier below.
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // One remembered baseline modifier is reused by both texts, so the 14 sp unit sits on the
        // same baseline as the 24 sp balance rather than at the top.
        val alignByBaseline = remember { Modifier.alignByBaseline() }
        // A long balance is cut to one line with an ellipsis instead of wrapping.
        Text(
            text = balance,
            modifier = alignByBaseline,
            color = appTextColor(),
            fontSize = balanceSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (unit != null) {
            Text(
                text = unit,
                modifier = alignByBaseline.padding(start = 4.dp),
                color = appTextColor(),
                fontSize = unitSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Shows the barcode block with and without a code, separated by a 16 dp strip in the app
 * background colour.
 */
@Composable
fun CustomBarcodeComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        CustomBarcodeComposable(barcodeImageUri = Uri.EMPTY)
        Spacer(
            Modifier
                .height(16.dp)
                .fillMaxWidth()
                .background(appBackgroundColor())
        )
        CustomBarcodeComposable(barcodeImageUri = Uri.EMPTY, code = "1234 5678 90")
    }
}

@Composable
fun CustomPointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        CustomPointComposable(balance = "12,345", unit = "pt")
    }
}
