/*
 * Holds an order's status fields; every property is nullable with no default, so each must be
 * passed explicitly.
 */
package com.app.sugarcosmetics.entity.orders

data class OrderStatusResponseBody (
  val orderId :Long?,
  val customerId :Long?,
  val orderStatus : String?,
  val shippingPackagesStatus : String?,
  val cod :Boolean?,
  val giftCard : Boolean?,
  val orderCreatedDate : String?,
  val orderTotalPrice : Double?,
  val message : String?,
  val successful :Boolean?
  )
