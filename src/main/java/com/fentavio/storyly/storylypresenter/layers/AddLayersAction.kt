/*
 * Replaces the views in a layer container with one new view per layer item, choosing the view
 * class by the item's layer type. Existing children fade out over 400 ms and are removed by
 * ViewRemovalListener when the fade ends. The new views are added at once, so old and new views
 * overlap while the fade runs. Each new view gets the container's context and callbacks before it
 * is added. After each entry, an interactive impression goes to the container's tracker, if it has
 * one.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.view.children
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StorylyButtonActionLayer
import com.fentavio.storyly.data.StorylyImageLayer
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.StorylyPollLayer
import com.fentavio.storyly.data.QuizLayer
import com.fentavio.storyly.data.StorylyEmojiLayer
import com.fentavio.storyly.data.RatingLayer
import com.fentavio.storyly.data.StorylyStaticLayer
import com.fentavio.storyly.data.StorylySurveyLayer
import com.fentavio.storyly.data.StorylyTextLayer
import com.bumptech.glide.Glide

internal class AddLayersAction(
    private val receiver: LayerContainer,
) : (List<StorylyLayerItem?>) -> Unit {
    override fun invoke(layers: List<StorylyLayerItem?>) {
        // Fade out the views of the previous layers and remove them afterwards
        receiver.container.children.forEach { view ->
            view.animate().alpha(0f).setDuration(400L).setListener(ViewRemovalListener(receiver, view))
        }
        // A null entry or an unmatched layer type adds no view, but it still reaches the
        // impression tracking at the end of the loop.
        for (layer in layers) {
            when {
                layer?.layer is StorylyStaticLayer -> {
                    val staticLayerView = StaticLayerView(receiver.context)
                    staticLayerView.setup(layer)
                    receiver.addLayerView(staticLayerView)
                }
                layer?.layer is StorylyButtonActionLayer -> {
                    val actionLayerView = ActionButton(receiver.context)
                    actionLayerView.onUserActionClick = receiver.onUserActionClick
                    (layer.layer as? StorylyButtonActionLayer)?.let {
                        actionLayerView.storylyLayer = it
                        actionLayerView.storylyLayerItem = layer
                        actionLayerView.sized = false
                    }
                    receiver.addLayerView(actionLayerView)
                }
                layer?.layer is StorylyTextLayer -> {
                    val textLayerView = TextLayerView(receiver.context)
                    (layer.layer as? StorylyTextLayer)?.let {
                        textLayerView.storylyLayer = it
                        // Cleared so that the next measure pass sizes the view against its parent;
                        // at that point the plain text set next is replaced by a styled span.
                        textLayerView.sized = false
                        textLayerView.text = it.text
                    }
                    receiver.addLayerView(textLayerView)
                }
                layer?.layer is StorylyEmojiLayer -> {
                    // Reaction views are built only on API 19 and higher. On older devices this
                    // layer shows nothing but is still counted as an impression.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        val reactionLayerView = ReactionLayerView(receiver.context)
                        reactionLayerView.onUserReaction = receiver.onUserReaction
                        (layer.layer as? StorylyEmojiLayer)?.let {
                            reactionLayerView.storylyLayer = it
                            reactionLayerView.sized = false
                            // Rounded background in the layer's color
                            val drawable = GradientDrawable()
                            drawable.setColor(reactionLayerView.storylyLayer.backgroundColor.color)
                            // The eight values give an x and a y radius for each of the four
                            // corners, all 80 px.
                            drawable.cornerRadii = floatArrayOf(80f, 80f, 80f, 80f, 80f, 80f, 80f, 80f)
                            reactionLayerView.background = drawable
                        }
                        receiver.addLayerView(reactionLayerView)
                    }
                }
                layer?.layer is StorylyImageLayer -> {
                    val imageLayerView = ImageLayerView(receiver.context, receiver.storylyGroupItem)
                    (layer.layer as? StorylyImageLayer)?.let {
                        imageLayerView.storylyLayer = it
                        // Cancels any Glide load still pending for this view before it is used for
                        // the new layer.
                        Glide.with(imageLayerView.context.applicationContext).clear(imageLayerView)
                        imageLayerView.sized = false
                    }
                    receiver.addLayerView(imageLayerView)
                }
                layer?.layer is StorylyPollLayer -> {
                    val pollLayerView = PollLayerView(receiver.context)
                    pollLayerView.onUserReaction = receiver.onUserReaction
                    pollLayerView.setup(layer)
                    receiver.addLayerView(pollLayerView)
                }
                layer?.layer is StorylySurveyLayer -> {
                    val surveyLayerView = SurveyLayerView(receiver.context)
                    surveyLayerView.onUserReaction = receiver.onUserReaction
                    surveyLayerView.setup(layer)
                    receiver.addLayerView(surveyLayerView)
                }
                layer?.layer is QuizLayer -> {
                    val storylyItem = receiver.storylyItem
                    // This is null when the container has no group item, and it is passed on
                    // unchanged as the quiz's group index.
                    val groupIndex = receiver.storylyGroupItem?.order
                    val quizLayerView = QuizLayerView(receiver.context)
                    quizLayerView.onUserReaction = receiver.onUserReaction
                    quizLayerView.setup(layer, storylyItem, groupIndex)
                    receiver.addLayerView(quizLayerView)
                }
                layer?.layer is RatingLayer -> {
                    // A rating layer is shown by a StoryPresenter. Unlike the other views, it also
                    // receives the interaction start and end callbacks.
                    val storyPresenter = StoryPresenter(receiver.context)
                    storyPresenter.onUserReaction = receiver.onUserReaction
                    storyPresenter.onUserInteractionStarted = receiver.onUserInteractionStarted
                    storyPresenter.onUserInteractionEnded = receiver.onUserInteractionEnded
                    storyPresenter.setup(layer)
                    receiver.addLayerView(storyPresenter)
                }
            }
            // Sent with the raw entry, which may be null, and with whatever group and item the
            // container holds.
            receiver.storylyTracker?.trackEvent(
                AnalyticsEvent.InteractiveImpression,
                receiver.storylyGroupItem,
                receiver.storylyItem,
                layer,
            )
        }
    }
}
