/*
 * Shows one category page: a two-column grid of the subcategories of the category at the given
 * index, and turns taps on them into deep links. A tap, a long press and a double tap all lead to
 * onClick. onClick reads the tapped view's url tag. A url containing "collections" or "product"
 * opens directly; any other url is sent to the redirect endpoint. The redirect response gives a
 * type and a handle, and routeRedirect rebuilds a collection or product link from them on the host
 * of the tapped url.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.DoubleTapListener
import com.ablanco.zoomy.LongPressListener
import com.ablanco.zoomy.TapListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.category.Resbody
import com.app.sugarcosmetics.entity.category.SubCategory
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.homescreen.view.adapter.SubCategoryAdapter
import com.app.sugarcosmetics.homescreen.view.itemdecoration.ItemSpacingDecoration
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.redirect.RedirectViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.net.URL
import kotlinx.android.synthetic.main.fragment_1.*

class Fragment_1(resbody: Resbody?, index: Int) : Fragment(),View.OnClickListener,TapListener,LongPressListener,DoubleTapListener {
    // Built on first use by invoking UrlRedirectViewModelLoader with this fragment.
    val viewModel : RedirectViewModel by lazy {
        UrlRedirectViewModelLoader(this).invoke()
    }
    // Holds the type and handle from the latest redirect response, assigned just before routing.
    var redirectType: Int? = null
    var handle: String? = null
    private val resbody = resbody
    // Selects which category of the response body this page shows.
    private val position = index


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_1, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the response body is null, no grid is set up and the page stays empty.
        if (resbody != null) {
            setupSubCategories(resbody.category[position].subCategory)
        }



    }
    // The parameter named resbody here is the subcategory list, and this fragment is passed to the
    // adapter as its first argument.
    fun setupSubCategories(resbody: ArrayList<SubCategory>) {
        val adapter = SubCategoryAdapter(this,resbody)
        recycle_view_Categories_new.adapter = adapter
        recycle_view_Categories_new.layoutManager =
            GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        recycle_view_Categories_new.addItemDecoration(
            ItemSpacingDecoration(
                resbody.size - 1
            )
        )

    }

    private fun openUrl(url: String, type: String) {
        val bundle = Bundle()
        // Tells the opened screen that it was reached from the categories screen.
        bundle.putString(Constants.source_Screen_Name, "categories screen")
        Navigator.openDeepLink(activity as AppCompatActivity, url, bundle)
    }

    /**
     * Handle collection/product deep link
     *
     * Builds the collection or product link with the handle on the host of the given url.
     */
    private fun openCollectionOrProduct(url: String?, value: String, handle: String?) {
        // A null or malformed url makes the URL constructor throw MalformedURLException.
        val uri = URL(url)
        val authority = uri.authority.split("/")
        val host = authority[0]
        // Any other value opens nothing.
        when (value) {
            "collections" -> openUrl("https://$host/collections/$handle", value)
            "products" -> openUrl("https://$host/products/$handle", value)
        }
    }

    /**
     * Redirect the url for
     *
     * @param type
     * @param url
     * @param handle
     *
     * 1 for collection
     * 2 for product
     */
    private fun routeRedirect(type: Int?, url: Url, handle: String?) {
        // Only types 1 and 2 lead anywhere; null or any other type does nothing.
        when (type) {
                1 -> {
                    openCollectionOrProduct(url.url, "collections", handle)
                }
                2 -> {
                    openCollectionOrProduct(url.url, "products", handle)
                }
            else -> {
            }
        }
    }
    override fun onClick(view: View?) {
        when ((view?.id)) {
            R.id.textview_main_explore -> {
                // Both tags must be set on the tapped view, because a missing tag makes these
                // casts throw.
                val url: String = view.getTag(R.string.tag_clicked_subcategory) as String
                val pos = view.getTag(R.string.tag_position) as Int
                val url_v = Url(url)
                // "product" also matches "products". For example, a url containing
                // "/collections/x" opens directly, while a url containing "/pages/x" goes through
                // the redirect lookup.
                if(!url.toString().contains("collections") && !url.toString().contains("product") )
                    redirectUrl(url_v)
                else {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "categories screen")
                    Navigator.openDeepLink(
                        activity as AppCompatActivity,url,bundle
                    )
                }
            }
        }
    }

    // All three gestures share the click handling, so they all behave the same.
    override fun onDoubleTap(view: View?) {
        onClick(view)
    }

    override fun onLongPress(view: View?) {
        onClick(view)
    }

    override fun onTap(view: View?) {
        onClick(view)
    }
    fun redirectUrl(url: com.app.sugarcosmetics.entity.urlredirect.Url) {
        object : SugarHttpHandler(
            activity as Context
        ) {
            override fun execute() {
                // The result is observed with viewLifecycleOwner, so no routing happens after this
                // fragment's view is destroyed.
                val data = viewModel.fetchRedirect(url)
                if (data != null) {
                    data.observe(
                        viewLifecycleOwner,
                        object :
                            SugarBlockingUiNetworkObserver<RedirectDTO, RefreshTokenMainRespone>(
                                this@Fragment_1.activity as AppCompatActivity,
                                this
                            ) {
                            public override fun responseIsOkWithFailFromSugarServer(response: RedirectDTO?) {
                                super.responseIsOkWithFailFromSugarServer(response)

                            }

                            public override fun responseIsOkWithSuccessFromSugarServer(response: RedirectDTO?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                println("RedirectUrl : "+response)

                                // The type and handle come from the server, but the host comes
                                // from the url that was tapped.
                                redirectType = response?.resbody?.type
                                handle = response?.resbody?.handle

                                   routeRedirect(redirectType, url, handle)
                            }
                        })
                }
            }
        }.start()
    }
}
