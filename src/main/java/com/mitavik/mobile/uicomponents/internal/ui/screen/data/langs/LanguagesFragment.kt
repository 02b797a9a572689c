/*
 * Implements a language picker screen that shows a search field, a "last used" section and an
 * alphabetical list of all selectable languages, and lets the user tick recognition languages up
 * to a maximum count. Views are bound in onViewCreated, and the service locator registration in
 * onStart then delivers SettingsRepository and UISettings to onDependenciesAvailable, which builds
 * three item lists from the repository data. Checkbox toggles from the adapter go to
 * onLanguageChecked, which edits a local working set and rebuilds the lists. Nothing is written
 * back until onDependenciesMustBeReleased, which commits the working set to the repository and
 * records it in the last-used preferences.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mitavik.mobile.rtr.Language
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataSettings
import com.mitavik.mobile.uicomponents.internal.scenario.data.SettingsRepository
import com.mitavik.mobile.uicomponents.internal.ui.hideKeyboard
import com.mitavik.mobile.uicomponents.internal.ui.setVisible
import com.mitavik.mobile.uicomponents.internal.ui.showKeyboard
import com.mitavik.mobile.uicomponents.internal.ui.widget.NoFadeItemAnimator
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.internal.utils.DependencyInstances
import com.mitavik.mobile.uicomponents.internal.utils.LifecycleServiceLocator
import com.mitavik.mobile.uicomponents.internal.utils.getServiceLocator

internal class LanguagesFragment : Fragment(), LifecycleServiceLocator.Listener, OnLanguageCheckedListener {

    /**
     * The fragment passes itself as the OnLanguageCheckedListener, so every checkbox toggle in the
     * list comes back to onLanguageChecked.
     */
    private val adapter = LanguagesAdapter(this)
    private lateinit var languagesRecyclerView: RecyclerView

    private lateinit var lastUsedLanguagesPreferences: LastUsedLanguagesPreferences
    private lateinit var editText: EditText
    private lateinit var searchButton: ImageView
    private lateinit var titleView: View

    private var settingsRepository: SettingsRepository? = null
    private var uiSettings: UISettings? = null

    /**
     * Working copy of the selection. It is null before dependencies arrive and after they are
     * released, so onLanguageChecked rejects toggles then, and a second release commits nothing.
     */
    private var checkedLanguages: Set<Language>? = null
    /**
     * These three lists are concatenated in this order by buildViewHolderItems and are rebuilt
     * together on every toggle.
     */
    private var lastUsedTitleItems: List<LanguageViewHolderItem.LastUsedTitleItem> = emptyList()
    private var lastUsedLanguageItems: List<LanguageViewHolderItem.LanguageItem> = emptyList()
    private var otherItems: List<LanguageViewHolderItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.uic_dc_fragment_languages, container, false)

    /**
     * Uses editText and lastUsedLanguagesPreferences, which are lateinit. Registration happens in
     * onStart, after onViewCreated, so those fields are already set when this runs.
     */
    override fun onDependenciesAvailable(dependencyInstances: DependencyInstances) {
        val repository = dependencyInstances.getInstance(SettingsRepository::class.java)
        val uiSettings = dependencyInstances.getInstance(UISettings::class.java).also { this.uiSettings = it }
        settingsRepository = repository

        uiSettings.windowInsets?.let { view?.onApplyWindowInsets(it) }

        val xml = uiSettings.xmlUISettings
        editText.hint = xml.data.languagePickerSearchPlaceholder
        view?.findViewById<TextView>(R.id.uic_dc_language_title)?.text = xml.data.languagePickerTitle

        val data = repository.data

        val recognitionItem = mutableListOf<LanguageViewHolderItem.LanguageItem>()
        // Current recognition languages come first, then stored preferences. Only selectable
        // languages are kept, and the result is capped at MAX_LAST_USED_COUNT. The set drops
        // duplicates, so a language that is both current and stored appears once, in its first
        // position.
        val lastUsed = data.recognitionLanguages
            .plus(lastUsedLanguagesPreferences.get())
            .intersect(data.selectableLanguages)
            .take(MAX_LAST_USED_COUNT).toMutableSet()
        // The business cards profile always has English checked and pinned
        val bestItem = (data.profile as? DataSettings.Profile.WithName)
            ?.takeIf { it.name == "BusinessCards" }
            ?.let { Language.English }?.let {
                val shortName = xml.language.getShortName(it)
                val fullName = xml.language.getFullName(it)
                LanguageViewHolderItem.LanguageItem(it, fullName, shortName, isChecked = true, isEnabled = true, isLocked = true)
            }
            ?.apply {
                // The pinned item goes to the top of the last-used section and is removed from
                // lastUsed, so the loop below does not add a second row for it.
                recognitionItem.add(this)
                lastUsed.remove(this.language)
            }
        // Unchecked rows stay enabled only while the selection is below the maximum. For example,
        // with a maximum of 3 and 3 languages selected, only the checked rows can be tapped.
        val shouldEnableNotBestItems = data.recognitionLanguages.size < data.maxRecognitionLanguageCount
        lastUsed.forEach { language ->
            val isChecked = language in data.recognitionLanguages

            val shortName = xml.language.getShortName(language)
            val fullName = xml.language.getFullName(language)

            recognitionItem.add(
                LanguageViewHolderItem.LanguageItem(language, fullName, shortName, isChecked,
                    isEnabled = isChecked || shouldEnableNotBestItems, isLocked = false)
            )
        }

        // A single header item. buildViewHolderItems shows it only when the last-used section is
        // not empty.
        val lastUsedHeader = xml.data.languagePickerLastUsedTitle.let { listOf(LanguageViewHolderItem.LastUsedTitleItem(it)) }
        lastUsedTitleItems = lastUsedHeader
        lastUsedLanguageItems = recognitionItem

        val items = mutableListOf<LanguageViewHolderItem>()

        // Pairs each language with its display name and sorts by that name, so languages with the
        // same initial letter sit together under one letter header.
        val selectableWithFullName = mutableListOf<Pair<String, Language>>()
        for (language in data.selectableLanguages) {
            selectableWithFullName.add(xml.language.getFullName(language) to language)
        }
        if (selectableWithFullName.size > 1) {
            selectableWithFullName.sortBy { it.first }
        }

        var currentFirstLetter: Char? = null
        val shouldEnableAllItems = data.recognitionLanguages.size < data.maxRecognitionLanguageCount
        for ((languageName, language) in selectableWithFullName) {
            // A letter header is inserted whenever the name does not start with the current
            // letter, ignoring case. For example, Afrikaans, Albanian, Basque gives A, Afrikaans,
            // Albanian, B, Basque.
            if (currentFirstLetter == null || !languageName.startsWith(currentFirstLetter!!, ignoreCase = true)) {
                val firstChar = languageName.first().uppercaseChar()
                items.add(LanguageViewHolderItem.FirstLetterItem(firstChar.toString()))
                currentFirstLetter = firstChar
            }
            // Reuses the locked English item, so it is also shown checked and locked in the
            // alphabetical list.
            if (bestItem != null && bestItem.language == language) {
                items.add(bestItem)
            } else {
                val isChecked = language in data.recognitionLanguages

                val shortName = xml.language.getShortName(language)

                items.add(LanguageViewHolderItem.LanguageItem(language, languageName, shortName,
                    isChecked, isEnabled = isChecked || shouldEnableAllItems, isLocked = false)
                )
            }
        }
        otherItems = items

        checkedLanguages = data.recognitionLanguages

        adapter.setItems(buildViewHolderItems())

        // If the search field already holds text, search mode is switched on and the filtered list
        // is shown without scrolling.
        if (editText.text.isNotEmpty()) {
            toggleSearchState()
            showItemsWithSearchApplied(false)
        }
    }

    /**
     * Commits the working set. An empty selection falls back to English only when English is
     * selectable; otherwise the repository keeps its previous languages. The stored last-used list
     * is then updated from what the repository actually holds.
     */
    override fun onDependenciesMustBeReleased() {
        settingsRepository?.let { repository ->
            checkedLanguages?.let { processedCheckedLanguages ->
                if (processedCheckedLanguages.isEmpty()) {
                    if (Language.English in repository.data.selectableLanguages) {
                        repository.data = repository.data.withRecognitionLanguages(setOf(Language.English))
                    }
                } else {
                    repository.data = repository.data.withRecognitionLanguages(processedCheckedLanguages)
                }
                lastUsedLanguagesPreferences.add(repository.data.recognitionLanguages, MAX_LAST_USED_COUNT)
                checkedLanguages = null
            }
        }
        // With these cleared, onLanguageChecked returns false and searches stop filtering until
        // dependencies are delivered again.
        settingsRepository = null
        uiSettings = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
    }

    /**
     * Returns false to reject a toggle, with no state changed. This happens when dependencies are
     * missing, when checking would exceed the maximum (for example a 4th language with a maximum
     * of 3), or when unchecking a language that is not selected.
     */
    override fun onLanguageChecked(language: Language, isChecked: Boolean): Boolean {
        val repository = settingsRepository ?: return false
        val maxRecognitionLanguageCount = repository.data.maxRecognitionLanguageCount

        val checkedLanguages = checkedLanguages ?: return false
        if (isChecked && checkedLanguages.size == maxRecognitionLanguageCount) return false
        if (!isChecked && language !in checkedLanguages) return false

        // Builds a new set instead of mutating the current one.
        val newCheckedLanguages = if (isChecked) checkedLanguages + language
                                  else checkedLanguages.toMutableSet().apply { remove(language) }
        this.checkedLanguages = newCheckedLanguages

        // Disable all if another checked & eq selected max count
        val fAreEnabledItems = newCheckedLanguages.size < repository.data.maxRecognitionLanguageCount

        // The toggled row takes the new checked state. Every other row is re-evaluated for
        // enablement, and its own checked state keeps it enabled even at the limit.
        val newOtherItems = otherItems.mapTo(mutableListOf()) { item ->
            if (item is LanguageViewHolderItem.LanguageItem) {
                if (item.language == language) {
                    item.copy(isChecked = isChecked)
                } else {
                    item.copy(isEnabled = fAreEnabledItems || item.isChecked)
                }
            } else {
                item
            }
        }

        // When checking, the matching row from the full list is put at the front of the last-used
        // section unless an equal item is already there, then trimmed to MAX_LAST_USED_COUNT.
        // Unchecking keeps the section's membership as it is.
        val lastUsedItems =
            if (isChecked) {
                val checkedLanguageItem = otherItems
                    .asSequence()
                    .filterIsInstance<LanguageViewHolderItem.LanguageItem>()
                    .find { it.language == language }

                lastUsedLanguageItems
                    .takeIf { checkedLanguageItem != null && checkedLanguageItem !in it }
                    ?.toMutableList()
                    ?.apply { checkedLanguageItem?.let { add(0, it) } }
                    ?.take(MAX_LAST_USED_COUNT)
                    ?: lastUsedLanguageItems
            } else {
                lastUsedLanguageItems.toSet()
            }
                .map { item ->
                    if (item.language == language) {
                        item.copy(isChecked = isChecked)
                    } else {
                        item.copy(isEnabled = fAreEnabledItems || item.isChecked)
                    }
                }
        this.lastUsedLanguageItems = lastUsedItems
        this.otherItems = newOtherItems

        // Refreshes while keeping any active search filter, and does not scroll, so the list stays
        // where the user tapped.
        showItemsWithSearchApplied(false)
        return true
    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop ties dependency delivery and release
        // to the started state of the fragment.
        getServiceLocator().registerListener(this, setOf(SettingsRepository::class.java, UISettings::class.java))
    }

    override fun onStop() {
        super.onStop()
        getServiceLocator().unregisterListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.uic_dc_back_button).setOnClickListener {
            // Back first closes search mode; the screen is popped only when search is already
            // closed. The key listener below does the same for the hardware back key.
            if (searchButton.isActivated) {
                toggleSearchState()
            } else {
                requireFragmentManager().popBackStack()
            }
        }

        val context = requireContext()
        languagesRecyclerView = view.findViewById<RecyclerView>(R.id.uic_dc_language_recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@LanguagesFragment.adapter
            itemAnimator = NoFadeItemAnimator()
        }

        lastUsedLanguagesPreferences = LastUsedLanguagesPreferences(context)

        titleView = view.findViewById(R.id.uic_dc_language_title)
        editText = view.findViewById<EditText>(R.id.uic_dc_search_edit_text).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
                // Every text change re-filters the list and scrolls to the top.
                override fun afterTextChanged(s: Editable) {
                    showItemsWithSearchApplied(true)
                }
            })
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK && searchButton.isActivated) {
                    toggleSearchState()
                    true
                } else {
                    false
                }
            }
        }
        searchButton = view.findViewById(R.id.uic_dc_search_button)
        searchButton.setOnClickListener { toggleSearchState() }
    }

    /**
     * A language can appear twice in the result, once in the last-used section and once in the
     * alphabetical list.
     */
    fun buildViewHolderItems(): ArrayList<LanguageViewHolderItem> {
        val result = ArrayList<LanguageViewHolderItem>()
        if (lastUsedLanguageItems.isNotEmpty()) result += lastUsedTitleItems
        result += lastUsedLanguageItems
        result += otherItems
        return result
    }

    /**
     * A non-empty query searches only the alphabetical list, dropping headers and the last-used
     * section. A row matches when its full name, enum name or short name contains the trimmed
     * query, ignoring case, so "eng" matches English. A query made only of spaces trims to empty
     * and matches every row. The method returns without changes when uiSettings is missing.
     */
    fun showItemsWithSearchApplied(scrollToTop: Boolean) {
        val searchText = editText.text.toString()

        if (searchText.isEmpty()) {
            adapter.setItems(buildViewHolderItems())
        } else {
            val xml = uiSettings?.xmlUISettings ?: return
            val items = otherItems.mapNotNull {
                if (it !is LanguageViewHolderItem.LanguageItem) return@mapNotNull null
                val trimmedSearchText = searchText.trim()
                val hasSearchedText = it.fullName.contains(trimmedSearchText, ignoreCase = true) ||
                    it.language.name.contains(trimmedSearchText, ignoreCase = true) ||
                    it.shortName.contains(trimmedSearchText, ignoreCase = true)
                if (hasSearchedText) it else null
            }
            val notFoundItems = LanguageViewHolderItem.LanguagesNotFoundItem(xml.data.languagePickerNotFound).let(::listOf)

            // With no matches, the list shows the single not-found message.
            adapter.setItems(items.ifEmpty { notFoundItems })
        }

        if (scrollToTop) {
            languagesRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * Closing search clears the text. That triggers the TextWatcher, which restores the full
     * sectioned list and scrolls to the top.
     */
    fun toggleSearchState() {
        searchButton.isActivated = searchButton.isActivated.not()
        if (searchButton.isActivated) {
            editText.setVisible(true)
            titleView.setVisible(false)
            showKeyboard(editText)
        } else {
            editText.setVisible(false)
            editText.setText("")
            titleView.setVisible(true)
            hideKeyboard()
        }
    }

    companion object {

        /**
         * Caps both the displayed last-used section and the list stored in preferences.
         */
        const val MAX_LAST_USED_COUNT = 6

        fun newInstance() = LanguagesFragment()
    }
}
