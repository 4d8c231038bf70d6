package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.ui.adapter.ChooseProductAdapter
import com.app.sugarcosmetics.ui.adapter.ChooseProductVariantAdapter
import com.app.sugarcosmetics.adapter.GiftCardVariantsAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductOptionsAdapter
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.review.activity.AllPhotoSliderActivity
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.ui.ProductSelectionListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import br.com.ilhasoft.support.validation.b

/*
 * Product detail screen. Routes clicks on review photos, variant swatches, gift card variants,
 * build-your-own-box options, offers, the pincode check, the wishlist and the add-to-bag buttons
 * of the similar and recently viewed product lists.
 */
class ProductFragment : Fragment(), View.OnClickListener, OnUpdateNeededListener,
  ProductSelectionListener {

  /**
   * Set up before clicks are handled. Reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var fragmentProductBinding: ProductScreenBinding
  private var customerId: Long? = null
  private var productScreenResponse: ProductScreenResponse? = null
  private var product: Product? = null
  private var selectedIndex = 0
  private var wishList: WishList? = null
  private var imageAdapter: GiftCardVariantsAdapter? = null
  private var optionsAdapter: ProductOptionsAdapter? = null
  private var pageName: String = ""
  private var giftCardOptions: ProductOptionsGiftCard? = null
  private var cartId: Long? = null
  private var bagQuantityView: TextView? = null
  private var expandController: OffersAdapter? = null
  private var shareNavUrl: String? = null
  private var pendingTitle:String = ""
  private var validator: b? = null

  private var queryParams: HashMap<String, String>? = null
  /**
   * Backs the three review image views. Entry i belongs to the i-th view.
   */
  private var optionNames: ArrayList<String> = ArrayList()

  /**
   * Clicks are routed by view id. Many branches read their data from view tags that adapters set
   * when they bind rows, so a tag key renamed on either side breaks the hand-off.
   */
  override fun onClick(view: View?) {
    when (view?.id) {

      R.id.tv_buynow_pdp ->{
        // The cart-opened event is logged before navigating. The cast throws if the host activity
        // is not a ProductScreenActivity.
        AnalyticsTracker.logCartOpened(activity as Context)
        Navigator.openHomeWithAddToCart(activity as ProductScreenActivity, Constants.Activity.productScreenActivity)
      }

      R.id.review_image_view_1 ->{
        // The three review image views map to entries 0, 1 and 2 of optionNames. Fewer entries
        // than the tapped index throws IndexOutOfBoundsException. The whole list is passed so the
        // slider can page through it.
        val chooseProductName = optionNames.get(0)
        val otherImages = optionNames
        val bundle = Bundle()
        // The screen title falls back to "Product" when the toolbar has no title.
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(Constants.Bundle.title, requireView().findViewById<Toolbar>(R.id.toolbar).title.toString())
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putString(Constants.Bundle.selectedImageReview, chooseProductName)
        bundle.putStringArrayList(Constants.Bundle.allImageReview, otherImages)
        val activity: AppCompatActivity = activity as AppCompatActivity
        val intent = Intent(activity, AllPhotoSliderActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
      }
      R.id.image_view_2 ->{
        val chooseProductName = optionNames.get(1)
        val otherImages = optionNames
        val bundle = Bundle()
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(Constants.Bundle.title, requireView().findViewById<Toolbar>(R.id.toolbar).title.toString())
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putString(Constants.Bundle.selectedImageReview, chooseProductName)
        bundle.putStringArrayList(Constants.Bundle.allImageReview, otherImages)
        val activity: AppCompatActivity = activity as AppCompatActivity
        val intent = Intent(activity, AllPhotoSliderActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
      }
      R.id.image_view_3 ->{
        val chooseProductName = optionNames.get(2)
        val otherImages = optionNames
        val bundle = Bundle()
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(Constants.Bundle.title, requireView().findViewById<Toolbar>(R.id.toolbar).title.toString())
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putString(Constants.Bundle.selectedImageReview, chooseProductName)
        bundle.putStringArrayList(Constants.Bundle.allImageReview, otherImages)
        val activity: AppCompatActivity = activity as AppCompatActivity
        val intent = Intent(activity, AllPhotoSliderActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
      }
      R.id.other_customer_image_product ->{
        // Both tags are read with nullable casts, so a missing tag puts null into the bundle.
        val selectedImageReview = view.getTag(R.string.tag_other_customer_review) as ImageWithReview?
        val otherImages =
          view.getTag(R.string.tag_all_other_customer_review) as ArrayList<ImageWithReview>?
        val bundle = Bundle()
        if (requireView().findViewById<Toolbar>(R.id.toolbar).title != null) {
          bundle.putString(
            Constants.Bundle.title,
            requireView().findViewById<Toolbar>(R.id.toolbar).title.toString()
          )
        } else {
          bundle.putString(Constants.Bundle.title, "Product")
        }
        bundle.putParcelable(Constants.Bundle.selectedImageReview, selectedImageReview)
        bundle.putParcelableArrayList(Constants.Bundle.allImageReview, otherImages)
        Navigator.openPhotoSlider(requireActivity() as AppCompatActivity, bundle)
      }
      R.id.textview_image_more_count ->{
        val bundle = Bundle()
        // The product_Id key is filled from customerId, and only when it is set.
        if (customerId != null) {
          bundle.putLong(Constants.Bundle.product_Id, customerId!!)
        }
        // sugarType is added only when the response, its body and sugar_type are all present.
        if (productScreenResponse != null) {
          if (productScreenResponse!!.resbody != null) {
            if (productScreenResponse!!.resbody!!.sugar_type != null) {
              bundle.putInt(
                Constants.Bundle.sugarType,
                productScreenResponse!!.resbody!!.sugar_type!!.toInt()
              )
            }
          }
        }
        // The title may be null, and putString then stores null under the key.
        bundle.putString(
          Constants.Bundle.title,
          productScreenResponse?.resbody?.title
        )
        Navigator.openAllPhotos(this, bundle, Constants.RequestCode.review)
      }
      2131363856 ->{
        // Any exception in this branch is only printed and the reviews screen is not opened. A
        // missing tag_variant makes the non-null cast throw, which also lands here.
        try {
          val bundle = Bundle()
          val review = view.getTag(R.string.tag_review) as ReviewRequest?
          val variants = view.getTag(R.string.tag_variant) as Variants
          bundle.putParcelable(Constants.Bundle.review, review)
          bundle.putParcelable(Constants.Bundle.product, productScreenResponse?.resbody)
          bundle.putParcelable(Constants.Bundle.variant, variants)
          bundle.putString(Constants.Bundle.SHARE_NAV_URL, shareNavUrl)
          bundle.putString(Constants.Bundle.title, productScreenResponse?.resbody?.title)
          bundle.putString(
            Constants.Bundle.imageSrc,
            productScreenResponse?.resbody?.image?.src
          )
          if (productScreenResponse != null) {
            if (productScreenResponse!!.resbody != null) {
              if (productScreenResponse!!.resbody!!.id != null) {
                bundle.putLong(
                  Constants.Bundle.product_Id,
                  productScreenResponse!!.resbody!!.id!!.toLong()
                )
              }
            }
          }
          if (productScreenResponse != null) {
            if (productScreenResponse!!.resbody != null) {
              if (productScreenResponse!!.resbody!!.sugar_type != null) {
                bundle.putInt(
                  Constants.Bundle.sugarType,
                  productScreenResponse!!.resbody!!.sugar_type!!.toInt()
                )
              }
            }
          }
          // The elvis operator binds tighter than the comparison, so this reads as (length ?: 0) >
          // 0. A null view or empty text skips the quantity. Text "3" is stored as 3, while
          // non-numeric text throws NumberFormatException, which the catch below absorbs.
          if (bagQuantityView?.text?.toString()?.length?:0 > 0)
            bundle.putInt(Constants.Bundle.bag_Quantity, bagQuantityView?.text.toString().toInt())
          Navigator.openAllReviews(this, bundle, Constants.RequestCode.review)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      R.id.textview_write_review ->{
        SessionManager.notifySessionState(activity as AppCompatActivity,
          object : SessionCallback {
            // A session token means the user is signed in, and writing a review can start. With
            // only a device id, a login prompt is shown instead.
            override fun onSessionTokenReady(sessionToken: String?) {
              ProductLoginHandler(this@ProductFragment, view).start()
            }

            override fun onDeviceIdReady(deviceId: String?) {
              AlertDialogFragment.show(activity as AppCompatActivity, resources.getString(R.string.title_login_for_review))
              AlertDialogFragment.showOk(NavigateToProductScreenListener(this@ProductFragment))
              AlertDialogFragment.showCancel(DismissSheetClickListener())
            }
          })
      }
      2131362003 ->{
        // Add to bag for a build-your-own-box product. The adapter's options are read at click
        // time, and nothing happens when the adapter is missing or not a ChooseProductAdapter.
        val chooseProductAdapter = requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).adapter as? ChooseProductAdapter
        val options = chooseProductAdapter?.getOptions()
        if (options != null) {
          // Options without a chosen kit product are still waiting for a pick
          val pendingOptionTitles = options.filter { it.product_options_kit == null }.map { it.title }.toList()
          // Every option must have a kit picked first. For example, with 3 options and one still
          // null, the list holds 1 title and the pick-a-variant snackbar is shown instead.
          if (pendingOptionTitles.size == 0) {
            val boundProduct = fragmentProductBinding.product
            if (isVariantAvailable(fragmentProductBinding.variant)) {
              // The kits keep the same order as the adapter's options.
              val optionKits = options.map { it.product_options_kit }.toList() as ArrayList
              val productWithKit = ProductWithKit(
                boundProduct?.id,
                boundProduct?.variants?.get(0)?.id,
                null,
                null,
                optionKits,
                cartId
              )
              // The cart id is stored before the request is made, and only when one is known.
              cartId?.let { SessionPrefs.saveCartId(requireContext(), it) }
              addProductWithKit(productWithKit)
            } else {
              val button = requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
              Snackbar.make(button, resources.getString(R.string.title_out_of_stock_build_your_own_box), Snackbar.LENGTH_LONG)
                .apply { show() }
            }
          } else {
            val button = requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            Snackbar.make(button, resources.getString(R.string.title_pick_a_variant), Snackbar.LENGTH_LONG)
              .apply { show() }
          }
        }
      }
      2131362152 ->{
        // The adapter is carried in the plain tag and the clicked variant and its index in keyed
        // tags. The RecyclerView keeps the last clicked variant and index so later steps can read
        // them back.
        val variants = view.getTag(R.string.tag_clicked_variants) as? Variants
        val variantAdapter = view.tag as ChooseProductVariantAdapter?
        variantAdapter?.setSelectedVariantId(variants?.id.toString())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct)
          .setTag(R.string.tag_clicked_variants, variants)
        val index = view.getTag(R.string.tag_index) as? Int
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct)
          .setTag(R.string.tag_clicked_variants, variants)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct)
          .setTag(R.string.tag_index, index)
        // Every row is redrawn so the previously selected swatch loses its highlight.
        variantAdapter?.notifyDataSetChanged()
        selectChooseProductVariant(variants)
      }

      // The snackbar action opens the bag on the home screen, the same way buy now does.
      R.id.snackbar_action ->{
          Navigator.openHomeWithAddToCart(activity as ProductScreenActivity, Constants.Activity.productScreenActivity)
      }

      R.id.constraintlayout_swatch_variants ->{
           // Order matters. Selection colour, options, image and quantity all follow the variant
           // taken from the tag, and then the handle is switched to that variant's handle.
           val variant = view.getTag(R.string.tag_variant) as Variants
           setSelectedColor(variant)
           startShowingVariantOptions(variant, product)
           updateImage(variant)
           updateTextQuantityOfVariants(variant)
           updateHandle(variant.handle)
      }
      R.id.constraintlayout_gift_card_variants ->{
           val variant = view.getTag(R.string.tag_gift_variant) as Variants
           setSelectedGifCardColor(variant)
           startShowingVariantOptions(variant, product)
           updateImage(variant)
           updateTextQuantityOfVariants(variant)
           // Gift card variants keep the product's handle instead of a per-variant one.
           updateHandle(product?.handle)
      }
      2131362048 ->{
        SessionManager.notifySessionState(activity as AppCompatActivity,
          object : SessionCallback {
            override fun onSessionTokenReady(sessionToken: String?) {
              // Wishlisting toggles on the flag. When the flag is null, neither call runs and the
              // click is ignored.
              val wishlisted = currentVariant?.isWishlisted
              if (wishlisted == true) {
                removeFromWishList(buildWishList(), view)
              } else if (wishlisted == false) {
                addToWishList(buildWishList(), view)
              }
            }

            // Without a session token only a device id exists, so the user is asked to log in
            // before wishlisting.
            override fun onDeviceIdReady(deviceId: String?) {
              AlertDialogFragment.show(activity as AppCompatActivity, resources.getString(R.string.title_login_for_wishlist))
              AlertDialogFragment.showOk(WishlistLoginClickListener(this@ProductFragment))
              AlertDialogFragment.showCancel(WishlistDismissClickListener())
            }
          })
      }

      R.id.layout_rate ->{
        // Moves focus to the view-all text when the rating area is tapped.
        requireView().findViewById<TextView>(R.id.txtview_view_all).requestFocusFromTouch()
      }

      R.id.button_similar_product_add_to_cart ->{
        // The action is chosen by comparing the button's visible text with string resources.
        // Changing one of those label strings, or the text an adapter writes, changes which branch
        // runs. A label that matches none of them does nothing.
        val buttonView = view as AppCompatTextView?
        val buttonTitle = buttonView?.text.toString()
        if (buttonTitle == buttonView?.resources?.getString(R.string.title_add_to_cart_collection)) {
          val similarProductSelectingToBag = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          val mapPosition = requireView().findViewById<AppCompatTextView>(R.id.button_similar_product_add_to_cart).getTag(R.string.position_similar) as? Int

          // The similar product goes to the bag as its product and variant ids plus the current
          // cart id. The two middle fields stay null.
          val pendingProduct = SingleProduct(similarProductSelectingToBag?.product_id,similarProductSelectingToBag?.variant_id,null,null,cartId)

          WebEngageTracker.trackSimilarProductClick(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variant?.title,
            mapPosition,
            similarProductSelectingToBag?.title,
            similarProductSelectingToBag?.variant_title
          )
          AnalyticsEvents.trackShippingEvent(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variant?.title,
            mapPosition,
            similarProductSelectingToBag?.title,
            similarProductSelectingToBag?.variant_title
          )

          addSimilarProductToBag(pendingProduct, similarProductSelectingToBag)
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_shade_collection)) {
          val similarProduct = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_shade",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          // The toolbar title becomes the collection name and the source screen is fixed text. The
          // product id is sent as text, and a null product gives "null".
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", similarProduct?.product_id.toString())
          // The product is opened by handle, with the collection request code so its result comes
          // back to this screen.
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            similarProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_value_collection)) {
          val similarProduct = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_value",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", similarProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            similarProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_choose_product_collection)) {
          val similarProduct = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "choose_products",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", similarProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            similarProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        }
      }
      R.id.button_submit ->{
        AnalyticsEvents.trackDeliveryEstimateCheck(requireActivity(),"product_detail_screen")
        // Only a pincode of exactly 6 characters is checked. For example, "56007" has 5 characters
        // and shows the error message instead. The characters themselves are not checked to be
        // digits here.
        if (requireView().findViewById<TextInputEditText>(R.id.editext_pincode).text != null && requireView().findViewById<TextInputEditText>(R.id.editext_pincode).text!!.length == 6) {
          val pincode =  requireView().findViewById<TextInputEditText>(R.id.editext_pincode).text?.toString()
          checkPincodeCall(pincode)
        } else {
          requireView().findViewById<WebView>(R.id.textview_pincode_message).settings.javaScriptEnabled = true;
          // The error text is loaded as page data, so the string resource is rendered as markup
          // rather than plain text.
          requireView().findViewById<WebView>(R.id.textview_pincode_message).loadDataWithBaseURL(null, requireView().findViewById<TextInputLayout>(R.id.textinput_pincode).resources.getString(R.string.title_pincode_should_valid_error_pdp), null, "charset=UTF-8", null)

          requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility = View.VISIBLE
        }
      }
      R.id.layout_show_more ->{
        // The label is set from the state before toggleExpanded flips it. Collapsing shows "more"
        // and expanding shows "less". Both directions log the same pair of events.
        if (expandController?.isExpanded() == true){
        requireView().findViewById<TextView>(R.id.txtview_show_more).text = requireView().findViewById<TextView>(R.id.txtview_show_more).resources.getString(R.string.more)
          WebEngageTracker.trackOffersToggled(context,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
          AnalyticsEvents.trackBannerTapped(activity as ProductScreenActivity,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
        }else{
        requireView().findViewById<TextView>(R.id.txtview_show_more).text = requireView().findViewById<TextView>(R.id.txtview_show_more).resources.getString(R.string.less)
          WebEngageTracker.trackOffersToggled(context,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
          AnalyticsEvents.trackBannerTapped(activity as ProductScreenActivity,resources.getString(R.string.title_available_offers),fragmentProductBinding.product?.title,fragmentProductBinding.product?.product_type)
        }
        expandController?.toggleExpanded()
      }
      // This branch follows the similar product branch step for step, but reads the recently
      // viewed tags and position.
      R.id.button_recently_viewed_add_to_cart ->{
        val buttonView = view as AppCompatTextView?
        val buttonTitle = buttonView?.text.toString()
        if (buttonTitle == buttonView?.resources?.getString(R.string.title_add_to_cart_collection)) {
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          val mapPosition = requireView().findViewById<AppCompatTextView>(R.id.button_recently_viewed_add_to_cart).getTag(R.string.position_recently) as? Int
          val pendingProduct = SingleProduct(recentProduct?.product_id,recentProduct?.variant_id,null,null,cartId)

          WebEngageTracker.trackRecentProductClick(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variant?.title,
            mapPosition,
            recentProduct?.title,
            recentProduct?.variant_title
          )
          AnalyticsEvents.trackCategoryEvent(
            activity as AppCompatActivity,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variant?.title,
            mapPosition,
            recentProduct?.title,
            recentProduct?.variant_title
          )
          addRecentlyViewedProductToBag(pendingProduct, recentProduct)
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_shade_collection)) {
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_shade",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", recentProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            recentProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_select_value_collection)) {
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "select_value",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", recentProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            recentProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        } else if (buttonTitle == buttonView?.resources?.getString(R.string.title_choose_product_collection)) {
          val recentProduct = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
          AnalyticsEvents.trackGenericEvent(
            activity as AppCompatActivity,
            "choose_products",
            "product_collection_screen",
            "collection_card_button_tapped"
          )
          val mapOfString = Bundle()
          mapOfString.putString(
            Constants.collection_Name,
            requireView().findViewById<Toolbar>(R.id.toolbar).title as String?
          )
          mapOfString.putString(Constants.source_Screen_Name, "product screen")
          mapOfString.putString("id", recentProduct?.product_id.toString())
          Navigator.openProductShareUrlForResult(
            activity as AppCompatActivity,
            recentProduct?.handle,
            Constants.RequestCode.collectionActivity,
            mapOfString
          )
        }
      }
    }
  }

}
