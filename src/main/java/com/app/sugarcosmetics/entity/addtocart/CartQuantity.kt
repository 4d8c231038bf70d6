package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for the cart count and the cart itself: the session ids only.
 */
class CartQuantity : SugarRequest()
