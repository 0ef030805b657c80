/*
 * Exposes the app's SynchronizeApiManager object as the synchronize manager for shared code; every
 * read of the property returns that same singleton.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator

object CommonFunctionalityServiceLocatorDelegate : CommonFunctionalityServiceLocator {
    override val synchronizeApiManager: SynchronizeApiManagerInterface
        get() = SynchronizeApiManager
}
