/*
 * Response holding one nullable order status body, with no parcel code declared here.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class OrderStatusResponse(
  val resbody: OrderStatusResponseBody?
) : SugarResponse()
