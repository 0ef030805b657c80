/*
 * EmptyStatementCassette renders its CassetteEmptyStatement input through
 * EmptyStatementComposable. That composable stacks a 24 dp top spacer, an optional bold heading
 * followed by an 8 dp spacer, and an optional message in a full-size column on the app background
 * color. Each text is skipped when its field is null, and any missing color, size or alignment
 * falls back to a default. A preview shows both texts filled in.
 */
package jp.tallevel.cassette.ui.component.empty

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteEmptyStatement
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appSubTextColor
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.ext.textAlignment
import jp.tallevel.datamodel.cassette.ext.toColor

open class EmptyStatementCassette(
    override val input: CassetteEmptyStatement,
    override val relation: CassetteRelation = CassetteRelation.EMPTY
): CassetteClass, CassetteContentInterface.CassetteContent {
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        EmptyStatementComposable(
            emptyStatement = input
        )
    }
}

@Composable
fun EmptyStatementComposable(
    modifier: Modifier = Modifier,
    emptyStatement: CassetteEmptyStatement,
    onClick: (CassetteLink) -> Unit = {},
) {

    // Content is top-aligned, and each Text spans the full width, so the horizontal placement of
    // the texts comes from their TextAlign.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(24.dp)
        )
        val heading = emptyStatement.heading
        if (heading != null) {
            // The heading falls back to appSubTextColor, 16 sp and centered text. A color string
            // is converted with toColor, and textAlignment is read only when align is non-null.
            // Weight is fixed to bold whatever font weight the data carries.
            Text(
                text = heading.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                style = TextStyle(
                    color = heading.color?.toColor() ?: appSubTextColor(),
                    fontSize = heading.font?.size?.sp ?: 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = if (heading.align != null) heading.textAlignment
                    else TextAlign.Center
                )
            )
            // This 8 dp gap is emitted only together with a heading, so a message on its own sits
            // 24 dp below the top plus its own 8 dp padding.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
        }

        val message = emptyStatement.message
        if (message != null) {
            // The message uses 14 sp when font or its size is missing and sets no fontWeight.
            // Color and alignment fall back as they do for the heading.
            Text(
                text = message.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                style = TextStyle(
                    color = message.color?.toColor() ?: appSubTextColor(),
                    fontSize = (message.font?.size ?: 14).sp,
                    textAlign = if (message.align != null) message.textAlignment
                    else TextAlign.Center
                )
            )
        }
    }
}

/**
 * The preview gives both texts center alignment, a hex color string and a font size, so every
 * fallback branch is bypassed, and the heading's NORMAL weight still renders bold.
 */
@Preview
@Composable
fun EmptyStatementComposable_Preview() {
    EmptyStatementComposable(
        emptyStatement = CassetteEmptyStatement(
            heading = RichText(
                text = "コンテンツがありません",
                align = RichText.Align.CENTER,
                color = "#757575",
                font = RichText.Font(
                    size = 16,
                    weight = RichText.Font.Weight.NORMAL
                )
            ),
            message = RichText(
                text = "配信をお待ち下さい",
                align = RichText.Align.CENTER,
                color = "#757575",
                font = RichText.Font(
                    size = 14,
                    weight = RichText.Font.Weight.NORMAL
                )
            )
        )
    )
}
