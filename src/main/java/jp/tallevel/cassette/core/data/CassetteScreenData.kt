/*
 * Turns a cassette group's models into a screen description by mapping each model to a content
 * object through a builder, then bundling the result with layout settings and the source group.
 * When the mapping yields nothing, one placeholder cassette takes the place of the list, and lazy
 * loading and scrolling are switched off.
 */
package jp.tallevel.cassette.core.data

import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.component.captionlabel.CaptionLabelCassette
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteGroup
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
 * The constructor is private, so screens are created through the companion's factories, which
 * build the settings from plain flags.
 */
data class CassetteScreenData private constructor(
  val settings: CassetteScreenSettings = CassetteScreenSettings.of(),
  val cassettes: List<CassetteContentInterface>,
  val cassetteGroup: CassetteGroup
) {

  companion object {
    fun of(
      isLazy: Boolean = true,
      scrollable: Boolean = true,
      cassettes: List<CassetteContentInterface>,
      cassetteGroup: CassetteGroup
    ): CassetteScreenData {
      return CassetteScreenData(
        settings = CassetteScreenSettings.of(isLazy, scrollable),
        cassettes = cassettes,
        cassetteGroup = cassetteGroup
      )
    }

    /**
     * By default the builder comes from the application's cassette locator; when the locator
     * returns null, an anonymous CassetteBuilder that relies only on the interface's own members
     * is used instead.
     */
    fun toCassetteScreenData(
      cassetteGroup: CassetteGroup,
      isLazy: Boolean = true,
      scrollable: Boolean = true,
      builder: CassetteBuilder =
        (MGReBaseApplication.instance.cassetteLocator.cassetteBuilder() ?: object : CassetteBuilder {}),
      containerStateFlow: StateFlow<CassetteContainerState>
    ): CassetteScreenData {
      val cassettes = cassetteGroup.cassettes.mapIndexed { index, cassetteModel ->
        val cassetteRelation = CassetteRelation(index, cassetteGroup.cassettes)
        when (cassetteModel) {
          is SectionLabel -> builder.getSectionLabelCassette(cassetteModel, cassetteRelation)
          is Scroll -> builder.getScrollCassette(cassetteModel, cassetteRelation)
          is VerticalList -> builder.getVerticalListCassette(cassetteModel, cassetteRelation)
          is HorizontalList -> builder.getHorizontalListCassette(cassetteModel, cassetteRelation)
          is TagList -> builder.getTagListCassette(cassetteModel, cassetteRelation)
          is FreeSizeButton -> builder.getFreeSizeButtonCassette(cassetteModel, cassetteRelation)
          is CaptionLabel -> builder.getCaptionLabelCassette(cassetteModel, cassetteRelation)
          is Custom -> builder.getCustomCassette(cassetteModel, cassetteRelation, containerStateFlow)
          // Unknown cassette types are shown as a caption with their text form
          else -> CaptionLabelCassette(
            CaptionLabel(
              null,
              label = RichText(
                cassetteModel.toString(), null, null, null, null
              )
            ),
            cassetteRelation
          )
        }
      }
      return when {
        // An empty result falls back to a single placeholder: the builder's blank cassette when
        // the group is flagged invalid, otherwise its empty-statement cassette. In both cases the
        // caller's isLazy and scrollable are ignored and set to false.
        cassettes.isEmpty() -> if (cassetteGroup.isInvalid)
          of(
            isLazy = false,
            scrollable = false,
            cassettes = listOf(builder.blankCassette),
            cassetteGroup = cassetteGroup
          )
        else
          of(
            isLazy = false,
            scrollable = false,
            cassettes = listOf(builder.emptyStatementCassette),
            cassetteGroup = cassetteGroup
          )

        else -> of(
          isLazy = isLazy,
          scrollable = scrollable,
          cassettes = cassettes,
          cassetteGroup = cassetteGroup
        )
      }
    }
  }
}
