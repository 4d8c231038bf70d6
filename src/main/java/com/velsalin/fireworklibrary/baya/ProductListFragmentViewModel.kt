/*
 * Holds the state of a product picker that moves between a product list, one product's options and
 * the list of values for a single option, and exposes that state to the UI as LiveData.
 * setProducts loads the products and picks the first screen. selectProduct, selectProductUnit and
 * onCheckInventory then move the selection and emit the next Screen through nextScreen. A unit is
 * found by joining option values in the product's options order and looking that key up in
 * unitsMap, which gives an index into productUnits. The panel's expanded flag is toggled by the
 * exposed listeners, and popScreen signals going back; every LiveData write uses value, so calls
 * must come on the main thread.
 */
package com.velsalin.fireworklibrary.baya

import android.annotation.SuppressLint
import android.app.Application
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit

class ProductListFragmentViewModel(application: Application) : AndroidViewModel(application) {
    private val _expanded = MutableLiveData<Boolean>(false)
    val expanded: LiveData<Boolean> = _expanded

    private val _nextScreen = MutableLiveData<Screen>()
    val nextScreen: LiveData<Screen> = _nextScreen

    private val _popScreen = MutableLiveData<Boolean>()
    val popScreen: LiveData<Boolean> = _popScreen

    var selectedProductIndex = 0
        private set

    var selectedProductUnitIndex = 0
        private set

    /**
     * Index into the current product's options of the option whose values are being listed; set by
     * onCheckInventory.
     */
    var checkingInventoryIndex = 0
        private set

    private val _selectedProductUnit = MutableLiveData<ProductUnit>()
    val selectedProductUnit: LiveData<ProductUnit> = _selectedProductUnit

    private val _selectedProduct = MutableLiveData<Product>()
    val selectedProduct: LiveData<Product> = _selectedProduct

    /**
     * Y of the first move event of a drag; 0 means no drag recorded yet.
     */
    private var oldY = 0f
    private var purchasedProductUnit: PurchasedProduct? = null
    /**
     * Values of _products in insertion order, so list indices match the key order used by
     * setProducts.
     */
    private var _productList: List<Product>? = ArrayList()
    private var _products: LinkedHashMap<String, Product>? = null

    /**
     * Built by onCheckInventory: maps each value of the checked option to whether a unit exists
     * with that value plus the current unit's other option values.
     */
    private var variantAvailability: HashMap<String, Boolean>? = null
    private var selectedProductAttributes: List<String>? = null


    companion object {
        private fun toggleExpanded(viewModel: ProductListFragmentViewModel, view: View) {
            // Anything but true counts as collapsed, so the first toggle expands.
            viewModel._expanded.value = viewModel._expanded.value != true
        }

        /**
         * On ACTION_UP the panel collapses if the finger ended lower than where the drag began,
         * and otherwise expands. For example, a drag starting at y=200 collapses when released at
         * 260 and expands when released at 150. Without a recorded move oldY is 0, so any release
         * below the top collapses. Returning true consumes every event, so the view's own click
         * handling never runs.
         */
        private fun handleExpandTouch(viewModel: ProductListFragmentViewModel, v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (viewModel.oldY == 0f) {
                        viewModel.oldY = event.y
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (event.y > viewModel.oldY) {
                        viewModel._expanded.value = false
                        viewModel.oldY = 0f
                    } else {
                        viewModel._expanded.value = true
                        viewModel.oldY = 0f
                    }
                }
            }
            return true
        }

        private fun handleExpandTextTouch(viewModel: ProductListFragmentViewModel, v: View, event: MotionEvent): Boolean {
            // This path only expands; collapsing is left to the drag and click handlers.
            if (viewModel._expanded.value == false) {
                viewModel._expanded.value = true
            }
            return true
        }
    }

    fun getProductAt(index: Int): Product? {
        // Indices past the end return null; the index must not be negative.
        if (_productList == null || _productList!!.size <= index) {
            return null
        }
        return _productList!![index]
    }

    val currentProduct: Product?
        get() = _selectedProduct.value

    val currentProductUnit: ProductUnit?
        get() = _selectedProductUnit.value

    val currentProductAttributes: List<String>?
        get() {
            val product = currentProduct
            return product?.options
        }

    val productList: List<Product>?
        get() = _productList

    val panelOnClickListener: View.OnClickListener = View.OnClickListener { v -> toggleExpanded(this, v) }

    /**
     * Lint is suppressed because these listeners handle touches without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    val expandTextOnTouchListener: View.OnTouchListener =
        View.OnTouchListener { v, event -> handleExpandTextTouch(this, v, event) }

    @SuppressLint("ClickableViewAccessibility")
    val expandOnTouchListener: View.OnTouchListener = View.OnTouchListener { v, event -> handleExpandTouch(this, v, event) }

    fun getAttributesAt(index: Int): List<String>? {
        return getProductAt(index)?.options
    }

    /**
     * Builds the unit key with optionName's value swapped for optionIs and the other values taken
     * from unit. For example, with options [color, size], unit {color: red, size: M}, optionName
     * size and optionIs L, the key is "redL". Returns the unit at unitsMap["redL"], or null when
     * no such combination exists. A missing value is appended as the text "null".
     */
    private fun findMatchingUnit(
        product: Product?,
        unit: ProductUnit?,
        optionName: String?,
        optionIs: String?
    ): ProductUnit? {
        var productUnit: ProductUnit? = null
        if (unit != null && product != null && product.options != null) {
            val buffer = StringBuffer()
            for (name in (product.options ?: listOf())) {
                val value = if (name == optionName) optionIs else unit.optionMap?.get(name)
                buffer.append(value)
            }
            if (product.unitsMap.containsKey(buffer.toString())) {
                productUnit = product.productUnits[product.unitsMap[buffer.toString()] ?: 0]
            }
        }
        return productUnit
    }

    fun onBackPressed(view: View?) {
        _popScreen.value = true
    }

    /**
     * For each known value of checkOptionName, builds the same key as findMatchingUnit and records
     * whether unitsMap holds it; the map is empty when any input or the option's value set is
     * missing.
     */
    private fun buildVariantAvailability(
        product: Product?,
        unit: ProductUnit?,
        checkOptionName: String?
    ): HashMap<String, Boolean> {
        val variantAvailability = HashMap<String, Boolean>()
        var availableOptionValues: HashSet<String>? = null
        if (checkOptionName != null) {
            availableOptionValues = product?.optionsMap?.get(checkOptionName)
        }
        if (product != null && availableOptionValues != null && unit != null && product.options != null) {
            for (optionValue in availableOptionValues) {
                val optionIs = optionValue
                val buffer = StringBuffer()
                for (name in (product.options ?: listOf())) {
                    val value =
                        if (name == checkOptionName) optionIs else unit.optionMap?.get(name)
                    buffer.append(value)
                }
                variantAvailability.put(
                    optionValue,
                    product.unitsMap.containsKey(buffer.toString())
                )
            }
        }
        return variantAvailability
    }

    /**
     * checkOptionIndex must lie within the current product's options, or the lookup throws;
     * nothing is emitted unless a product, unit and options are all present.
     */
    fun onCheckInventory(checkOptionIndex: Int) {
        val product = currentProduct
        val currentUnit = currentProductUnit
        val optionNames = currentProductAttributes
        if (product != null && currentUnit != null && optionNames != null) {
            variantAvailability = buildVariantAvailability(
                product, currentUnit,
                optionNames[checkOptionIndex]
            )
            checkingInventoryIndex = checkOptionIndex
            _nextScreen.value = Screen.PRODUCT_OPTION_LIST
        }
    }

    /**
     * The index is stored even when no product exists there. A found product resets to its first
     * unit, so it needs at least one unit.
     */
    fun selectProduct(productIndex: Int) {
        selectedProductIndex = productIndex
        val product = getProductAt(productIndex)
        if (product != null) {
            _selectedProduct.value =(product)
            selectedProductAttributes = product.options
            selectedProductUnitIndex = 0
            _selectedProductUnit.value =(product.productUnits[0])
            _nextScreen.value = Screen.PRODUCT_OPTIONS
        }
    }

    /**
     * Changes one option while keeping the others from the current unit; if that combination has
     * no unit, the selection stays as it was.
     */
    fun selectProductUnit(optionName: String, optionValue: String) {
        val product = currentProduct
        val unit = currentProductUnit
        if (product != null && unit != null) {
            val selectedUnit = findMatchingUnit(
                product, unit, optionName, optionValue
            )
            if (selectedUnit != null) {
                selectedProductUnitIndex = product.productUnits.indexOf(selectedUnit)
                _selectedProductUnit.value = (selectedUnit)
            }
        }
    }

    /**
     * With an explicit selection, its index comes from its id's position in the map's keys.
     * Without one, a map with more than one product opens the list. A map with exactly one product
     * goes straight to that product's options. An empty or null map emits no screen.
     */
    fun setProducts(products: LinkedHashMap<String, Product>?, selectedProduct: Product?) {
        _products = products
        _productList = products?.values?.toList()
        if (selectedProduct != null) {
            selectedProductIndex = products?.keys?.indexOf(selectedProduct.id) ?: 0
            selectedProductUnitIndex = 0
            _selectedProduct.value =(selectedProduct)
            selectedProductAttributes = selectedProduct.options
            _selectedProductUnit.value =(selectedProduct.productUnits[0])
            _nextScreen.value = Screen.PRODUCT_OPTIONS
        } else {
            _products?.let {
                if (it.size > 1) {
                    _nextScreen.value = Screen.PRODUCT_LIST
                } else if (it.size == 1) {
                    selectedProductIndex = 0
                    selectedProductUnitIndex = 0
                    val product: Product? = getProductAt(0)
                    product?.let {
                        _selectedProduct.value = (product)
                        selectedProductAttributes = product.options
                        _selectedProductUnit.value = (product.productUnits[0])
                    }
                    _nextScreen.value = Screen.PRODUCT_OPTIONS
                }
            }
        }
    }

    /**
     * Re-reads the product and unit at the stored indices from the current list, such as after
     * setProducts supplied fresh data; both indices must still be in range.
     */
    fun refreshSelectedProduct() {
        _productList?.let { products ->
            val product = products[selectedProductIndex]
            _selectedProduct.value = (product)
            selectedProductAttributes = product.options
            _selectedProductUnit.value = (product.productUnits[selectedProductUnitIndex])
        }
    }

    fun isVariantAvailable(attributeName: String): Boolean {
        // Values never checked, or any lookup before onCheckInventory, count as unavailable.
        return variantAvailability?.get(attributeName) ?: false
    }
}
