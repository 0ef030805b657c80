/*
 * Renders a members card as a white elevated card holding a barcode image, the formatted member
 * number and an optional point balance. DefaultMembersBarcodeCardCassette reads the current
 * CardData from a State and passes it to the model-level BarcodeCassetteComposable. That
 * composable formats the number and balance into strings and calls the string-level overload,
 * which stacks BarcodeComposable and, when both balance and unit are present, a divider and
 * PointComposable. Because data.value is read inside the composable, storing a new CardData in the
 * State recomposes the card with the new values.
 */
package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.basic.MGReBitmapImage
import jp.tallevel.core.ui.basic.MGReDefaultHorizontalDivider
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.extensions.formattedNumber

/**
 * barcodeSize defaults to 316 by 57 dp, the same default the composables use, and callers can pass
 * a different size per instance.
 */
open class DefaultMembersBarcodeCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>,
    private val barcodeSize: BarcodeSize = BarcodeSize(316.dp, 57.dp)
) : CassetteClass, CassetteContentInterface.CassetteContent {

    override fun compose(): @Composable (((CassetteLink) -> Unit) -> Unit) {
        return (@Composable fun(it: (CassetteLink) -> Unit) {
            BarcodeCassetteComposable(
                membersCard = data.value.membersCard,
                barcodeBitmap = data.value.barcodeBitmap,
                barcodeSize = barcodeSize,
                balance = data.value.balance
            )
        })
    }
}

/**
 * Model-level entry point that draws nothing when the card or its member is null. showCode and
 * showBalance hide parts by passing null strings. The balance amount is formatted through the
 * membership_info_point_format resource, and its unit is passed on separately.
 */
@Composable
fun BarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    membersCard: Account.MembersCard? = null,
    barcodeBitmap: Bitmap? = null,
    barcodeSize: BarcodeSize = BarcodeSize(
        width = 316.dp,
        height = 57.dp
    ),
    balance: Account.Point.Balance? = null,
    showCode: Boolean = true,
    showBalance: Boolean = true,
) {
    // An early return in a composable emits nothing, so an empty CardData takes no space in the
    // layout.
    val member = membersCard?.member ?: return

    val formattedAccountNumber = member.formattedNumber
    // This call resolves to the string-based overload because barcodeImageUri, code and unit are
    // parameters only there. For example, with showBalance true and a balance whose unit is null,
    // the balance string is non-null but unit is null, so the inner overload hides the point row.
    BarcodeCassetteComposable(
        modifier = modifier,
        barcodeBitmap = barcodeBitmap,
        barcodeImageUri = member.barcodeImage,
        barcodeSize = barcodeSize,
        code = if (showCode) formattedAccountNumber else null,
        balance = if (showBalance) balance?.run {
            ResourceUtils.getString(R.string.membership_info_point_format, amount)
        } else null,
        unit = if (showBalance) balance?.unit else null
    )
}

/**
 * String-level layout: the barcode sits in a white card with 6dp rounded corners over the app's
 * barcode background color. The point row is added only when both balance and unit are non-null.
 */
@Composable
fun BarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    barcodeBitmap: Bitmap? = null,
    barcodeImageUri: Uri? = null,
    barcodeSize: BarcodeSize = BarcodeSize(
        width = 316.dp,
        height = 57.dp
    ),
    code: String? = null,
    balance: String? = null,
    unit: String? = null,
) {
    // The background is applied before the padding, so the 8dp margin around the card shows the
    // barcode background color.
    ElevatedCard(
        modifier = modifier
            .background(appBarcodeBackgroundColor())
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors().copy(containerColor = Color.White),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BarcodeComposable(
                modifier = Modifier.padding(
                    top = 8.dp,
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
                barcodeImageUri = barcodeImageUri,
                barcodeBitmap = barcodeBitmap,
                barcodeSize = barcodeSize,
                code = code,
            )
            // A null unit hides the balance as well, even though PointComposable itself accepts a
            // null unit.
            if (balance != null && unit != null) {
                MGReDefaultHorizontalDivider()
                PointComposable(
                    modifier = Modifier.padding(
                        top = 8.dp,
                        bottom = 8.dp
                    ),
                    balance = balance,
                    unit = unit,
                )
            }
        }
    }
}

@Preview
@Composable
fun BarcodeCassetteComposable_Preview() {
    BarcodeCassetteComposable(
        code = "1234 5678 90",
        balance = "12,345",
        unit = "pt"
    )
}

/**
 * Draws the barcode in a box of exactly barcodeSize, scaled to fill its width, with the code text
 * below it when one is given. A bitmap takes precedence over a URI. When both are null, the box
 * stays empty but still takes up its full size.
 */
@Composable
fun BarcodeComposable(
    modifier: Modifier = Modifier,
    barcodeImageUri: Uri? = null,
    barcodeBitmap: Bitmap? = null,
    barcodeSize: BarcodeSize = BarcodeSize(
        width = 316.dp,
        height = 57.dp
    ),
    code: String? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(barcodeSize.width)
                .height(barcodeSize.height),
            contentAlignment = Alignment.Center
        ) {
            // bitmap優先、なければuri
            barcodeBitmap?.let { bitmap ->
                MGReBitmapImage(
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    bitmap = bitmap
                )
            } ?: barcodeImageUri?.let { uri ->
                MGReUriImage(
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    uri = uri
                )
            }
        }
        if (code != null) {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = code,
                color = appTextColor(),
                fontSize = 15.sp,
                letterSpacing = 1.3.sp,
            )
        }
    }
}

/**
 * Shows the barcode without and with a code line, separated by a spacer in the app background
 * color.
 */
@Preview
@Composable
fun BarcodeComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BarcodeComposable(
            barcodeImageUri = Uri.EMPTY
        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
                .background(appBackgroundColor())
        )
        BarcodeComposable(
            barcodeImageUri = Uri.EMPTY,
            code = "1234 5678 90"
        )
    }
}

/**
 * Draws a balance and an optional unit side by side, each limited to one line with an ellipsis.
 * Both texts align on their text baseline, so the 14sp unit sits on the same line as the 24sp
 * balance.
 */
@Composable
fun PointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    balanceSize: TextUnit = 24.sp,
    unit: String? = null,
    unitSize: TextUnit = 14.sp
) {
    Row(
        modifier = modifier
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This local modifier shadows the parameter, which has already been applied to the Row.
        // alignByBaseline is only available inside RowScope, and remember keeps the same instance
        // across recompositions.
        val modifier = remember {
            Modifier.alignByBaseline()
        }
        Text(
            modifier = modifier,
            text = balance,
            color = appTextColor(),
            fontSize = balanceSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (unit != null) {
            // Adding start padding to the shared baseline modifier keeps the unit aligned while
            // leaving a 4dp gap after the balance.
            Text(
                modifier = modifier.padding(start = 4.dp),
                text = unit,
                color = appTextColor(),
                fontSize = unitSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
fun PointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PointComposable(
            balance = "12,345",
            unit = "pt"
        )
    }
}
