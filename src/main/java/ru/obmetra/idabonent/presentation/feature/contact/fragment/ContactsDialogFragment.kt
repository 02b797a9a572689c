/*
 * Shows the device's phone contacts in a bottom sheet and passes the chosen number to a callback
 * supplied by the caller. onCreate gets the LoaderManager, and onStart restarts loader 0 while the
 * adapter is empty. The CursorLoader queries phone data, and its rows arrive in onLoadFinished,
 * which gathers them into a set, sorts them by name, and either fills the adapter or shows the
 * empty view. Tapping a row calls the action given to setAction and then dismisses the sheet.
 */
package ru.obmetra.idabonent.presentation.feature.contact.fragment

import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentContactsViewBinding
import ru.obmetra.idabonent.domain.model.payment.ContactModel
import ru.obmetra.idabonent.presentation.feature.balance.adapter.ContactsAdapter

class ContactsDialogFragment : BottomSheetDialogFragment(), LoaderManager.LoaderCallbacks<Cursor> {

    companion object {
        val TAG = ContactsDialogFragment::class.java.canonicalName!!
    }

    private var binding: FragmentContactsViewBinding? = null

    private var manager: LoaderManager? = null
    /**
     * Only the display-name and number columns are queried, and onLoadFinished looks both up by
     * these names, so the two lists must stay in step.
     */
    private val projection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER
    )

    /**
     * Stays null until setAction is called; a tap before that only dismisses the sheet.
     */
    private var actionSelect: ((String) -> Unit)? = null

    /**
     * Rows collect here on every load finish and are cleared only in onDestroy, so a later load
     * adds to earlier rows instead of replacing them.
     */
    private val buffer = mutableSetOf<ContactModel>()
    private val adapter = ContactsAdapter().apply {
        setActionClick {
            actionSelect?.invoke(it.phone)
            dismiss()
        }
    }

    override fun getTheme() = R.style.DefaultBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = LoaderManager.getInstance(this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CursorLoader(
            requireActivity(),
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
            null, null, null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContactsViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        // Id 0 matches the loader started in onStart.
        manager?.destroyLoader(0)
        manager = null
        buffer.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        cursor?.apply {
            while (moveToNext()) {
                val name = getString(
                    getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    )
                )
                val phone = getString(
                    getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    )
                )
                buffer.add(ContactModel(name, phone))
            }
        }
        // If no rows were ever read, this list is empty and the else branch shows the empty view.
        val models = buffer.sortedBy { it.name }
        // Binding is null after onDestroyView, so a result that arrives without a view stays in
        // the buffer but is not displayed.
        binding?.apply {
            if (models.isNotEmpty()) {
                adapter.clear()
                adapter.addAll(models)
                contactsListView.visibility = View.VISIBLE
                contactsEmptyView.visibility = View.GONE
            } else {
                contactsListView.visibility = View.GONE
                contactsEmptyView.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) = Unit

    override fun onStart() {
        super.onStart()
        // A query runs only while the adapter has no rows, so coming back to the started state
        // after a successful load does not query again, while an empty result is queried again on
        // every start.
        if (adapter.itemCount == 0) {
            manager?.restartLoader(0, null, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.contactsCloseView?.setOnClickListener { dismiss() }
        binding?.contactsListView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ContactsDialogFragment.adapter
        }
    }

    fun setAction(actionSelect: (String) -> Unit) {
        this.actionSelect = actionSelect
    }

    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }
}
