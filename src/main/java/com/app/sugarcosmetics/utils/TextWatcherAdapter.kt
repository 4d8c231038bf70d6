package com.app.sugarcosmetics.utils

/**
 * The older screens' name for [SimpleTextWatcher].
 */
typealias TextWatcherAdapter = SimpleTextWatcher
