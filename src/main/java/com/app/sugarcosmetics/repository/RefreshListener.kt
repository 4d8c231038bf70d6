/*
 * Single-method callback contract for objects that can be told to refresh.
 */
package com.app.sugarcosmetics.repository

interface RefreshListener {
    fun refresh()
}
