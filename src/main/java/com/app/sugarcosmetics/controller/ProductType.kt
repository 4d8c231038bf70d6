package com.app.sugarcosmetics.controller

object ProductType  {

    const val singleProductType: Int = 0
    const val swatchesProductType: Int = 1
    const val selectionProductType: Int = 2
    const val giftCardType = 3
    const val gwpType = 4

    /**
     * The product type last set here; the wishlist add-to-cart observer reads it and writes it back.
     */
    private var value: Int = singleProductType

    fun getValue(): Int {
        return value
    }

    fun setValue(productType: Int) {
        value = productType
    }

    fun getGiftCardType(): Int {
        return giftCardType
    }

    fun getGwpType():Int{
        return gwpType
    }

    fun getSelectionProductType(): Int {
        return selectionProductType
    }

    fun getSwatchesProductType(): Int {
        return swatchesProductType
    }

    fun getSingleProductType(): Int {
        return singleProductType
    }

    /**
     * Maps codes 0 to 4 to names. For example, 3 gives "GIFT_CARD", while 7 or null gives
     * "OTHERS".
     */
    fun getProductTypeName(productType: Int?): String {
        return when {
            productType == singleProductType -> "SINGLE_PRODUCT"
            productType == swatchesProductType -> "PRODUCT_WITH_SWATCHES"
            productType == selectionProductType -> "PRODUCT_WITH_SELECTION"
            productType == giftCardType -> "GIFT_CARD"
            productType == gwpType -> "GWP"
            else -> {
                "OTHERS"
            }
        }
    }

    /**
     * The object itself, for callers that reach the type codes through an instance.
     */
    val instance: ProductType
        get() = this
}
