/*
 * Connects the cassette module to the app: the builder it hands out is the app's
 * CustomCassetteBuilder object, and link transitions keep the interface's default behaviour.
 */
package jp.tallevel.app.delegate

import android.content.Context

import jp.tallevel.app.cassette.CustomCassetteBuilder
import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.servicelocator.CassetteServiceLocator

object CassetteServiceLocatorDelegate : CassetteServiceLocator {

    override fun cassetteBuilder(): CassetteBuilder {
        return CustomCassetteBuilder
    }

    override fun transit(context: Context, link: CassetteLink): Boolean {
        return super.transit(context, link)
    }
}
