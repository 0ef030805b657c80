/*
 * Both members have defaults, so an app overrides only the tenant hooks it needs.
 */
package jp.tallevel.servicelocator;

import java.util.Collections;
import java.util.Map;

import jp.tallevel.core.manager.AccountManager;

/**
 * Tenant-specific hooks for the tenant API: the app's own account handling and extra request
 * headers.
 */
public interface TenantApiServiceLocator {
    /**
     * Null when the app keeps no account data of its own.
     */
    default AccountManager.AccountManagerOnTenant getAccountManagerOnTenant() {
        return null;
    }

    /**
     * Headers added to the request of the given API service and method.
     */
    default Map<String, String> getAdditionalCustomHeaderMap(String serviceName, String methodName) {
        // Returns the shared immutable empty map from Collections, so callers must not add entries
        // to the default result.
        return Collections.emptyMap();
    }
}
