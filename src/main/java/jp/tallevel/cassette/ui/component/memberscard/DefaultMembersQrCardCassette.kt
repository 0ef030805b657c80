/*
 * Shows a member's barcode card as a cassette. The cassette reads its CardData state and passes
 * the card, the barcode bitmap and the balance to the account-level QrCassetteComposable. That
 * overload turns the account data into plain strings and calls the string-level overload, which
 * draws a white elevated card with a 96dp barcode box on the left. When there is any text, a
 * column sits to the right of the box, with a point row above a divider and/or a member ID block.
 * Each child composable gets only nullable strings and hides whatever is null.
 */
package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
 * Because data.value is read inside the composable lambda, a change to the state recomposes the
 * card. showBalance is passed as true exactly when a balance exists, so the ID label is dropped
 * whenever points are shown.
 */
public open class DefaultMembersQrCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>
) : CassetteClass, CassetteContentInterface.CassetteContent {
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        val cardData = data.value
        QrCassetteComposable(
            card = cardData.membersCard,
            barcodeBitmap = cardData.barcodeBitmap,
            balance = cardData.balance,
            showBalance = cardData.balance != null,
        )
    }
}

@Composable
fun QrCassetteComposable(
    modifier: Modifier = Modifier,
    card: Account.MembersCard? = null,
    barcodeBitmap: Bitmap? = null,
    balance: Account.Point.Balance? = null,
    showCode: Boolean = true,
    showBalance: Boolean = true
) {
    // Without a card nothing is emitted, not even the empty card frame.
    if (card == null) {
        return
    }

    val member = card.member
    val idCode = member.formattedNumber
    // The amount goes through the point format resource, while the unit is passed through as is;
    // both stay null when there is no balance.
    val assetAmount = if (balance != null) {
        ResourceUtils.getString(R.string.membership_info_point_format, balance.amount)
    } else {
        null
    }
    val assetUnit = when {
        balance != null -> balance.unit
        else -> null
    }
    val barcodeImageUri = member.barcodeImage

    QrCassetteComposable(
        modifier = modifier,
        barcodeBitmap = barcodeBitmap,
        barcodeImageUri = barcodeImageUri,
        label = if (!showBalance || balance == null) {
            card.idLabel
        } else {
            null
        },
        code = if (!showCode) {
            null
        } else {
            idCode
        },
        balance = if (!showBalance) {
            null
        } else {
            assetAmount
        },
        unit = if (!showBalance) {
            null
        } else {
            assetUnit
        }
    )
}

@Composable
fun QrCassetteComposable(
    modifier: Modifier = Modifier,
    barcodeBitmap: Bitmap? = null,
    barcodeImageUri: Uri? = null,
    label: String? = null,
    code: String? = null,
    balance: String? = null,
    unit: String? = null
) {
    // The container is forced to white whatever the theme.
    val colors = CardDefaults.cardColors().copy(
        containerColor = Color.White
    )
    // The background comes before padding in the chain, so the barcode background colour also
    // fills the 8dp margin around the rounded card.
    ElevatedCard(
        modifier = modifier
            .background(
                color = appBarcodeBackgroundColor()
            )
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = colors
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .size(96.dp),
                contentAlignment = Alignment.Center
            ) {
                // A bitmap wins over a URI. When both are null, the box stays an empty 96dp square
                // so the text column keeps its position.
                when {
                    barcodeBitmap != null -> {
                        MGReBitmapImage(
                            modifier = Modifier.fillMaxSize(),
                            bitmap = barcodeBitmap,
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    barcodeImageUri != null -> {
                        MGReUriImage(
                            modifier = Modifier.fillMaxSize(),
                            uri = barcodeImageUri,
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
            }
            // With no text at all, return@Row leaves only the barcode box inside the card.
            if (label == null && code == null && balance == null && unit == null) {
                return@Row
            }

            // The point row needs both values. A balance without a unit draws no point row, and
            // the label is then shown instead.
            val hasPoint = (balance != null && unit != null)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The non-null assertions below hold because hasPoint has just checked both
                // values.
                if (hasPoint) {
                    QrPointComposable(
                        modifier = Modifier
                            .padding(end = 4.dp, bottom = 4.dp),
                        balance = balance!!,
                        unit = unit!!
                    )
                    MGReDefaultHorizontalDivider()
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // With the point row shown, the label is hidden. Otherwise a null label becomes an
                // empty string, which still draws an empty label line plus its 6dp spacer above
                // the code.
                QrMemberIdComposable(
                    label = if (hasPoint) null else label.orEmpty(),
                    code = code
                )
            }
        }
    }
}

@Composable
fun QrCassetteComposable_Preview() {
    // Shows one card with the point row and one with only the ID block, stacked.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        QrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90",
            balance = "12,345",
            unit = "pt"
        )
        QrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90"
        )
    }
}

@Composable
fun QrMemberIdComposable_Preview() {
    QrMemberIdComposable(
        label = "会員ID",
        code = "1234 5678 90"
    )
}

@Composable
fun QrMemberIdComposable(
    modifier: Modifier = Modifier,
    label: String? = null,
    code: String? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null label skips both the text and the spacer, so the code moves to the top.
        if (label != null) {
            Text(
                text = label,
                color = appTextColor(),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(6.dp))
        }
        // The code is drawn larger and letter-spaced with no line limit, so a long number wraps
        // instead of being cut off.
        if (code != null) {
            Text(
                text = code,
                color = appTextColor(),
                fontSize = 15.sp,
                letterSpacing = 1.3.sp
            )
        }
    }
}

@Composable
fun QrPointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        QrPointComposable(
            balance = "12,345",
            unit = "pt"
        )
    }
}

@Composable
fun QrPointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    balanceSize: TextUnit = 30.sp,
    unit: String? = null,
    unitSize: TextUnit = 14.sp
) {
    Row(
        modifier = modifier.padding(end = 8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The two texts share one remembered baseline modifier, so the 30sp balance and the 14sp
        // unit line up on the text baseline rather than on the Row's top alignment.
        val baselineMod = remember { Modifier.alignByBaseline() }
        Text(
            modifier = baselineMod,
            text = balance,
            color = appTextColor(),
            fontSize = balanceSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (unit != null) {
            // Padding is chained after the baseline modifier, giving the unit a 4dp gap from the
            // amount.
            Text(
                modifier = baselineMod.padding(start = 4.dp),
                text = unit,
                color = appTextColor(),
                fontSize = unitSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
