/*
 * Shows a video's products inside a dialog as a stack of screens in a ViewFlipper: the product
 * list, the details of one product with its options, and the inventory list for one option.
 * ProductListFragmentViewModel drives navigation. Each nextScreen emission inflates a new child
 * and shows it, and each popScreen emission removes the top child, or dismisses the dialog when
 * only one child is left. Products come from a VideoViewModel scoped to the parent fragment. Cart
 * state and add-to-cart results come from an activity-scoped CartViewModel. Visitor events go out
 * through VisitorEventListener, tagged with the screen found from each child view's tag.
 */
package com.velsalin.fireworklibrary.baya

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.velsalin.fireworklibrary.BlurUtility
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.VideoViewModelFactory
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.FeedFactory
import com.velsalin.fireworklibrary.views.GridItemDecorator
import com.velsalin.fireworklibrary.views.HorizontalDivider
import com.velsalin.fireworklibrary.views.OnItemClickedListener
import com.velsalin.fireworklibrary.views.WebClientFragment
import com.velsalin.fireworklibrary.R

/**
 * The constructor's video feeds VideoViewModelFactory. mVideo is resolved separately from the
 * arguments in onCreate and only decides which click events are tracked.
 */
internal class ProductListFragment(private val video: Video) : DialogFragment(), OnItemClickedListener {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; it is
     * also handed to VideoViewModelFactory.
     */
    val playbackViewModel: PlaybackViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
    }
    /**
     * Scoped to this fragment; it holds the screen stack, the selected product and unit, and the
     * expansion state.
     */
    private val viewModel: ProductListFragmentViewModel by lazy {
        ViewModelProvider(this).get(ProductListFragmentViewModel::class.java)
    }
    /**
     * Scoped to the activity, so cart labels, enabled state and add-to-cart status are shared with
     * other screens of that activity.
     */
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CartViewModel::class.java)
    }
    /**
     * Created on first use, which is either the first products emission calling submitList or the
     * first product list screen attaching it.
     */
    private val adapter: ProductListAdapter by lazy {
        ProductListAdapter(this, this)
    }
    private var rootView: View? = null
    private var viewFlipper: ViewFlipper? = null
    private var parentContainer: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mVideo: Video
    /**
     * Key of the product to highlight, read from the "product_id" argument and used to look up
     * that product when the products arrive.
     */
    private var productCardId: String? = null
    private var cartView: View? = null
    /**
     * The add_to_cart button of the most recently bound details view; the cart observers in
     * onViewCreated write its label and enabled state.
     */
    private var actionButton: Button? = null
    /**
     * The loader of the most recently created details view, shown while an add-to-cart request is
     * in progress.
     */
    private var addToCartLoader: View? = null
    private var productDetailButton: Button? = null
    /**
     * expanded carries viewModel.expanded.value at the moment of the event, which is null until
     * that LiveData has a value.
     */
    interface VisitorEventListener {
        fun onVisitorEvent(eventName: String, product: Product?, productUnit: ProductUnit?, expanded: Boolean?)
    }
    private var visitorEventListener: VisitorEventListener? = null
    private var dialogDismissListener: DialogDismissListener? = null
    /**
     * The last started height animation, kept so onDestroy can cancel it.
     */
    private var heightAnimator: ValueAnimator? = null

    fun setDialogDismissListener(listener: DialogDismissListener?) {
        dialogDismissListener = listener
    }

    fun setVisitorEventListener(listener: VisitorEventListener?) {
        visitorEventListener = listener
    }

    /**
     * The position is passed through unchanged, so it must match the order of the list given to
     * the adapter.
     */
    override fun onItemFocused(position: Int) {
        viewModel.selectProduct(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen, translucent and without a title bar, so the layout's own panels and
        // background form the whole visible dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        // Bundle.getInt returns 0 for a missing key, and the elvis covers missing arguments, so
        // feed id and index both default to 0.
        val feedId = arguments?.getInt("feed_id") ?: 0
        val index = arguments?.getInt("index") ?: 0
        productCardId = arguments?.getString("product_id")

        // Must run before onViewCreated, whose nextScreen observer reads mVideo.videoType.
        mVideo = findVideo(feedId, index)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window starts out unable to take focus; show() clears this flag after setting the
        // immersive system UI flags.
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fw_fragment_product_list, container, false)
        return rootView
    }

    override fun onDestroy() {
        // Stops the update listener from writing layout params into a view that is being torn
        // down.
        heightAnimator?.cancel()
        dialogDismissListener = null
        visitorEventListener = null
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val view = viewFlipper?.currentView

        // A dismissal counts as leaving the product summary only when the details screen is the
        // one showing; trackEvent may still drop it during an add-to-cart attempt.
        when (toScreen(view?.tag)) {
            Screen.PRODUCT_OPTIONS -> trackEvent("commerce:dismiss_product_summary")
            else -> {}
        }

        // The listener is notified once and then both listeners are released, so a later dismiss
        // or event reaches nobody.
        dialogDismissListener?.onDismiss()
        dialogDismissListener = null
        visitorEventListener = null
    }

    override fun onResume() {
        // Undoes applyBlurBackground when the fragment resumes, for example after returning from
        // the cart opened in onCartIconClick.
        rootView?.setBackgroundColor(Color.TRANSPARENT)
        rootView?.let { frame ->
            frame.findViewById<ImageView>(R.id.blurred_view)?.let { blurView ->
                blurView.visibility = View.GONE
                blurView.setImageBitmap(null)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewFlipper = view.findViewById(R.id.view_flipper)
        parentContainer = view.findViewById(R.id.parent_layout)

        // requireParentFragment throws if this dialog was not shown from a parent fragment's child
        // manager. Sharing that scope gives this dialog the same VideoViewModel as the parent.
        val vm = ViewModelProvider(
            requireParentFragment(),
            VideoViewModelFactory(requireActivity().application, video, playbackViewModel)
        ).get(VideoViewModel::class.java)

        // Products arrive as a LinkedHashMap keyed by product id. The map is cast, the entry under
        // productCardId becomes the highlighted product, and the values go to the adapter in
        // insertion order.
        vm.products.observe(viewLifecycleOwner) { items ->
            val products: LinkedHashMap<String, Product>? = items as LinkedHashMap<String, Product>?

            viewModel.setProducts(products, products?.get(productCardId ?: ""))
            adapter.submitList(products?.map { it.value })
        }

        // Taps that reach the root view rather than a child screen close the dialog.
        view.setOnClickListener {
            dismiss()
        }

        viewFlipper?.let { flipper ->
            val inflater = LayoutInflater.from(flipper.context)
            // Observed with the fragment as owner rather than viewLifecycleOwner. Each emission
            // appends a new child for the requested screen, and the last line of the block then
            // shows the newest child.
            viewModel.nextScreen.observe(this) { screen ->
                when (screen) {
                    Screen.PRODUCT_LIST -> {
                        val products = viewModel.productList
                        products?.let {
                            flipper.addView(createProductListView(flipper, inflater, it))
                        }
                    }
                    Screen.PRODUCT_OPTIONS -> {
                        val product = viewModel.getProductAt(viewModel.selectedProductIndex)
                        product?.let {
                            // For live streams the event depends on the screen showing before the
                            // new child is added. From the list it is a product click; from an
                            // empty flipper getChildAt returns null, toScreen gives NONE, and it
                            // counts as a click on the highlighted product.
                            if (mVideo.videoType == "live_stream") {
                                val currentView = flipper.getChildAt(flipper.displayedChild)
                                when (toScreen(currentView?.tag)) {
                                    Screen.PRODUCT_LIST -> trackEvent("livestream:click_product")
                                    Screen.NONE -> trackEvent("livestream:click_highlighted_product")
                                    else -> {}
                                }
                            } else {
                                trackEvent("commerce:click_product_card")
                            }
                            flipper.addView(
                                createProductDetailsView(
                                    flipper,
                                    inflater,
                                    it
                                )
                            )
                        }

                    }
                    Screen.PRODUCT_OPTION_LIST -> {
                        val product = viewModel.getProductAt(viewModel.selectedProductIndex)
                        product?.let {
                            flipper.addView(createOptionInventoryView(flipper, inflater, product))
                        }
                    }
                    else -> {
                        // Do nothing
                    }
                }
                // Always shows the last child. With three children the index becomes 2; with no
                // children it becomes -1.
                flipper.displayedChild = flipper.childCount - 1
            }

            // With one child, the dialog is dismissed and the child removed. With more, the
            // display steps back one and the last child is removed. For example, [list, details]
            // showing index 1 becomes [list] showing index 0.
            viewModel.popScreen.observe(this) {
                if (flipper.childCount == 1) {
                    dismiss()
                    flipper.removeView(flipper.getChildAt(0))
                } else if (flipper.childCount != 0) {
                    // Leaving the details screen by going back is reported as dismissing the
                    // product summary.
                    when (toScreen(flipper.getChildAt(flipper.displayedChild).tag)) {
                        Screen.PRODUCT_OPTIONS -> trackEvent("commerce:dismiss_product_summary")
                        else -> {}
                    }
                    flipper.displayedChild = flipper.displayedChild - 1
                    flipper.removeView(flipper.getChildAt(flipper.childCount - 1))
                }
            }

            // Only an expansion, not a collapse, while the details screen shows is tracked as a
            // request for more description.
            viewModel.expanded.observe(this) { expand ->
                if (expand) {
                    when (toScreen(viewFlipper?.currentView?.tag)) {
                        Screen.PRODUCT_OPTIONS -> trackEvent("commerce:click_more_description")
                        else -> {}
                    }
                }
            }
        }

        // These observers write to whichever details button is current; they do nothing until a
        // details view has bound a unit.
        cartViewModel.actionButtonEnabled.observe(this) { enabled ->
            actionButton?.isEnabled = enabled
        }
        cartViewModel.cartActionLabel.observe(this) { label ->
            actionButton?.text = label
        }
        // Loading reports the add-to-cart click and shows the loader. Success and Error both hide
        // it and show a long toast, preferring the server's message over the default text on
        // success.
        cartViewModel.addingToCartStatus.observe(this) { event ->
            when (val status = event.getContent()) {
                is UpdateCartStatus.Loading -> {
                    trackEvent("commerce:click_add_to_cart")
                    addToCartLoader?.visibility = View.VISIBLE
                }
                is UpdateCartStatus.Success -> {
                    addToCartLoader?.visibility = View.GONE

                    Toast.makeText(
                        requireActivity(),
                        status.message ?: resources.getString(R.string.fw_added_to_cart),
                        Toast.LENGTH_LONG
                    ).show()
                }
                is UpdateCartStatus.Error -> {
                    addToCartLoader?.visibility = View.GONE

                    Toast.makeText(
                        requireActivity(),
                        status.errorMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {}
            }
        }
        // Hands the localized add-to-cart and adding-to-cart texts to the cart view model, whose
        // label LiveData feeds actionButton.
        cartViewModel.getActionLabel(resources.getString(R.string.fw_add_to_cart))
        cartViewModel.addingToCartLabel = resources.getString(R.string.fw_adding_to_cart)

        // When products change elsewhere, every list row is rebound and the selected product is
        // re-read so open details screens update.
        Baya.updateVideoProducts.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            viewModel.refreshSelectedProduct()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The dialog window exists only once the transaction from super.show() has run, so the
        // flag changes must come after it.
        super.show(manager, tag)
        manager.executePendingTransactions()
        // Hides the navigation bar in sticky immersive mode; clearing FLAG_NOT_FOCUSABLE
        // afterwards lets the window receive focus and input.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Called after a screen's first layout, once flipper and container heights are measured.
     * Expanding animates the flipper to the full container height. Collapsing from full height
     * animates to half the flipper's height; from any other height it jumps to half the container,
     * e.g. a container of 1600 with a flipper of 600 becomes 800.
     */
    private fun observeExpansion(flipper: ViewFlipper?) {
        viewModel.expanded.observe(this) {
            if (it == true) {
                if (flipper != null) {
                    animateHeight(
                        flipper,
                        flipper.height,
                        parentContainer?.height  ?: 0,
                        resources.getInteger(android.R.integer.config_mediumAnimTime)
                    )
                }
            } else {
                if (parentContainer?.height == flipper?.height) {
                    if (flipper != null) {
                        animateHeight(
                            flipper,
                            flipper.height,
                            flipper.height / 2,
                            resources.getInteger(android.R.integer.config_shortAnimTime)
                        )
                    }
                } else {
                    flipper?.layoutParams?.let {
                        it.height = (parentContainer?.height ?: 0) / 2
                        flipper.layoutParams = it
                    }
                }
            }
        }
    }

    /**
     * Each animation frame writes the animated value into the view's layout params, so the view
     * re-lays out at that height. The animator is stored in the field so onDestroy can cancel it.
     */
    private fun animateHeight(view: View, startHeight: Int, endHeight: Int, duration: Int) {
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        heightAnimator.duration = duration.toLong()

        heightAnimator.addUpdateListener { animator ->
            val newHeight = animator.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = newHeight
            view.layoutParams = layoutParams
        }
        this.heightAnimator = heightAnimator
        heightAnimator.start()
    }

    private fun navigateBack(view: View) {
        viewModel.onBackPressed(view)
    }

    /**
     * Captures the current screen, blurs it, dims the root with a translucent black tint and shows
     * the blurred bitmap in blurred_view. onResume reverses this.
     */
    private fun applyBlurBackground() {
        viewFlipper?.let { target ->
            val view = BlurUtility.captureView(target)
            val blurredBitmap =
                BlurUtility.blurBitmap(view, requireActivity().applicationContext)
            rootView?.setBackgroundColor(Color.argb(120, 0, 0, 0))
            rootView?.findViewById<ImageView>(R.id.blurred_view)?.let { blurView ->
                blurView.visibility = View.VISIBLE
                blurView.setImageBitmap(blurredBitmap)
            }
        }
    }

    /**
     * A null url does nothing. Otherwise a WebClientFragment is shown as a child dialog with the
     * url under "action_url", tagged through FwSDK.getDialogTag, and its dismiss listener removes
     * itself on the first dismiss.
     */
    private fun displayProductInfo(productUrl: String?) {
        productUrl?.let {
            val bundle = Bundle()
            bundle.putString("action_url", productUrl)
            val fragment = WebClientFragment()
            fragment.setDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    fragment.setDismissListener(null)
                }
            })
            fragment.arguments = bundle
            val fragmentManager = childFragmentManager
            fragment.show(
                fragmentManager,
                FwSDK.getDialogTag(productUrl)
            )
        }
    }

    /**
     * Dismissal of the product summary is suppressed while cartViewModel.attemptAddToCart is true.
     * Every other event goes out with the current product, unit and expansion state, or is dropped
     * when no listener is set.
     */
    private fun trackEvent(eventName: String) {
        if (eventName == "commerce:dismiss_product_summary" && cartViewModel.attemptAddToCart) {
            return
        }
        visitorEventListener?.onVisitorEvent(
            eventName,
            viewModel.currentProduct,
            viewModel.currentProductUnit,
            viewModel.expanded.value
        )
    }

    /**
     * The icon is INVISIBLE rather than GONE when no custom cart is used, so it keeps its space in
     * the layout. cart_icon is marked selected when the cart has at least one item.
     */
    private fun bindCartIcon(cartIconView: View) {
        val customCartObserver = Observer<Boolean> { useCustomCart ->
            cartIconView.visibility = if (useCustomCart) View.VISIBLE else View.INVISIBLE
        }
        val itemsObserver = Observer<Int> { count ->
            cartIconView.findViewById<View>(R.id.cart_icon).isSelected = count > 0
        }
        // Like the details view, the icon observes only while it is attached.
        observeWhileAttached(cartIconView, cartViewModel.useCustomCartLiveData, customCartObserver, cartViewModel.itemsLiveData, itemsObserver)
        cartIconView.setOnClickListener {
            onCartIconClick(it)
        }
    }

    /**
     * Builds the details screen and tags it with PRODUCT_OPTIONS.type so toScreen can recognise it
     * later. Its observers follow the selected product and unit, not the product passed in, while
     * the image is loaded from the passed product.
     */
    private fun createProductDetailsView(
        flipper: ViewFlipper,
        inflater: LayoutInflater,
        product: Product
    ): View {
        val view = inflater.inflate(R.layout.fw_product_details_with_options, flipper, false)
        view.tag = Screen.PRODUCT_OPTIONS.type
        val cartIconContainer = view.findViewById<ConstraintLayout>(R.id.cart_icon_container)
        bindCartIcon(cartIconContainer)
        view.findViewById<ConstraintLayout>(R.id.product_details_with_options_back)
            .setOnClickListener {
                onDetailsBack(it)
            }

        // A description that is null, empty or the literal text "null" hides both the label and
        // the text. Otherwise it is rendered as HTML in a scrollable view that can expand on
        // touch.
        val productObserver = Observer<Product> { selectedProduct ->
            view.findViewById<TextView>(R.id.product_name).text = selectedProduct.name
            view.findViewById<TextView>(R.id.description).let { textView ->
                if (selectedProduct.description.isNullOrEmpty() || selectedProduct.description == "null") {
                    view.findViewById<TextView>(R.id.description_label).visibility = View.GONE
                    textView.visibility = View.GONE
                } else {
                    setHtmlDescription(textView, selectedProduct.description)
                    textView.movementMethod = ScrollingMovementMethod()
                    textView.setOnTouchListener(viewModel.expandTextOnTouchListener)
                }
            }
        }

        // The price prefers the unit's preformatted literal and falls back to the numeric price as
        // text, leaving the text null when both are missing.
        val unitObserver = Observer<ProductUnit> { unit ->
            view.findViewById<TextView>(R.id.price).text = unit.priceLiteral ?: unit.price?.toString()
            view.findViewById<Button>(R.id.add_to_cart).let { button ->
                button.tag = PurchasedProduct(
                    viewModel.currentProduct?.id ?: "",
                    unit.id ?: "",
                    1
                )
                button.isEnabled = cartViewModel.isActionButtonEnabled
                cartViewModel.actionButtonEnabled.value = false
                button.setOnClickListener(cartViewModel.addToCartActionListener)
                // Repoints the field at this view's button so the cart observers now drive it.
                actionButton = button
            }

            view.findViewById<Button>(R.id.product_web_btn).let { button ->
                button.tag = PurchasedProduct(
                    viewModel.currentProduct?.id ?: "",
                    unit.id ?: "",
                    1,
                    unit.url
                )
                // The host app gets the link first. Only an explicit false from
                // onProductLinkClicked opens the built-in web view; a null productInterface yields
                // null, so nothing opens. The click is tracked either way.
                button.setOnClickListener { v ->
                    val product = v.tag as? PurchasedProduct
                    if (product != null) {
                        val eventDispatched = Baya.productInterface?.onProductLinkClicked(
                            product.productId,
                            product.unitId,
                            product.unitUrl
                        )
                        if (eventDispatched == false) {
                            displayProductInfo(unit.url)
                        }
                    }
                    trackEvent("commerce:click_pdp_link")
                }
                productDetailButton = button
            }
        }
        // The details view observes only while it is attached to the flipper.
        observeWhileAttached(view, viewModel.selectedProduct, productObserver, viewModel.selectedProductUnit, unitObserver)

        // Only the first image is shown, with a placeholder while it loads; a product without
        // images keeps the layout's default image.
        val imageView = view.findViewById<ImageView>(R.id.product_image)
        val images = product.images

        if (images.isNotEmpty()) {
            Glide.with(this)
                .load(images[0].imageUrl)
                .transform(CenterCrop())
                .placeholder(R.drawable.fw_ic_dummy_product)
                .into(imageView)
        }

        val descriptionLabel = view.findViewById<TextView>(R.id.description_label)
        descriptionLabel.setOnTouchListener(viewModel.expandTextOnTouchListener)

        // Option rows are drawn by OptionsAdapter, which reads the selection from the shared view
        // model and is divided by horizontal lines.
        view.findViewById<RecyclerView>(R.id.recycler_view_options)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            val dividerLine =
                ContextCompat.getDrawable(recyclerView.context, R.drawable.fw_horizontal_divider)
            val divider = HorizontalDivider(dividerLine)
            recyclerView.addItemDecoration(divider)
            recyclerView.adapter = OptionsAdapter(viewModel)
        }

        // Runs once, after the first layout, when the flipper and parent container have real
        // heights for observeExpansion to compare.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                observeExpansion(viewFlipper)
            }
         })


        view.findViewById<View>(R.id.top_panel).setOnClickListener(viewModel.panelOnClickListener)
        view.findViewById<View>(R.id.top_panel).setOnTouchListener(viewModel.expandOnTouchListener)
        addToCartLoader = view.findViewById<View>(R.id.loader)
        viewModel.selectedProduct.observe(this) {
            onProductObserved(it)
        }
        return view
    }

    /** Both observers run only while view is attached, so a screen that was left keeps none. */
    private fun <A, B> observeWhileAttached(view: View, a: LiveData<A>, aObserver: Observer<A>, b: LiveData<B>, bObserver: Observer<B>) {
        // Registered at once because the view is not yet attached when this runs. Re-observing
        // with the same owner and observer is ignored by LiveData.
        a.observe(this, aObserver)
        b.observe(this, bObserver)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // After removeObserver, observing again delivers the latest value, so a screen
                // shown again catches up with the current selection.
                a.observe(this@ProductListFragment, aObserver)
                b.observe(this@ProductListFragment, bObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                a.removeObserver(aObserver)
                b.removeObserver(bObserver)
            }
        })
    }

    private fun onDetailsBack(view: View) {
        navigateBack(view)
    }

    private fun onProductObserved(product: Product) {
    }

    /**
     * Every list screen shares the single adapter, and the recyclerView field points at the newest
     * list. Building a list screen is itself tracked as a shopping bag click.
     */
    private fun createProductListView(
        flipper: ViewFlipper,
        inflater: LayoutInflater,
        products: List<Product>
    ) : View{
        val view = inflater.inflate(R.layout.fw_product_list, flipper, false)
        view.tag = Screen.PRODUCT_LIST.type
        cartView = view.findViewById(R.id.cart_icon_container)
        cartView?.let { cartIconView ->
            bindCartIcon(cartIconView)
        }
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)

        view.findViewById<ConstraintLayout>(R.id.product_list_back).setOnClickListener {
            onProductListBack(it)
        }

        view.findViewById<View>(R.id.top_panel).setOnClickListener(viewModel.panelOnClickListener)
        view.findViewById<View>(R.id.top_panel).setOnTouchListener(viewModel.expandOnTouchListener)


        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                observeExpansion(viewFlipper)
            }
        })
        trackEvent("commerce:click_shopping_bag")
        return view
    }
    private fun onProductListBack(view: View) {
        navigateBack(view)
    }

    /**
     * The title is taken from product.options at checkingInventoryIndex, so that index must lie
     * within the options list or this throws. The title is also handed to the adapter.
     */
    private fun createOptionInventoryView(
        flipper: ViewFlipper,
        inflater: LayoutInflater,
        product: Product
    ) : View {
        val view = inflater.inflate(R.layout.fw_product_option_with_inventory_list, flipper, false)
        view.tag = Screen.PRODUCT_OPTION_LIST.type
        view.findViewById<ConstraintLayout>(R.id.product_potion_with_inventory_list_back)
            .setOnClickListener {
                onOptionInventoryBack(it)
            }

        val title = product.options[viewModel.checkingInventoryIndex]
        val titleText = view.findViewById<TextView>(R.id.option_title)
        titleText.text = title

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                observeExpansion(viewFlipper)
            }
        })
        view.findViewById<View>(R.id.product_option_with_inventory_recyclerview).let { recycler ->
            (recycler as RecyclerView).let { optionsRecycler ->
                optionsRecycler.adapter = OptionInventoryListAdapter(this, title, viewModel)
                optionsRecycler.layoutManager = LinearLayoutManager(context)
                // One-column spacing decoration for the inventory rows; its arguments are passed
                // through as given.
                optionsRecycler.addItemDecoration(GridItemDecorator(1, 20))
            }
        }
        view.findViewById<View>(R.id.top_panel).setOnClickListener(viewModel.panelOnClickListener)
        view.findViewById<View>(R.id.top_panel).setOnTouchListener(viewModel.expandOnTouchListener)
        return view
    }

    private fun onOptionInventoryBack(view: View) {
        navigateBack(view)
    }

    /**
     * Blurs first so the current screen is captured before the cart opens over it. Without a
     * cartInterface, only the blur and the event happen.
     */
    private fun onCartIconClick(@Suppress("UNUSED_PARAMETER") view: View) {
        applyBlurBackground()
        trackEvent("commerce:click_shopping_cart")
        Baya.cartInterface?.openCart(requireActivity())
    }

    /**
     * Falls back to a placeholder video with no products when the feed is missing or empty.
     * Otherwise index must lie within feedItems, and a null item at that index also keeps the
     * placeholder.
     */
    private fun findVideo(feedId: Int, index: Int) : Video {
        val feed = FeedFactory.getFeed(feedId)
        var video = Video(
            "0000",
            title = " ",
            thumbnailUrl = " ",
            products = LinkedHashMap()
        )

        feed?.let {
            if (feed.feedItems.isNotEmpty()) {
                feed.feedItems[index]?.let { found ->
                    video = found
                }
            }
        }
        return video
    }

    /**
     * Views are tagged with Screen type integers. A missing or non-Int tag gives NONE, and a type
     * that fromType rejects is logged and also gives NONE.
     */
    private fun toScreen(tag: Any?) : Screen {
        if (tag == null || tag !is Int) {
            return Screen.NONE
        }
        try {
            return Screen.fromType(tag)
        } catch (e: Exception) {
            Log.v("ProductLog", e.toString())
        }
        return Screen.NONE
    }

    private fun setHtmlDescription(textView: TextView, description: String?) {
        // Every #000000 colour in the HTML becomes #ffffff before parsing, so black text shows as
        // white.
        val updatedDescription =
            description?.replace(
                "#000000",
                "#ffffff"
            )

        // FROM_HTML_MODE_LEGACY on API 24 and above matches the behaviour of the older
        // single-argument fromHtml used below it.
        val descriptionAsSpannable: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(updatedDescription, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(updatedDescription)
        }

        textView.text = descriptionAsSpannable

        // The width available for embedded images is the screen width minus the padding on both
        // sides, e.g. 1080 px with 45 px padding gives 990.
        val maxWidth = Resources.getSystem().displayMetrics.widthPixels -
            (resources.getDimensionPixelSize(R.dimen.fw_padding_30) * 2)

        parseHtmlData(maxWidth.toFloat(), updatedDescription, textView)
    }

    /**
     * The parser runs in lifecycleScope, so its work is tied to the fragment's lifecycle, and
     * writes its result into the given TextView. A null description does nothing.
     */
    private fun parseHtmlData(maxWidth: Float, description: String?, textView: TextView) {
        description?.let {
            HtmlParser().apply {
                setCoroutineScope(lifecycleScope)
                setMaxWidth(maxWidth)
                setPlaceholder(R.drawable.fw_ic_dummy_product)
                setHtml(it)
                setTextView(textView)
                parse()
            }
        }
    }

    /**
     * Rows list the attribute names of the selected product, each paired with the selected unit's
     * value for that name. Every unit change rebinds all rows.
     */
    inner class OptionsAdapter(
        val viewModel: ProductListFragmentViewModel
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var productOptions: List<String>? = null

        init {
            viewModel.selectedProductUnit.observe(this@ProductListFragment) {
                onUnitUpdated()
            }
        }

        private fun onUnitUpdated() {
            notifyDataSetChanged()
        }

        override fun getItemCount() : Int {
            // The attribute list is re-read on every count query, and onBindViewHolder indexes
            // into that same list, so both see the current selection.
            productOptions = viewModel.getAttributesAt(viewModel.selectedProductIndex)
            return productOptions?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OptionsViewHolder) {
                val option = productOptions?.get(position)
                option?.let {
                    holder.optionView.text = option
                    // A unit lacking this option leaves the value text null.
                    holder.valueView.text = viewModel.currentProductUnit?.optionMap?.get(option)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fw_product_options_item, parent, false)
            return OptionsViewHolder(itemView)
        }

        inner class OptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
            val optionView = itemView.findViewById<View>(R.id.option_name) as TextView
            val valueView = itemView.findViewById<View>(R.id.option_value) as TextView

            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                // The adapter position is passed straight to onCheckInventory; during layout
                // changes it can be RecyclerView.NO_POSITION.
                val position = adapterPosition
                viewModel.onCheckInventory(position)
            }
        }
    }
}
