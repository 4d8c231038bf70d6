/*
 * Keeps the address list and the chosen address as LiveData for the cart's address picker.
 * updateAddresses and setAddresses both mark the default address as selected, move selected
 * entries to the front and publish the list and the default. selectAddress then republishes copies
 * with only the chosen id selected. It does not replace the stored list.
 */
package com.app.sugarcosmetics.mycartscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.address.Address

class AddressSelectionViewModel() : ViewModel() {

    private val addressesLiveData = MutableLiveData<ArrayList<Address>?>()
    private val selectedAddressLiveData = MutableLiveData<Address?>()
    private var addresses: ArrayList<Address>? = ArrayList<Address>()
    fun getAddressesLiveData(): LiveData<ArrayList<Address>?> {
        return addressesLiveData
    }

    fun getSelectedAddressLiveData(): LiveData<Address?> {
        return selectedAddressLiveData
    }

    fun updateAddresses(newAddresses: ArrayList<Address>?) {
        // Example: for [A, B(default), C], B is marked selected and reordered to [B, A, C]. B is
        // published as selected. With no default, the selected value becomes null.
        val default = newAddresses?.find { it.default == true }
        default?.selected=true
        sortSelectedFirst(newAddresses)
        addresses = newAddresses
        addressesLiveData.value = newAddresses
        selectedAddressLiveData.value = newAddresses?.find { it.default == true }

    }


    fun selectAddress(address: Address?) {
        // Copies come from the list stored at the last update, not from the last selection. Only
        // the selected flags change; the order stays as it was.
        val list = addresses?.mapTo(ArrayList<Address>()) { it.copy() }
        list?.forEach {
            it.selected = it.id == address?.id
        }
        addressesLiveData.value = list
        selectedAddressLiveData.value = address

    }

    /**
     * Rebuilds the caller's list in place from copy() results. Selected entries come first, then
     * the rest, each group keeping its original order.
     */
    private fun sortSelectedFirst(list: ArrayList<Address>?) {
        val listCopy = list?.map { it.copy() }
        val selectedList = listCopy?.filter {
            it.selected == true
        }
        val normalList =
            listCopy?.filter {
                it.selected != true
            }


        list?.clear()
        selectedList?.let { list?.addAll(it) }
        normalList?.let { list?.addAll(it) }

    }

    fun setAddresses(addressArrayList: ArrayList<Address>) {
        val default = addressArrayList.find { it.default == true }
        default?.selected=true
        sortSelectedFirst(addressArrayList)
        addresses = addressArrayList
        addressesLiveData.value = addressArrayList
        selectedAddressLiveData.value = addressArrayList.find { it.default==true } }
}
