/*
 * Shared services an app may supply; every member has a default, so an empty implementation is
 * valid.
 */
package jp.tallevel.servicelocator

import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface

interface CommonFunctionalityServiceLocator {
    /**
     * Null when the app does no data synchronisation.
     */
    val synchronizeApiManager: SynchronizeApiManagerInterface?
        get() = null
}
