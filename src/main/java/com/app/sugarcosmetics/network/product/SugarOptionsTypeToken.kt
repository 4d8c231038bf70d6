/*
 * Gives Gson the full generic type ArrayList<SugarOptions> for parsing.
 */
package com.app.sugarcosmetics.network.product

import com.app.sugarcosmetics.entity.product.SugarOptions
import com.google.gson.reflect.TypeToken

class SugarOptionsTypeToken: TypeToken<ArrayList<SugarOptions>>() {
}
