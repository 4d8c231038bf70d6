/*
 * Runs the wish list screen, which shows the saved items in a two-column grid, keeps a cart count
 * badge in the toolbar and turns taps on each card into add-to-cart, notify-me, remove or
 * open-product actions. Each network action is a SugarHttpHandler subclass started from here. Its
 * observer reports back by calling this activity's internal methods, such as setupRecyclerView,
 * updateCartCount, initCartQuantity and initWishList. A remote config value fetched at start sets
 * the stock threshold used by isInStock, and cards carry their GetWishListResponseBody as a view
 * tag that the click handlers read back.
 */
package com.app.sugarcosmetics.wishlist

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.ablanco.zoomy.DoubleTapListener
import com.ablanco.zoomy.LongPressListener
import com.ablanco.zoomy.TapListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.CollectionViewModel
import com.app.sugarcosmetics.collections.GridItemDecoration
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_wish_list.*
import java.util.ArrayList

/**
 * The activity is the click listener for the card and toolbar views, the zoomy tap, double-tap and
 * long-press listener, and the update checker's listener.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
class WishListActivity : SugarActivity(), View.OnClickListener, TapListener, DoubleTapListener, LongPressListener,
    OnUpdateNeededListener {
  /**
   * Name of the screen that opened this one, read from the intent extras. The value "cart screen"
   * makes back and up navigation open the home tab before finishing.
   */
  var sourceScreenName: String? = null
  /**
   * Each read asks ViewModelProviders for the activity-scoped instance, which returns the existing
   * view model once one has been created.
   */
  @Suppress("UNCHECKED_CAST")
  val wishListViewModel
    get() = ViewModelProviders.of(this).get(WishListViewModel::class.java) as WishListViewModel

  @Suppress("UNCHECKED_CAST")
  val collectionViewModel
    get() = ViewModelProviders.of(this).get(CollectionViewModel::class.java) as CollectionViewModel

  @Suppress("UNCHECKED_CAST")
  val productScreenViewModel
    get() = ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) as ProductScreenViewModel

  /**
   * Badge TextView from the toolbar action view. It stays null until onCreateOptionsMenu runs, so
   * count updates that arrive earlier are dropped.
   */
  private var cartCountView: TextView? = null

  /**
   * Inventory must exceed this value to count as in stock. It stays 0 unless remote config
   * supplies a non-blank value.
   */
  private var outOfStockQuantity = 0L

  /**
   * Each call starts a separate request, and CartQuantityObserver then calls updateCartCount with
   * the server's count.
   */
  internal fun initCartQuantity(quantity: CartQuantity) {
    InitCartQuantityHandler(this, quantity).start()
  }

  internal fun initWishList() {
    InitWishListHandler(this).start()
  }

  /**
   * Called by WishListObserver with a non-empty list. Each call installs a new WishListAdapter
   * built with this activity, on a two-column vertical grid.
   */
  internal fun setupRecyclerView(list: ArrayList<GetWishListResponseBody>) {
    val adapter = WishListAdapter(this)
    recycler_view_wish_list.adapter = adapter
    recycler_view_wish_list.layoutManager = GridLayoutManager(
        this,
        2,
        GridLayoutManager.VERTICAL,
        false
    )
    recycler_view_wish_list.addItemDecoration(GridItemDecoration())
    adapter.submitList(list)
  }

  /**
   * Returns false for a null variant or a null inventory. Otherwise the quantity is truncated to
   * Int and must be strictly greater than outOfStockQuantity: for example, inventory 3 with
   * threshold 0 is in stock, but inventory 2 with threshold 2 is not.
   */
  internal fun isInStock(variants: Variants?): Boolean {
    return variants?.let {
      val quantity = it.inventory_quantity?.toDouble()
      quantity != null && quantity.toInt() > outOfStockQuantity
    } ?: false
  }

  internal fun getStockStatus(variants: Variants?): String {
    return when (isInStock(variants)) {
      true -> "in stock"
      else -> "oos"
    }
  }

  /**
   * The body is passed along only so RemoveWishListObserver can report the removed item to
   * analytics.
   */
  internal fun removeWishList(
      list: WishList,
      body: GetWishListResponseBody?
  ) {
    println("WishList : $list")
    RemoveWishListHandler(
        this,
        list,
        body
    ).start()
  }

  /**
   * The count is truncated before display, so 3.0 shows "3" and 2.7 shows "2". Null, zero or
   * negative values hide the badge.
   */
  internal fun updateCartCount(itemCount: Double?) {
    if (itemCount != null && itemCount > 0.0) {
      cartCountView?.text = itemCount
          .toInt()
          .toString()
      cartCountView?.visibility = View.VISIBLE
    } else {
      cartCountView?.visibility = View.GONE
    }
  }

  internal fun parseDoubleOrNull(value: String?): Double? =
      if (value.isNullOrBlank()) {
        null
      } else {
        value.toDouble()
      }

  private fun addSingleProductToCart(
      product: SingleProduct?,
      body: GetWishListResponseBody?
  ) {
    product?.let {
      AddSingleProductToCartHandler(
          this,
          it,
          body
      ).start()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The activity is registered as the update checker's listener, and onConfigFetched and
    // onFailure below are its callbacks.
    val updateChecker = UpdateChecker.newBuilder(this)
    updateChecker.setOnUpdateNeededListener(this)
    updateChecker.buildAndFetch()

    setContentView(R.layout.activity_wish_list)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    toolbar.title = "WishList"
    button_shop_now.setOnClickListener(this)
    // The wish list request starts before sourceScreenName is read. WishListObserver reads the
    // same extra again when a non-empty list arrives.
    initWishList()
    readSourceScreenName()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(
        R.menu.menu_wishlist_screen,
        menu
    )
    val menuItem = menu.findItem(R.id.navigation_add_to_cart)
    val v = MenuItemCompat.getActionView(menuItem)
    // The badge view is looked up only here. The first cart count request is sent right after it,
    // so the reply has a view to update.
    cartCountView = v.findViewById<View>(R.id.cart_count) as TextView
    v.setOnClickListener(this)
    initCartQuantity(CartQuantity())
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
      when (item.itemId) {
        android.R.id.home -> {
          // String?.equals is null-safe, so a missing source name just skips the home redirect,
          // and finish then sets RESULT_OK.
          if (sourceScreenName.equals("cart screen")) {
            Navigator.openHomeTab2Result(this)
          }
          finish()
          true
        }
        else -> {
          super.onOptionsItemSelected(item)
        }
      }

  // Rebuild the screen so the wish list is loaded again when coming back to it
  override fun onRestart() {
    super.onRestart()
    recreate()
  }

  fun click(view: View?) {
    // The nullable cast gives null for a missing tag, so nothing opens. A tag of another type
    // would throw ClassCastException.
    val wishlistItem = view?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
    if (wishlistItem != null) {
      val handle = wishlistItem.handle
      val bundle = Bundle()
      bundle.putString(
          Constants.source_Screen_Name,
          "wishlist screen"
      )
      Navigator.openProductWithVariant(
          this,
          handle,
          wishlistItem.variants?.get(0)?.id,
          bundle
      )
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      // The shop-now button and the cart action both open home through openHomeWithAddToCart,
      // differing only in the activity constant passed.
      R.id.button_shop_now -> Navigator.openHomeWithAddToCart(
          this,
          Constants.Activity.homeScreenActivity
      )
      R.id.layout_cart_action -> Navigator.openHomeWithAddToCart(
          this,
          Constants.Activity.wishListActivity
      )
      R.id.button_atc_action -> {
        val btn = v as Button
        val btnText = btn?.text.toString()
        // The action depends on which label the card button currently shows
        val addToCart = btn?.resources?.getString(R.string.title_add_to_cart_collection)
        // Labels are tried in this order: add to cart, select shade, select value, choose product,
        // shop now, notify me. A label that matches none of them does nothing.
        if (btnText == addToCart) {
          val wishlist = v?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
          // The cart entry carries the product id, the first variant id and the collection id
          // saved in SessionPrefs, and its two middle fields are passed as null.
          val collectionId =
            SessionPrefs.getCollectionId(this)
          val product = SingleProduct(
              wishlist?.id,
              wishlist?.variants?.get(0)?.id,
              null,
              null,
              collectionId
          )

          AnalyticsEvents.trackAction(
              this,
              "add_to_cart",
              "product_collection_screen",
              "collection_card_button_tapped",
              wishlist?.title
          )

          addSingleProductToCart(
              product,
              wishlist
          )
        } else {
          val selectShade = btn?.resources?.getString(R.string.title_select_shade_collection)
          // Select shade, select value and choose product only log their own action name and then
          // open the product page through click. Shop now opens it without logging.
          if (btnText == selectShade) {
            val wishlist = v?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody

            AnalyticsEvents.trackAction(
                this,
                "select_shade",
                "product_collection_screen",
                "collection_card_button_tapped",
                wishlist?.title
            )

            click(v)
          } else {
            val selectValue = btn?.resources?.getString(R.string.title_select_value_collection)
            if (btnText == selectValue) {
              val wishlist = v?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody

              AnalyticsEvents.trackAction(
                  this,
                  "select_value",
                  "product_collection_screen",
                  "collection_card_button_tapped",
                  wishlist?.title
              )

              click(v)
            } else {
              val chooseProduct = btn?.resources?.getString(R.string.title_choose_product_collection)
              if (btnText == chooseProduct) {
                val wishlist = v?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody

                AnalyticsEvents.trackAction(
                    this,
                    "choose_products",
                    "product_collection_screen",
                    "collection_card_button_tapped",
                    wishlist?.title
                )

                click(v)
              } else {
                val shopNow = btn?.resources?.getString(R.string.title_shop_now_collection)
                if (btnText == shopNow) {
                  click(v)
                } else {
                  val notifyMe = btn?.resources?.getString(R.string.title_notify_me)
                  if (btnText == notifyMe) {
                    val user = SessionPrefs.getUserObject(this)
                    // A logged-in user's email goes into the notify-me request, together with the
                    // item's title, handle and id.
                    if (user != null) {
                      val product = v?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                      NotifyProductHandler(
                          this,
                          NotifyProduct(
                              product?.title,
                              product?.handle,
                              product?.id,
                              user.email,
                              null
                          ),
                          product
                      ).start()
                    } else {
                      // Without a user, a login prompt is shown. OK opens OTP login marked as
                      // coming from the wish list screen, and Cancel only dismisses the prompt.
                      AlertDialogFragment.show(
                          this,
                          getString(R.string.title_login_for_notify_me)
                      )
                      AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                        override fun onClick(view: View?) {
                          val bundle = Bundle()
                          bundle.putString(
                              Constants.source_Screen_Name,
                              "wishlist screen"
                          )
                          Navigator.startOtpWithRequestCode(
                              this@WishListActivity,
                              null,
                              bundle
                          )
                          AlertDialogFragment.dismiss()
                        }
                      })
                      AlertDialogFragment.showCancel(LoginDialogDismissListener())
                    }
                  }
                }
              }
            }
          }
        }
      }
      R.id.image_view_wish_list -> {
        // This reads the tag_wish_list key, which differs from the tag_wish_list_item key used by
        // the other card views.
        val wishlist = v?.getTag(R.string.tag_wish_list) as GetWishListResponseBody?
        val variant =
          if (wishlist != null && wishlist.variants != null)
          // Only the first variant is removed, and with no variants the request carries a null
          // variant id. A non-null variants list must hold at least one entry.
          wishlist.variants!![0]
          else null
        val wishList =
          WishList(wishlist?.id, variant?.id)
        removeWishList(wishList, wishlist)
      }
      R.id.textView_title_wish_list_item -> {
        // Unlike click, this path still navigates when the tag is missing, passing a null handle
        // and variant id.
        val wishlistItem = v?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
        val handle = wishlistItem?.handle
        val bundle = Bundle()
        bundle.putString(
            Constants.source_Screen_Name,
            "wishlist screen"
        )
        Navigator.openProductWithVariant(
            this,
            handle,
            wishlistItem?.variants?.get(0)?.id,
            bundle
        )
      }
    }
  }

  /**
   * Tap, double-tap and long-press all open the product page the same way as click.
   */
  override fun onTap(view: View?) {
    click(view)
  }

  override fun onDoubleTap(view: View?) {
    click(view)
  }

  override fun onLongPress(view: View?) {
    click(view)
  }

  override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
    // asString is used only to check for a non-blank value before the value is read as a Long, so
    // a missing or blank key keeps the previous threshold.
    val remoteConfigValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
    val outOfStockResult = remoteConfigValue.asString()
    if (outOfStockResult != null && outOfStockResult.trim().isNotEmpty()) {
        outOfStockQuantity = remoteConfigValue.asLong()
    }
    println("Out Of Stock Quantity : $outOfStockQuantity")
  }

  /**
   * A failed fetch leaves outOfStockQuantity at its current value.
   */
  override fun onFailure() {

  }

  override fun finish() {
    // Every finish, including back and up navigation, reports RESULT_OK to the caller.
    setResult(Activity.RESULT_OK)
    super.finish()
  }

  override fun onBackPressed() {
    // super is not called here. When this screen was opened from the cart screen, the home tab
    // opens first, and then finish closes this screen.
    if (sourceScreenName.equals("cart screen")) {
      Navigator.openHomeTab2Result(this)

    }
    finish()
  }

  private fun readSourceScreenName() {
    // Extras may be absent, in which case sourceScreenName becomes null.
    val bundle = intent.extras
    sourceScreenName = bundle?.getString(Constants.source_Screen_Name)
  }
}
