/*
 * Exposes a ViewGroup's children as a lazy Sequence; its iterator walks indices from 0 while below
 * childCount and can remove the child it last returned.
 */
@file:JvmName("u0")

package androidx.core.g

import android.view.View
import android.view.ViewGroup

val ViewGroup.a: Sequence<View>
  @JvmName("a")
  get() = object : Sequence<View> {
    override fun iterator(): MutableIterator<View> {
      return this@a.b()
    }
  }

fun ViewGroup.b(): MutableIterator<View> = object : MutableIterator<View> {
  private var index = 0
  override fun next() = getChildAt(index++)
    ?: throw IndexOutOfBoundsException()
  override fun hasNext() = index < childCount
  override fun remove() = removeViewAt(--index)
}
