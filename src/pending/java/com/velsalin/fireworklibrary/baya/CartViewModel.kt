package com.velsalin.fireworklibrary.baya

import androidx.lifecycle.map
import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velsalin.fireworklibrary.models.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CartViewModel(application: Application) : AndroidViewModel(application) {

    private var job: Job? = null
    private var timedOut = false
    private val timeOutDuration: Long = 4000

    private val _actionButtonEnabled = MutableLiveData(true)
    val actionButtonEnabled: MutableLiveData<Boolean>
        get() = _actionButtonEnabled

    /**
     * A null value counts as enabled.
     */
    val isActionButtonEnabled: Boolean
        get() = _actionButtonEnabled.value ?: true

    var attemptAddToCart = false

    var purchasedItem: PurchasedProduct? = null

    /**
     * Forwards cart status updates that belong to the current product.
     */
    private val _addingToCartStatus = MediatorLiveData<Event<UpdateCartStatus>>().apply {
        // Results arriving after the timeout are dropped, and Loading is ignored; a match by
        // unitId cancels the timer.
        addSource(Baya.updateCartStatus) {
            if (!timedOut) {
                when (it) {
                    is UpdateCartStatus.Error -> {
                        if (it.unitId == purchasedItem?.unitId) {
                            job?.cancel()
                            value = Event(it)
                            resetActionButton()
                        }
                    }
                    is UpdateCartStatus.Success -> {
                        if (it.unitId == purchasedItem?.unitId) {
                            job?.cancel()
                            value = Event(it)
                            resetActionButton()
                        }
                    }
                }
            }
        }
    }
    val addingToCartStatus: MediatorLiveData<Event<UpdateCartStatus>>
        get() = _addingToCartStatus


    var addingToCartLabel = "Adding to cart"
    var addToCartLabel = "Add to cart"

    private val _cartActionLabel = MutableLiveData<String>()
    val cartActionLabel: MutableLiveData<String>
        get() = _cartActionLabel

    val addToCartActionListener: View.OnClickListener =
        View.OnClickListener { view ->
            attemptAddToCart = true
            // A tag that is not a PurchasedProduct leaves purchasedItem null: addToCart is
            // skipped, yet the timer still runs and reports an error.
            purchasedItem = view.tag as? PurchasedProduct

            purchasedItem?.let {
                // The view's context must be a ContextWrapper whose base is an Activity, or the
                // casts throw ClassCastException.
                Baya.cartInterface?.addToCart(
                    (view.context as ContextWrapper).baseContext as Activity,
                    it.productId,
                    it.unitId,
                    it.quantity
                )
            }

            // After 4000 ms with no matching status, posts an error, restores the label and
            // re-enables the button.
            job = viewModelScope.launch {
                delay(timeOutDuration)
                if (isActive) {
                    timedOut = true
                    showError(purchasedItem?.unitId ?: "")
                    _cartActionLabel.value = addToCartLabel
                    resetActionButton()
                }
            }
            // Cleared on every click so statuses for the new attempt are accepted again.
            timedOut = false
            showLoading()
            disableActionButton()
        }

    /**
     * Replaces the idle label and shows it at once.
     */
    fun getActionLabel(label: String) {
        addToCartLabel = label
        _cartActionLabel.value = label
    }

    private fun disableActionButton() {
        _actionButtonEnabled.value = false
        // The label stays blank while the request is pending.
        _cartActionLabel.value = ""
    }

    private fun showLoading() {
        _addingToCartStatus.value = Event(UpdateCartStatus.Loading)
    }

    private fun resetActionButton() {
        _cartActionLabel.value = addToCartLabel
        _actionButtonEnabled.value = true
    }

    private fun showError(unitId: String) {
        _addingToCartStatus.value = Event(
            UpdateCartStatus.Error(
                "Failed to add to the cart",
                unitId
            )
        )
    }

    /**
     * Identity maps expose the Baya counters as read-only LiveData.
     */
    val itemsLiveData: LiveData<Int> = Baya.itemCount.map { it }
    val useCustomCartLiveData: LiveData<Boolean> = Baya.useCustomCart.map { it }
}
