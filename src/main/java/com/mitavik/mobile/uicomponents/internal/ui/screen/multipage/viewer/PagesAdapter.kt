/*
 * Feeds page models to a recycling pager. setPageViewModels swaps the model array and notifies;
 * the pager then binds holders by position and asks getItemPosition where each existing holder now
 * belongs. A holder shows either a page bitmap loaded asynchronously through imageLoader or a
 * fixed-size placeholder whose tap calls onPageClicked. Every created holder is registered as a
 * selection listener, so onPageSelectionChanged resets zoom on all of them. imageLoader and
 * onPageClicked may be null, which skips loading or click handling.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.ImageLoader
import com.mitavik.mobile.uicomponents.internal.ui.visible
import com.mitavik.mobile.uicomponents.internal.ui.widget.RecyclerPagerAdapter
import com.mitavik.mobile.uicomponents.internal.ui.widget.ZoomImageView
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings

import java.lang.ref.WeakReference

internal class PagesAdapter : RecyclerPagerAdapter<View, PagesAdapter.ViewHolder>() {

    var imageLoader: ImageLoader? = null
    var onPageClicked: (() -> Unit)? = null

    private val selectionListenerList: MutableList<PageSelectionChangedListener> = mutableListOf()

    private var pageViewModels: Array<PageViewModel> = emptyArray()

    /**
     * Shared by all holders and set only on placeholder pages, so taps on a captured page never
     * reach onPageClicked.
     */
    private val imageClickListener = View.OnClickListener {
        onPageClicked?.invoke()
    }
    private var xmlUISettings: XmlUISettings? = null

    override fun getCount(): Int = pageViewModels.size

    /**
     * Lets the pager keep or drop a holder after notifyDataSetChanged. The lookup uses equals
     * against the new array, so a model that was removed gives -1, which becomes POSITION_NONE and
     * the pager discards that page view.
     */
    override fun getItemPosition(item: Any): Int {
        val viewHolder = item as ViewHolder
        val index = pageViewModels.indexOf(viewHolder.pageViewModel)
        return if (index >= 0) index else POSITION_NONE
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without a parent, so the layout's root params are not resolved against the
        // pager at this point.
        val view = inflater.inflate(R.layout.uic_list_item_page, null, false)
        val viewHolder = ViewHolder(view)
        // Registered at creation rather than at bind time, so unbound holders also get selection
        // callbacks.
        selectionListenerList.add(viewHolder)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(pageViewModels[position])
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.unbind()
    }

    fun setPageViewModels(
        models: Array<PageViewModel>,
        xmlUISettings: XmlUISettings
    ) {
        // Replacing the array before notifying matters because getCount and getItemPosition read
        // it during the refresh.
        this.pageViewModels = models
        this.xmlUISettings = xmlUISettings
        notifyDataSetChanged()
    }

    fun onPageSelectionChanged() {
        selectionListenerList.forEach { it.onPageSelectionChanged() }
    }

    interface PageSelectionChangedListener {

        fun onPageSelectionChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder<View>(itemView),
        PageSelectionChangedListener {

        private val imageView: ZoomImageView = itemView.findViewById(R.id.uic_page_image_view)
        private val placeholderTextView: TextView =
            itemView.findViewById(R.id.uic_page_placeholder_text_view)
        private val nameTextView: TextView = itemView.findViewById(R.id.uic_page_name_text_view)

        var pageViewModel: PageViewModel? = null
        /**
         * Loads finish asynchronously and the holder may be rebound or unbound meanwhile, so each
         * result is applied only if its pageId still matches the Captured model bound now; stale
         * results are dropped.
         */
        private val callback: ImageLoader.Callback = object : ImageLoader.Callback {
            override fun onLoadFailed(pageId: String) {
                val captured = pageViewModel as? PageViewModel.Captured
                if (captured != null && pageId == captured.pageId) {
                    imageView.setImageResource(R.drawable.uic_mpic_dead_page)
                    placeholderTextView.text =
                        xmlUISettings?.multiPageImage?.editorPageDeleted
                    placeholderTextView.visible = true
                }
            }

            override fun onLoaded(pageId: String, image: Bitmap, imageEditor: ImageEditor) {
                val captured = pageViewModel as? PageViewModel.Captured
                if (captured != null && pageId == captured.pageId) {
                    imageView.setImageBitmap(image)
                }
            }
        }

        /**
         * Holders are recycled across page kinds, so each branch resets image, size, click
         * listener and both text views.
         */
        fun bind(newPageViewModel: PageViewModel) {
            pageViewModel = newPageViewModel
            if (newPageViewModel is PageViewModel.Captured) {
                // The loader only gets a weak reference; the callback field keeps it reachable for
                // as long as this holder exists.
                imageLoader?.load(newPageViewModel.pageId, WeakReference(callback))
                imageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                imageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                imageView.setOnClickListener(null)
                placeholderTextView.visible = false
                nameTextView.text = newPageViewModel.name
                nameTextView.visible = true
            } else if (newPageViewModel is PageViewModel.NotCaptured) {
                imageView.setImageResource(R.drawable.uic_mpic_page_placeholder)
                imageView.layoutParams.width =
                    imageView.resources.getDimensionPixelSize(R.dimen.uic_page_placeholder_width)
                imageView.layoutParams.height =
                    imageView.resources.getDimensionPixelSize(R.dimen.uic_page_placeholder_height)
                imageView.setOnClickListener(imageClickListener)
                nameTextView.visible = false
                placeholderTextView.text = newPageViewModel.placeholder
                placeholderTextView.visible = true
            } else if (newPageViewModel is PageViewModel.AddPages) {
                val newText = newPageViewModel.title
                imageView.setImageResource(R.drawable.uic_mpic_page_placeholder)
                imageView.layoutParams.width =
                    imageView.resources.getDimensionPixelSize(R.dimen.uic_page_placeholder_width)
                imageView.layoutParams.height =
                    imageView.resources.getDimensionPixelSize(R.dimen.uic_page_placeholder_height)
                imageView.setOnClickListener(imageClickListener)
                nameTextView.visible = false
                placeholderTextView.text = newText
                placeholderTextView.visible = true
            }
        }

        /**
         * Resets zoom when the selected page changes: immediately when the view has no handler,
         * that is when it is not attached, otherwise after a 300 ms delay.
         */
        override fun onPageSelectionChanged() {
            val handler = imageView.handler
            if (handler == null) {
                imageView.discardZoom()
            } else {
                handler.postDelayed({ imageView.discardZoom() }, 300L)
            }
        }

        /**
         * Clearing pageViewModel makes any load result that arrives later fail the match in
         * callback and be ignored.
         */
        fun unbind() {
            imageView.setImageBitmap(null)
            pageViewModel = null
        }
    }

    companion object
}
