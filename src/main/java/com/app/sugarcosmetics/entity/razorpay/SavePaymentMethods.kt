/*
 * Plain holder for a single nullable title, and it is not Parcelable.
 */
package com.app.sugarcosmetics.entity.razorpay

data class SavePaymentMethods(var title: String?)
