/*
 * Any model implementing this hands its Media list to the viewer.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.datamodel.Media

/**
 * A model whose media the media viewer pages through.
 */
interface MediaVieweeDataModel {
    val media: List<Media>
}
