/*
 * Marker interface declaring no members for implementers to supply.
 */
package jp.tallevel.cassette.core

interface CassetteInput
