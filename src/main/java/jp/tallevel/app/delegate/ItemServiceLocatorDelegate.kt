/*
 * Implements ItemServiceLocator with no overrides, relying on the interface's own members.
 */
package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.ItemServiceLocator

object ItemServiceLocatorDelegate : ItemServiceLocator
