/*
 * Shows a support chat screen. In onCreate the fragment subscribes the view model to a socket, and
 * on every resume it asks for messages. Each SupportViewState the view model emits is drawn into a
 * RecyclerView backed by ChatAdapter. Typed text and camera photos both leave through
 * dispatchCreateMessageAction as a SendMessageChatAction. The photo path runs from
 * permissionRequester through startTakePictureActivity to pictureLauncher, and fileUri holds the
 * target file across those steps and across state saving. Inserted items scroll the list to the
 * newest message unless the adapter flags a load of earlier messages, and teardown unsubscribes
 * the socket and detaches the adapter from the list.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.transition.Hold
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import me.leolin.shortcutbadger.ShortcutBadger
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentSupportChatLayoutBinding
import ru.obmetra.idabonent.domain.usecase.support.param.CreateMessageChatParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.feature.support.adapter.ChatAdapter
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.SupportViewState
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.addOnScrollToLast
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.createFileAndGetUri
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.navigateSafe
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.scrollToLast
import ru.obmetra.idabonent.presentation.utils.extensions.showConfirmAccountDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showResolutionConfirmAccountDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showShareQrCodeDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding
import ru.obmetra.idabonent.presentation.utils.preferences.BadgeSupportPreferencesUtils
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

@ExperimentalCoroutinesApi
@FlowPreview
class ChatFragment : BaseFragment(R.layout.fragment_support_chat_layout) {

    /**
     * Resolved lazily from the hosting activity's scope, because requireActivity throws if this is
     * read before the fragment is attached.
     */
    val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<ChatViewModel>()
    }

    val binding by viewBinding(FragmentSupportChatLayoutBinding::bind)

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) = Unit

    private var messageListView: RecyclerView? = null

    /**
     * Camera-and-storage permission flow: a grant opens the camera, a denial shows a dialog
     * pointing to settings, and a rationale request shows an explanation dialog that is handed the
     * callback it receives.
     */
    val permissionRequester =
        PermissionManagerImpl(this)
            .forPermission(PermissionsUtils.cameraAndStoragePermissions)
            .onDenied {
                renderDeniedPermissionState()
            }
            .onGranted {
                startTakePictureActivity()
            }
            .onRationale {
                renderRationalePermissionState(it)
            }
            .subscribe(this)

    /**
     * Set just before the camera is launched and kept in the saved instance state, so the result
     * callback can still find the file if the fragment is recreated while the camera is open.
     */
    private var fileUri: Uri? = null

    /**
     * Only insertions are watched, so updates and removals never move the scroll position.
     */
    private val messagesDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            scrollAfterInsert()
        }
    }

    /**
     * Image taps go to navigateToImageChat, and the actions callback asks for earlier messages
     * with the value the adapter passes. The data observer is registered here with the adapter and
     * unregistered in onDestroy, so it follows the fragment's lifetime rather than the view's.
     */
    private val messagesAdapter: ChatAdapter =
        ChatAdapter(
            ::navigateToImageChat,
        ).apply {
            registerAdapterDataObserver(messagesDataObserver)
            setActions {
                viewModel.dispatch(ChatAction.FetchEarlierMessagesAction(it))
            }
        }

    // Sends the captured photo once the camera has saved it to the prepared file
    private val pictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSaved ->
            if (isSaved) {
                // Only a successful capture is sent. The file is the one in cacheDir that the Uri
                // stored just before launch in startTakePictureActivity names.
                fileUri?.lastPathSegment?.let { dispatchCreateMessageAction(file = File(requireContext().cacheDir, it)) }
            }
        }

    /**
     * With showQr set, the url goes to a share dialog. Otherwise the image screen opens with a
     * shared-element transition keyed by the tapped view's transitionName.
     */
    private fun navigateToImageChat(url: String, view: ImageView, showQr: Boolean) {
        if (showQr) {
            showShareQrCodeDialog(url)
        } else {
            val extras = FragmentNavigatorExtras(view to view.transitionName)
            val action = ChatFragmentDirections.actionChatToImageChat(url)
            findNavController().navigateSafe(action, extras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved Uri wins; on first creation there is no bundle, so the current value, still
        // null, is kept.
        fileUri = savedInstanceState?.getParcelable<Uri>(KEY_FILE_URI) ?: fileUri
        // The socket stays subscribed from onCreate to onDestroy and uses the room and socket keys
        // from session preferences; onDestroy unsubscribes with the same socket key.
        viewModel.subscribeSocket(
            SessionPreferencesUtils.getRoomHashKey(requireContext()),
            SessionPreferencesUtils.getWebSocketHashKey(requireContext())
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_FILE_URI, fileUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hold keeps this screen in place behind the image screen's shared-element transition. The
        // enter transition waits for the first pre-draw so views have their sizes before
        // animating.
        exitTransition = Hold()
        postponeEnterTransition()
        binding.root.doOnPreDraw { startPostponedEnterTransition() }

        binding.chatToolbarView.paddingTopSystemWindowInsets()
        binding.chatMessageGroupView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.chatToolbarView)

        with(binding) {
            // Send starts disabled and grey because the field starts empty;
            // updateEnabledActionSend keeps both in step with the text afterwards.
            chatActionSendTextView.isEnabled = false
            chatActionSendTextView.drawable.color(requireContext(), R.color.grey_A7)
            chatActionSendTextView.onClickedDebounce {
                // Clearing the field after sending fires the text listener, which disables the
                // button again.
                val body = binding.chatMessageView.text.toString()
                dispatchCreateMessageAction(body)
                binding.chatMessageView.text.clear()
            }
            chatMessageView.addTextChangedListener(afterTextChanged = {
                val isEmpty = it.isNullOrEmpty()
                updateEnabledActionSend(isEmpty)
            })
            // Also kept in messageListView so scrollAfterInsert can reach the list and
            // onDestroyView can detach the adapter.
            chatListView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = messagesAdapter
                addOnScrollToLast()
            }.also {
                messageListView = it
            }
            // Class id 0 makes the shared click listener start this fragment's permission request.
            chatActionPhotoView.setOnClickListener(ChatFragmentClickListener(this@ChatFragment, 0))
        }

        // Observed with the view lifecycle so no state is rendered after onDestroyView; the
        // observer passes values untyped, hence the cast.
        viewModel.observableState.observe(viewLifecycleOwner, ChatFragmentObserver(0) {
            render(it as SupportViewState)
        })

        // Runs once per view creation, while messages themselves are fetched in onResume.
        viewModel.dispatch(ChatAction.FetchAccountCheckAction)
    }

    private fun updateEnabledActionSend(isEmpty: Boolean) {
        binding.chatActionSendTextView.apply {
            isEnabled = !isEmpty
            drawable.color(
                context,
                if (isEmpty) R.color.grey_A7 else R.color.color_primary
            )
        }
    }

    /**
     * The first matching case wins, in this order: loading, empty, no earlier messages, then full
     * list, earlier page, sending, single new message, account message, error. A state carrying
     * both a list and an error therefore shows only the list.
     */
    private fun render(viewState: SupportViewState) {
        when {
            viewState.isAwaitingMessages -> {
                renderLoadingMessagesState(true)
            }
            viewState.isEmptyMessages -> {
                renderLoadingMessagesState(false)
                binding.chatEmptyView.isVisible = true
            }
            viewState.isEmptyEarlierMessages -> {
                renderLoadingMessagesState(false)
            }
            else -> {
                val results = viewState.modelList
                val earlierResults = viewState.modelEarlierList

                val currentMessagesAdapter: ChatAdapter = messagesAdapter

                when {
                    results != null -> {
                        renderLoadingMessagesState(false)
                        binding.chatEmptyView.isVisible = false
                        // toMutableList hands the adapter a fresh copy of the state's list on each
                        // submit.
                        currentMessagesAdapter.submitList(results.toMutableList())
                        // Showing messages clears the stored unread badge and the launcher icon
                        // count, then reports the messages as read.
                        BadgeSupportPreferencesUtils.remove(requireContext())
                        ShortcutBadger.removeCount(requireContext())
                        viewModel.dispatch(ChatAction.SendNotifyReadMessageAction)
                    }
                    earlierResults != null -> {
                        renderLoadingMessagesState(false)
                        binding.chatEmptyView.isVisible = false
                        // An earlier page goes through amendList instead of replacing the whole
                        // list.
                        currentMessagesAdapter.amendList(earlierResults.toMutableList())
                        BadgeSupportPreferencesUtils.remove(requireContext())
                        ShortcutBadger.removeCount(requireContext())
                        viewModel.dispatch(ChatAction.SendNotifyReadMessageAction)
                    }
                    viewState.isAwaitingCreateMessage -> {
                        renderLoadingCreateMessageState(true)
                    }
                    viewState.model != null -> {
                        val result = viewState.model
                        renderLoadingCreateMessageState(false)
                        binding.chatEmptyView.isVisible = false
                        currentMessagesAdapter.submitItem(result)
                        // Only an incoming message triggers a read notice; the user's own message
                        // does not.
                        if (!result.isUserMessage) {
                            viewModel.dispatch(ChatAction.SendNotifyReadMessageAction)
                        }
                    }
                    viewState.accountMessage != null -> {
                        // The resolution dialog gets a callback that opens the confirm dialog with
                        // the message it passes back.
                        showResolutionConfirmAccountDialog(
                            viewState.accountMessage,
                            { message ->
                                showConfirmAccountDialog(
                                    message
                                )
                            }
                        )
                    }
                    // Both spinners and the empty view are cleared before the error dialog,
                    // whichever request failed.
                    viewState.errorMessage != null -> {
                        renderLoadingMessagesState(false)
                        binding.chatEmptyView.isVisible = false
                        renderLoadingCreateMessageState(false)
                        showErrorDialog(viewState.errorMessage)
                    }
                }
            }
        }
    }

    /**
     * While a message is being sent, the progress view takes the place of the send button.
     */
    fun renderLoadingCreateMessageState(isLoading: Boolean) {
        with(binding) {
            chatSendFileProgressView.isVisible = isLoading
            chatActionSendTextView.isGone = isLoading
        }
    }

    fun renderLoadingMessagesState(isLoading: Boolean) {
        binding.chatProgressView.root.isVisible = isLoading
    }

    private fun renderDeniedPermissionState() {
        PermissionsUtils.showDeniedDialog(
            this,
            getString(R.string.permission_camera_and_storage_settings)
        )
    }

    private fun renderRationalePermissionState(callback: () -> Unit) {
        PermissionsUtils.showRationaleDialog(
            this,
            getString(R.string.permission_camera_and_storage_rationale),
            callback
        )
    }

    /**
     * The adapter flag marks an insertion caused by loading older messages. That one insertion
     * resets the flag and keeps the position; any other insertion scrolls to the newest message.
     */
    private fun scrollAfterInsert() {
        val currentMessagesAdapter: ChatAdapter = messagesAdapter

        if (currentMessagesAdapter.isLoadEarlierMessages) {
            currentMessagesAdapter.isLoadEarlierMessages = false
        } else {
            messageListView?.scrollToLast()
        }
    }

    /**
     * Text sends pass only body and photos pass only file; the other stays null.
     */
    private fun dispatchCreateMessageAction(body: String? = null, file: File? = null) {
        val param = CreateMessageChatParam(body, file)
        viewModel.dispatch(ChatAction.SendMessageChatAction(param))
    }

    /**
     * A SecurityException restarts the permission request and ActivityNotFoundException shows an
     * error dialog. Any other exception is caught and leaves the screen unchanged.
     */
    private fun startTakePictureActivity() {
        try {
            val uri = requireContext().createFileAndGetUri()
            fileUri = uri
            pictureLauncher.launch(uri)
        } catch (exception: Exception) {
            when (exception) {
                is SecurityException -> permissionRequester.request()
                is ActivityNotFoundException -> showErrorDialog(
                    R.string.error_activity_not_found
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Messages are fetched again on every resume, including a return from the camera or the
        // image screen.
        viewModel.dispatch(ChatAction.FetchMessagesChatAction)
    }

    override fun onDestroy() {
        // Releases what was registered when the adapter was built and in onCreate.
        messagesAdapter.unregisterAdapterDataObserver(messagesDataObserver)
        viewModel.unsubscribeSocket(
            SessionPreferencesUtils.getWebSocketHashKey(requireContext())
        )
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the list and the list reference is
        // dropped before the view goes.
        messageListView?.adapter = null
        messageListView = null
        BadgeSupportPreferencesUtils.remove(requireContext())
        hideKeyboard()
        super.onDestroyView()
    }

    private companion object {
        const val KEY_FILE_URI = "chat_file_uri"
    }
}
