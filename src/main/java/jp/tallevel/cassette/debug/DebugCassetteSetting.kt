/*
 * Lists one layout id per debug cassette slot.
 */
package jp.tallevel.cassette.debug

data class DebugCassetteSetting(val settings: List<Setting>) {
  data class Setting(
    val layoutId: Long
  ) {
    companion object {
      fun of(layoutId: Long = 1L): Setting = Setting(
        layoutId = layoutId
      )
    }
  }

  companion object {
    const val DEBUG_SHOW_UNKNOWN_CASSETTE = false

    /**
     * Entry n is read by DebugCassetteModule n+1, so all five modules resolve only while the list
     * keeps five entries.
     */
    val DEFAULT: DebugCassetteSetting = DebugCassetteSetting(
      listOf(
        Setting.of(1L),
        Setting.of(2L),
        Setting.of(3L),
        Setting.of(4L),
        Setting.of(5L),
      )
    )
  }
}
