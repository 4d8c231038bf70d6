/*
 * Shows a dialog where a user rates one product, writes an optional title and description,
 * attaches pictures and submits the review. onCreateDialog inflates the binding, reads the
 * product, variant, variant list and review request from the arguments, then calls bindReview.
 * bindReview fills the header, sets the rating message and builds the picture list, which starts
 * with an empty string that marks the "add" slot. Camera and gallery results come back through
 * onActivityResult, are encoded to Base64 and appended with addImagePath. submitReview copies the
 * form into reviewRequest and posts it through the view model, and dismiss clears the request's
 * form fields afterwards.
 */
package com.app.sugarcosmetics.review.dialogfragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.BottomSheetAddReviewBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.dialog.OpenWithBottomSheet
import com.app.sugarcosmetics.dialog.PermissionDialog
import com.app.sugarcosmetics.review.adapter.ReviewImageAdapter
import com.app.sugarcosmetics.decoration2.RightOffsetDecoration
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide

import java.io.ByteArrayOutputStream

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class AddReviewBottomSheetDialogFragment : DialogFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    private var productScreenResponse: ProductScreenResponse? = null

    /**
     * Created lazily and scoped to this fragment; the first access is in submitReview, so nothing
     * touches the view model before the user submits.
     */
    val viewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }

    /**
     * Read from the arguments in onCreateDialog. It stays null when no review is passed, and then
     * submitReview fills nothing and sends nothing, because every write and the network call go
     * through a safe call.
     */
    var reviewRequest: ReviewRequest? = null
        private set

    interface ReviewSubmitListener {
        fun onReviewSubmitted(response: ReviewResponse?)
    }

    /**
     * The two request codes are the only way onActivityResult tells a camera result apart from a
     * gallery result, so they must stay distinct.
     */
    private val cameraRequestCode = 1
    private val galleryRequestCode = 2
    private val imageMimeType = "image/*"

    /**
     * Assigned in onCreateDialog; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetAddReviewBinding: BottomSheetAddReviewBinding

    var product: Product? = null
        private set
    /**
     * The first entry supplies the shade text and the product image, and the whole list is sent as
     * variant_id on submit.
     */
    private var variants: ArrayList<Variant>? = null
    /**
     * Built at the end of onCreateDialog and launched only from the camera choice in the photo
     * chooser.
     */
    private lateinit var cameraPermissionsRequester: PermissionsRequester
    var reviewSubmitListener: ReviewSubmitListener? = null
        private set

    /**
     * Asks for any openable image. When no app can handle the intent, the method returns without
     * feedback, and the result otherwise arrives under galleryRequestCode.
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.apply {
            type = imageMimeType
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        if (intent.resolveActivity(requireActivity().packageManager) != null)
            startActivityForResult(intent, galleryRequestCode)
    }

    /**
     * No output URI is given, so the camera app returns only a small thumbnail Bitmap in the
     * "data" extra, which onActivityResult reads. A missing camera app is ignored silently.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            startActivityForResult(intent, cameraRequestCode)
        } catch (e: ActivityNotFoundException) {
            // no camera app available
        }
    }

    /**
     * A null bitmap writes no bytes, so the encoded string is empty and equals the "add" slot
     * marker. The PNG quality value has no effect, because PNG is lossless.
     */
    private fun saveBitmap(bitmap: Bitmap?) {
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bytes = baos.toByteArray()
        val imageString = Base64.encodeToString(bytes, Base64.DEFAULT)
        addImagePath(imageString)
    }

    /**
     * Must run before addImagePath or removeImagePath, since both cast the recycler's adapter to
     * ReviewImageAdapter. The final call puts the empty "add" slot in as the list's first entry.
     */
    private fun setupRecyclerView() {
        val imageAdapter = ReviewImageAdapter(requireActivity() as AppCompatActivity, this, arrayListOf())
        bottomSheetAddReviewBinding?.recyclerAddImage?.adapter = imageAdapter
        bottomSheetAddReviewBinding?.recyclerAddImage?.addItemDecoration(RightOffsetDecoration())
        bottomSheetAddReviewBinding?.recyclerAddImage?.visibility = View.VISIBLE
        addImagePath("")
    }

    private fun setupToolbar() {
        bottomSheetAddReviewBinding?.toolbar?.setOnMenuItemClickListener(this)
        bottomSheetAddReviewBinding.closeButton.setOnClickListener(this)
        bottomSheetAddReviewBinding.buttonSubmitReview.setOnClickListener(this)
    }

    /**
     * Maps each permission outcome to a handler; only a granted CAMERA permission reaches
     * openCamera.
     */
    private fun setupPermissions() {
        cameraPermissionsRequester = constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain,
            requiresPermission = {
                openCamera()
            }
        )
    }

    private fun onCameraDenied() {
        Toast.makeText(
            requireActivity() as AppCompatActivity,
            "Need camera permission",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onCameraNeverAskAgain() {
        Toast.makeText(
            requireActivity() as AppCompatActivity,
            "Need camera permission",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onCameraShowRationale(request: PermissionRequest) {
        val dialog = PermissionDialog()
        dialog.setOkListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // OK dismisses and calls proceed() on the pending request; Cancel only closes the
                // dialog.
                request.proceed()
            }

        })
        dialog.setCancelListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
        // The dialog goes on the activity's fragment manager; if the activity is null, no dialog
        // appears and the pending request is left untouched.
        activity?.supportFragmentManager?.let { dialog.show(it, "javaClass") }
    }

    private fun bindReview(
        title: String?,
        shade: String?,
        price: Double?,
        imagePath: String?,
        review: ReviewRequest?
    ) {
        if (title != null) {
            bottomSheetAddReviewBinding.textViewTitle.setText(title)
            bottomSheetAddReviewBinding.textViewTitle.visibility = View.VISIBLE
        }
        // A null response or a null sugar_type counts as not 3, so the shade row is then eligible
        // for display.
        val isSugarType3 = productScreenResponse?.resbody?.sugar_type?.toInt()==3
        if(!isSugarType3) {
            if (shade != null) {
                // A shade equal to "Default Title" is never shown, so the shade row keeps its
                // layout visibility.
                if (!shade.equals("Default Title")) {
                    bottomSheetAddReviewBinding.textViewShade?.setText(shade)
                    bottomSheetAddReviewBinding.textViewShade?.visibility = View.VISIBLE
                }
            }

        }
        // The price is concatenated as it is, e.g. a price of 499.0 shows as "Rs. 499.0".
        bottomSheetAddReviewBinding?.textViewPrice?.setText("Rs. " + price)
        // A rating preset on the incoming request fills the stars and picks the matching message;
        // any value outside 1 to 5 leaves the message view unchanged.
        val rating = review?.rating
        if (rating != null) {
            bottomSheetAddReviewBinding.ratingBar.rating = rating.toFloat()
            when (rating) {
                1 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("That's a bummer! We'd love to know your feedback and work on it")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                2 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("Oops! Let us know how we can serve you better")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                3 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("We'd love to make your experience better")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                4 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("Thank you! This means a lot")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                5 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("Yayy! This product is a winner")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
            }
        }
        bottomSheetAddReviewBinding?.textViewQuantity?.setText("Qty : 1")
        bottomSheetAddReviewBinding?.imageViewProduct?.let {
            Glide.with(activity as AppCompatActivity).load(imagePath)
                .placeholder(R.drawable.ic_placeholder).into(it)
        }
        // The float rating is truncated before matching, e.g. 3.5 becomes 3 and shows the third
        // message; 0 matches no branch, so the last message stays on screen.
        bottomSheetAddReviewBinding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            when (rating.toInt()) {
                1 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("That's a bummer! We'd love to know your feedback and work on it")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                2 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("Oops! Let us know how we can serve you better")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                3 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("We'd love to make your experience better")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                4 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("Thank you! This means a lot")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
                5 -> {
                    bottomSheetAddReviewBinding.textViewInfo.setText("Yayy! This product is a winner")
                    bottomSheetAddReviewBinding.textViewInfo.visibility = View.VISIBLE
                }
            }
        }
        println("Review : $review")
        // Runs last, so the picture list exists only after the header has been bound.
        setupRecyclerView()
    }

    // add images
    fun addImagePath(path: String?):ArrayList<String> {
        // The cast throws if setupRecyclerView has not yet installed a ReviewImageAdapter. The
        // list is the adapter's own, so changes show after a refresh without copying.
        var adapter = bottomSheetAddReviewBinding?.recyclerAddImage?.adapter as ReviewImageAdapter

        // get latest images
        val arrayOfImages = adapter.images
        if (arrayOfImages != null && path != null) {
            arrayOfImages.add(path)
            // once the limit is passed the empty "add" slot is dropped
            if (arrayOfImages.size > 5) {
                arrayOfImages.remove("")
                adapter =
                    ReviewImageAdapter(requireActivity() as AppCompatActivity, this, arrayOfImages)
                bottomSheetAddReviewBinding?.recyclerAddImage?.adapter = adapter
            }
            refreshImageAdapter()
        }

        // Returns the live list of whichever adapter is installed after the change.
        return adapter.images
    }

    // refresh adapter
    private fun refreshImageAdapter() {
        val adapter = bottomSheetAddReviewBinding?.recyclerAddImage?.adapter as ReviewImageAdapter
        adapter.notifyDataSetChanged()
    }

    // remove images
    fun removeImagePath(path: String?):ArrayList<String> {
        // Mirrors addImagePath. remove drops only the first string equal to path, so one duplicate
        // picture stays in the list.
        var adapter = bottomSheetAddReviewBinding?.recyclerAddImage?.adapter as ReviewImageAdapter

        val arrayOfImages = adapter.images
        if (arrayOfImages != null && path != null) {
            // a full list gets its empty "add" slot back in front
            if (arrayOfImages.size == 5 && !arrayOfImages.contains("")) {
                arrayOfImages.remove(path)
                // Worked case: five pictures and no slot lose one picture and gain "" at index 0,
                // giving four pictures plus the add slot again.
                arrayOfImages.add(0, "")
                adapter =
                    ReviewImageAdapter(requireActivity() as AppCompatActivity, this, arrayOfImages)
                bottomSheetAddReviewBinding?.recyclerAddImage?.adapter = adapter
            } else {
                arrayOfImages.remove(path)
            }
            refreshImageAdapter()
        }
        return adapter.images
    }

    // handle the camera and gallery results
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)


        // Cancelled or failed results are ignored, so nothing is added to the list.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == cameraRequestCode) {

                // Any extra that is not a Bitmap becomes null through the safe cast, and then no
                // picture is added.
                val imageBitmap = data?.extras?.get("data") as? Bitmap
                if (imageBitmap != null) saveBitmap(imageBitmap)
            } else if (requestCode == galleryRequestCode) {

                val uri = data?.data
                // The chosen URI is decoded to a full Bitmap and re-encoded as PNG, so its Base64
                // string can be far larger than a camera thumbnail.
                saveBitmap(
                    MediaStore.Images.Media.getBitmap(
                        activity?.contentResolver,
                        uri
                    )
                )
            }
        }
    }

    override fun onClick(v: View?) {
        // handle the onClick events
        when (v?.id) {
            R.id.imageButtonDelete -> {
                // The delete button carries the picture's Base64 string as a tag, and that exact
                // string is what removeImagePath looks up.
                val image = v.getTag(R.string.tag_selected_image) as String
                removeImagePath(image)
            }
            R.id.image_button_add_photo -> {
                // The chooser is shown on the child fragment manager, and its listener is set
                // through OpenWithBottomSheet's class-level setListener rather than on this
                // instance.
                val dialogFragment = OpenWithBottomSheet()
                dialogFragment.show(
                    childFragmentManager,
                    OpenWithBottomSheet.javaClass.name
                )

                OpenWithBottomSheet.setListener(object :
                    OpenWithBottomSheet.OpenWithListener {
                    override fun onGalleryClick() {
                        openGallery()
                    }

                    override fun onCameraClick() {
                        // The camera goes through the permission requester, while the gallery
                        // opens at once because reading a picked document needs no runtime
                        // permission here.
                        cameraPermissionsRequester.launch()
                    }

                })

            }
            R.id.button_submit_review -> {
                val ratings = bottomSheetAddReviewBinding.ratingBar.rating
                // A rating of 0 stars blocks submission and shows the rate-our-product toast
                // instead.
                if (ratings > 0.0) submitReview() else {
                    CustomToast(requireActivity() as AppCompatActivity).showMessage(getResources().getString(R.string.title_rate_our_product))
                }
            }
            R.id.closeButton -> {
                dismiss()
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog built by the superclass is discarded; the returned dialog is built below from
        // the binding's root.
        super.onCreateDialog(savedInstanceState)
        bottomSheetAddReviewBinding = DataBindingUtil.inflate(
            requireActivity().getLayoutInflater(),
            R.layout.bottom_sheet_add_review,
            null,
            false
        )

        bottomSheetAddReviewBinding.let { itemBinding ->
            itemBinding?.toolbar?.inflateMenu(R.menu.menu_skip_review)

                // get the bundle
                val bundle = getArguments()
                // The source screen name is read but not stored.
                bundle?.getString(Constants.source_Screen_Name)
                product = bundle?.getParcelable(Constants.Bundle.product)
                val variant: Variants? = bundle?.getParcelable(Constants.Bundle.variant)
                variants = bundle?.getParcelableArrayList(Constants.Bundle.variantList)
                reviewRequest = bundle?.getParcelable(Constants.Bundle.review)

                setupToolbar()
                // Shade text example: with three variants and a first title "Red", the text is
                // "Red", two tabs, then "+2 Shades"; with one variant it is just "Red".
                bindReview(
                    product?.title,
                    variants?.get(0)?.variant_title.let {
                        if ((variants?.size ?: 0) > 1) it + "\t\t" + "+" + ((variants?.size?.minus(
                                1
                            ) ?: 0)) + " "+"Shades" else it
                    },
                    variant?.price,
                    variants?.get(0)?.image_url,
                    reviewRequest,
                )
                // setup permissions
                setupPermissions()
            }
        // The dialog is built with AlertDialog.Builder around the inflated root, so its toolbar,
        // buttons and list are the ones set up above.
        val dialog: Dialog =
            (activity as AppCompatActivity).let {
                val builder: AlertDialog.Builder = AlertDialog.Builder(it)
                builder.setView(bottomSheetAddReviewBinding.root)
                builder.create()
            }
        return dialog
    }

    /**
     * Only the close item does anything, yet true is returned for every item, so no menu click is
     * passed on.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        return true
    }

    fun submitReview() {
        val imageAdapter = bottomSheetAddReviewBinding?.recyclerAddImage?.adapter as ReviewImageAdapter
        // The float rating is truncated, e.g. 4.5 stars is sent as 4.
        reviewRequest?.rating = bottomSheetAddReviewBinding.ratingBar.rating.toInt()

        val description = bottomSheetAddReviewBinding.editTextDescription.text.toString()
        // Whitespace-only text counts as empty and is sent as null, not as a blank string; the
        // title below follows the same rule.
        if (description.trim().length > 0) {
            reviewRequest?.description = description
        } else {
            reviewRequest?.description = null
        }

        val title = bottomSheetAddReviewBinding.editTextTitle.text.toString()
        if (title.trim().length > 0) {
            reviewRequest?.title = title
        } else {
            reviewRequest?.title = null
        }

        // The whole variant list is sent, not only the variant passed in the arguments.
        reviewRequest?.variant_id = variants

        // Names come from the saved session user; with no user both names are null.
        val user = SessionPrefs.getUserObject(activity as AppCompatActivity)
        reviewRequest?.first_name = user?.firstName
        reviewRequest?.last_name = user?.lastName

        // the empty "add" slot is not an image
        val selectedImages = imageAdapter.images.filterTo(ArrayList<String>()) { it.trim().length > 0 }
        // base64 is set to null when no image was picked; dismiss also clears it after each use.
        if (selectedImages.isNotEmpty()) {
            reviewRequest?.base64 = selectedImages
        } else {
            reviewRequest?.base64 = null
        }
        println("Review : $reviewRequest")

        // The network call runs inside the handler's execute. The observer uses this fragment as
        // its lifecycle owner, so responses that arrive after the fragment's view lifecycle ends
        // are not delivered.
        object : SugarHttpHandler() {


            override fun execute() {
                reviewRequest?.let {
                    viewModel.submitReview(it)?.observe(
                        this@AddReviewBottomSheetDialogFragment,
                        object : SugarBlockingUiNetworkObserver<ReviewResponse, RefreshTokenMainRespone>(
                            activity as AppCompatActivity, this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(successString: ReviewResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(successString)
                                reviewSubmitListener?.onReviewSubmitted(successString)
                                CustomToast(appCompatActivity).showMessage(
                                    "Submitted Successfully"
                                )
                                // hasImage is true when the server echoes at least one image URL,
                                // e.g. two URLs give true and a null list gives false.
                                val hasImage =
                                    (successString?.resbody?.imageURL?.size ?: 0) > 0
                                WebEngageTracker.trackReviewProduct(
                                    requireActivity() as AppCompatActivity,
                                    product?.title, successString?.resbody?.rating,
                                    hasImage,
                                    product?.product_type
                                )
                                AnalyticsEvents.trackRatingEvent(
                                    requireActivity() as AppCompatActivity,
                                    product?.title, successString?.resbody?.rating,
                                    hasImage,
                                    product?.product_type
                                )
                                // Dismissal comes last, after the listener, the toast and both
                                // tracking calls have used the response.
                                this@AddReviewBottomSheetDialogFragment.dismiss()
                            }

                        })
                }
            }
        }.start()
    }



    /**
     * The only way to set reviewSubmitListener from outside, since its setter is private.
     */
    fun setListener(listener: ReviewSubmitListener) {
        this.reviewSubmitListener = listener
    }

    /**
     * The four form fields are cleared on every close path, including after a successful submit.
     * dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
     */
    override fun dismiss() {
        this.reviewRequest?.rating = null
        this.reviewRequest?.title = null
        this.reviewRequest?.description = null
        this.reviewRequest?.base64 = null

        super.dismissAllowingStateLoss()
    }

}
