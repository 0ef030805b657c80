/*
 * Implemented by models that expose a list of media.
 */
package jp.tallevel.datamodel

interface MediaInterface {
    val media: List<Media>
}
