/*
 * Shows a yes/no confirmation dialog for blocking the sender of a Message. newInstance stores the
 * Message as a Serializable argument under "Message". onCreateDialog reads it back and, on yes,
 * passes its fromUuid to the host activity if that activity implements OnBlockUserListener.
 */
package jp.co.telmetia.ouennavi.timeline

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.entity.lambda.v1.Message
import jp.co.telmetia.ouennavi.ext.serializable

class BlocUserMessageDialogFragment : DialogFragment() {
    /**
     * Implemented by the host activity to receive the uuid of the user to block.
     */
    interface OnBlockUserListener {
        fun onBlockUser(uuid: String)
    }

    companion object {
        val TAG = BlocUserMessageDialogFragment::class.java.simpleName
        fun newInstance(message: Message): BlocUserMessageDialogFragment {
            val fragment = BlocUserMessageDialogFragment()
            val args = Bundle()
            args.putSerializable("Message", message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment was created without a Message argument,
        // for example without newInstance.
        val message = requireArguments().serializable("Message", Message::class.java) ?:
            throw IllegalStateException()

        val ctx = requireContext()
        // The negative button has no listener, so no only closes the dialog. Yes does nothing
        // beyond closing when the activity lacks the listener.
        return AlertDialog.Builder(ctx)
            .setTitle(ctx.getString(R.string.confirm))
            .setMessage(ctx.getString(R.string.block_user_confirm_message))
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                if (activity is OnBlockUserListener)
                    (activity as OnBlockUserListener).onBlockUser(message.fromUuid)
            }
            .create()
    }
}
