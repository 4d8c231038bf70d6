/*
 * Builds the home screen from a paged list of Section records, drawing each one as a single row
 * whose look is chosen by its layoutType, from 1 to 14. The adapter gives every position its own
 * view type. That lets onCreateViewHolder look up the section by that number, inflate the matching
 * layout and wrap it in the matching holder class. onBindViewHolder then sends each holder, by its
 * class, to one bind method. Most bind methods set the row title, configure a nested list or
 * pager, and hand the section's contentData to a child adapter, along with the shared click
 * listener and the section's sequence, title and layoutType. Most of them do this setup only once
 * per holder, treating a null adapter on the nested view as the sign that the row is not built
 * yet.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.ParallaxScrollListener
import com.app.sugarcosmetics.customview.snap.GravitySnapHelper
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.homescreen.view.itemdecoration.CenteredFirstItemDecoration
import com.app.sugarcosmetics.homescreen.view.itemdecoration.GridSpacingItemDecoration
import com.app.sugarcosmetics.homescreen.view.itemdecoration.HorizontalSpaceDecoration
import com.app.sugarcosmetics.homescreen.view.itemdecoration.VerticalSpaceDecoration
import com.app.sugarcosmetics.homescreen.view.itemdecoration.VerticalSpaceNewDecoration
import com.app.sugarcosmetics.homescreen.view.holder.LayoutOneViewHolder
import com.app.sugarcosmetics.homescreen.view.holder.LayoutTwoViewHolder
import com.app.sugarcosmetics.homescreen.view.holder.LayoutThreeViewHolder
import com.app.sugarcosmetics.homescreen.view.holder.LayoutFourViewHolder
import com.app.sugarcosmetics.homescreen.view.holder.LayoutFiveViewHolder
import com.app.sugarcosmetics.homescreen.view.holder.LayoutSixViewHolder
import com.bumptech.glide.Glide
import com.github.demono.AutoScrollViewPager
import com.velsalin.fireworklibrary.views.VideoFeedView
import com.rd.PageIndicatorView
import androidx.paging.PagedListAdapter

/**
 * Paged adapter of home sections; SectionDiffer supplies the diff callback that PagedListAdapter
 * uses to compare old and new pages. The activity is the context for every nested layout manager
 * and child adapter. clickListener may be null and is passed unchanged to each child adapter and
 * to the layout eleven row.
 */
class SectionAdapter(
    val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?
) :
    PagedListAdapter<Section, RecyclerView.ViewHolder>(SectionDiffer.getDiffCallback()) {
    /**
     * Returns the position itself as the view type, so no two rows share a type and RecyclerView
     * only reuses a holder for the position it was created for. This lets onCreateViewHolder treat
     * its second argument as a position. It also keeps the adapter == null checks in the bind
     * methods meaningful, because a built row is never handed to a different section. For example,
     * the row at position 5 gets view type 5 and is looked up again as currentList[5].
     */
    override fun getItemViewType(position: Int): Int = position
    /**
     * The parameter named position receives the view type, which equals the adapter position
     * because of getItemViewType. The section at that position must already be loaded in
     * currentList and carry a layoutType from 1 to 14. Otherwise no branch runs, viewHolder stays
     * unassigned, and reading it on return throws UninitializedPropertyAccessException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        // Each branch inflates its layout with attachToRoot false, leaving RecyclerView to attach
        // the view, and pairs it with exactly one holder class; onBindViewHolder relies on that
        // pairing to pick the bind method.
        when (currentList?.get(position)?.layoutType) {
            1 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_one, parent, false)
                viewHolder = LayoutOneViewHolder(v)

            }
            2 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_two, parent, false)
                viewHolder = LayoutTwoViewHolder(v)
            }
            3 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_three, parent, false)
                viewHolder = LayoutThreeViewHolder(v)
            }
            4 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_four, parent, false)
                viewHolder = LayoutFourViewHolder(v)
            }
            5 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_five, parent, false)
                viewHolder = LayoutFiveViewHolder(v)
            }
            6 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_six, parent, false)
                viewHolder = LayoutSixViewHolder(v)
            }
            7 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_seven, parent, false)
                viewHolder = WishListViewHolder(v)
            }
            8 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_eight, parent, false)
                viewHolder = HeaderViewHolder(v)
            }
            9 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_nine, parent, false)
                viewHolder = FooterViewHolder(v)
            }
            10 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_ten, parent, false)
                viewHolder = SimpleViewHolder(v)
            }
            11 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_eleven, parent, false)
                viewHolder = SimpleViewHolderTwo(v)
            }

            12 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_twelve, parent, false)
                viewHolder = PlainViewHolder(v)
            }

            13 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_thirteen, parent, false)
                viewHolder = SimpleViewHolder2(v)
            }

            14 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_fourteen, parent, false)
                viewHolder = BasicViewHolder(v)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet; every bind method
        // then does nothing, because its body sits inside data?.let.
        val item = getItem(position)
        // Dispatches on the holder's runtime class rather than on layoutType, so the bind method
        // chosen here matches the layout that onCreateViewHolder inflated for that holder.
        when (holder) {
            is LayoutOneViewHolder -> bindLayoutOne(holder, item, position)
            is LayoutTwoViewHolder -> bindLayoutTwo(holder, item, position)
            is LayoutThreeViewHolder -> bindLayoutThree(holder, item, position)
            is LayoutFourViewHolder -> bindLayoutFour(holder, item, position)
            is LayoutFiveViewHolder -> bindLayoutFive(holder, item, position)
            is LayoutSixViewHolder -> bindLayoutSix(holder, item, position)
            is WishListViewHolder -> bindLayoutSeven(holder, item, position)
            is HeaderViewHolder -> bindLayoutEight(holder, item, position)
            is FooterViewHolder -> bindLayoutNine(holder, item, position)
            is SimpleViewHolder -> bindLayoutTen(holder, item, position)
            is SimpleViewHolderTwo -> bindLayoutEleven(holder, item, position)
            is PlainViewHolder -> bindLayoutTwelve(holder, item, position)
            is SimpleViewHolder2 -> bindLayoutThirteen(holder, item, position)
            is BasicViewHolder -> bindLayoutFourteen(holder, item, position)
        }
    }

    /**
     * Layout one: a horizontal strip of showcase banners fed by ShowcaseBannerAdapter.
     */
    private fun bindLayoutOne(holder: LayoutOneViewHolder, data: Section?, position: Int?) {
        // The whole setup sits behind a check that the nested list has no adapter yet, so it runs
        // once per holder. Running it again would, among other things, add a second
        // HorizontalSpaceDecoration and double the gaps between items.
        data?.let { it ->

            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_one).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_one).text = it.title
                // The title is only ever switched to visible here; for any other isTitleEnabled
                // value it keeps whatever visibility the inflated layout gives it.
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_one)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_one).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_one)
                    .addItemDecoration(HorizontalSpaceDecoration())
                // Same six-argument pattern as the other child adapters: the section's items, then
                // the activity, the shared click listener, and the section's sequence, title and
                // layoutType.
                val showcaseBannerAdapter = ShowcaseBannerAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                // Assigning the adapter last is what marks this row as built, since the check at
                // the top of the block reads this value.
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_one).adapter =
                    showcaseBannerAdapter
            }
        }
    }


    /**
     * Layout two: an auto-scrolling pager of banners with a page indicator.
     */
    private fun bindLayoutTwo(holder: LayoutTwoViewHolder, data: Section?, position: Int?) {
        // Unlike layout one, setup also requires non-empty contentData. A section with no items
        // leaves the pager without an adapter, so the whole check is tried again on every later
        // bind.
        data?.let { it ->
            if (it.contentData != null && (it.contentData?.isNotEmpty() == true)
                && holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two).adapter == null
            ) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_two).text = it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_two)
                        .visibility = View.VISIBLE
                }
                val defaultDisplay = holder.itemView.context?.resources?.displayMetrics
                // Pager height is about five sixths of the screen width. A 1200 px wide display
                // gives roughly 1000 px, with toInt dropping any fraction. If the display metrics
                // are unavailable, the height from the layout is kept.
                val newWidthPx =
                    defaultDisplay?.let { (0.83333333f * it.widthPixels).toInt() }
                if (newWidthPx != null) {
                    holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two).layoutParams.height =
                        newWidthPx
                }
                val showcaseBannerAdapter =
                    ShowcaseBannerListAdapter(
                        it.contentData,
                        clickListener,
                        data.sequence,
                        data.title,
                        data.layoutType
                    )
                holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two).adapter =
                    showcaseBannerAdapter
                // The indicator gets one dot per content item, and the guard above ensures there
                // is at least one. The safe calls turn this into a no-op if the layout has no
                // indicator view.
                it.contentData?.size?.let { size ->
                    holder.itemView.findViewById<PageIndicatorView>(R.id.indicator_layout_two)
                        ?.setCount(size)
                } ?: holder.itemView.findViewById<PageIndicatorView>(R.id.indicator_layout_two)
                    ?.setCount(0)
                // IndicatorPageListener is given the holder and the same adapter the pager uses.
                // Because it sits inside the guarded block, it is registered once per holder
                // rather than once per bind.
                holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two)
                    .addOnPageChangeListener(
                        IndicatorPageListener(
                            holder,
                            showcaseBannerAdapter
                        )
                    )
                // Auto scroll is started last, once the pager already has its height, adapter and
                // page listener.
                holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two)
                    .startAutoScroll()
            }
        }
    }


    /**
     * Layout three: a horizontal product strip, set up once behind the same adapter check as
     * layout one.
     */
    private fun bindLayoutThree(holder: LayoutThreeViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_three).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_three).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_three)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_three).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_three)
                    .addItemDecoration(HorizontalSpaceDecoration())
                val productListAdapter = ProductAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_three).adapter =
                    productListAdapter
            }
        }
    }

    /**
     * Layout four: a vertical list of home banners; unlike the horizontal strips, it adds no item
     * decoration.
     */
    private fun bindLayoutFour(holder: LayoutFourViewHolder, data: Section?, position: Int) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_four).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_four).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_four)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_four).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                val homeBannerAdapter = HomeBannerAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_four).adapter =
                    homeBannerAdapter
            }
        }
    }

    /**
     * Layout five: a vertical list handled by TimerBannerAdapter, built once per holder like
     * layout four.
     */
    private fun bindLayoutFive(holder: LayoutFiveViewHolder, data: Section?, position: Int) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_five).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_five).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_five)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_five).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                val timerBannerAdapter = TimerBannerAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_five).adapter =
                    timerBannerAdapter
            }
        }
    }

    /**
     * Layout six: a horizontal image banner strip with both horizontal and vertical spacing
     * decorations and a background colour set by the section.
     */
    private fun bindLayoutSix(holder: LayoutSixViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_six).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_six)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six)
                    .addItemDecoration(HorizontalSpaceDecoration())
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six)
                    .addItemDecoration(VerticalSpaceNewDecoration())
                // A null or empty backgroundColor falls back to white. Any other value goes
                // straight to Color.parseColor, which throws IllegalArgumentException for a string
                // it cannot read. The section must therefore send a form it accepts, such as
                // "#RRGGBB".
                var backColor = data.backgroundColor;

                if (backColor == null || backColor.isEmpty()
                ) {
                    backColor = "#ffffff"
                }


                // The colour is applied to the nested list view, not to holder.itemView.
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six)
                    .setBackgroundColor(
                        Color.parseColor(backColor)
                    )

                val imageBannerAdapter = ImageBannerAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).adapter =
                    imageBannerAdapter
            }
        }
    }

    /**
     * Layout seven: a horizontal, snapping strip of cards drawn with a background image and a text
     * label that is handed to ParallaxScrollListener.
     */
    private fun bindLayoutSeven(holder: WishListViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_seven).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_seven)
                        .visibility = View.VISIBLE
                }
                // Nested scrolling is turned on explicitly for this inner horizontal list, so it
                // takes part in its parent's scroll handling.
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).isNestedScrollingEnabled =
                    true
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven)
                    .addItemDecoration(CenteredFirstItemDecoration())
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven)
                    .addItemDecoration(VerticalSpaceDecoration())
                // contentType picks the child adapter: 1 uses BannerAdapter and 3 uses
                // ProductCardAdapter. Any other value sets no adapter, so the adapter == null
                // check above still passes on later binds.
                when (data.contentType) {
                    1 -> {
                        val bannerAdapter = BannerAdapter(
                            it.contentData,
                            activity,
                            clickListener,
                            data.sequence,
                            data.title,
                            data.layoutType
                        )
                        holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).adapter =
                            bannerAdapter
                    }
                    3 -> {
                        val productAdapter = ProductCardAdapter(
                            it.contentData,
                            activity,
                            clickListener,
                            data.sequence,
                            data.title,
                            data.layoutType
                        )
                        holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven)
                            .adapter =
                            productAdapter
                    }
                }

                val defaultDisplay = holder.itemView.context.resources.displayMetrics
                // The back label is sized to half the screen width using integer division; a 1080
                // px screen gives it 540 px.
                val screenWidth = defaultDisplay?.widthPixels?.div(2)
                holder.itemView.findViewById<TextView>(R.id.textview_back_seven).text = data.text
                if (screenWidth != null) {
                    holder.itemView.findViewById<TextView>(R.id.textview_back_seven).layoutParams.width =
                        screenWidth
                }
                // Add the parallax scroll listener
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven)
                    .addOnScrollListener(
                        ParallaxScrollListener(
                            holder.itemView.findViewById<TextView>(
                                R.id.textview_back_seven
                            )
                        )
                    )
                // Snap helper with start gravity
                val snapHelper = GravitySnapHelper(Gravity.START)
                // When this block repeats, the list keeps the helper it has (a second one throws).
                if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).onFlingListener == null)
                    snapHelper.attachToRecyclerView(holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven))
                // The background image is loaded only when the display metrics are available
                val backgroundDisplay = activity.resources?.displayMetrics
                // backgroundWidth is the screen width divided by 1.2 as a Double, for example
                // 900.0 for 1080 px. Only its nullness is used, as the gate for the image load
                // below.
                val backgroundWidth = backgroundDisplay?.widthPixels?.div(1.2)
                if (backgroundWidth != null) {
                    // Glide loads backgroundImg with centerCrop into the background image view. It
                    // skips the memory cache and shows ic_placeholder until the image is ready.
                    Glide.with(holder.itemView.context)
                        .load(data.backgroundImg)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .centerCrop()
                        .into(holder.itemView.findViewById<ImageView>(R.id.image_view_back_seven))
                }
            }
        }
    }

    /**
     * Layout eight: a horizontal strip of media cards, built once by MediaCardAdapter.
     */
    private fun bindLayoutEight(holder: HeaderViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_eight).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_eight).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_eight)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_eight).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_eight)
                    .addItemDecoration(HorizontalSpaceDecoration())
                val mediaCardAdapter = MediaCardAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_eight).adapter =
                    mediaCardAdapter
            }
        }
    }

    /**
     * Layout nine: a horizontal strip of product collections, built once by
     * ProductCollectionAdapter.
     */
    private fun bindLayoutNine(holder: FooterViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_nine).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_nine).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_nine)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_nine).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_nine)
                    .addItemDecoration(HorizontalSpaceDecoration())
                val productAdapter = ProductCollectionAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_nine).adapter =
                    productAdapter
            }
        }
    }

    /**
     * Layout ten: a vertical grid of content tiles, three per row, set up once per holder.
     */
    private fun bindLayoutTen(holder: SimpleViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_ten).adapter == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_ten).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_ten)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_ten).layoutManager =
                    GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
                // GridSpacingItemDecoration receives 40 and false. Like the other decorations, it
                // is added inside the guard, so repeated binds do not stack it.
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_ten)
                    .addItemDecoration(GridSpacingItemDecoration(40, false))
                val contentAdapter = ContentAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_ten).adapter =
                    contentAdapter
            }
        }
    }


    /**
     * Layout eleven: a video feed row. It has no once-only guard, so every bind sets the click
     * listener on itemView and registers another ItemClickForwarder, built on this adapter, with
     * the VideoFeedView. None of the section's fields are read; data only decides whether anything
     * happens at all.
     */
    private fun bindLayoutEleven(holder: SimpleViewHolderTwo, data: Section?, position: Int?) {
        data?.let { it ->
            holder.itemView.setOnClickListener(clickListener)
            val sectionForwarder = ItemClickForwarder(this)
            val fires = holder.itemView.findViewById<VideoFeedView>(R.id.fireWorks)
            fires.registerEventHandler(sectionForwarder)
        }
    }

    /**
     * Layout twelve: a horizontal strip fed by ContentTwelveAdapter. It is built only when the
     * section has items, and like layout two it tries again on the next bind if the list is empty.
     */
    private fun bindLayoutTwelve(holder: PlainViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (it.contentData != null && (it.contentData?.isNotEmpty() == true)
                && holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_twelve).adapter == null
            ) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_twelve).text =
                    it.title
                if (data.isTitleEnabled == 1) {
                    holder.itemView.findViewById<TextView>(R.id.textview_layout_twelve)
                        .visibility = View.VISIBLE
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_twelve).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_twelve)
                    .addItemDecoration(HorizontalSpaceDecoration())
                val contentAdapter = ContentTwelveAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_twelve).adapter =
                    contentAdapter
            }
        }
    }


    /**
     * Layout thirteen: a single-image card. It has no adapter check, so it redoes all its work on
     * every bind. Each time it replaces the title text and starts a new image request, but adds
     * nothing to the views.
     */
    private fun bindLayoutThirteen(holder: SimpleViewHolder2, data: Section?, position: Int?) {
        data?.let { it ->
            holder.itemView.findViewById<TextView>(R.id.textview_layout_thirteen_title).text =
                it.title
            if (data.isTitleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_thirteen_title)
                    .visibility = View.VISIBLE
            }
            if (it.contentData != null && (it.contentData?.isNotEmpty() == true)) {
                // Only the first content item is shown, and this local data shadows the Section
                // parameter for the rest of the block. A null anywhere along
                // product_json.image.src passes null to Glide's load.
                val data = it.contentData?.get(0)
                Glide.with(holder.itemView.context).load(data?.product_json?.image?.src)
                    .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageView_thirteen))
            }
            // The same title also goes into a second text view, textView_title, whether or not the
            // header title above was made visible.
            holder.itemView.findViewById<TextView>(R.id.textView_title).text = it.title

        }
    }


    /**
     * Layout fourteen: a three-column grid with no title and no decoration, built once when the
     * section has items.
     */
    private fun bindLayoutFourteen(holder: BasicViewHolder, data: Section?, position: Int?) {
        data?.let { it ->
            if (it.contentData != null && (it.contentData?.isNotEmpty() == true)
                && holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_fourteen).adapter == null
            ) {

                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_fourteen).layoutManager =
                    GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
                val contentAdapter = ContentFourteenAdapter(
                    it.contentData,
                    activity,
                    clickListener,
                    data.sequence,
                    data.title,
                    data.layoutType
                )
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_fourteen).adapter =
                    contentAdapter
            }
        }
    }
}
