/*
 * Shows the pages of a multi-page image capture in a swipeable pager and passes button clicks,
 * menu picks, page swipes and placeholder taps to a PageViewerPresenter. The presenter calls back
 * through the PageViewerView methods to update buttons, tint, texts, pages, progress and dialogs.
 * The presenter is built in onCreate, and its lifetime is bracketed by onStart at the end of
 * onViewCreated and onStop in onDestroyView. selectedPageIndex is written by the pager listener
 * and saved in instance state, so the presenter gets the last page back after recreation.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureMode
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.ImageLoader
import com.mitavik.mobile.uicomponents.internal.ui.setEnabledState
import com.mitavik.mobile.uicomponents.internal.ui.setVisible
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings

/**
 * Class which represents user interface of multi page image capture scenario.
 */
internal class PageViewerFragment : Fragment(), View.OnClickListener, PageViewerView, PopupMenu.OnMenuItemClickListener {
    /**
     * Presenter.
     */
    private lateinit var presenter: PageViewerPresenter

    /**
     * Index of selected page in [ViewPager]. -1 by default (no selection)
     */
    private var selectedPageIndex: Int = -1

    /**
     * [ViewPager] with pages.
     */
    private var pagesViewPager: MultiPageViewPager? = null

    /**
     * Add page button.
     */
    private var addPageBtn: Button? = null

    /**
     * Done button.
     */
    private var doneBtn: Button? = null

    /**
     * Rotate button.
     */
    private var rotatePageBtn: ImageButton? = null

    /**
     * Crop page button.
     */
    private var cropPageBtn: ImageButton? = null

    /**
     * Delete page button.
     */
    private var deletePageBtn: ImageButton? = null

    /**
     * Actions popup menu button.
     */
    private var actionsPopupMenuBtn: ImageButton? = null

    /**
     * [TextView] for display page number.
     */
    private var pageNumberText: TextView? = null

    /**
     * Progress view which will be displayed if swipe navigation is blocked.
     */
    private var progressView: ProgressBar? = null

    /**
     * Created once per fragment instance, so it outlives view recreation. Its image loader arrives
     * through initPagerAdapter and its page click callback is bound in onViewCreated.
     */
    private val pagesAdapter: PagesAdapter = PagesAdapter()

    /**
     * Dialogs list to dismiss them all when fragment is destroyed.
     */
    private val dialogList = arrayListOf<Dialog>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation this may hold the id passed to newInstance; after the removal below, a
        // recreated instance reads null.
        val startPageId = arguments?.getString(START_PAGE_ID_KEY)
        // Start page id is used only on first creation
        arguments?.remove(START_PAGE_ID_KEY)
        // The default is -1 when there is no saved state or the key is absent. For example, on
        // first launch the presenter gets (startPageId, -1), and after rotation it gets (null,
        // last index).
        selectedPageIndex = savedInstanceState?.getInt(SELECTED_INDEX_KEY, -1) ?: -1
        // The presenter is made here rather than in onViewCreated, so one presenter serves every
        // view this fragment instance creates.
        presenter = PageViewerPresenter(this, startPageId, selectedPageIndex)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.uic_scenario_multipage_viewer, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the index last reported by the pager listener, which onCreate reads back.
        outState.putInt(SELECTED_INDEX_KEY, selectedPageIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagesViewPager = view.findViewById<MultiPageViewPager>(R.id.uic_multipage_image_capture_pages)
            ?.apply {
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    // The index is stored before the presenter is told, so a save that happens
                    // during the callback already holds the new position; the adapter is refreshed
                    // last.
                    override fun onPageSelected(position: Int) {
                        selectedPageIndex = position
                        presenter.onPageSelected(position)
                        pagesAdapter.onPageSelectionChanged()
                    }
                })
            }

        // Attached after the listener is registered, so selection changes from the first item
        // onward are reported.
        pagesViewPager?.adapter = pagesAdapter
        // A tap on a page placeholder inside the adapter goes straight to the presenter.
        pagesAdapter.onPageClicked = presenter::onPagePlaceholderClick

        doneBtn = view.findViewById<Button>(R.id.uic_multipage_image_capture_done_btn)?.apply {
            setOnClickListener(this@PageViewerFragment)
        }
        // No click listener is set here; showMode sets it when it sets the button text.
        addPageBtn = view.findViewById(R.id.uic_multipage_image_capture_add_page_btn)
        deletePageBtn = view.findViewById<ImageButton>(R.id.uic_multipage_image_capture_delete_page_btn)?.apply {
            setOnClickListener(this@PageViewerFragment)
        }
        // Rotate, crop and the popup button share this fragment as listener; onClick tells them
        // apart by view id.
        rotatePageBtn = view.findViewById<ImageButton>(R.id.uic_multipage_image_capture_rotate_page_btn).apply {
            setOnClickListener(this@PageViewerFragment)
        }
        cropPageBtn = view.findViewById<ImageButton>(R.id.uic_multipage_image_capture_crop_page_btn).apply {
            setOnClickListener(this@PageViewerFragment)
        }
        actionsPopupMenuBtn =
            view.findViewById<ImageButton>(R.id.uic_multipage_image_capture_actions_popup_menu_btn).apply {
                setOnClickListener(this@PageViewerFragment)
            }
        pageNumberText = view.findViewById(R.id.uic_page_text)
        progressView = view.findViewById(R.id.uic_multipage_viewer_progress_bar)

        // Called only after every view field is assigned, so presenter callbacks that run from
        // here find the views in place.
        presenter.onStart()
    }

    override fun onDestroyView() {
        // The presenter is stopped first, while the view fields still point at live views; the
        // four fields nulled after it then turn their update calls into no-ops until the next
        // onViewCreated.
        presenter.onStop()
        addPageBtn = null
        doneBtn = null
        pagesViewPager = null
        pageNumberText = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Every dialog this fragment has shown is dismissed here, including ones already closed by
        // the user.
        dialogList.forEach { it.dismiss() }
        super.onDestroy()
    }

    /**
     * Click dispatch is by view id; any id not listed throws IllegalStateException.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.uic_multipage_image_capture_add_page_btn -> presenter.onAddClick()
            R.id.uic_multipage_image_capture_done_btn -> presenter.onDoneClick()
            R.id.uic_multipage_image_capture_delete_page_btn -> presenter.onDeletePageClick()
            R.id.uic_multipage_image_capture_rotate_page_btn -> presenter.onRotateClick()
            R.id.uic_multipage_image_capture_crop_page_btn -> presenter.onCropClick()
            R.id.uic_multipage_image_capture_actions_popup_menu_btn -> presenter.onActionsPopupMenuClick()
            else -> throw IllegalStateException("Unknown button click")
        }
    }

    /**
     * The delete-page item reuses the toolbar delete button's id, so both routes reach
     * onDeletePageClick. Returning true marks the item as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.uic_multipage_image_capture_delete_page_btn -> presenter.onDeletePageClick()
            R.id.uic_multipage_image_capture_retake_page_btn -> presenter.onRetakeClick()
            R.id.uic_multipage_image_capture_delete_all_pages_btn -> presenter.onDeleteAllClick()
            else -> throw IllegalStateException("Unknown menu item click")
        }
        return true
    }

    override fun applyWindowInsets(insets: WindowInsets) {
        // Forwards insets to the root view; nothing happens when the view is not created yet or
        // already destroyed.
        view?.onApplyWindowInsets(insets)
    }

    override fun updateCaptureButtons(addPageButtonEnabled: Boolean, doneButtonEnabled: Boolean) {
        addPageBtn?.setEnabledState(addPageButtonEnabled)
        doneBtn?.setEnabledState(doneButtonEnabled)
    }

    /**
     * Crop, rotate and delete share one enabled flag. The single delete button and the popup
     * button are never shown together: when all-pages actions are visible, deletion moves into the
     * popup menu.
     */
    override fun updateActions(isPerPageActionEnabled: Boolean, isAllPagesActionVisible: Boolean) {
        cropPageBtn?.setEnabledState(isPerPageActionEnabled)
        rotatePageBtn?.setEnabledState(isPerPageActionEnabled)
        deletePageBtn?.setEnabledState(isPerPageActionEnabled)

        deletePageBtn?.setVisible(!isAllPagesActionVisible)
        actionsPopupMenuBtn?.setVisible(isAllPagesActionVisible)
    }

    override fun updateTint(buttonColorRes: Int) {
        // Resolved from the resource on each call and applied only to the four image buttons; add
        // and done keep their own colors.
        val colorStateList = ContextCompat.getColorStateList(requireContext(), buttonColorRes)
        rotatePageBtn?.imageTintList = colorStateList
        cropPageBtn?.imageTintList = colorStateList
        deletePageBtn?.imageTintList = colorStateList
        actionsPopupMenuBtn?.imageTintList = colorStateList
    }

    override fun initPagerAdapter(imageLoader: ImageLoader) {
        pagesAdapter.imageLoader = imageLoader
    }

    override fun applyStringsFromXmlSettings(settings: XmlUISettings) {
        doneBtn?.text = settings.multiPageImage.editorDoneButton
    }

    override fun showMode(xmlUISettings: XmlUISettings, mode: CaptureMode) {
        addPageBtn?.apply {
            setOnClickListener(this@PageViewerFragment)
            // An ordered mode labels the button as moving to the next document; otherwise it reads
            // as adding a page.
            text = if (mode.ordered) {
                xmlUISettings.multiPageImage.editorNextDocumentButton
            } else {
                xmlUISettings.multiPageImage.editorAddPageButton
            }
        }
    }

    override fun showPageNumber(xmlUISettings: XmlUISettings, number: Int, count: Int) {
        // The zero-based number is shown one-based. For example, number 0 and count 3 format as 1
        // of 3, while count 0 or number -1 clears the text.
        pageNumberText?.text = if (count > 0 && number >= 0) {
            resources.getString(xmlUISettings.multiPageImage.editorCurrentDocumentIndexRes, number + 1, count)
        } else {
            ""
        }
    }

    override fun showPages(pageViewModels: Array<PageViewModel>, currentPageIndex: Int, xmlUISettings: XmlUISettings) {
        // The models are set before currentItem so the target index exists in the adapter. A
        // changed item fires onPageSelected, which updates selectedPageIndex and notifies the
        // presenter.
        pagesAdapter.setPageViewModels(pageViewModels, xmlUISettings)
        pagesViewPager?.currentItem = currentPageIndex
    }

    override fun showDeleteAllConfirmationDialog(xmlUISettings: XmlUISettings) {
        // Shown at once. Only the positive button reaches the presenter, and the negative button
        // just closes the dialog. The dialog is recorded for onDestroy.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(xmlUISettings.multiPageImage.editorDeleteAllWarningTitle)
            .setMessage(xmlUISettings.multiPageImage.editorDeleteAllWarningMessage)
            .setPositiveButton(xmlUISettings.multiPageImage.editorDeleteAllWarningPositiveButton) { _, _ ->
                presenter.onDeleteAllConfirmed()
            }
            .setNegativeButton(xmlUISettings.multiPageImage.editorDeleteAllWarningNegativeButton) { _, _ -> }
            .show()
        dialogList.add(dialog)
    }

    override fun showDeletePageConfirmationDialog(xmlUISettings: XmlUISettings) {
        // Same pattern as the delete-all dialog, confirming through onDeletePageConfirmed.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(xmlUISettings.multiPageImage.editorDeletePageWarningTitle)
            .setMessage(xmlUISettings.multiPageImage.editorDeletePageWarningMessage)
            .setPositiveButton(xmlUISettings.multiPageImage.editorDeletePageWarningPositiveButton) { _, _ ->
                presenter.onDeletePageConfirmed()
            }
            .setNegativeButton(xmlUISettings.multiPageImage.editorDeletePageWarningNegativeButton) { _, _ -> }
            .show()
        dialogList.add(dialog)
    }

    override fun showActionsPopupMenu(
        isPerPageActionsEnabled: Boolean,
        isAllPagesActionsEnabled: Boolean,
        xmlUISettings: XmlUISettings
    ) {
        // Style custom popup menu theme
        val wrapper = ContextThemeWrapper(context, R.style.MultiPageEditorPopupMenuTheme)
        // Anchored to the popup button; the theme wrapper above styles the popup.
        val popup = PopupMenu(wrapper, actionsPopupMenuBtn)
        popup.inflate(R.menu.uic_multipage_page_viewer_popup_menu)
        // Disabling per-page actions turns off both retake and delete page, while delete all is
        // governed by its own flag.
        if (!isPerPageActionsEnabled) {
            popup.menu.findItem(R.id.uic_multipage_image_capture_retake_page_btn).isEnabled = false
            popup.menu.findItem(R.id.uic_multipage_image_capture_delete_page_btn).isEnabled = false
        }
        if (!isAllPagesActionsEnabled) {
            popup.menu.findItem(R.id.uic_multipage_image_capture_delete_all_pages_btn).isEnabled = false
        }
        // The titles from the settings replace whatever titles the menu resource declares.
        popup.menu.apply {
            findItem(R.id.uic_multipage_image_capture_retake_page_btn).title =
                xmlUISettings.multiPageImage.editorRetake
            findItem(R.id.uic_multipage_image_capture_delete_page_btn).title =
                xmlUISettings.multiPageImage.editorDeletePage
            val deleteAllPagesMenuItem =
                findItem(R.id.uic_multipage_image_capture_delete_all_pages_btn).apply {
                    title = xmlUISettings.multiPageImage.editorDeleteAll
                }
            // Only an enabled delete-all item gets the colored title, so a disabled one keeps the
            // default disabled look. The span covers the whole title; for example, a ten-character
            // title is colored from 0 to 10.
            if (isAllPagesActionsEnabled) {
                deleteAllPagesMenuItem.apply {
                    val ss = SpannableString(title)
                    val color = ContextCompat.getColor(requireContext(), R.color.uic_editor_delete_all_color)
                    ss.setSpan(ForegroundColorSpan(color), 0, title.length, 0)
                    title = ss
                }
            }
        }
        // Item clicks return to onMenuItemClick on this fragment.
        popup.setOnMenuItemClickListener(this)
        popup.show()
    }

    override fun showProgressView(showProgress: Boolean) {
        // While progress shows, five buttons and swiping are disabled, so no action can start on a
        // page mid-operation.
        if (showProgress) {
            progressView?.setVisible(true)
            cropPageBtn?.setEnabledState(false)
            rotatePageBtn?.setEnabledState(false)
            deletePageBtn?.setEnabledState(false)
            addPageBtn?.setEnabledState(false)
            doneBtn?.setEnabledState(false)
            pagesViewPager?.setPagingEnabled(false)
        } else {
            progressView?.setVisible(false)
            pagesViewPager?.setPagingEnabled(true)
        }
    }

    override fun close() {
        // Pops the named record and everything added after it, which requires the transaction that
        // opened this fragment to use BACK_STACK_NAME.
        requireFragmentManager().popBackStack(BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {
        /**
         * Name of backstack record to perform correct back navigation.
         */
        const val BACK_STACK_NAME = "page_viewer_fragment"

        /**
         * Creates new instance of [PageViewerFragment].
         *
         * @param startPageId identifier of the page to view on fragment opening
         */
        fun newInstance(startPageId: String?): Fragment {
            // The id may be null, and onCreate then passes null to the presenter.
            val fragment = PageViewerFragment()
            val args = Bundle()
            args.putString(START_PAGE_ID_KEY, startPageId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Argument key read once in onCreate and then removed.
         */
        private const val START_PAGE_ID_KEY = "START_PAGE_ID_KEY"
        /**
         * Saved-state key shared by onSaveInstanceState and onCreate.
         */
        private const val SELECTED_INDEX_KEY = "SELECTED_INDEX_KEY"
    }
}
