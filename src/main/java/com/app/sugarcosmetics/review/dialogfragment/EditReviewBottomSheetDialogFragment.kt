/*
 * Shows a dialog for editing an existing customer review. It reads the review, variant and title
 * from its arguments, then fills the product header, rating, text fields and an image strip, and
 * sends an UpdateReviewRequest on submit. The binding is stored at the start of onCreateDialog.
 * setupImageList installs the image adapter before addImage or addImages run, because both cast
 * that adapter. New photos come from the camera (behind a runtime permission) or the gallery and
 * are kept in the adapter's list as Base64 JPEG text, while existing images carry URLs. Submission
 * goes through ReviewSubmitHandler and ReviewSubmitObserver, which notify the ReviewSavedListener
 * and dismiss this dialog.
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
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.EditCustomerReviewImage
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.dialog.OpenWithBottomSheet
import com.app.sugarcosmetics.dialog.PermissionDialog
import com.app.sugarcosmetics.review.adapter.EditReviewImageAdapter
import com.app.sugarcosmetics.decoration2.RightOffsetDecoration
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class EditReviewBottomSheetDialogFragment : DialogFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * The review being edited, read from arguments in onCreateDialog. Its ids are copied into the
     * update request, and its rating, text and image URLs prefill the form.
     */
    private var review: CustomerReview? = null
    /**
     * Variant read from arguments; only its price is used, for the header text.
     */
    private var variants: Variants? = null
    private var productScreenResponse: ProductScreenResponse? = null
    private var listener: ReviewSavedListener? = null
    /**
     * The two request codes tell camera and gallery results apart in onActivityResult.
     */
    private val requestCodeCamera = 1
    private val requestCodeGallery = 2
    private val mimeType = "image/*"
    /**
     * Created on first access through viewModel and scoped to this fragment.
     */
    private val viewModelLazy by lazy { ViewModelProviders.of(this).get(ReviewViewModel::class.java) }

    /**
     * URLs of existing review images the user removed with the remove button. They are sent as the
     * request's url list on submit, but only when the list is not empty.
     */
    private val imageUrls = arrayListOf<String>()

    /**
     * Opens a picker for any image type. If no installed app handles ACTION_GET_CONTENT, nothing
     * happens and the user gets no message.
     */
    private fun openGallery() {
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = mimeType
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
        if (chooseFile.resolveActivity(activity!!.packageManager) != null)
            startActivityForResult(chooseFile, requestCodeGallery)
    }

    /**
     * Reached only through cameraPermissionsRequester once CAMERA is granted. With no EXTRA_OUTPUT
     * given, the camera app returns a small bitmap in the result's "data" extra, which
     * onActivityResult reads.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            startActivityForResult(intent, requestCodeCamera)
        } catch (e: ActivityNotFoundException) {
            // no app can handle the capture intent
        }
    }

    /**
     * Built by setupPermissions from onCreateDialog; launching it before that throws, because it
     * is lateinit.
     */
    private lateinit var cameraPermissionsRequester: PermissionsRequester


    /**
     * Encodes the bitmap as a quality-100 JPEG and then Base64 with DEFAULT flags, which wrap
     * lines. It appends the result as a BITMAP entry whose url field holds the encoded text. Both
     * callers return early on null, so a bitmap is always present here.
     */
    private fun handleCapturedBitmap(bitmap: Bitmap?) {
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        val encoded = Base64.encodeToString(byteArray, Base64.DEFAULT)
        addImage(EditCustomerReviewImage(encoded, Constants.ImageType.BITMAP))
    }


    /**
     * Installs a fresh adapter over an empty list. It then seeds the list with one NONE entry with
     * an empty url, followed by the review's existing images. Each call adds another
     * RightOffsetDecoration, and it is called once, from bindReviewViews.
     */
    private fun setupImageList(list: ArrayList<EditCustomerReviewImage>?) {
        val imageAdapter = EditReviewImageAdapter(
            activity = requireActivity() as AppCompatActivity,
            onReviewImageProvider = this,
            images = arrayListOf()
        )
        bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter = imageAdapter
        bottomSheetAddReviewBinding.recyclerViewAddReviewImages.addItemDecoration(
            RightOffsetDecoration()
        )
        bottomSheetAddReviewBinding.recyclerViewAddReviewImages.visibility = View.VISIBLE
        addImage(EditCustomerReviewImage("", Constants.ImageType.NONE))
        addImages(list)

    }

    /**
     * Routes toolbar menu clicks to onMenuItemClick and the submit button to onClick.
     */
    private fun setupListeners() {
        bottomSheetAddReviewBinding.reviewToolbar.setOnMenuItemClickListener(
            this
        )
        bottomSheetAddReviewBinding.buttonSubmitReview.setOnClickListener(this)
    }

    /**
     * Ties the CAMERA permission flow to this class's callbacks: the rationale shows
     * PermissionDialog, and a grant runs openCamera.
     */
    private fun setupPermissions() {
        cameraPermissionsRequester = constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain,
            requiresPermission = ::openCamera
        )
    }

    /**
     * Fills the header and form from the review. The product title shows only when non-null. The
     * variant title is hidden when null, when it is the literal "Default Title", or when
     * sugar_type is 3. The quantity is always shown as 1.
     */
    private fun bindReviewViews(
        title: String?,
        variantTitle: String?,
        price: Double?,
        imageUrl: String?,
        review: CustomerReview?
    ) {
        title?.let {
            bottomSheetAddReviewBinding.textViewProductTitle.text = title
            bottomSheetAddReviewBinding.textViewProductTitle.visibility = View.VISIBLE
        }
        if (variantTitle != null && variantTitle != "Default Title") {

            if(productScreenResponse?.resbody?.sugar_type == 3){
                // variant title stays hidden for sugar_type 3
            }else {
                bottomSheetAddReviewBinding.textViewVariantTitle.text =
                    variantTitle
                bottomSheetAddReviewBinding.textViewVariantTitle.visibility =
                    View.VISIBLE
            }
        }
        bottomSheetAddReviewBinding.textViewProductPrice.text =
            "Rs. $price"
        bottomSheetAddReviewBinding.qtyTv.text = "Qty : 1"
        Glide.with(activity as AppCompatActivity)
            .load(imageUrl)
            .placeholder(R.drawable.ic_placeholder)
            .into(bottomSheetAddReviewBinding.imageViewProduct)

        // Set only when the review has a rating, so otherwise the bar keeps its layout default.
        if (review?.rating != null) {
            bottomSheetAddReviewBinding.ratingReview.setRating(review.rating!!)
        }
        // Existing images become URL entries. A review without images yields null, so addImages
        // adds nothing and only the seed entry remains.
        val editCustomerReviewImageList = review?.imageURL?.map {
            EditCustomerReviewImage(it, Constants.ImageType.URL)
        }
        setupImageList(editCustomerReviewImageList as ArrayList<EditCustomerReviewImage>?)
        if (review?.title != null) {
            bottomSheetAddReviewBinding.editTextTitle.setText(review.title.toString())
        }
        if (review?.description != null) {
            bottomSheetAddReviewBinding.editTextReviewDetail.setText(review.description.toString())
        }

        // Listeners are attached last, after the adapter and fields are filled.
        setupListeners()

    }

    private fun onCameraDenied() {
        println()
    }

    private fun onCameraNeverAskAgain() {
        println()

    }

    /**
     * Called when the permission library asks for an explanation. OK dismisses the dialog and
     * proceeds with the request, while Cancel only dismisses. With no host activity the dialog is
     * not shown.
     */
    private fun onCameraShowRationale(request: PermissionRequest) {
        val permissionDialog = PermissionDialog()
        permissionDialog.setOkListener(
            ProceedClickListener(permissionDialog, request)
        )
        permissionDialog.setCancelListener(DismissClickListener(permissionDialog))
        permissionDialog.show(activity?.supportFragmentManager ?: return, "javaClass")
    }

    /**
     * Reads whichever adapter is current, so it still refreshes the right one after addImage or
     * removeImage swaps in a new adapter.
     */
    private fun refreshImageAdapter() {
        val editImageReviewAdapter =
            bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter as EditReviewImageAdapter
        editImageReviewAdapter.notifyDataSetChanged()
    }

    /**
     * Public so that ReviewSubmitHandler can reach the fragment-scoped view model.
     */
    val viewModel: ReviewViewModel
        // Get ViewModel.
        get() = viewModelLazy


    /**
     * Implemented by the host to receive the saved review; ReviewSubmitObserver calls it on
     * success, before dismissing.
     */
    interface ReviewSavedListener {
        fun onReviewSaved(review: CustomerReview?)
    }

    fun setListener(listener: ReviewSavedListener) {
        this.listener = listener
    }

    fun getListener(): ReviewSavedListener? {
        return listener
    }

    /**
     * Builds the update from the review's ids and the current form. The rating is truncated to an
     * Int, so 3.5 stars becomes 3. A title or description that is blank or only whitespace is sent
     * as null. onClick calls this only when the rating is above zero.
     */
    fun submitReview() {
        val imageAdapter =
            bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter as EditReviewImageAdapter
        val editCustomerReviewRequest = UpdateReviewRequest()
        editCustomerReviewRequest.review_id = review?.review_id
        editCustomerReviewRequest.product_id = review?.product_id
        editCustomerReviewRequest.variant_id = review?.variant_id
        editCustomerReviewRequest.rating =
            bottomSheetAddReviewBinding.ratingReview.rating.toInt()
        val title = bottomSheetAddReviewBinding.editTextTitle.text.toString()
        if (title.trim().isEmpty()) {
            editCustomerReviewRequest.title = null
        } else {
            editCustomerReviewRequest.title = title
        }
        val description =
            bottomSheetAddReviewBinding.editTextReviewDetail.text.toString()
        if (description.trim().isEmpty()) {
            editCustomerReviewRequest.description = null
        } else {
            editCustomerReviewRequest.description = description
        }
        if (imageUrls.isNotEmpty()) {
            editCustomerReviewRequest.url = imageUrls
        }
        // Only BITMAP entries are sent, since their url field holds the Base64 JPEG text from
        // handleCapturedBitmap. URL entries and the seed entry are left out.
        var list = imageAdapter.getReviewImages().filter { it.type == Constants.ImageType.BITMAP }

        val image_base64 = arrayListOf<String?>()
        for (x_ in list) {
            image_base64.add(x_?.url)
        }
        if(image_base64.isNotEmpty())
            editCustomerReviewRequest.base64 = image_base64

        // ReviewSubmitObserver handles the response and dismisses this dialog.
        ReviewSubmitHandler(request = editCustomerReviewRequest, fragment = this).start()
    }

    /**
     * Removes an image, refilling the empty slot when the list was full. Example: five real images
     * and no empty-url entry; removing one leaves four, so a NONE entry goes in at index 0, making
     * five again, shown through a new adapter. If the list is shorter or already holds an
     * empty-url entry, the image is just removed. A null image does nothing.
     */
    fun removeImage(image: EditCustomerReviewImage?) {
        val editImageReviewAdapter =
            bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter as EditReviewImageAdapter
        val list = editImageReviewAdapter.getReviewImages()
        if (list != null && image != null) {
            if (list.size == 5) {
                val emptyImage =
                    list.firstOrNull { it.url?.isEmpty()!! }
                if (emptyImage == null) {
                    list.remove(image)
                    list.add(0, EditCustomerReviewImage("", Constants.ImageType.NONE))
                    val imageAdapter =
                        EditReviewImageAdapter(
                            activity = requireActivity() as AppCompatActivity,
                            onReviewImageProvider = this,
                            images = list
                        )
                    bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter =
                        imageAdapter
                } else {
                    list.remove(image)
                }
            } else {
                list.remove(image)
            }
            refreshImageAdapter()
        }
    }



    /**
     * Same steps as removeImage. onClick uses it for existing images and afterwards records the
     * removed URL in imageUrls.
     */
    fun removeImageFromList(image: EditCustomerReviewImage?) {
        val editImageReviewAdapter =
            bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter as EditReviewImageAdapter
        val list = editImageReviewAdapter.getReviewImages()
        if (list != null && image != null) {
            if (list.size == 5) {
                val emptyImage =
                    list.firstOrNull { it.url?.isEmpty()!! }
                if (emptyImage == null) {
                    list.remove(image)
                    list.add(0, EditCustomerReviewImage("", Constants.ImageType.NONE))
                    val imageAdapter =
                        EditReviewImageAdapter(
                            activity = requireActivity() as AppCompatActivity,
                            onReviewImageProvider = this,
                            images = list
                        )
                    bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter =
                        imageAdapter
                } else {
                    list.remove(image)
                }
            } else {
                list.remove(image)
            }
            refreshImageAdapter()
        }
    }


    /**
     * Appends an image. When that makes more than five entries, the first empty-url entry is
     * dropped and a new adapter is built over the same list. Example: the seed entry plus four
     * images is five; adding one gives six, the seed is removed, and five images remain.
     */
    fun addImage(image: EditCustomerReviewImage?) {
        val editImageReviewAdapter =
            bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter as EditReviewImageAdapter
        val list = editImageReviewAdapter.getReviewImages()
        if (list != null && image != null) {
            list.add(image)
            if (list.size > 5) {
                val emptyImage =
                    list.firstOrNull { it.url?.isEmpty()!! }
                if (emptyImage != null) {
                    list.remove(emptyImage)
                }
                val imageAdapter =
                    EditReviewImageAdapter(
                        activity = requireActivity() as AppCompatActivity,
                        onReviewImageProvider = this,
                        images = list
                    )
                bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter = imageAdapter
            }
            refreshImageAdapter()
        }
    }

    /**
     * Appends a batch after the current entries. When the total passes five, it removes an entry
     * equal to a new NONE entry with an empty url and installs a new adapter.
     */
    fun addImages(list: ArrayList<EditCustomerReviewImage>?) {
        val editImageReviewAdapter =
            bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter as EditReviewImageAdapter
        val imagesList = editImageReviewAdapter.getReviewImages()

        if (imagesList != null && list != null) {
            imagesList.addAll(list)

            if (imagesList.size > 5) {
                imagesList.remove(EditCustomerReviewImage("", Constants.ImageType.NONE))
                val imageAdapter =
                    EditReviewImageAdapter(
                        activity = requireActivity() as AppCompatActivity,
                        onReviewImageProvider = this,
                        images = list
                    )
                bottomSheetAddReviewBinding.recyclerViewAddReviewImages.adapter = imageAdapter
            }
            refreshImageAdapter()
        }
    }


    /**
     * Only RESULT_OK results are used, so a cancelled pick or capture does nothing. Gallery
     * results carry a content URI that is decoded at full size. Any Exception or OutOfMemoryError
     * during decoding is dropped silently, and no image is added.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeCamera) {
                val imageBitmap = data?.extras?.get("data") as? Bitmap ?: return
                handleCapturedBitmap(imageBitmap)

            } else if (requestCode == requestCodeGallery) {
                val uri = data?.data
                val bitmap = try {
                    MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                } catch (e: Exception) {
                    null
                } catch (e: OutOfMemoryError) {
                    null
                } ?: return
                handleCapturedBitmap(bitmap)
            }
        }
    }


    /**
     * Assigned at the start of onCreateDialog; most methods here read it, so none of them may run
     * before that.
     */
    lateinit var bottomSheetAddReviewBinding: BottomSheetAddReviewBinding


    /**
     * Routes clicks by view id. Submit needs a rating above zero; otherwise a toast asks the user
     * to rate the product.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_submit_review -> {
                if (bottomSheetAddReviewBinding.ratingReview.rating > 0) {
                    submitReview()
                } else {
                    val toast = CustomToast(
                        requireActivity() as AppCompatActivity
                    )
                    toast.showMessage(resources.getString(R.string.title_rate_our_product))


                }
            }

            R.id.image_button_add_photo -> {
                val openWithBottomSheet = OpenWithBottomSheet()
                openWithBottomSheet.show(
                    childFragmentManager,
                    OpenWithBottomSheet.javaClass.name
                )
                // The listener is set through OpenWithBottomSheet's static setListener, not on the
                // shown instance. The camera choice goes through the permission requester, not
                // openCamera directly.
                OpenWithBottomSheet.setListener(object : OpenWithBottomSheet.OpenWithListener {
                    override fun onGalleryClick() {
                        openGallery()
                    }

                    override fun onCameraClick() {
                        cameraPermissionsRequester.launch()
                    }

                })
            }

            // Close button on an added image: the entry comes from the view tag keyed by
            // tag_selected_edit_customer_review_bitmap and is removed without recording any URL.
            R.id.button_image_close -> {
                val editCustomerReviewImage =
                    view.getTag(R.string.tag_selected_edit_customer_review_bitmap)
                removeImage(editCustomerReviewImage as? EditCustomerReviewImage)
            }

            // Remove button on an existing image: the entry is dropped from the list, and its URL
            // is also kept in imageUrls so submitReview sends it.
            R.id.button_remove_image -> {
                val editCustomerReviewImage =
                    view.getTag(R.string.tag_selected_edit_customer_review) as? EditCustomerReviewImage
                removeImageFromList(editCustomerReviewImage)
                editCustomerReviewImage?.let {
                    it.url?.let {
                        imageUrls.add(it)
                    }
                }
            }

            R.id.button_close -> dismiss()
        }
    }

    /**
     * Order matters here. The binding is stored first, then the arguments are read. Next the views
     * are bound, which installs the image adapter, and permissions are set up. Finally the layout
     * is wrapped in an AlertDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater = activity!!.layoutInflater
        val binding = DataBindingUtil.inflate<BottomSheetAddReviewBinding>(
            inflater,
            R.layout.bottom_sheet_add_review,
            null,
            false
        )
        bottomSheetAddReviewBinding = binding
        bottomSheetAddReviewBinding.reviewToolbar.inflateMenu(R.menu.menu_skip_review)
        arguments?.getString(Constants.source_Screen_Name)
        review = arguments?.getParcelable(Constants.Bundle.review)

        variants = arguments?.getParcelable(Constants.Bundle.variant)
        val title = arguments?.getString(Constants.Bundle.title)
        // The header variant text comes from the review's first variant, with a count suffix when
        // there are more. Example: three variants give "<title>\t\t+2 Shades".
        var variant_title = review?.variant_id?.firstOrNull()?.variant_title
        review?.variant_id?.size?.let {
            if(it > 1) {
                variant_title += ("\t\t+" + (it - 1) + " Shades")
            }
        }

        // The header image also comes from the first variant.
        val imageUrl = review?.variant_id?.firstOrNull()?.image_url

        bindReviewViews(title, variant_title, variants?.price, imageUrl, review)
        setupPermissions()


        val alertDialogBuilder =
            AlertDialog.Builder(activity as AppCompatActivity)
        alertDialogBuilder.setView(bottomSheetAddReviewBinding.root)
        return alertDialogBuilder.create()
    }

    /**
     * Every menu click is reported as handled, but only navigation_close acts, by dismissing the
     * dialog.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> dismiss()
        }
        return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
