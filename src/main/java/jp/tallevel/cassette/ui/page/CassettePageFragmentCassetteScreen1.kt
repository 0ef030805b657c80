/*
 * Holds a private click handler that takes a cassette link and has an empty body.
 */
package jp.tallevel.cassette.ui.page

import jp.tallevel.datamodel.cassette.CassetteLink

private val CassettePageFragmentCassetteScreen1 = { link: CassetteLink ->
}
