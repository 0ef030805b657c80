/*
 * Produces custom cassette content. It first asks the sample membership card builder, and falls
 * back to an empty custom cassette when that builder returns null.
 */
package jp.tallevel.app.cassette

import jp.tallevel.app.cassette.example.SampleMembershipCardCassetteBuilder
import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom

import kotlinx.coroutines.flow.StateFlow

object CustomCassetteBuilder: CassetteBuilder {

    /**
     * The container state flow is not read here; it is only passed on to the sample builder.
     */
    override fun getCustomCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
    ): CassetteContentInterface {
        // The fallback when has only an else branch, so every input code gets the same empty
        // object. To map a specific code, add a branch before else.
        val customCassette = SampleMembershipCardCassetteBuilder.getCassette(input, relation, containerStateFlow)
        // Codes not handled above fall back to an empty custom cassette
        return customCassette ?: when (input.code) {
            else -> object : CassetteContentInterface.CustomCassetteContent {}
        }
    }

}
