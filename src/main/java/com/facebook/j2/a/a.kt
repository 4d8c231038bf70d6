package com.facebook.j2.a

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

object a {

  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun a(accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
    // The path can be null; a file Uri with no path then goes to the Utility.isContentUri check instead of the
    // file branch.
    val path: String? = imageUri.path

    // If it's a file Uri, then create the request from the file itself
    return if (Utility.isFileUri(imageUri) && path != null) {
      b(accessToken, File(path), callback)
    } else if (Utility.isContentUri(imageUri)) {

      // Otherwise, stage info about the Uri as the source:
      var imageFileDescriptor = ParcelableResourceWithMimeType(imageUri, "image/png")

      // Room for exactly one entry, the "file" descriptor.
      var parameters = Bundle(1)
      parameters.putParcelable("file", imageFileDescriptor)
      GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
    } else {
      // Case where the Uri is neither a "file://" nor "content://", so we can't handle it
      throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
  }

  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun b(accessToken: AccessToken?, file: File?, callback: GraphRequest.Callback?): GraphRequest {
    // Throws FileNotFoundException when the file can't be opened. Callers must handle it, as
    // @Throws declares.
    val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    val imageFileDescriptor = ParcelableResourceWithMimeType(pfd, "image/png")
    val parameters = Bundle(1)
    parameters.putParcelable("file", imageFileDescriptor)
    return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
  }
}
