package jp.tallevel.sidemenu.domain.model

/**
 * A side menu row that belongs to a section, as opposed to a headline.
 */
interface SideMenuContent : SideMenuInterface
