/*
 * Supplies default factories that turn cassette data models into view-layer
 * CassetteContentInterface objects, so an implementer overrides only the cases it handles
 * differently. Most factories pass the model and its CassetteRelation straight to a component
 * constructor. The scroll and tag factories pass only the model's state. The blank and
 * empty-statement cassettes are computed getters, so each read builds a new instance. The empty
 * statement's heading and message text comes from resourceUtils, which an implementer can override
 * to change where those strings are resolved.
 */
package jp.tallevel.cassette.core

import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.captionlabel.CaptionLabelCassette
import jp.tallevel.cassette.ui.component.carousel.CarouselCassette
import jp.tallevel.cassette.ui.component.empty.BlankScreenCassette
import jp.tallevel.cassette.ui.component.empty.EmptyStatementCassette
import jp.tallevel.cassette.ui.component.freesizebutton.FreeSizeButtonCassette
import jp.tallevel.cassette.ui.component.horizontal.HorizontalListCassette
import jp.tallevel.cassette.ui.component.sectionlabel.SectionLabelCassette
import jp.tallevel.cassette.ui.component.tag.TagCassette
import jp.tallevel.cassette.ui.component.vertical.VerticalListCassette
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteEmptyStatement
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import jp.tallevel.datamodel.cassette.FreeSizeButton
import jp.tallevel.datamodel.cassette.HorizontalList
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.Scroll
import jp.tallevel.datamodel.cassette.SectionLabel
import jp.tallevel.datamodel.cassette.TagList
import jp.tallevel.datamodel.cassette.VerticalList
import kotlinx.coroutines.flow.StateFlow

/**
 * [CassetteContentInterface] を生成するためのインターフェース
 */
interface CassetteBuilder {

    /**
     * Defaults to the ResourceUtils object; emptyStatementCassette reads both of its strings
     * through this property, so an override changes that text without touching the getter.
     */
    val resourceUtils: ResourceUtils
        get() = ResourceUtils

    /**
     * The default ignores input, relation and containerStateFlow and returns a fresh anonymous
     * CustomCassetteContent, which declares no members of its own.
     */
    fun getCustomCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>
    ): CassetteContentInterface =
        object : CassetteContentInterface.CustomCassetteContent {}

    /**
     * A getter rather than a stored value, so every read yields a distinct BlankScreenCassette.
     */
    val blankCassette: CassetteContentInterface
        get() = BlankScreenCassette()

    /**
     * Strings are looked up again on every read, because this is a getter with no caching.
     */
    val emptyStatementCassette: CassetteContentInterface
        get() {
            // Heading and message share centre alignment, colour "#757575" and normal weight, and
            // differ only in font size: 16 for the heading and 14 for the message.
            val input = CassetteEmptyStatement(
                RichText(
                    resourceUtils.getString(R.string.cassette_empty_heading),
                    RichText.Align.CENTER,
                    "#757575",
                    RichText.Font(
                        16,
                        RichText.Font.Weight.NORMAL
                    ),
                    null
                ),
                RichText(
                    resourceUtils.getString(R.string.cassette_empty_message),
                    RichText.Align.CENTER,
                    "#757575",
                    RichText.Font(
                        14,
                        RichText.Font.Weight.NORMAL
                    ),
                    null
                )
            )
            return EmptyStatementCassette(input)
        }

    fun getSectionLabelCassette(
        input: SectionLabel,
        relation: CassetteRelation
    ): CassetteContentInterface =
        SectionLabelCassette(input, relation)

    /**
     * CarouselCassette receives input.getState() rather than the Scroll itself, unlike most
     * factories here, which pass the model unchanged.
     */
    fun getScrollCassette(
        input: Scroll,
        relation: CassetteRelation
    ): CassetteContentInterface =
        CarouselCassette(input.getState(), relation)

    fun getVerticalListCassette(
        input: VerticalList,
        relation: CassetteRelation
    ): CassetteContentInterface =
        VerticalListCassette(input, relation)

    fun getHorizontalListCassette(
        input: HorizontalList,
        relation: CassetteRelation
    ): CassetteContentInterface =
        HorizontalListCassette(input, relation)

    /**
     * As with the scroll factory, only input.state reaches TagCassette, not the TagList model.
     */
    fun getTagListCassette(
        input: TagList,
        relation: CassetteRelation
    ): CassetteContentInterface =
        TagCassette(input.state, relation)

    fun getFreeSizeButtonCassette(
        input: FreeSizeButton,
        relation: CassetteRelation
    ): CassetteContentInterface =
        FreeSizeButtonCassette(input, relation)

    fun getCaptionLabelCassette(
        input: CaptionLabel,
        relation: CassetteRelation
    ): CassetteContentInterface =
        CaptionLabelCassette(input, relation)
}
