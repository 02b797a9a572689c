/*
 * Extension functions on Fragment and FragmentActivity that build and show the app's dialogs,
 * dialog fragments and Material date and time pickers, wiring caller callbacks into them before
 * they appear. Most helpers wrap creation in lifecycleScope.launchWhenResumed, so nothing is shown
 * until the owner is resumed, and they return Unit. The String-based success, error and
 * error-with-description helpers instead show at once and return the Dialog so the caller can keep
 * or dismiss it. Many Fragment overloads go through requireActivity() to the FragmentActivity
 * overload, so the fragment must be attached when that call runs.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.app.Dialog
import android.text.Spanned

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.presentation.base.dialog.AppUpdateDialog
import ru.obmetra.idabonent.presentation.base.dialog.ErrorDialog
import ru.obmetra.idabonent.presentation.base.dialog.ErrorWithDescriptionDialog
import ru.obmetra.idabonent.presentation.base.dialog.InformationDialog
import ru.obmetra.idabonent.presentation.base.dialog.LogoutDialog
import ru.obmetra.idabonent.presentation.base.dialog.RationalPermissionDialog
import ru.obmetra.idabonent.presentation.base.dialog.ReviewDialog
import ru.obmetra.idabonent.presentation.base.dialog.ScrollableDialog
import ru.obmetra.idabonent.presentation.base.dialog.SuccessDialog
import ru.obmetra.idabonent.presentation.base.fragment.phone.FilterCodeCountriesDialogFragment
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.ConfirmAccountFragment
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.ConfirmResolutionAccountFragment
import ru.obmetra.idabonent.presentation.feature.activation.dialog.RepeatDialog
import ru.obmetra.idabonent.presentation.feature.activation.dialog.ScanningDialog
import ru.obmetra.idabonent.presentation.feature.contact.fragment.ContactsDialogFragment
import ru.obmetra.idabonent.presentation.feature.editor.fragment.EditorDataDialogFragment
import ru.obmetra.idabonent.presentation.feature.history.fragment.HistoryDialogFragment
import ru.obmetra.idabonent.presentation.feature.support.dialog.QRCodeSharingDialog

@FlowPreview
@ExperimentalCoroutinesApi
fun Fragment.showHistoryDialog(
    textResource: TextResource, model: ActivationModel? = null,
    newAction: () -> Unit, continueAction: (data: ActivationModel) -> Unit,
) {
    // launchWhenResumed suspends this block until the fragment's lifecycle is at least RESUMED and
    // cancels it if the lifecycle is destroyed first, so a call made while paused or stopped shows
    // the dialog later or never. The callbacks are attached before show() so they exist once the
    // dialog fragment is visible.
    lifecycleScope.launchWhenResumed {
        HistoryDialogFragment.getInstance(textResource, model)
            .also { it.setActions(newAction, continueAction) }
            .show(parentFragmentManager)
    }
}

@FlowPreview
@ExperimentalCoroutinesApi
fun Fragment.showCodeCountriesDialog(
    model: List<CodeCountryModel>,
    selectAction: (model: CodeCountryModel) -> Unit,
) {
    lifecycleScope.launchWhenResumed {
        // The dialog fragment goes to parentFragmentManager, making it a sibling of the calling
        // fragment rather than a child of it.
        FilterCodeCountriesDialogFragment.getInstance(model)
            .also { it.setAction(selectAction) }
            .show(parentFragmentManager)
    }
}

@FlowPreview
@ExperimentalCoroutinesApi
fun Fragment.showResolutionConfirmAccountDialog(
    message: String,
    confirmAction: (model: AccountConfirmModel) -> Unit
) {
    lifecycleScope.launchWhenResumed {
        ConfirmResolutionAccountFragment.getInstance(message)
            .also { it.setAction(confirmAction) }
            .show(parentFragmentManager)
    }
}

@FlowPreview
@ExperimentalCoroutinesApi
fun Fragment.showEditorDialog(
    type: EditorDataDialogFragment.Type,
    typeCountryAction: ((model: CodeCountryModel) -> Unit)? = null,
    typeDepartmentAction: ((model: FilterDepartmentModel) -> Unit)? = null,
    typeNameAction: ((model: FilterNameModel) -> Unit)? = null,
    typeInnAction: ((model: FilterInnModel) -> Unit)? = null,
    typeRawTextAction: ((value: String) -> Unit)? = null,
) {
    // Each action is nullable and defaults to null, so a caller passes only the callback matching
    // the chosen Type; the others are handed over as null.
    lifecycleScope.launchWhenResumed {
        EditorDataDialogFragment.getInstance(type)
            .also {
                it.setActions(
                    typeCountryAction = typeCountryAction,
                    typeDepartmentAction = typeDepartmentAction,
                    typeNameAction = typeNameAction,
                    typeInnAction = typeInnAction,
                    typeRawTextAction = typeRawTextAction,
                )
            }
            .show(parentFragmentManager)
    }
}

@FlowPreview
@ExperimentalCoroutinesApi
fun Fragment.showConfirmAccountDialog(model: AccountConfirmModel) {
    lifecycleScope.launchWhenResumed {
        // No callback is attached here, unlike the neighbouring helpers; the fragment gets only
        // the model.
        ConfirmAccountFragment.getInstance(model)
            .show(parentFragmentManager)
    }
}

@ExperimentalCoroutinesApi
@FlowPreview
fun Fragment.showContactsDialog(selectAction: (value: String) -> Unit) {
    lifecycleScope.launchWhenResumed {
        ContactsDialogFragment()
            .also { it.setAction(selectAction) }
            .show(parentFragmentManager)
    }
}

fun Fragment.showIfNeedReviewDialog() {
    lifecycleScope.launchWhenResumed {
        // Whether anything is shown is left to checkIfNeedReview; this helper only defers that
        // check until the fragment is resumed.
        ReviewDialog(requireContext()).checkIfNeedReview()
    }
}

fun Fragment.showInformDialog(@StringRes messageResId: Int,
                              @StringRes actionResId: Int? = null,
                              actionClick: (() -> Unit)? = null) {
    // Showing waits twice: first for this fragment to be resumed, then, inside the activity
    // overload, for the activity to be resumed.
    lifecycleScope.launchWhenResumed {
        requireActivity().showInformDialog(messageResId, actionResId, actionClick)
    }
}

fun FragmentActivity.showInformDialog(@StringRes messageResId: Int,
                                      @StringRes actionResId: Int? = null,
                                      actionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        InformationDialog(this@showInformDialog,
                    messageResId,
                    actionResId,
                    actionClick).show()
    }
}

/**
 * Unlike most helpers, this one is not deferred: the dialog is created and shown immediately and
 * returned, so it can be shown while the fragment is not resumed.
 */
fun Fragment.showSuccessDialog(message: String, actionClick: (() -> Unit)? = null): Dialog {
    return requireActivity().showSuccessDialog(message, actionClick)
}

/**
 * also { it.show() } shows the dialog and still returns the same instance to the caller.
 */
fun FragmentActivity.showSuccessDialog(message: String, actionClick: (() -> Unit)? = null): Dialog {
    return SuccessDialog(this, message, actionClick)
        .also { it.show() }
}

fun FragmentActivity.showAppUpdateDialog(messageDescription: String,
                                         acceptButtonText: String? = null,
                                         disallowButtonText: String? = null,
                                         acceptActionClick: (() -> Unit)? = null,
                                         rejectActionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        AppUpdateDialog(this@showAppUpdateDialog,
                messageDescription,
                acceptButtonText,
                disallowButtonText,
                acceptActionClick,
                rejectActionClick
        ).show()
    }
}

fun Fragment.showLogoutDialog(messageAction: String,
                              messageDescription: String,
                              acceptButtonText: String? = null,
                              disallowButtonText: String? = null,
                              acceptActionClick: (() -> Unit)? = null,
                              rejectActionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
    // This overload builds the dialog from requireContext() directly instead of delegating to the
    // activity overload below, although both pass the same arguments.
    LogoutDialog(requireContext(),
                    messageAction,
                    messageDescription,
                    acceptButtonText,
                    disallowButtonText,
                    acceptActionClick,
                    rejectActionClick
                    ).show()
    }
}

fun FragmentActivity.showLogoutDialog(messageAction: String,
                                      messageDescription: String,
                                      acceptButtonText: String? = null,
                                      disallowButtonText: String? = null,
                                      acceptActionClick: (() -> Unit)? = null,
                                      rejectActionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        LogoutDialog(this@showLogoutDialog,
                    messageAction,
                    messageDescription,
                    acceptButtonText,
                    disallowButtonText,
                    acceptActionClick,
                    rejectActionClick
                    ).show()
    }
}

/**
 * Resource-id variant: the fragment waits until resumed, then hands the ids to the activity
 * overload, which resolves them to strings.
 */
fun Fragment.showErrorDialog(@StringRes idResMessage: Int,
                             @StringRes idResActionName: Int? = null,
                             actionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        requireActivity().showErrorDialog(idResMessage, idResActionName, actionClick)
    }
}

fun FragmentActivity.showErrorDialog(@StringRes idResMessage: Int,
                                     @StringRes idResActionName: Int? = null,
                                     actionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        ErrorDialog(this@showErrorDialog,
                    getString(idResMessage),
                    idResActionName?.let { getString(it) },
                    actionClick).show()
    }
}

/**
 * String variant is immediate and returns the Dialog; the empty-message case is decided in the
 * activity overload.
 */
fun Fragment.showErrorDialog(message: String,
                             actionName: String? = null,
                             actionClick: (() -> Unit)? = null): Dialog {
    return requireActivity().showErrorDialog(message, actionName, actionClick)
}

fun FragmentActivity.showErrorDialog(message: String,
                                     actionName: String? = null,
                                     actionClick: (() -> Unit)? = null): Dialog {
    // An empty message falls back to the generic network error dialog
    return if (message.isNotEmpty())
        // Both branches return an already-shown dialog, so the caller gets a Dialog to dismiss
        // whichever one appeared; in the fallback branch actionName and actionClick are passed
        // through unchanged.
        ErrorDialog(this, message, actionName, actionClick)
            .also { it.show() }
    else showErrorWithDescriptionDialog(
            messageTitle = getString(R.string.error_network_title),
            messageDescription = getString(R.string.error_network_description),
            actionName = actionName,
            actionClick = actionClick
    )
}

fun Fragment.showErrorWithDescriptionDialog(messageTitle: String,
                                            messageDescription: String,
                                            actionName: String? = null,
                                            actionClick: (() -> Unit)? = null): Dialog {
    // Named arguments keep title and description from being swapped across the overloads that
    // share the same parameter types.
    return requireActivity().showErrorWithDescriptionDialog(
        messageTitle = messageTitle, messageDescription = messageDescription,
        actionName = actionName, actionClick = actionClick
    )
}

fun FragmentActivity.showErrorWithDescriptionDialog(messageTitle: String,
                                                    messageDescription: String,
                                                    actionName: String? = null,
                                                    actionClick: (() -> Unit)? = null): Dialog {
    return ErrorWithDescriptionDialog(this,
        messageTitle, messageDescription, actionName, actionClick
    ).also { it.show() }
}

/**
 * All three ids are required here, and each is resolved with getString only after the fragment is
 * resumed.
 */
fun Fragment.showErrorWithDescriptionDialog(@StringRes idResMessageTitle: Int,
                                            @StringRes idResMessageDescription: Int,
                                            @StringRes idResActionName: Int,
                                            actionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        requireActivity()
            .showErrorWithDescriptionDialog(messageTitle = getString(idResMessageTitle),
                messageDescription = getString(idResMessageDescription),
                actionName = getString(idResActionName),
                actionClick = actionClick)
    }
}

/**
 * With a non-null String actionName, Kotlin picks this overload over the one taking String?
 * because it is more specific, so such a call is deferred and returns Unit; passing actionName as
 * null or leaving it out selects the immediate overload that returns the Dialog.
 */
fun Fragment.showErrorWithDescriptionDialog(messageTitle: String,
                                            messageDescription: String,
                                            actionName: String,
                                            actionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
    // Inside launchWhenResumed this resolves to the FragmentActivity overload, so the dialog is
    // shown straight away once the fragment is resumed.
    requireActivity().showErrorWithDescriptionDialog(messageTitle,
        messageDescription, actionName, actionClick)
    }
}

fun Fragment.showRationalPermissionDialog(message: String,
                                          acceptButtonText: String? = null,
                                          disallowButtonText: String? = null,
                                          acceptActionClick: (() -> Unit)? = null,
                                          rejectActionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        // disallowButtonText and rejectActionClick are passed by position into rejectButtonText
        // and acceptRejectClick of the activity overload.
        requireActivity().showRationalPermissionDialog(message,
            acceptButtonText,
            disallowButtonText,
            acceptActionClick,
            rejectActionClick
        )
    }
}

/**
 * This overload also waits for the activity to be resumed, so a call from the fragment overload
 * waits for both lifecycles.
 */
fun FragmentActivity.showRationalPermissionDialog(message: String,
                                                  acceptButtonText: String? = null,
                                                  rejectButtonText: String? = null,
                                                  acceptActionClick: (() -> Unit)? = null,
                                                  acceptRejectClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        RationalPermissionDialog(this@showRationalPermissionDialog,
            message,
            acceptButtonText,
            rejectButtonText,
            acceptActionClick,
            acceptRejectClick
        ).show()
    }
}

fun Fragment.showScrollableDialog(message: Spanned, title: String? = null) {
    lifecycleScope.launchWhenResumed {
        // The title is optional and the message is a Spanned, so formatted text keeps its spans.
        ScrollableDialog(requireContext(), message, title).show()
    }
}

fun Fragment.showRepeatDialog(@StringRes messageResId: Int, actionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        // Repeat and scanning dialogs take the message as a resource id and are built with the
        // activity, not the fragment's context.
        RepeatDialog(requireActivity(), messageResId, actionClick).show()
    }
}

fun Fragment.showScanningDialog(@StringRes messageResId: Int, actionClick: (() -> Unit)? = null) {
    lifecycleScope.launchWhenResumed {
        ScanningDialog(requireActivity(), messageResId, actionClick).show()
    }
}

fun Fragment.showShareQrCodeDialog(urlCode: String) {
    lifecycleScope.launchWhenResumed {
        QRCodeSharingDialog(requireActivity(), url = urlCode).show()
    }
}

/**
 * Preselects a day and reports the chosen day to actionSelected as a dd.MM.yyyy string formatted
 * with the default locale and time zone.
 */
fun Fragment.datePickerShow(selectDate: String? = null, actionSelected: (date: String) -> Unit) {
    val calendar = Calendar.getInstance()
    // The preselected instant is worked out here, at call time, not when the picker is finally
    // shown after resume.
    val time =  if (!selectDate.isNullOrEmpty()) {
        // If selectDate cannot be parsed (the parse gives null), the current time is used, so a
        // bad string behaves like no string.
        calendar.timeInMillis = selectDate.dateDMYParse()?.time
            ?: System.currentTimeMillis()
        // In every branch one day is added: a parsed day D preselects D + 1, and a null, empty or
        // unparseable value preselects tomorrow.
        calendar.add(Calendar.DATE, 1)
        calendar.time
    } else {
        calendar.add(Calendar.DATE, 1)
        calendar.time
    }
    lifecycleScope.launchWhenResumed {
    // setSelection takes epoch milliseconds, which is why time.time is passed instead of the Date
    // itself.
    MaterialDatePicker.Builder.datePicker()
        .setSelection(time.time)
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .build()
        .also {
            // The selection is epoch milliseconds, turned back into a Date and formatted, so the
            // callback never receives the raw number.
            it.addOnPositiveButtonClickListener { selection ->
                actionSelected(SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(selection)))
            }
        }
        .also { it.show(parentFragmentManager, it.toString()) }
    }
}

/**
 * Lets the user pick a day between tomorrow and the stop day, and returns it as a dd.MM.yyyy
 * string.
 */
fun Fragment.periodDatePickerShow(maxPeriod: Int, actionSelected: (date: String) -> Unit) {
    val calendar = Calendar.getInstance()
    // startDate is tomorrow at the current time of day, not at midnight; it is both the
    // preselected day and the lower bound passed to the validator.
    calendar.add(Calendar.DATE, 1)
    val startDate = calendar.time

    // The last selectable day is counted from today, not from the start date
    val stopCalendar = Calendar.getInstance()
    // With maxPeriod 7 the stop day is today + 6, five days after startDate; with maxPeriod 1 or
    // less it falls on or before today, earlier than startDate.
    stopCalendar.add(Calendar.DATE, maxPeriod - 1)
    val stopDate = stopCalendar.time

    // setStart sets where the calendar's range begins, while the validator gets both bounds in
    // milliseconds and decides which days can be tapped.
    val constraint = CalendarConstraints.Builder()
        .setStart(startDate.time)
        .setValidator(DeliveryPeriodDateValidator(startDate.time, stopDate.time))
        .build()
    lifecycleScope.launchWhenResumed {
    MaterialDatePicker.Builder.datePicker()
        .setSelection(startDate.time)
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .setCalendarConstraints(constraint)
        .build()
        .also {
            it.addOnPositiveButtonClickListener { selection ->
                actionSelected(SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(selection)))
            }
        }
        .also { it.show(parentFragmentManager, it.toString()) }
    }
}


/**
 * Preselects an hour and minute and returns the user's choice as a Date through actionSelected.
 */
fun Fragment.timePickerShow(selectDate: String? = null, actionSelected: (date: Date) -> Unit) {
    val calendar = Calendar.getInstance()
    // Only the hour and minute of the parsed value are read below, so its date part does not
    // matter; a null, empty or unparseable string leaves the picker on the current time.
    if (!selectDate.isNullOrEmpty()) {
        calendar.timeInMillis = selectDate.timeHHMMParse()?.time
            ?: System.currentTimeMillis()
    }
    lifecycleScope.launchWhenResumed {
        // Hour and minute are copied from the calendar at call time, so a picker shown after a
        // delayed resume still opens on the time computed here.
        MaterialTimePicker.Builder()
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .build()
            .also { picker ->
                picker.addOnPositiveButtonClickListener {
                    // The result starts from the moment OK is clicked, so its date is that day and
                    // its seconds and milliseconds come from the click.
                    val selected = Calendar.getInstance()
                    selected.set(Calendar.HOUR_OF_DAY, picker.hour)
                    selected.set(Calendar.MINUTE, picker.minute)
                    // For example, picking 09:30 yields a Date on the click day at 09:30 plus the
                    // click's seconds, not on any date found in selectDate.
                    actionSelected(selected.time)
                }
            }
            .also { it.show(parentFragmentManager, it.toString()) }
    }
}
