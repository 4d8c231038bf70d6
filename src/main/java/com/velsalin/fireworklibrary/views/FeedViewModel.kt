/*
 * Holds the display settings and paging state for a feed list and exposes them as LiveData for
 * views to observe. Setting layout turns a layout code into a RecyclerView layout manager, and
 * setting feedId loads the matching embed instance. requestLoadNext and requestNextPage raise the
 * loadNext flag for whatever fetches the next page. Subclasses supply the feed itself through
 * feedLiveData and feedResult. Writes go through LiveData.setValue, so the setters must be called
 * on the main thread.
 */
package com.velsalin.fireworklibrary.views

import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.FeedResult

abstract class FeedViewModel<T : Any>(application: Application): AndroidViewModel(application) {

    var customLayout = -1
    var titlePosition: Int = 2
    var textStyle = 0
    var imageStyle = 0

    var showTitle: Boolean = false
    var pageSize = 20

    private val _loading = MutableLiveData<Boolean>()
    val loading : MutableLiveData<Boolean> = _loading

    // Layout behaviour
    var mode: String = "horizontal"
    var gridColumns: Int = 2
    private val _layout = MutableLiveData<Int?>()
    /**
     * The mapping also rewrites mode and gridColumns. After horizontal or vertical, gridColumns is
     * 1, so a later switch to grid uses one column unless gridColumns is set again.
     */
    val layoutManager: LiveData<RecyclerView.LayoutManager> = _layout.map {
        when (it) {
            LAYOUT_HORIZONTAL -> {
                mode = "horizontal"
                gridColumns = 1
                LinearLayoutManager(application.applicationContext, LinearLayoutManager.HORIZONTAL, false)
            }
            LAYOUT_VERTICAL -> {
                mode = "vertical"
                gridColumns = 1
                LinearLayoutManager(application.applicationContext, LinearLayoutManager.VERTICAL, false)
            }
            else -> {
                mode = "grid"
                GridLayoutManager(application.applicationContext, gridColumns)
            }
        }
    }

    var layout: Int?
        get() = _layout.value
        set(value) { value?.let { setLayout(it) } }

    fun setLayout(value: Int) {
        // Codes other than 1, 2 and 3 are ignored and the current layout is kept.
        if (value in listOf(LAYOUT_GRID, LAYOUT_HORIZONTAL, LAYOUT_VERTICAL)) {
            _layout.value = value
        }
    }

    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    private val _feedId = MutableLiveData<Int>()
    var feedId: Int? get() = _feedId.value
        set(value) { _feedId.value = value }

    // Embed instances
    private val _embedInstance = _feedId.switchMap { loadEmbedInstance(it) }
    val embedInstance : LiveData<EmbedInstance> = _embedInstance

    private val _feedType = MutableLiveData<FeedType>()
    val feedType: MutableLiveData<FeedType> = _feedType

    fun setFeedType(value: FeedType) {
        _feedType.value = value
    }

    fun setFeedId(value: Int) {
        _feedId.value = value
    }

    private val _feedOver: MutableLiveData<Boolean> = MutableLiveData(false)
    val feedOver : LiveData<Boolean> = _feedOver

    fun setFeedOver(value: Boolean) {
        _feedOver.value = value
    }

    var firstVisibleItem = 0

    private var lastRequestIndex = -1
    fun requestLoadNext(index: Int) {
        var lastIndex = lastRequestIndex
        val feedSize = getFeed()?.size ?: 0
        // A request fires only within the last four items, at least five positions past the
        // previous request or at the last item, and while the feed is not over. With 20 items and
        // no prior request, index 16 fires, 17 and 18 do not, and 19 fires because it is the last.
        if (index > feedSize - 5 && (index - lastIndex > 4 || index == feedSize - 1) && feedOver.value == false) {
            lastRequestIndex = index
            _loadNext.value = true
        }
    }

    fun getFeed(): AbstractFeed<T>? {
        return feedLiveData.value
    }
    abstract val feedLiveData : MediatorLiveData<out AbstractFeed<T>?>

    fun updateFeedOver() {
        Log.v("FeedLog"," Next Page : " + getFeed()?.isEmpty);
        // A missing feed or repository counts as not over.
        setFeedOver(getFeed()?.getRepository()?.isFeedOver == true)
    }

    abstract val feedResult : LiveData<out FeedResult<T>?>

    private val _loadNext = MutableLiveData(false)
    val loadNext = _loadNext

    fun requestNextPage() {
        // Resetting to -1 lets the next scroll-triggered request pass the spacing check.
        lastRequestIndex = -1
        _loadNext.value = true
    }

    private fun loadEmbedInstance(feedId: Int): LiveData<EmbedInstance>? {
        return MutableLiveData(FwSDK.getOrCreateEmbedInstance(feedId))
    }

    companion object {
        const val LAYOUT_GRID = 3
        const val LAYOUT_HORIZONTAL = 1
        const val LAYOUT_VERTICAL = 2
    }



}
