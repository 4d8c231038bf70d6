package com.velsalin.frameless

import com.velsalin.frameless.bounds.BoundsCache
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/*
*  Calculate Aspect based on standard forms.  Account for both portrait and landscape.
*/
class AspectCalculator {
    /**
     * After update, the video dimensions include the 4/3 stretch on the orientation's axis.
     */
    private var videoWidth = 0.0
    private var videoHeight = 0.0
    private var viewWidth = 0.0
    private var viewHeight = 0.0
    private var zoomMode = 0  // 1 - fixed
    private var correctForTilt = true
    private var scaleFactor = 1.0
    private var maxAspect = 1.92
    private var orientation = AspectRatio.NONE
    private val portraitBias = 1.25
    private var clampToScreen = true
    private val allowWideZoom = true
    /**
     * 3 degrees in radians. tolerance is PI/10, which is 18 degrees.
     */
    private val tiltThreshold = (3.0 * Math.PI / 180.0)
    private val allowCorrection = true
    private val tolerance = Math.PI/10.0

    /**
     * Maps into (-PI, PI]. For example, 3*PI/2 becomes -PI/2.
     */
    private fun normalizeAngle(angle: Double): Double {
        var normalized = angle
        while (normalized <= -Math.PI) normalized += 2 * Math.PI
        while (normalized > Math.PI)  normalized -= 2 * Math.PI
        return normalized
    }
    /**
     * Rotates two view corners by theta and returns the larger normalized distance in the video's
     * half-axis ellipse. The other two corners mirror these. For example, a 1080x1920 view and
     * video at theta 0 give sqrt(2) ≈ 1.414.
     */
    private fun computeEllipseRadius(theta: Double, viewWidth: Double, viewHeight: Double, videoWidth: Double, videoHeight: Double): Double {
        val halfViewWidth = 0.5*viewWidth
        val halfViewHeight = 0.5*viewHeight
        val halfVideoWidth = 0.5*videoWidth
        val halfVideoHeight = 0.5*videoHeight

        val x1 = halfViewWidth * cos(theta) - halfViewHeight * sin(theta)
        val y1 = halfViewWidth * sin(theta) + halfViewHeight * cos(theta)
        val x2 = -halfViewWidth * cos(theta) - halfViewHeight * sin(theta)
        val y2 = -halfViewWidth * sin(theta) + halfViewHeight * cos(theta)

        val side1 = (x1 * x1) / halfVideoWidth / halfVideoWidth + (y1 * y1) / halfVideoHeight / halfVideoHeight
        val side2 = (x2 * x2) / halfVideoWidth / halfVideoWidth + (y2 * y2) / halfVideoHeight / halfVideoHeight
        return sqrt(if (side1 > side2) side1 else side2)
    }


    /*
    *  If no actual dimension is set, return.
    */
    private fun isUnset(): Boolean {
        // -1 also counts as unset, which makes computeFactor return 1.0.
        return (viewWidth == 0.0 || viewHeight == 0.0 || videoWidth == 0.0 || videoHeight == 0.0 || videoWidth == -1.0 || videoHeight == -1.0)
    }

    private fun applyBounds(angle: Double, value: Double, viewWidth: Double, viewHeight: Double, videoWidth: Double, videoHeight: Double): Double {

        //  Fold the angle into the range 0 to Pi/2
        var angle = angle
        // For example, -2.5 becomes 2.5 and then PI - 2.5 ≈ 0.64.
        angle = abs(normalizeAngle(angle))
        if (angle > Math.PI / 2) {
            angle = Math.PI - angle
        }

        //  Lookup Bounds for max ellipse
        val vb = BoundsCache.find(
            viewWidth.toInt(),
            viewHeight.toInt(),
            videoWidth.toInt(),
            videoHeight.toInt(),
            orientation.ordinal
        )
        var newValue = value

        //  If no bounds yet set, set at approximated radius
        if (vb == null) {
            // Keys are truncated integer dimensions plus the orientation ordinal. BoundsCache is
            // called statically, so stored bounds are shared by every calculator with the same
            // key.
            BoundsCache.store(
                angle,
                newValue,
                viewWidth.toInt(),
                viewHeight.toInt(),
                videoWidth.toInt(),
                videoHeight.toInt(),
                orientation.ordinal
            )
        } else if (newValue > vb.radius) {

            //  Radius larger, set new larger angle and radius distance
            BoundsCache.store(
                angle,
                newValue,
                viewWidth.toInt(),
                viewHeight.toInt(),
                videoWidth.toInt(),
                videoHeight.toInt(),
                orientation.ordinal
            )
        } else if (newValue == vb.radius) {

            //  When radius equal, if greater angle as has been updated, push to new lower angle
            if ((videoWidth < videoHeight && angle < vb.angle) || (videoWidth > videoHeight && angle > vb.angle))
                // On a tie, the stored angle moves toward 0 for portrait video and toward PI/2 for
                // landscape.
                BoundsCache.store(
                    angle,
                    newValue,
                    viewWidth.toInt(),
                    viewHeight.toInt(),
                    videoWidth.toInt(),
                    videoHeight.toInt(),
                    orientation.ordinal
                )
        } else if (newValue < vb.radius) {

            //  While rotating at angles, if less than the bound but angle if at a lower angle than max, push out to the max distance
            if ((videoWidth < videoHeight && angle > vb.angle) || (videoWidth > videoHeight && angle < vb.angle))
                // Portrait angles beyond the stored angle, and landscape angles below it, take the
                // stored maximum radius. Square video is never pushed out.
                newValue = vb.radius
        }
        return newValue
    }

    private fun applyPortraitCorrection(angle: Double, value: Double): Double {
        var angle = angle
        angle = normalizeAngle(angle)
        if (angle < 0) angle = -angle
        if (angle > Math.PI / 2) angle = Math.PI - angle
        // Applied for both set orientations. For portrait the fold is flipped, so the bias rises
        // toward the upright pose.
        if (orientation == AspectRatio.PORTRAIT9V16) angle = Math.PI / 2 - angle
        // Goes linearly from 1.25 at angle 0 to 1.0 at PI/2. For example, PI/4 gives 1.125.
        val angularBias = (angle * 2.0f * (1 - portraitBias) + portraitBias * Math.PI) / Math.PI
        return (value * angularBias)
    }

    private fun applyLandscapeCorrection(angle: Double, value: Double): Double {
        var angle = angle
        angle = normalizeAngle(angle)
        if (angle < 0) angle = -angle
        if (angle > Math.PI / 2) angle = Math.PI - angle
        // Goes linearly from 1 at angle 0 to scaleFactor at PI/2. For example, scaleFactor 1.2
        // gives 1.1 at PI/4.
        val angularBias = (angle * 2.0 * (scaleFactor - 1) + Math.PI) / Math.PI
        return (value * angularBias)
    }

    fun getScale(angle :Double): Double {
        // The orientation's axis is multiplied by a further 4/3 on top of the stored size.
        val fittedVideoWidth = if (orientation == AspectRatio.LANDSCAPE16V9) viewWidth / videoWidth * 4 / 3 else viewWidth / videoWidth
        val fittedVideoHeight = if (orientation == AspectRatio.PORTRAIT9V16) viewHeight / videoHeight * 4 / 3 else viewHeight / videoHeight
        val fitToBiggerMinor = if (fittedVideoWidth > fittedVideoHeight) fittedVideoWidth else fittedVideoHeight
        // Fixed zoom takes the smaller fit ratio, otherwise the larger one. For example, a
        // 1080x1920 view with 1920x1080 video gives 0.5625 and 1.78, so normally 1.78.
        val scale =  if (zoomMode == 1) if (fittedVideoWidth > fittedVideoHeight) fittedVideoHeight else fittedVideoWidth else fitToBiggerMinor
        return computeAngleFactor(angle) / scale
    }

    // Update any data needed to calculate bounding scale for video dependant on zoom mode
    fun update(viewWidth: Double, viewHeight: Double, videoWidth: Double, videoHeight: Double, angle: Double) : Double {
        var currentVideoWidth = videoWidth
        var currentVideoHeight = videoHeight

        // Stretched sizes are stored, so hasChanged compares like with like and does not reset on
        // every call.
        if (orientation == AspectRatio.LANDSCAPE16V9) currentVideoWidth = ((videoWidth * 4) / 3)
        if (orientation == AspectRatio.PORTRAIT9V16) currentVideoHeight = ((videoHeight * 4) / 3)

        // If any current data is different than what we last saw, reset current dims
        if (hasChanged(viewWidth, viewHeight, currentVideoWidth, currentVideoHeight)) {

            // Reset view dimensions
            setViewSize(viewWidth, viewHeight)

            // Reset the video dims as well
            setVideoSize(currentVideoWidth, currentVideoHeight)
        }

        return getScale(angle)
    }

    /*
    *  Compute angle based off of angles and video geometry
    */
    fun computeAngleFactor(angle: Double): Double {
        // Portrait video within 18 degrees of upright or inverted uses the factor at tolerance, so
        // the scale holds steady near those poses.
        if (allowCorrection && videoWidth < videoHeight) {
            var sangle = normalizeAngle(angle)
            if ((abs(sangle) <= tolerance) || (abs(sangle) >= Math.PI-tolerance)) {
                return computeFactor(tolerance)
            }
            return computeFactor(sangle)
        } else if (allowWideZoom && videoWidth > videoHeight) {
            // Landscape video within 3 degrees of ±PI/2 tilt uses the factor at PI/2 + 3 degrees.
            var sangle = normalizeAngle(Math.PI / 2 + angle)
            if ((abs(sangle) <= tiltThreshold) || (abs(sangle) >= Math.PI-tiltThreshold)) {
                return computeFactor(Math.PI / 2 + tiltThreshold)
            }
            else {
                sangle = normalizeAngle(angle)
                return computeFactor(sangle)
            }
        }
        // Square video uses the raw angle.
        return computeFactor(angle)
    }

    /*
    *  Determine if we need to reset any dimensions
    */
    fun hasChanged(viewWidth: Double, viewHeight: Double, videoWidth: Double, videoHeight: Double): Boolean {
        // Exact double comparison, so any difference triggers a reset.
        return (viewWidth != this.viewWidth || viewHeight != this.viewHeight || videoWidth != this.videoWidth || videoHeight != this.videoHeight)
    }

    /*
    *  Use the smaller fit ratio instead of the larger one
    */
    fun enableFixedZoom() {
        zoomMode = 1 // 1 = fixed
    }

    /*
    *  Set new video size
    */
    fun setVideoSize(videoWidth: Double, videoHeight: Double) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
    }

    /*
    *  Set view display size
    */
    fun setViewSize(viewWidth: Double, viewHeight: Double) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
    }

    /*
    *  Compute a factor of correction using the angle as an indication or distance to view edge and correct for scale to fill screen.
    *  Note: uses the view/video resolution legths and angle of tilt of device
    */
    fun computeFactor(angle: Double): Double {
        //  No view port, no scale
        if (isUnset())
            // Returned whenever any dimension is 0 or -1.
            return 1.0

        // Set initial size
        val scaledVideoWidth = videoWidth
        val scaledVideoHeight = videoHeight

        //  If height/width above maximum threshold, Shorten the height, but take the excess into the angle scale.
        if (viewWidth != 0.0 && viewHeight / viewWidth >= maxAspect)
            // Views taller than 1.92:1 store the excess. For example, 1080x2400 gives 2.222 / 1.92
            // ≈ 1.157. Shorter views leave the last value in place.
            scaleFactor = (viewHeight / viewWidth) / maxAspect

        // First get the ellipse length to corner of display
        val angularBias = computeEllipseRadius(angle, viewWidth, viewHeight, scaledVideoWidth, scaledVideoHeight)

        // Apply the aspect-ratio correction when an orientation is set
        val ab = if (orientation != AspectRatio.NONE) applyPortraitCorrection(angle, angularBias) else angularBias

        // Apply the tilt correction when no orientation is set
        val alb = if (correctForTilt && orientation == AspectRatio.NONE) applyLandscapeCorrection(angle, ab) else ab

        //  Set and view limits on bounds, if requested
        return if (clampToScreen) {
            // applyBounds can write to BoundsCache, so this call changes results for later calls
            // with the same key.
            applyBounds(
                angle,
                alb,
                viewWidth,
                viewHeight,
                scaledVideoWidth,
                scaledVideoHeight
            )
        } else alb
    }
}
