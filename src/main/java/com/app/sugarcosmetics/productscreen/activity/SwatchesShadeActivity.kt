/*
 * Lets the user pick a shade or swatch variant, in one of two modes chosen by the activityName
 * intent extra. Coming from the product screen, it takes the product from SharedProductHolder and
 * fetches remote config. Once that call succeeds or fails, it builds the swatch list and selects a
 * variant, which drives images, prices, the add-to-cart or notify-me button and the wishlist icon.
 * Coming from the choose-product screen, it lists the variants in sugarOptions, as a shade list
 * when swatch is 0 or as swatches when it is 1, and records the pick in a ProductOptionsKit. Cart,
 * notify-me and wishlist calls go through handler classes whose observers reach back through the
 * companion accessors, and back, home and select shades all return the result through
 * finishWithResult.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.SwatchAdapter
import com.app.sugarcosmetics.adapter.SwatchShadeAdapter
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.SugarLinearLayoutManagerWithSmoothScroller
import com.app.sugarcosmetics.decoration.BottomSpacingDecoration
import com.app.sugarcosmetics.decoration.PositionSpacingDecoration
import com.app.sugarcosmetics.decoration.SmallSideSpacingDecoration
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_shades_screen.*
import kotlin.math.roundToInt

class SwatchesShadeActivity : AppCompatActivity(), View.OnClickListener, OnUpdateNeededListener {

    /**
     * Static accessors let the handler and observer classes reach this activity's private state
     * and helpers, such as the selected variant, price parsing, the view model, stock status and
     * the bag badge.
     */
    companion object {

        fun addToWishListFromLogin(
            activity: SwatchesShadeActivity,
            wishList: WishList,
            view: View?
        ) {
            activity.addToWishList(wishList, view)
        }

        fun getSelectedVariant(activity: SwatchesShadeActivity): Variants? {
            return activity.clickedVariant
        }

        fun parsePriceFrom(activity: SwatchesShadeActivity, inPrice: String?): Double? {
            return activity.parsePrice(inPrice)
        }

        fun getViewModelFrom(activity: SwatchesShadeActivity): ProductScreenViewModel {
            return activity.productScreenViewModel
        }

        fun removeFromWishListFromLogin(
            activity: SwatchesShadeActivity,
            wishList: WishList?,
            view: View?
        ) {
            activity.removeFromWishList(wishList, view)
        }

        fun getStockStatusFrom(activity: SwatchesShadeActivity, variant: Variants?): String {
            return activity.getStockStatus(variant)
        }

        fun updateBagBadgeFrom(activity: SwatchesShadeActivity, quantity: Int?) {
            activity.updateBagBadge(quantity)
        }

    }

    /**
     * Holds the product handed over from the product screen; in that mode onCreate reads it from
     * here rather than from an intent extra.
     */
    object SharedProductHolder {
        var sharedProduct: Product? = null
    }


    /**
     * This is assigned only in product-screen mode and stays null in choose-product mode.
     */
    var product: Product? = null
    /**
     * This is the cart request body. It is created on the first variant selection and then gets
     * each new variant id. Add to cart does nothing while it is null.
     */
    private var productWithSwatches: ProductWithSwatches? = null

    /**
     * This is the currently selected variant. Observers read it, finishWithResult returns it, and
     * the wishlist toggle uses it.
     */
    private var clickedVariant: Variants? = null
    /**
     * Holds the pick made in choose-product mode; finishWithResult writes it into sugarOptions.
     */
    private var productOptionsKit: ProductOptionsKit? = null
    private var swatchesAdapter: SwatchAdapter? = null
    private var shadesAdapter: SwatchShadeAdapter? = null
    /**
     * The bag count is kept as a Double, as passed in the intent, and is only overwritten by
     * counts of 1 or more.
     */
    private var bagQuantity: Double? = null
    /**
     * This is set in onCreateOptionsMenu; badge updates before that only change bagQuantity.
     */
    private var cartBadgeView: TextView? = null
    private var sugarOptions: SugarOptions? = null
    /**
     * Holds the variants from sugarOptions in choose-product mode.
     */
    private var products: ArrayList<Variants>? = null
    private val productScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    val wishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }

    private var imagePagerAdapter: ProductImagePagerAdapter? = null
    /**
     * A variant whose stock is at or below this value counts as out of stock. The value is 0 until
     * remote config supplies one.
     */
    private var outOfStockThreshold: Long = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shades_screen)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (intent != null) {

            button_wish_list.visibility = View.VISIBLE

            // Defaults to 0.0 when the extra is absent.
            bagQuantity = intent.getDoubleExtra(Constants.Intent.bag_Quantity, 0.0)
            val mActivityName = intent.getStringExtra(Constants.Activity.activityName)
            if (mActivityName == Constants.Activity.productScreenActivity) {
                // In this mode the content and buttons are shown only when a product was handed
                // over. The variant list itself is built later, in onConfigFetched or onFailure.
                product = SharedProductHolder.sharedProduct
                clickedVariant = intent.getParcelableExtra(Constants.Intent.clicked_Variant)
                if (product != null) {
                    layout_product_content.visibility = View.VISIBLE
                    layout_price.visibility = View.VISIBLE
                    button_add_to_cart.visibility = View.VISIBLE
                    button_add_to_cart.setOnClickListener(this)
                    button_wish_list.setOnClickListener(this)

                    // The update checker reports back through onConfigFetched or onFailure on this
                    // activity, and both call refreshSelection.
                    val updateCheckerBuilder = UpdateChecker.newBuilder(this)
                    updateCheckerBuilder.setOnUpdateNeededListener(this)
                    updateCheckerBuilder.buildAndFetch()

                }
                toolbar.title = product?.title
            } else if (mActivityName == Constants.Activity.chooseProductActivity) {
                button_select_shades.visibility = View.VISIBLE
                button_select_shades.setOnClickListener(this)
                sugarOptions =
                    intent.getParcelableExtra(Constants.Intent.sugarOptions) as SugarOptions?

                products = sugarOptions?.products

                // Swatch 0 shows a vertical shade list with the product content hidden, and swatch
                // 1 shows swatches with content and images. Any other value, or null, sets up no
                // list.
                when (sugarOptions?.swatch?.toInt()) {

                    0 -> {
                        layout_product_content.visibility = View.GONE
                        products = sugarOptions?.products
                        products?.let {
                            setupShadesList(products)
                            toolbar.title = resources.getString(R.string.title_choose_product)
                            productOptionsKit = (sugarOptions?.product_options_kit)
                            productOptionsKit?.let {
                                // Highlights the variant saved from an earlier pick, if there is
                                // one.
                                shadesAdapter?.setSelectedVariantId(productOptionsKit?.variant_id)
                                recyclerview_swatches.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    1 -> {
                        layout_product_content.visibility = View.VISIBLE
                        products = sugarOptions?.products
                        products?.let {
                            setupSwatchesList(it)
                            productOptionsKit =
                                (sugarOptions?.product_options_kit)
                            productOptionsKit?.let {

                                swatchesAdapter?.setSelectedVariantId(productOptionsKit?.variant_id.toString())
                                recyclerview_swatches.adapter?.notifyDataSetChanged()
                                val item: Variants? = products?.find { variant ->
                                    variant.id == productOptionsKit?.variant_id
                                }
                                selectVariant(item, products)
                                toolbar.title = item?.title
                            } ?: run {
                                // Without a saved pick, only the first variant's images and title
                                // are shown. Nothing is selected, so productWithSwatches stays
                                // null.
                                showVariantImages(products?.get(0))
                                toolbar.title = products?.get(0)?.title
                            }
                        }

                    }
                }

            }

        }
        // The wishlist click listener is set in every mode, including when no activityName
        // matched.
        setupWishListButton()
    }

    private fun setupSwatchesList(products: ArrayList<Variants>?) {
        recyclerview_swatches.layoutManager = SugarLinearLayoutManagerWithSmoothScroller(this)
        swatchesAdapter = SwatchAdapter(products, this)
        recyclerview_swatches.adapter = swatchesAdapter

        // The bottom spacing decoration is given the index of the last item.
        products?.let {
            recyclerview_swatches.addItemDecoration(
                BottomSpacingDecoration(
                    it.size - 1
                )
            )
        }

        recyclerview_swatches.addItemDecoration(SmallSideSpacingDecoration())

    }

    private fun setupWishListButton() {
        button_wish_list.setOnClickListener(this)
    }

    /**
     * The shade list uses a vertical LinearLayoutManager, and its spacing decoration is given the
     * index of the last item.
     */
    private fun setupShadesList(products: ArrayList<Variants>?) {
        recyclerview_swatches.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        shadesAdapter = SwatchShadeAdapter(products, this)
        recyclerview_swatches.adapter = shadesAdapter

        products?.let {
            recyclerview_swatches.addItemDecoration(PositionSpacingDecoration(it.size - 1))
        }

        recyclerview_swatches.addItemDecoration(SmallSideSpacingDecoration())

    }

    /**
     * Builds the result intent for the caller and finishes. In product-screen mode it returns the
     * selected variant and the bag count. In choose-product mode it writes productOptionsKit into
     * the sugarOptions read from the intent and returns that object. The sugarOptions index,
     * defaulting to 0, is returned and logged whenever the intent exists. The activityName extra
     * is set to this screen so the caller can tell where the result came from.
     */
    private fun finishWithResult() {
        val sugarOptions =
            intent?.getParcelableExtra(Constants.Intent.sugarOptions) as SugarOptions?
        val sugarOptionsIndex = intent?.getIntExtra(Constants.Intent.sugarOptionsIndex, 0)
        val data = android.content.Intent().apply {

            intent?.getStringExtra(Constants.Activity.activityName)?.also {
                when (it) {

                    Constants.Activity.productScreenActivity -> {
                        putExtra(
                            Constants.Intent.clicked_Variant,
                            clickedVariant
                        )
                        putExtra(Constants.Intent.bag_Quantity, bagQuantity)
                    }

                    Constants.Activity.chooseProductActivity -> {
                        // This must happen before sugarOptions is put below, so the returned
                        // options carry the pick.
                        sugarOptions?.product_options_kit = productOptionsKit
                    }
                }
            }

            sugarOptions?.let { putExtra(Constants.Intent.sugarOptions, it) }

            sugarOptionsIndex?.let {
                putExtra(Constants.Intent.sugarOptionsIndex, it)
                AnalyticsTracker.logViewAllShades(
                    this@SwatchesShadeActivity,
                    it.toString()
                )
            }
            putExtra(Constants.Activity.activityName, Constants.Activity.swatchesShadeActivity)
        }

        setResult(android.app.Activity.RESULT_OK, data)
        finish()

    }

    /**
     * Binds the badge view from the cart menu item's action view and shows the stored bag count.
     * Clicks on the action view are handled by onClick.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_choose_product_screen, menu)

        val menuItem: MenuItem = menu.findItem(R.id.navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(menuItem)
        cartBadgeView = actionView.findViewById<View>(R.id.text_bag_quantity) as TextView
        actionView.setOnClickListener(this)
        // A bagQuantity of 2.0 becomes 2, and a value below 1 hides the badge.
        updateBagBadge(bagQuantity?.toInt())
        return true
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishWithResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back also goes through finishWithResult, so it returns RESULT_OK with the current choice
     * rather than a cancel.
     */
    override fun onBackPressed() {
        finishWithResult()
    }


    /**
     * Handles clicks on swatch rows, the add-to-cart button, select shades, the cart icon, the
     * snackbar action and the wishlist button, dispatched on the view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.constraintlayout_swatch -> {
                // A swatch row carries its variant in the tag_variant tag, and what a click does
                // depends on the screen mode.
                when (intent.getStringExtra(Constants.Activity.activityName)) {
                    Constants.Activity.productScreenActivity -> {
                        // In product-screen mode this is a full selection, which updates images,
                        // prices, the button and the icon.
                        clickedVariant = v?.getTag(R.string.tag_variant) as Variants
                        selectVariant(clickedVariant, product?.variants)
                    }
                    Constants.Activity.chooseProductActivity -> {
                        intent?.also {
                            // Choose-product mode records the pick as a ProductOptionsKit, whose
                            // image is the variant's first image or null when it has none. Swatch
                            // 1 also runs selectVariant, while swatch 0 only moves the highlight
                            // and changes the title.
                            when (sugarOptions?.swatch?.toInt()) {
                                1 -> {
                                    clickedVariant = v?.getTag(R.string.tag_variant) as Variants
                                    clickedVariant?.let {
                                        val product_options_kit = ProductOptionsKit(
                                            name = it.title,
                                            product_id = it.product_id,
                                            variant_id = it.id,
                                            image = it.images?.let { if(it.size>0) it[0] else null },
                                            parent_title = it.parent_title,
                                            inventory_quantity = it.inventory_quantity
                                        )
                                        productOptionsKit = product_options_kit
                                        selectVariant(clickedVariant, products)
                                        toolbar.title = it.title
                                        swatchesAdapter?.setSelectedVariantId(productOptionsKit?.variant_id.toString())
                                        recyclerview_swatches.adapter?.notifyDataSetChanged()

                                    }
                                }
                                0 -> {
                                    clickedVariant = v?.getTag(R.string.tag_variant) as Variants
                                    clickedVariant?.let {
                                        val product_options_kit = ProductOptionsKit(
                                            name = it.title,
                                            product_id = it.product_id,
                                            variant_id = it.id,
                                            image = it.images?.let { if(it.size>0) it[0] else null },
                                            parent_title = it.parent_title,
                                            inventory_quantity = it.inventory_quantity
                                        )
                                        productOptionsKit = product_options_kit
                                        shadesAdapter?.setSelectedVariantId(productOptionsKit?.variant_id)
                                        recyclerview_swatches.adapter?.notifyDataSetChanged()
                                        toolbar.title = it.title
                                    }
                                }
                            }
                        }
                    }
                }
            }
            R.id.button_add_to_cart -> {
                // The button text, set by updateAddToCartButton, decides between notify-me and add
                // to cart.
                val variant = button_add_to_cart.text
                if (variant == resources.getString(R.string.title_notify_me))
                    // Here v is the button itself, whose tag_variant tag holds the shown variant
                    // for notifyMe.
                    v?.let { notifyMe(it) }
                else if (variant == (resources.getString(R.string.title_add_to_cart))) {
                    productWithSwatches?.let {
                        addProductWithSwatchesToCart(it)
                    }
                }
            }
            R.id.button_select_shades -> {
                finishWithResult()
            }
            R.id.navigation_add_to_cart, R.id.snackbar_action -> {
                Navigator.openHomeWithAddToCart(this, Constants.Activity.chooseProductActivity)
            }
            R.id.button_wish_list -> {
                // Both ids are converted to Long; a missing product or variant gives null.
                val wishList = WishList(
                    product_id = product?.id?.toLong(),
                    variant_id = clickedVariant?.id?.toLong()
                )
                // With a session token, the selected variant's wishlisted flag chooses between
                // remove and add, and a null flag does nothing. When the callback reports a device
                // id instead, a login prompt is shown.
                SessionManager.notifySessionState(this@SwatchesShadeActivity,
                    object : SessionCallback {
                        override fun onSessionTokenReady(token: String?) {
                            val isWishListed = clickedVariant?.isWishlisted
                            if (isWishListed == true) {
                                removeFromWishListFromLogin(this@SwatchesShadeActivity, wishList, v)
                            } else if (isWishListed == false) {
                                addToWishListFromLogin(this@SwatchesShadeActivity, wishList, v)
                            }
                        }

                        override fun onDeviceIdReady(newDeviceId: String?) {
                            AlertDialogFragment.show(
                                this@SwatchesShadeActivity,
                                resources.getString(R.string.title_login_for_wishlist)
                            )
                            AlertDialogFragment.showOk(
                                SwatchesShadeClickListener(this@SwatchesShadeActivity)
                            )
                            AlertDialogFragment.showCancel(DismissClickListener())
                        }
                    })
            }
        }

    }

    private fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches) {
        AddProductWithSwatchesHandler(this, productWithSwatches).start()
    }

    /**
     * This needs a stored user. With one, it sends a notify request carrying the user's email and
     * the title of the variant in the view's tag. Without one, it shows a login prompt: OK opens
     * the OTP screen, tagged with the swatch source screen, and closes the dialog.
     */
    fun notifyMe(v: View) {

        SessionPrefs.getUserObject(this)?.let {
            NotifyMeHandler(
                this, NotifyProduct(
                    product_title = product?.title,
                    product_url = product?.handle,
                    product_id = product?.id,
                    user_email = it.email,
                    selectedVariantTitle = (v.getTag(R.string.tag_variant) as Variants?)?.title
                )
            ).start()
        } ?: run {
            AlertDialogFragment.show(this,
                resources.getString(R.string.title_login_for_notify_me)
            )
            AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                override fun onClick(view: View?) {
                    val extra = Bundle()
                    extra.putString(Constants.source_Screen_Name, "swatch screen")
                    Navigator.startOtpWithRequestCode(
                        this@SwatchesShadeActivity, null, extra
                    )
                    AlertDialogFragment.dismiss()
                }
            })
            AlertDialogFragment.showCancel(LoginDialogDismissListener())
        }
    }


    private fun addToWishList(wishList: WishList, view: View?) {
        AddToWishListHandler(this, wishList).start()
    }

    /**
     * A null entry starts no request.
     */
    private fun removeFromWishList(wishList: WishList?, view: View?) {
        if (wishList != null) {
            RemoveFromWishListHandler(this, wishList).start()
        }
    }

    /**
     * Reads the out-of-stock threshold from remote config; a blank value keeps the current
     * threshold. It then builds the list and the selection, so stock states use the new threshold.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val firebaseRemoteConfigValue =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        if (firebaseRemoteConfigValue.asString() != null) {
            val data = firebaseRemoteConfigValue.asString()
            if (data.trim().isNotEmpty()) {
                outOfStockThreshold = firebaseRemoteConfigValue.asLong()
            }
        }

        refreshSelection(product)
    }

    /**
     * If the config fetch fails, the selection is still built, using the current threshold.
     */
    override fun onFailure() {
        refreshSelection(product)
    }

    /**
     * Rebuilds the swatch list from the product's variants. It then selects the variant passed in
     * from the product screen, or the first variant if none was passed.
     */
    private fun refreshSelection(product: Product?) {
        setupSwatchesList(product?.variants)
        clickedVariant?.let {
            selectVariant(it, product?.variants)
        } ?: kotlin.run {
            selectVariant(product?.variants?.get(0), product?.variants)
        }
    }

    /**
     * Applies a variant to the whole screen: images, list highlight and scroll, title and prices,
     * the cart request, the button and the wishlist icon. The scroll is skipped when the variant
     * is not in the list, because indexOf then returns -1.
     */
    private fun selectVariant(
        variant: Variants?,
        variants: ArrayList<Variants>?
    ) {

        setupImagePager(variant?.images)
        swatchesAdapter?.setSelectedVariantId(variant?.id.toString())
        recyclerview_swatches.adapter?.notifyDataSetChanged()
        val position = variants?.indexOf(variant)
        position?.let {
            if (it >= 0) {
                recyclerview_swatches.smoothScrollToPosition(it)
            }
        }

        updateVariantDetails(variant = variant)
        // This must run before any add-to-cart click, since onClick only sends productWithSwatches
        // when it exists.
        updateProductWithSwatches(variant)
        updateAddToCartButton(variant = variant)
        updateWishListIcon(variant)
    }

    fun updateWishListIcon(variant: Variants?) {
        if (variant?.isWishlisted == true) {
            button_wish_list.setImageResource(R.drawable.ic_wish_list_vone_red)
        } else
            button_wish_list.setImageResource(R.drawable.ic_wish_list_vone)
    }

    /**
     * Stock above the threshold gives an enabled Add to cart button; anything else, including a
     * null quantity, gives Notify me. With a threshold of 2, a quantity of 3 allows adding, while
     * 2 shows Notify me.
     */
    private fun updateAddToCartButton(variant: Variants?) {
        val inventoryQuantity = variant?.inventory_quantity
        when {
            inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockThreshold -> {
                // Only this branch updates the button's visibility; the notify-me branch leaves it
                // as it was.
                updateAddToCartVisibility(variant)
                button_add_to_cart.text = resources.getString(R.string.title_add_to_cart)
                button_add_to_cart.setTextColor(resources.getColor(R.color.colorWhite))
                button_add_to_cart.background =
                    resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone)
                button_add_to_cart.isEnabled = true
            }
            else -> {
                button_add_to_cart.text = resources.getString(R.string.title_notify_me)
                button_add_to_cart.setTextColor(resources.getColor(R.color.colorPrimaryDark))
                button_add_to_cart.background =
                    resources.getDrawable(R.drawable.drawable_round_corner_black_border_bg_notify_me_vone)
                button_add_to_cart.isEnabled = true
            }
        }
        // notifyMe reads this tag to get the variant title.
        button_add_to_cart.setTag(R.string.tag_variant, variant)
    }


    private fun updateVariantDetails(variant: Variants?) {
        showVariantTitle(variant)
        showPrice(variant?.price)
        showCompareAtPrice(variant?.compare_at_price)
        showDiscount(
            variant?.price,variant?.compare_at_price)
    }

    /**
     * The request is created once with the product id and the current variant id, and later
     * selections only change variant_id. In choose-product mode product is null, so the product id
     * stays null.
     */
    private fun updateProductWithSwatches(variant: Variants?) {

        productWithSwatches?.let {
            it.variant_id = variant?.id
        } ?: kotlin.run {
            productWithSwatches =
                ProductWithSwatches(product?.id, variant?.id, null, null)
        }
    }

    /**
     * Counts of 1 or more are stored and shown. Null, 0 or less hide the badge and keep the
     * previous bagQuantity.
     */
    private fun updateBagBadge(quantity: Int?) {
        if (quantity != null && quantity >= 1) {
            bagQuantity = quantity.toDouble()
            cartBadgeView?.text = quantity.toString()
            cartBadgeView?.visibility = View.VISIBLE
        } else {
            cartBadgeView?.visibility = View.GONE
        }
    }


    /**
     * Returns the stock label used for tracking, based on the same threshold test as
     * updateAddToCartButton.
     */
    private fun getStockStatus(variant: Variants?): String {
        return if (isInStock(variant)) "in stock"
        else "oos"
    }

    private fun isInStock(variant: Variants?): Boolean {
        val inventoryQuantity = variant?.inventory_quantity
        return inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockThreshold
    }




    /**
     * A null title leaves the previous text in place.
     */
    private fun showVariantTitle(variant: Variants?) {
        variant?.title?.let {
            text_view_variant_title.text = variant?.title
        }
    }

    /**
     * A price of 400.0 is shown as "Rs. 400.0 " with a trailing space, and null hides the view.
     */
    private fun showPrice(priceString: Double?) {
        priceString?.let {
            textview_price.text = "Rs. $priceString "
            textview_price.visibility = View.VISIBLE
        } ?: run {
            textview_price.visibility = View.GONE
        }
    }

    /**
     * Null or blank text hides the compare price; otherwise the text is shown as given after "Rs.
     * ".
     */
    fun showCompareAtPrice(priceString: String?) {
        priceString?.takeIf { it.trim().isNotEmpty() }?.let {
            textview_compare_price.text = "Rs. $priceString"
            textview_compare_price.visibility = View.VISIBLE
        } ?: run {
            textview_compare_price.visibility = View.GONE
        }
    }

    private fun parsePrice(priceString: String?): Double? {
        return if (priceString.isNullOrBlank().not()) priceString?.toDouble() else null
    }

    /**
     * Computes the percent off from the MRP: price 400.0 and MRP "500" give (500 - 400) * 100 /
     * 500 = 20.0, shown as 20 followed by a tab and % Off in brackets. A missing price or MRP, or
     * an MRP of 0.0, hides the view and avoids a division by zero.
     */
    fun showDiscount(price: Double?, compare_at_price: String?) {
        val mrp = parsePrice(compare_at_price)
        if (price == null || mrp == null || mrp == 0.0) {
            textview_discount.visibility = View.GONE
        } else {
            val discount = (mrp - price) * 100 / mrp
            textview_discount.text = "(" + discount.roundToInt() + "\t% Off)"
            textview_discount.visibility = View.VISIBLE
        }
    }

    private fun showVariantImages(variant: Variants?) {
        setupImagePager(variant?.images)
    }

    /**
     * The first call creates the adapter from a copy of the list, sets the indicator count and
     * keeps the indicator in step with the page. Later calls go back to the first page and hand
     * the new images to the existing adapter. The indicator count is set only on that first call.
     */
    private fun setupImagePager(images: ArrayList<String>?) {
        if (imagePagerAdapter == null) {
            val newImages = ArrayList<String>()
            images?.let {
                newImages.addAll(it)
            }
            imagePagerAdapter = ProductImagePagerAdapter(this, newImages)
            image_view_preview.adapter = imagePagerAdapter
            indicator.count = newImages.size
            indicator.visibility = View.VISIBLE
            image_view_preview?.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    indicator.selection = position
                }

            })

        } else {
            image_view_preview?.currentItem = 0
            imagePagerAdapter?.updateImages(images)
        }
    }

    /**
     * The button is shown when either the price or the parsed compare price is above 0, and hidden
     * when both are missing or 0. This is called only for in-stock variants.
     */
    private fun updateAddToCartVisibility(variant: Variants?) {

        val price = variant?.price
        val compare_at_price =
            parsePrice(variant?.compare_at_price)
        if ((price != null && price > 0.0) ||
            (compare_at_price != null && compare_at_price > 0.0)
        )
            button_add_to_cart.visibility = View.VISIBLE
        else button_add_to_cart.visibility = View.GONE
    }
}
