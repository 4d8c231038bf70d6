/*
 * Builds its back, query and clear row in code and starts invisible. A menu item or a direct call
 * to showSearch opens it with a reveal animation and the keyboard; the back button, the host's
 * onBackPressed or closeSearch hide it again, and isSearchOpen makes repeated open or close calls
 * do nothing. Text edits go to the query listener, while opening and closing go to the state
 * listener in two steps: once at once, once when the animation ends.
 */
package com.app.sugarcosmetics.customview.searchview

import android.content.Context
import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import com.app.sugarcosmetics.customview.searchview.animation.DimensionUtils
import com.app.sugarcosmetics.customview.searchview.animation.RevealAnimations
import com.app.sugarcosmetics.customview.searchview.animation.RevealCallbackAdapter

/**
 * Search bar that sits over the toolbar: hidden until its menu item is tapped, then revealed with a
 * circular animation from [revealAnimationCenter]. It shows a back arrow, the query field and a
 * clear button, reports typing to its [SearchViewQueryListener] and its opening and closing to its
 * [SearchViewStateListener].
 */
class SimpleSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The Boolean results are not read by this view.
     */
    interface SearchViewQueryListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
        fun onSearchReset(): Boolean
    }

    /**
     * Opened and closed fire as soon as the call is made; shown and hidden fire when the reveal
     * animation ends.
     */
    interface SearchViewStateListener {
        fun onSearchOpened()
        fun onSearchClosed()
        fun onSearchShown()
        fun onSearchHidden()
    }

    private val searchEditText: EditText
    private val backButton: ImageButton
    private val clearButton: ImageButton
    private var queryListener: SearchViewQueryListener? = null
    private var stateListener: SearchViewStateListener? = null
    /**
     * Filled on the first read of revealAnimationCenter and reused after that.
     */
    private var center: Point? = null
    var isSearchOpen = false
        private set

    /**
     * Where the reveal starts: by default 26dp in from the right edge (the search icon of the
     * toolbar), halfway down. Callers may move it.
     */
    val revealAnimationCenter: Point
        get() {
            val current = center
            if (current != null) return current
            // Uses the size at the first read, so width 1080 with dpToPx returning 78 gives x 1002
            // at half the height for every later animation.
            val point = Point(width - DimensionUtils.dpToPx(26, context), height / 2)
            center = point
            return point
        }

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        backButton = ImageButton(context)
        backButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        backButton.background = null
        searchEditText = EditText(context)
        searchEditText.setSingleLine()
        searchEditText.background = null
        searchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        clearButton = ImageButton(context)
        clearButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material)
        clearButton.background = null
        // Hidden until the field has text.
        clearButton.visibility = View.GONE
        row.addView(backButton, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Weight 1 with zero width lets the field take all space between the two buttons.
        row.addView(searchEditText, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(clearButton, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        backButton.setOnClickListener { closeSearch() }
        clearButton.setOnClickListener { clearSearch() }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Also fires when showSearch, closeSearch or clearSearch set the text to null, and
                // then the listener gets an empty string.
                clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                queryListener?.onQueryTextChange(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Either the keyboard's search action or an Enter key submits the current text and hides
        // the keyboard; returning true consumes the event.
        searchEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                queryListener?.onQueryTextSubmit(searchEditText.text?.toString())
                hideKeyboard()
                true
            } else {
                false
            }
        }
        // Invisible rather than gone, so the view is still measured and laid out and the reveal
        // center has a real width and height.
        visibility = View.INVISIBLE
    }

    fun setOnQueryTextListener(listener: SearchViewQueryListener) {
        queryListener = listener
    }

    fun setOnSearchViewListener(listener: SearchViewStateListener) {
        stateListener = listener
    }

    /**
     * Tapping [menuItem] opens the search.
     */
    fun setMenuItem(menuItem: MenuItem) {
        menuItem.setOnMenuItemClickListener {
            showSearch()
            // Returning true consumes the menu click.
            true
        }
    }

    fun showSearch() {
        if (isSearchOpen) return
        isSearchOpen = true
        // Each opening starts from an empty query.
        searchEditText.setText(null)
        searchEditText.requestFocus()
        // Made visible before the reveal so the animation has something to show.
        visibility = View.VISIBLE
        RevealAnimations.createShow(this, ANIMATION_DURATION, object : RevealCallbackAdapter() {
            override fun handleEnd(view: View): Boolean {
                stateListener?.onSearchShown()
                return false
            }
        }, revealAnimationCenter).start()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)
        // Fires before the reveal ends, ahead of onSearchShown.
        stateListener?.onSearchOpened()
    }

    fun closeSearch() {
        if (!isSearchOpen) return
        isSearchOpen = false
        // Clearing the text also hides the clear button and reports an empty query.
        searchEditText.setText(null)
        searchEditText.clearFocus()
        hideKeyboard()
        RevealAnimations.createHide(this, ANIMATION_DURATION, object : RevealCallbackAdapter() {
            override fun handleEnd(view: View): Boolean {
                stateListener?.onSearchHidden()
                return false
            }
        }, revealAnimationCenter).start()
        // Fires before the hide animation ends, ahead of onSearchHidden.
        stateListener?.onSearchClosed()
    }

    /**
     * Closes an open search and reports that the back press was used.
     */
    fun onBackPressed(): Boolean {
        // Meant for the host's back handling: true when the press closed the search, false when
        // the host should handle it.
        if (isSearchOpen) {
            closeSearch()
            return true
        }
        return false
    }

    private fun clearSearch() {
        // Resets the text, which reports an empty query, then reports the reset; the search stays
        // open.
        searchEditText.setText(null)
        queryListener?.onSearchReset()
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    companion object {
        /**
         * Used as the duration of both the show and the hide reveal.
         */
        private const val ANIMATION_DURATION = 250
    }
}
