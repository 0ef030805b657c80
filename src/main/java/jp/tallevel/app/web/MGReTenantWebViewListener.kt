package jp.tallevel.app.web

/**
 * The tenant's listener for the MGRe tenant web pages (SSO headers, registration and account-edit
 * messages): MGReSimpleWebViewListener.
 */
typealias MGReTenantWebViewListener = MGReSimpleWebViewListener
