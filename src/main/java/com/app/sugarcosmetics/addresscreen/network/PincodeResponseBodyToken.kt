/*
 * Carries the PincodeResponseBody type for Gson parsing in PincodeCallback.
 */
package com.app.sugarcosmetics.addresscreen.network

import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.google.gson.reflect.TypeToken

class PincodeResponseBodyToken : TypeToken<PincodeResponseBody>()
