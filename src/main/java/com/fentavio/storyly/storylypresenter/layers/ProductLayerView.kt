package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.fentavio.storyly.confetti.ConfettiSystem
import com.fentavio.storyly.confetti.ParticleSystem
import com.fentavio.storyly.data.StorylyLayerItem

/**
 * A story's product layer: a round product button (the anchor) over a confetti view. A tap
 * flashes a white veil over the story, bursts confetti from the button and fades the veil out
 * over half of fadeDuration.
 */
internal class ProductLayerView(context: Context) : FrameLayout(context) {
    lateinit var storylyLayerItem: StorylyLayerItem

    val fadeDuration = 600

    val fadeView = View(context).apply {
        setBackgroundColor(Color.argb(120, 255, 255, 255))
        alpha = 0f
    }

    val confettiView = ConfettiSystem(context)

    val anchorView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_input_add)
        setColorFilter(Color.WHITE)
        setBackgroundResource(android.R.drawable.btn_default_small)
    }

    /**
     * The running burst, kept so it can be reached while it plays.
     */
    var confettiSystem: ParticleSystem? = null

    init {
        addView(fadeView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val buttonSize = (56 * resources.displayMetrics.density).toInt()
        addView(anchorView, LayoutParams(buttonSize, buttonSize, Gravity.CENTER))
        addView(confettiView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        anchorView.setOnClickListener(PresenterClickListener(this))
    }

    companion object {
        fun handleClick(presenter: ProductLayerView) {
            presenter.fadeView.animate().cancel()
            presenter.fadeView.alpha = 1f
            presenter.post(ConfettiRunnable(presenter))
            presenter.postDelayed(FadeOutRunnable(presenter), presenter.fadeDuration.toLong())
        }
    }
}
