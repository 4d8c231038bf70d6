/*
 * Holds player state as LiveData: mute, swipe, feed end and current index. It also derives two
 * values: whether the player should close and whether a tooltip should show. Each derived value
 * comes from a MediatorLiveData that copies its sources into Ref holders and recomputes once the
 * needed sources have delivered a value. Mute changes go through the AudioManager music stream,
 * with setMute remembering the prior mute state once so restoreMuteState can put it back.
 * onVolumeChanged and the nested observer update the mute flag from the measured volume.
 */
package com.velsalin.fireworklibrary

import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref

class PlaybackViewModel(application: Application) : AndroidViewModel(application) {
    private val _isMute = MutableLiveData<Boolean>()
    val isMute: MutableLiveData<Boolean> get() = _isMute

    private val _swipeEnabled = MutableLiveData(true)
    val swipeEnabled : MutableLiveData<Boolean> get() = _swipeEnabled

    private val _feedOver = MutableLiveData<Boolean>(false)
    val feedOver : MutableLiveData<Boolean> get() = _feedOver

    private val _currentIndex = MutableLiveData<Int>(-1)
    val currentIndex : LiveData<Int> get() = _currentIndex

    /**
     * Compared with the current index in the close check. Changing it does not recompute by
     * itself; only the next feedOver or index change does.
     */
    internal var feedSize = 10

    private val _closePlayer = MediatorLiveData<Boolean>()
    val closePlayer : MediatorLiveData<Boolean> get() = _closePlayer

    private var lastVolume = -1

    /**
     * Mute state before the first setMute since the last restore; null means nothing to restore.
     */
    private var lastVolumeState: Boolean? = null

    init {
        fun updateClosePlayer(
            over: Ref.ObjectRef<Boolean?>,
            index: Ref.ObjectRef<Int?>
        ) {
            // Waits until both feedOver and currentIndex have delivered a value. For example, with
            // feedSize 10 and feedOver true, index 10 closes the player and index 9 does not.
            if (over.element != null && index.element != null)
                _closePlayer.value = over.element == true && (index.element ?: 0) >= feedSize
        }

        // The Ref holders let the local function and both source lambdas share the latest values.
        val over = Ref.ObjectRef<Boolean?>()
        val index = Ref.ObjectRef<Int?>()
        _closePlayer.addSource(feedOver) {
            over.element = it
            updateClosePlayer(over, index)
        }

        _closePlayer.addSource(currentIndex) {
            index.element = it
            updateClosePlayer(over, index)
        }
    }

    /**
     * Starts as true, so no tooltip shows until setTooltipAlreadyDisplayed(false) is called.
     */
    private val _tooltipAlreadyDisplayed = MutableLiveData(true)
    private val _videoType = MutableLiveData<String?>()
    private val _displayTooltip = MediatorLiveData<Boolean?>()
    val displayToolTip: LiveData<Boolean?> get() = _displayTooltip

    /**
     * Placed after the tooltip properties because Kotlin runs initializers in textual order, and
     * those properties must exist before sources are added.
     */
    init   {
        fun updateValue(
            displayed: Ref.ObjectRef<Boolean?>,
            type: Ref.ObjectRef<String?>
        )   {
            // NOT_SET stands for a video type that has not arrived yet; a null type still counts
            // as arrived.
            if (displayed.element != null && type.element != "NOT_SET") {
                val isNotDisplayed = displayed.element == false
                // Shows the tooltip only when it has not been displayed and the type is frameless
                // or null; any other type string gives false.
                _displayTooltip.value = isNotDisplayed && (type.element == "frameless" || type.element == null)
            }
        }

        val displayed = Ref.ObjectRef<Boolean?>()
        val type = Ref.ObjectRef<String?>()
        type.element = "NOT_SET"
        _displayTooltip.addSource(_tooltipAlreadyDisplayed) {
            displayed.element = it
            updateValue(displayed, type)
        }

        _displayTooltip.addSource(_videoType) {
            type.element = it
            updateValue(displayed, type)
        }
    }

    /**
     * Applies the saved state once and clears it, so a second call does nothing until setMute
     * saves again.
     */
    fun restoreMuteState(audioManager: AudioManager) {
        if (lastVolumeState != null) {
            setMute(lastVolumeState!!, audioManager)
            lastVolumeState = null
        }
    }

    fun setCurrentIndex(index: Int)   {
        _currentIndex.setValue(index)
    }

    fun setFeedOver(over: Boolean)  {
        _feedOver.setValue(over)
    }

    fun setFeedSize(feedSize: Int) {
        this.feedSize = feedSize
    }

    fun setLastVolumeState(lastVolumeState: Boolean?) {
        this.lastVolumeState = lastVolumeState
    }

    fun setMute(isMuted: Boolean, audioManager: AudioManager) {
        // When the requested state matches the current one, returns before touching the stream or
        // the saved state.
        if (_isMute.value == isMuted) return
        // Saves only the first prior state, so after mute then unmute the saved value is still the
        // one from before both calls. If the current value is null, nothing is saved.
        if (lastVolumeState == null) {
            lastVolumeState = _isMute.value
        }

        if (isMuted) {
            // ADJUST_MUTE needs API 23; older versions use setStreamMute. A flag of 0 changes the
            // stream without showing the volume UI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    0
                )
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
            _isMute.value = true
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE,
                    0
                )
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
            _isMute.value = false
        }
    }

    /**
     * Unlike setMute, this applies the change even when the state already matches, shows the
     * volume UI and leaves the saved state alone.
     */
    fun applyMute(context: Context, value: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (value)    {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_SHOW_UI)
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_SHOW_UI)
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
        }
        _isMute.setValue(value)
    }

    fun setTooltipAlreadyDisplayed(displayed: Boolean)    {
        _tooltipAlreadyDisplayed.value = displayed
    }

    fun setVideoType(type: String?)   {
        _videoType.value = type
    }

    fun toggleMute(audioManager: AudioManager) {
        // A null mute state counts as unmuted, so the first toggle mutes.
        if (_isMute.value == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_SHOW_UI)
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
            _isMute.value = false
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_SHOW_UI)
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
            _isMute.value = true
        }
    }

    fun onVolumeChanged(newVolume: Int) {
       // Volume 0 always means muted. A positive volume sets unmuted only when the flag is true or
       // not yet set, which skips a redundant update.
       if (newVolume == 0) {
            _isMute.value = true;
        } else if (newVolume > 0 && _isMute.value != false) {
            _isMute.value = false;
        }

        lastVolume = newVolume
    }

    fun disableSwipe()  {
        _swipeEnabled.value = false
    }

    /**
     * On each settings change, reads the music stream volume and passes it to onVolumeChanged of
     * the held view model.
     */
    class SettingsContentObserver protected constructor() : ContentObserver(null) {
        private lateinit var playbackViewModel : PlaybackViewModel
        private lateinit var context : Context

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

            playbackViewModel.onVolumeChanged(currentVolume)
        }
    }
}
