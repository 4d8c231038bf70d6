package com.facebook.j2.a

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.FacebookException
import com.facebook.b1
import com.facebook.g1
import com.facebook.internal.j2
import com.facebook.j1
import com.facebook.p1
import com.facebook.w
import java.io.File
import java.io.FileNotFoundException

object a {

  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun a(accessToken: w?, imageUri: Uri, callback: b1?): j1 {
    // The path can be null; a file Uri with no path then goes to the j2.Q check instead of the
    // file branch.
    val path: String? = imageUri.path

    // If it's a file Uri, then create the request from the file itself
    return if (j2.T(imageUri) && path != null) {
      b(accessToken, File(path), callback)
    } else if (j2.Q(imageUri)) {

      // Otherwise, stage info about the Uri as the source:
      var imageFileDescriptor = g1(imageUri, "image/png")

      // Room for exactly one entry, the "file" descriptor.
      var parameters = Bundle(1)
      parameters.putParcelable("file", imageFileDescriptor)
      j1(accessToken, "me/staging_resources", parameters, p1.POST, callback)
    } else {
      // Case where the Uri is neither a "file://" nor "content://", so we can't handle it
      throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
  }

  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun b(accessToken: w?, file: File?, callback: b1?): j1 {
    // Throws FileNotFoundException when the file can't be opened. Callers must handle it, as
    // @Throws declares.
    val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    val imageFileDescriptor = g1(pfd, "image/png")
    val parameters = Bundle(1)
    parameters.putParcelable("file", imageFileDescriptor)
    return j1(accessToken, "me/staging_resources", parameters, p1.POST, callback)
  }
}
