/*
 * Resolves color resources and tints or rasterizes drawables. Drawable.color tints in place
 * through DrawableCompat, and to24dp draws a vector into a new square ARGB bitmap.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.color(@ColorRes colorIdRes: Int): Int {
  return ContextCompat.getColor(this, colorIdRes)
}

fun Drawable.color(context: Context, @ColorRes colorIdRes: Int) {
  val wrappedDrawable = DrawableCompat.wrap(this)
  val color = context.color(colorIdRes)
  // mutate keeps the tint from reaching other drawables that share the same constant state loaded
  // from the resource.
  DrawableCompat.setTintList(wrappedDrawable.mutate(), ColorStateList.valueOf(color))
}

fun Drawable.to24dp(context: Context): Drawable {
  val size = 24.toPx
  // The cast throws ClassCastException for any drawable that is not a VectorDrawable.
  val vectorDrawable: VectorDrawable = this as VectorDrawable
  val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
  vectorDrawable.draw(canvas)
  return BitmapDrawable(context.resources, bitmap)
}
