package jp.tallevel.core.error.network

/**
 * Holds no cases yet, so no predefined network error IDs exist here.
 */
object MGReNetworkErrorCase {
}
