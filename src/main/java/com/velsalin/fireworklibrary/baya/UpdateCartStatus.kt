/*
 * States of a cart update: loading, or a success or error carrying an optional message and the
 * affected unit's id.
 */
package com.velsalin.fireworklibrary.baya

sealed class UpdateCartStatus {
    object Loading : UpdateCartStatus()
    data class Success(val message: String?, val unitId: String) : UpdateCartStatus()
    data class Error(val errorMessage: String?, val unitId: String) : UpdateCartStatus()
}
