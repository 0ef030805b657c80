package jp.tallevel.core.error.http

/**
 * Holds no cases yet, so no predefined HTTP error IDs exist here.
 */
object MGReHttpErrorCase {
}
