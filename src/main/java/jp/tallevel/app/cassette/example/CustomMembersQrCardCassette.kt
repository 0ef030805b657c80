/*
 * Draws a members card as a white elevated card with a square code image on the left and, on the
 * right, either a points balance or an ID label, followed by the member number. The cassette class
 * reads its `CardData` state and shows a balance only when the state carries one. The
 * account-level composable converts the account data into strings and chooses between label and
 * balance, and the string-level composable lays out the image and text column. The label and the
 * balance are never shown at the same time.
 */
package jp.tallevel.app.cassette.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.R
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.basic.MGReBitmapImage
import jp.tallevel.core.ui.basic.MGReDefaultHorizontalDivider
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.extensions.formattedNumber

/**
 * Cassette that shows the QR-style card; unlike the barcode cassette it takes no size, as the
 * image box is fixed at 96 dp.
 */
open class CustomMembersQrCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>,
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * `showBalance` follows whether the state holds a balance, so a card without points shows its
     * ID label instead; `navigate` is ignored.
     */
    override fun compose(): @Composable (navigate: (CassetteLink) -> Unit) -> Unit = { _ ->
        data.value.let {
            CustomQrCassetteComposable(
                card = it.membersCard,
                barcodeBitmap = it.barcodeBitmap,
                balance = it.balance,
                showBalance = it.balance != null,
            )
        }
    }
}

@Composable
fun CustomQrCassetteComposable(
    modifier: Modifier = Modifier,
    card: Account.MembersCard? = null,
    barcodeBitmap: Bitmap? = null,
    balance: Account.Point.Balance? = null,
    showCode: Boolean = true,
    showBalance: Boolean = true,
) {
    // Without a card nothing is emitted.
    card ?: return

    val member = card.member
    // Label and balance are chosen by the same test: with showBalance true and a balance of 12,345
    // the label is null and the balance string is set; with no balance the card's `idLabel` is
    // passed and the balance is null.
    CustomQrCassetteComposable(
        modifier = modifier,
        barcodeBitmap = barcodeBitmap,
        barcodeUri = member.barcodeImage,
        label = if (showBalance && balance != null) null else card.idLabel,
        code = if (showCode) member.formattedNumber else null,
        balance = if (showBalance && balance != null) ResourceUtils.getString(R.string.membership_info_point_format, balance.amount) else null,
        unit = if (showBalance) balance?.unit else null
    )
}

@Composable
fun CustomQrCassetteComposable(
    modifier: Modifier = Modifier,
    barcodeBitmap: Bitmap? = null,
    barcodeUri: Uri? = null,
    label: String? = null,
    code: String? = null,
    balance: String? = null,
    unit: String? = null
) {
    // The background precedes the 8 dp padding, so the barcode background colour shows in an 8 dp
    // margin around the white card.
    ElevatedCard(
        modifier = modifier
            .background(appBarcodeBackgroundColor())
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = Color.White
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image slot is 96 dp square plus 6 dp padding on each side, 108 dp in all.
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .size(size = 96.dp),
                contentAlignment = Alignment.Center
            ) {
                // A bitmap wins over the URI; with neither, the slot stays empty but keeps its
                // size.
                when {
                    barcodeBitmap != null -> {
                        MGReBitmapImage(
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillWidth,
                            bitmap = barcodeBitmap
                        )
                    }

                    barcodeUri != null -> {
                        MGReUriImage(
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillWidth,
                            uri = barcodeUri
                        )
                    }
                }
            }
            // When label, code, balance and unit are all null, only the image is drawn and the
            // text column is omitted.
            if (arrayOf(label, code, balance, unit).any { it != null }) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The balance row, divider and 8 dp spacer appear only when both the balance
                    // and the unit are present.
                    if (balance != null && unit != null) {
                        CustomQrPointComposable(
                            modifier = Modifier.padding(end = 4.dp, bottom = 4.dp),
                            balance = balance,
                            unit = unit
                        )
                        MGReDefaultHorizontalDivider()
                        // The spacer separates the divider from the member number below.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // The label is hidden while the point balance is shown
                    CustomQrMemberIdComposable(
                        label = if (balance != null && unit != null) null else (label ?: ""),
                        code = code
                    )
                }
            }
        }
    }
}

/**
 * Shows the balance variant above the label variant for comparison.
 */
@Preview
@Composable
fun CustomQrCassetteComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        CustomQrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90",
            balance = "12,345",
            unit = "pt"
        )

        CustomQrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90",
        )
    }
}

@Preview
@Composable
fun CustomQrMemberIdComposable_Preview() {
    CustomQrMemberIdComposable(label = "会員ID", code = "1234 5678 90")
}

/**
 * Stacks an optional small label over the member number at the start of the column.
 */
@Composable
fun CustomQrMemberIdComposable(
    modifier: Modifier = Modifier,
    label: String? = null,
    code: String? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // A null label draws nothing, but an empty string still draws an empty text and the 6 dp
        // spacer, which keeps the number at the same height as a labelled card.
        label?.let {
            Text(
                text = it,
                color = appTextColor(),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(6.dp))
        }

        // The member number uses the same 15 sp size and 1.3 sp letter spacing as the barcode
        // card.
        code?.let {
            Text(
                text = code,
                color = appTextColor(),
                fontSize = 15.sp,
                letterSpacing = 1.3.sp,
            )
        }
    }
}

@Preview
@Composable
fun CustomQrPointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        CustomQrPointComposable(
            balance = "12,345",
            unit = "pt"
        )
    }
}

/**
 * The balance defaults to 30 sp here, larger than the 24 sp of the barcode card's points row.
 */
@Composable
fun CustomQrPointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    balanceSize: TextUnit = 30.sp,
    unit: String? = null,
    unitSize: TextUnit = 14.sp
) {
    // The 8 dp end padding adds to any padding the caller passes, such as the 4 dp end padding
    // from the card layout.
    Row(
        modifier = modifier.padding(end = 8.dp)
    ) {
        // Shared baseline alignment so the unit sits on the balance's baseline
        val mod = remember {
            Modifier.alignByBaseline()
        }
        // The balance is kept to one line and cut with an ellipsis when it is too wide.
        Text(
            modifier = mod,
            text = balance,
            color = appTextColor(),
            fontSize = balanceSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The unit reuses the shared baseline modifier and adds a 4 dp start gap, so only the unit
        // is shifted away from the balance.
        unit?.let {
            Text(
                modifier = mod.padding(start = 4.dp),
                text = unit,
                color = appTextColor(),
                fontSize = unitSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
