package jp.tallevel.core.error.network

/**
 * Cases are the extension values below.
 */
object MGReNetworkErrorCase {
}

val MGReNetworkErrorCase.DISCONNECTED get() = MGReNetworkErrorID(0)
val MGReNetworkErrorCase.UNREACHABLE get() = MGReNetworkErrorID(1)
