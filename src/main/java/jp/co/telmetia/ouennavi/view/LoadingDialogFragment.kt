/*
 * Shows a dialog that cannot be cancelled and holds only a centred spinner. It closes in one of
 * two ways. The first is a local broadcast with the dismiss action, which is listened for from
 * onCreate to onDestroy. The second is a check on each resume that asks the hosting activity or
 * parent fragment, through Listener, whether the dialog should still be visible.
 */
package jp.co.telmetia.ouennavi.view

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.co.telmetia.ouennavi.IntentAction

/**
 * ローディング中を表示する為のDialogFragment
 */
class LoadingDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }

    /**
     * Any local broadcast that matches the filter set in onCreate closes the dialog. This receiver
     * is registered in onCreate and unregistered in onDestroy.
     */
    val dismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // It can arrive after the activity's state was saved; onResume checks the flag again.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(dismissReceiver, IntentFilter(IntentAction.DISMISS_LOADING_DIALOG_FRAGMENT.value))

        // DialogFragment keeps this flag and applies it to the dialog once the dialog is created,
        // so a back press does not close it. The Dialog built in onCreateDialog is also set
        // non-cancelable.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The content is built in code: a FrameLayout whose only child is a ProgressBar that wraps
        // its content and is centred by gravity.
        return Dialog(requireContext()).also { dialog ->
            FrameLayout(requireContext()).apply {
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.gravity = Gravity.CENTER
                }
                addView(ProgressBar(requireContext()), layoutParams)
                dialog.setContentView(this)
            }
            dialog.setCancelable(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // This is true only if the activity or the parent fragment implements Listener and returns
        // true. A host that does not implement Listener counts as false, so the dialog is
        // dismissed on resume unless some host answers true.
        val visibleFragment = (activity as? Listener)?.getLoadingDialogFragmentVisibility() == true || (parentFragment as? Listener)?.getLoadingDialogFragmentVisibility() == true
        if (visibleFragment.not()) {
            dismiss()
        }
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate, so the receiver stops getting broadcasts
        // once the fragment is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(dismissReceiver)
        super.onDestroy()
    }

    /**
     * The host activity or parent fragment implements this so that onResume can ask whether the
     * dialog should stay shown.
     */
    interface Listener {
        fun getLoadingDialogFragmentVisibility(): Boolean
    }
}
