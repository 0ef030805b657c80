/*
 * A navigation drawer view that lists side menu entries built from the stored app configuration
 * and keeps them current. Call init before any other member that reaches the adapter: it stores
 * the injected helpers, builds the adapter, loads the items through update and then attaches the
 * adapter to the given RecyclerView. As a drawer listener it records a page view when the drawer
 * opens and rebuilds the items when it closes. As a result, configuration changes show up the next
 * time the menu is opened.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface

import unnamed.SideMenuCustomSettings

class SideMenuNavigationView : NavigationView, DrawerLayout.DrawerListener {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  /**
   * Set only in init; setUnReadCount, update and makeItems throw
   * UninitializedPropertyAccessException before that, because the property is lateinit.
   */
  private lateinit var adapter: DefaultSideMenuAdapter

  private var recyclerView: RecyclerView? = null

  var prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()

  var resourceUtils: ResourceUtils = ResourceUtils

  var gaManger: GAManagerInterface = MGReBaseApplication.getGAManager()

  fun init(
    recyclerView: RecyclerView,
    prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    resourceUtils: ResourceUtils = ResourceUtils,
    gaManger: GAManagerInterface = MGReBaseApplication.getGAManager(),
  ) {
    this.prefs = prefs
    this.resourceUtils = resourceUtils
    this.gaManger = gaManger
    this.recyclerView = recyclerView

    // The adapter starts with an empty list. It must be assigned before update, because makeItems
    // asks it which custom items to accept.
    this.adapter = SideMenuAdapter(
      context = context,
      items = emptyList(),
      clickListener = SideMenuClickListener(context),
      customList = SideMenuCustomSettings.list
    )
    update()

    // The hosting context may also want to receive side menu clicks
    (context as? SideMenuClickListenerInterface)?.let {
      adapter.addOnClickListener(it)
    }
    // The adapter is attached only after the host context's click listener has been added.
    recyclerView.adapter = adapter
  }

  fun setUnReadCount(countStr: String?) = adapter.setUnReadCount(countStr)

  /**
   * Rebuilds the full list from preferences each time and passes it to the adapter's
   * updateIfModified.
   */
  fun update() = adapter.updateIfModified(makeItems())

  fun resetScrollPosition() {
    recyclerView?.scrollToPosition(0)
  }

  /**
   * A missing configuration or a missing sideMenu yields an empty list; the adapter filters custom
   * entries through isAcceptCustomItem.
   */
  private fun makeItems(): List<SideMenuInterface> =
    prefs.getAppConfigurations()?.sideMenu?.let { items ->
      SideMenuDataUtils.toSideMenuDataList(items) {
        adapter.isAcceptCustomItem(it)
      }
    } ?: listOf()

  override fun onDrawerOpened(drawerView: View) {
    gaManger.trackingPage(
      ScreenView(resourceUtils.getString(R.string.ea_sidemenu))
    )
  }

  override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit

  /**
   * Reloads the items while the drawer is hidden, so the next opening shows the latest
   * configuration.
   */
  override fun onDrawerClosed(drawerView: View) {
    update()
  }

  override fun onDrawerStateChanged(newState: Int) = Unit
}
