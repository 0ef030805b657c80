/*
 * Subclasses GAManager without overriding or adding anything, so behaves identically.
 */
package jp.tallevel.app.manager.ga

import jp.tallevel.core.manager.ga.GAManager

class CustomizedGAManager : GAManager()
