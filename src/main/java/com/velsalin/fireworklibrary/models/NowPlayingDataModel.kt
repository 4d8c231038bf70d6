package com.velsalin.fireworklibrary.models

import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworkplayer.IndexListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Each emitter field holds the emitter of the latest subscription to its stream. Emit calls are
 * no-ops while it is still null.
 */
internal object NowPlayingDataModel {

    // Now playing id data model
    private var nowPlayingEventEmitter: FlowableEmitter<Event<String>>? = null

    private var nowPlayingVideoListLive = MutableLiveData<ArrayList<String>>()

    // preview or embed playback complete

    fun emitPlaybackCompleted(position: Int){
        // Nothing is emitted until playbackCompletedFlowable has had a subscriber.
        playbackCompletedEmitter?.onNext(position)
    }


    private var playbackCompletedEmitter: FlowableEmitter<Int>? = null

    // rewarded ad completed playback with reward
    private var rewardedAdCompletedEmitter: ObservableEmitter<Int>? = null

    // rotation angle Emitter
    private var rotationAngleEmitter: FlowableEmitter<Int>? = null


    private var errorEventEmitter: FlowableEmitter<String>? = null



    private val nowPlayingVideoError = MutableLiveData<Boolean>()

    private val framelessVideoLive = MutableLiveData<Boolean>()

    private val playbackCompletedLive = MutableLiveData<String>()

    /**
     * postValue, not setValue, so the initial false appears only after the main thread runs the
     * post.
     */
    init {
        nowPlayingVideoError.postValue(false)
        framelessVideoLive.postValue(false)
    }

    /**
     * share().publish().refCount() runs the create lambda once for the first subscriber, so one
     * emitter serves all. LATEST keeps only the newest value for slow subscribers. A resubscribe
     * after all cancel replaces the stored emitter.
     */
    val nowPlayingFlowable: Flowable<Event<String>> = Flowable
        .create<Event<String>>(
            { subscribeNowPlaying(it) },
            BackpressureStrategy.LATEST
        ).share().publish()
        .refCount()

    /**
     * The now-playing stream under the name the ad fragments subscribe by: each event carries the
     * id of the video that just became current.
     */
    val events: Flowable<Event<String>>
        get() = nowPlayingFlowable

    /**
     * Id of the video the feed last picked to play in place; refresh announces it again.
     */
    var currentVideoId: String? = null

    /**
     * Receives the player cache's index changes through GlobalIndexListener.
     */
    var playerListener: IndexListener? = null

    /**
     * Announces the current video again, so players that paused for a full-screen ad pick up
     * where the feed stands.
     */
    fun refresh() {
        nowPlayingEventEmitter?.onNext(Event(currentVideoId ?: ""))
    }

    private fun subscribeNowPlaying(emitter: FlowableEmitter<Event<String>>) {
        nowPlayingEventEmitter = emitter
        // onCancelled is empty, so the stored emitter stays set after cancellation until a new
        // subscription replaces it.
        emitter.setCancellable { onCancelled() }
    }


    private val errorFlowable: Flowable<String> = Flowable.create<String>({ subscribeErrorEmitter(it) }, BackpressureStrategy.LATEST).share().publish()
        .refCount()

    private fun subscribeErrorEmitter(emitter: FlowableEmitter<String>) {
          errorEventEmitter = emitter
    }




    // rotation angle data model

    val rotationaAngleFlowable: Flowable<Int> = Flowable
        .create<Int>(
            { subscribeRotationAngle(it) },
            BackpressureStrategy.LATEST
        ).share().publish()
        .refCount()

    private fun subscribeRotationAngle(emitter: FlowableEmitter<Int>) {
        updateRotationAngleEmitter(emitter)
    }




    // playback completed

    val playbackCompletedFlowable: Flowable<Int> = Flowable
        .create<Int>(
            { subscribePlaybackCompleted(it) },
            BackpressureStrategy.LATEST
        ).share().publish()
        .refCount()


    private fun subscribePlaybackCompleted(emitter: FlowableEmitter<Int>) {
        updatePlaybackCompletedEmitter(emitter)
    }



    /**
     * Observable has no backpressure, so every value reaches subscribers.
     */
    val rewardedAdCompletedObservable: Observable<Int> = Observable
        .create<Int>(
            { subscribeRewardedAdCompleted(it) }).share().publish().refCount()


    private fun subscribeRewardedAdCompleted(emitter: ObservableEmitter<Int>) {
        updateRewardedAdCompletedEmitter(emitter)
    }









    fun emitRewardedAdCompleted(){
        // The value 1 carries no data; only the event matters.
        rewardedAdCompletedEmitter?.onNext(1)
    }

    fun emitNowPlaying(){
        nowPlayingEventEmitter?.onNext(Event(""))
    }


    fun emitNowPlayingId(encodedId: String) {
        nowPlayingEventEmitter?.onNext(Event(encodedId))
    }


    fun updatePlaybackCompletedEmitter(emitter: FlowableEmitter<Int>){
        playbackCompletedEmitter = emitter
    }

    fun updateRewardedAdCompletedEmitter(emitter: ObservableEmitter<Int>){
        rewardedAdCompletedEmitter = emitter
    }

    fun updateRotationAngleEmitter(emitter: FlowableEmitter<Int>){

        rotationAngleEmitter = emitter
    }

     /**
      * Null until rotationaAngleFlowable has had a subscriber.
      */
     fun getRotationAngleEmitter() : FlowableEmitter<Int>? {
        return rotationAngleEmitter
     }

    private fun onCancelled(){

    }


}
