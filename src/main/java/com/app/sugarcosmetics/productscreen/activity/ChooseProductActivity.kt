/*
 * Shows the options of a product kit as a list, lets the user pick a shade for each option in a
 * swatch screen, and adds the completed kit to the cart. The option list comes through a static
 * field set by storePendingOptions before launch, while product and variant data come from Intent
 * extras read in onCreate. Swatch results return through onActivityResult and replace the option
 * at the returned index. Tapping add to cart checks that every option has a kit and that the
 * variant is in stock, then runs AddToCartHttpHandler, whose observer updates the cart badge. Back
 * and up both return the bag quantity to the caller.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.adapter.ChooseProductAdapter
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.decoration.SelectedItemSpacingDecoration
import com.app.sugarcosmetics.decoration.SideSpacingDecoration
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.firebase.OnUpdateNeededListener
import com.app.sugarcosmetics.firebase.UpdateChecker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.productscreen.viewmodel.ProductKitViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_choose_product.*

class ChooseProductActivity : SugarActivity(), View.OnClickListener, OnUpdateNeededListener {

    // Built lazily on first access, here through getViewModel when the add-to-cart handler
    // executes.
    private val viewModel: ProductKitViewModel by lazy { ViewModelProviders.of(this).get(ProductKitViewModel::class.java) }
    // Same list object as pendingOptions, taken in onCreate; entries are replaced in place when
    // the swatch screen returns.
    private var sugarOptions: ArrayList<SugarOptions>? = null
    private var adapter: ChooseProductAdapter? = null
    private var productId: Long? = null
    private var variantId: Long? = null
    private var productName: String? = null
    private var productPrice: Double? = null
    private var productSubtitle: String? = null
    private var cartBadge: TextView? = null
    // Starts from the Intent extra, is shown on the badge and returned in finishWithResult; only a
    // positive server count changes it later.
    private var bagQuantity: Double = 0.0
    // Variant from the Intent that isInStock checks; when it is null the stock check passes.
    private var selectedVariant: Variants? = null
    // Last variant returned by the swatch screen, sent back to it on the next swatch launch.
    private var clickedVariant: Variants? = null
    // Stock level at or below which the selected variant counts as out of stock; stays 0 until
    // remote config supplies a value.
    private var outOfStockThreshold: Long = 0

    // A blank or missing remote value keeps the current threshold. onCreate sets the button state
    // only once, so a threshold arriving after onCreate affects only the check made when add to
    // cart is tapped.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val productOutOfStock = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (productOutOfStock.asString() != null && productOutOfStock.asString().trim().isNotEmpty()) {
            outOfStockThreshold = (productOutOfStock.asLong())
        }
    }

    // Hands the option list over in memory instead of through the Intent; the list is shared by
    // reference and cleared in finishWithResult.
    companion object {
        // Options handed over by the caller before this screen is started
        private var pendingOptions: ArrayList<SugarOptions>? = null

        /**
         * Must be called before this activity is created, because onCreate reads pendingOptions
         * only once.
         */
        fun storePendingOptions(list: ArrayList<SugarOptions>?) {
            pendingOptions = list
        }
    }

    // Only a positive count updates bagQuantity and shows the badge; null or zero hides the badge
    // but leaves bagQuantity as it was, so an earlier 3 is still returned to the caller. Before
    // onCreateOptionsMenu runs, cartBadge is null and the view calls are skipped.
    private fun updateCartBadge(bagQuantity: Int?) {
        if (bagQuantity != null && bagQuantity > 0) {
            this.bagQuantity = bagQuantity.toDouble()
            cartBadge?.text = bagQuantity.toString()
            cartBadge?.visibility = View.VISIBLE
        } else {
            cartBadge?.visibility = View.GONE
        }
    }

    // Clears the static hand-off so the list is not held after the screen closes; the quantity
    // extra is left out when the count is 0.
    private fun finishWithResult() {
        pendingOptions = null
        val resultIntent = Intent()
        resultIntent.putExtra(Constants.Activity.activityName, Constants.Activity.chooseProductActivity)
        if (bagQuantity > 0) {
            resultIntent.putExtra(Constants.Bundle.bag_Quantity, bagQuantity)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    // Does nothing for a null list. The last decoration receives the index of the last item, for
    // example 3 for four options. Each call adds new decorations, and onCreate calls this once.
    private fun setupOptionsList(sugarOptions: ArrayList<SugarOptions>?) {
        sugarOptions?.let {
            recyclerview_sugar_options.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            adapter = ChooseProductAdapter(this, it)
            recyclerview_sugar_options.adapter = adapter
            recyclerview_sugar_options.addItemDecoration(SideSpacingDecoration())
            recyclerview_sugar_options.addItemDecoration(SelectedItemSpacingDecoration(it.size - 1))
        }
    }

    private fun submitProductWithKit(addToCartRequestKit: ProductWithKit) {
        AddToCartHttpHandler(this, addToCartRequestKit).start()
    }

    // Without a selected variant the product counts as available
    fun isInStock(): Boolean {
        // A variant whose inventory_quantity is null counts as out of stock; otherwise the
        // quantity, converted with toInt, must exceed the threshold. With a threshold of 5, a
        // quantity of 5 gives false and 6 gives true.
        return selectedVariant?.let {
            if (it.inventory_quantity != null) {
                it.inventory_quantity?.toInt()!! > outOfStockThreshold
            } else {
                false
            }
        } ?: true
    }

    // Handles only OK results with the swatch request code. clickedVariant is updated even when
    // the returned option has no kit. The option is replaced by removeAt then add at the same
    // index, which keeps list order, and only that row is redrawn.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.requestCode) {

            val sugarOption: SugarOptions? = data?.getParcelableExtra(Constants.Intent.sugarOptions)
            clickedVariant = data?.getParcelableExtra(Constants.Intent.clicked_Variant)

            if (sugarOption?.product_options_kit != null) {

                val indexAt = data?.extras?.getInt(Constants.Intent.sugarOptionsIndex)
                if (sugarOptions != null && indexAt != null) {
                    sugarOptions?.removeAt(indexAt)
                    sugarOptions?.add(indexAt, sugarOption)
                    adapter?.notifyItemChanged(indexAt)
                }
            }
        }
    }

    // Does not call super; finishWithResult sets the result and finishes instead.
    override fun onBackPressed() {
        finishWithResult()
    }

    // One listener serves the cart action view, the add-to-cart button, the snackbar action and
    // the swatch links, told apart by view id.
    override fun onClick(view: View?) {
        val resourceId = view?.id

        if (resourceId != null && resourceId == R.id.img_cart) {
            Navigator.openHomeWithAddToCart(this, Constants.Activity.chooseProductActivity)
        } else if (resourceId != null && resourceId == R.id.button_add_to_cart) {
            sugarOptions?.let {
                // Titles of options that still lack a kit; the add goes ahead only when this is
                // empty. Error display is switched on in the adapter before either refresh.
                val animList = it.filter { filter -> filter.product_options_kit == null }.map { options -> options.title }.toList()
                adapter?.setShowErrors(true)

                if (animList.isEmpty()) {
                    adapter?.notifyDataSetChanged()
                    intent?.let {
                        // Only the selection product type leads to a cart request; for other types
                        // the tap only refreshes the list.
                        if (it.getIntExtra(Constants.Intent.sugarType, 0) == ProductType.selectionProductType) {
                            if (isInStock()) {
                                // The request carries the product and variant ids, two null
                                // arguments, and the kit of every option in list order.
                                submitProductWithKit(
                                    ProductWithKit(
                                        productId,
                                        variantId,
                                        null,
                                        null,
                                        ArrayList(sugarOptions?.map { option -> option.product_options_kit }
                                            ?: listOf())
                                    )
                                )
                            } else {
                                // Out-of-stock taps show a message instead of sending a request.
                                val snackbar = Snackbar.make(button_add_to_cart, resources.getString(R.string.title_out_of_stock_cart_screen), Snackbar.LENGTH_LONG)
                                snackbar.show()
                            }
                        }
                    }
                } else {
                    adapter?.notifyDataSetChanged()
                }
            }
        } else if (resourceId != null && resourceId == R.id.snackbar_action) {
            Navigator.openHomeWithAddToCart(this, Constants.Activity.chooseProductActivity)
        } else if (resourceId != null && resourceId == R.id.text_view_view_swatches) {

            // The option to edit is read from the view's tag, so the swatch view must carry it
            // under R.string.tag_sugar. Its index lets onActivityResult write the result back to
            // the same slot.
            val intent = Intent(this, SwatchesShadeActivity::class.java)
            intent.putExtra(Constants.Activity.activityName, Constants.Activity.chooseProductActivity)
            val sugarOption: SugarOptions = view?.getTag(R.string.tag_sugar) as SugarOptions
            intent.putExtra(Constants.Intent.sugarOptions, sugarOption)
            intent.putExtra(Constants.Intent.sugarOptionsIndex, sugarOptions?.indexOf(sugarOption))
            intent.putExtra(Constants.Intent.clicked_Variant, clickedVariant)
            startActivityForResult(intent, Constants.RequestCode.requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_product)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = resources.getString(R.string.title_choose_product)
        button_add_to_cart.setOnClickListener(this)

        // Registers this activity as the OnUpdateNeededListener, the interface whose
        // onConfigFetched sets outOfStockThreshold.
        UpdateChecker.newBuilder(this).apply {
            setOnUpdateNeededListener(this@ChooseProductActivity)
        }.buildAndFetch()

        intent?.let {
            // Takes the list set by storePendingOptions. getLongExtra and getDoubleExtra fall back
            // to 0 and 0.0, so productId, variantId and productPrice are never null after this
            // block.
            sugarOptions = pendingOptions
            productId = intent.getLongExtra(Constants.Intent.productID, 0)
            variantId = intent.getLongExtra(Constants.Intent.variantID, 0)
            bagQuantity = intent.getDoubleExtra(Constants.Intent.bag_Quantity, 0.0)
            selectedVariant = intent.getParcelableExtra(Constants.Intent.variant)
            productName = intent.getStringExtra(Constants.Intent.productName)
            productPrice = intent.getDoubleExtra(Constants.Intent.productPrice, 0.0)
            intent.getIntExtra(Constants.Intent.sugarType, 0)
        }

        // A failure while building the adapter is printed and leaves the list without an adapter
        // instead of closing the screen.
        this.sugarOptions?.let {
            try {
                setupOptionsList(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Button state is fixed here from the selected variant and the threshold known at this
        // point.
        if (isInStock()) {
            button_add_to_cart.text = resources.getString(R.string.title_add_to_cart)
            button_add_to_cart.background = resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart)
            button_add_to_cart.isEnabled = true
            button_add_to_cart.visibility = View.VISIBLE
        } else {
            button_add_to_cart.text = resources.getString(R.string.title_out_of_stock)
            button_add_to_cart.background = resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock)
            button_add_to_cart.isEnabled = false
            button_add_to_cart.visibility = View.VISIBLE
        }
    }

    // cartBadge becomes available only here, after onCreate, so the badge is filled from the
    // Intent's bag quantity, truncated to Int. Clicks on the action view are sent to onClick.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_choose_product_screen, menu)
        val item = menu.findItem(R.id.navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(item)
        cartBadge = actionView.findViewById<View>(R.id.cart_badge) as TextView
        actionView.setOnClickListener(this)
        updateCartBadge(bagQuantity.toInt())
        return true
    }

    // The up arrow finishes with the same result as back.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishWithResult()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @JvmName("getKitViewModel") // the property of the same name already has this JVM getter
    fun getViewModel(): ProductKitViewModel {
        return viewModel
    }

    fun getProductId(): Long? {
        return productId
    }

    fun getProductPrice(): Double? {
        return productPrice
    }

    fun getProductName(): String? {
        return productName
    }

    fun getProductSubtitle(): String? {
        return productSubtitle
    }

    // execute observes the LiveData from addKitToCart with this activity as lifecycle owner. A
    // null LiveData means no observer is attached and nothing happens.
    inner class AddToCartHttpHandler(private val activity: ChooseProductActivity, private val kit: ProductWithKit) : SugarHttpHandler() {
        override fun execute() {
            activity.getViewModel().addKitToCart(kit)?.observe(activity, AddToCartObserver(activity, this))
        }

        /**
         * Blocking-UI observer that shows the server's message in a snackbar on both failure and
         * success.
         */
        inner class AddToCartObserver(var activity: ChooseProductActivity, handler: SugarHttpHandler) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler) {

            override fun responseIsOkWithFailFromSugarServer(whatever: ProductAddToCartResponse?) {
                super.responseIsOkWithFailFromSugarServer()
                val snackbar = Snackbar.make(activity.button_add_to_cart, "${whatever?.message}", Snackbar.LENGTH_LONG)
                snackbar.show()
            }

            /**
             * Analytics runs inside its own try, so its errors cannot stop the badge update and
             * snackbar. productPrice is set from getDoubleExtra in onCreate, so the !! finds a
             * value.
             */
            override fun responseIsOkWithSuccessFromSugarServer(addToCartResponse: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(addToCartResponse)

                try {
                    AnalyticsTracker.logAddToCartFb(appCompatActivity, activity.getProductName().toString(), activity.getProductId().toString(), activity.getProductPrice()!!, activity.getProductSubtitle().toString())
                } catch (e: Exception) {
                    // analytics failures must not block the cart update
                }

                // The badge and bagQuantity change only for a positive bag_quantity, as
                // updateCartBadge handles.
                activity.updateCartBadge(addToCartResponse?.bag_quantity)

                val snackbar = Snackbar.make(activity.button_add_to_cart, "${addToCartResponse?.message}", Snackbar.LENGTH_LONG)
                snackbar.show()
                // Tapping the action reaches onClick through snackbar_action and opens home with
                // the cart.
                snackbar.setAction(activity.resources.getString(R.string.title_view_cart), activity)
            }
        }
    }

    override fun onFailure() {

    }
}
