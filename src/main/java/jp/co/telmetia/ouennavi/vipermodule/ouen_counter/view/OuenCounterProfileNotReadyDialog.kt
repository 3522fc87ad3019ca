/*
 * A dialog that tells the user their profile is not ready, with one button that cancels and one
 * that opens ProfileEditActivity. Both buttons dismiss the dialog. The dismiss listener set in
 * onStart calls ProfileCancelListener.canceled() on every dismissal, so the host is notified
 * whichever button is pressed.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import jp.co.telmetia.ouennavi.databinding.DialogOuenCounterProfileNotReadyBinding
import jp.co.telmetia.ouennavi.profile.ProfileEditActivity

class OuenCounterProfileNotReadyDialog : DialogFragment() {

    private lateinit var binding: DialogOuenCounterProfileNotReadyBinding

    /**
     * Kept only in this instance, so a recreated fragment starts with null until setCancelListener
     * is called again.
     */
    private var cancelListener: ProfileCancelListener? = null

    interface ProfileCancelListener {
        /**
         * キャンセル
         * **/
        fun canceled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        binding = DialogOuenCounterProfileNotReadyBinding.inflate(requireActivity().layoutInflater, null, false)

        binding.cancelBtn.setOnClickListener {
            closeDialog()
        }

        binding.settingBtn.setOnClickListener {
            showSetting()
        }

        // FEATURE_NO_TITLE has to be requested before setContentView, so the order inside apply
        // matters.
        return Dialog(requireActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
        }
    }

    /**
     * Sizes the window from the screen width, for example 1080 px wide gives 756 × 831 px.
     */
    override fun onStart() {
        super.onStart()

        // ダイアログの背景を透明に
        dialog?.window?.setBackgroundDrawable(null)

        // ダイアログの横サイズを設定
        val dialogWidth = (resources.displayMetrics.widthPixels * 0.7).toInt()
        // ダイアログの縦サイズを設定（横幅の110%）
        val dialogHeight = (dialogWidth * 1.1).toInt()

        // ダイアログのサイズをセット
        dialog?.window?.setLayout(dialogWidth, dialogHeight)

        // Runs on every dismissal, including the one in showSetting, so canceled() also fires
        // after the profile editor is opened. It replaces the fragment's own listener, so the
        // fragment's onDismiss is called here to remove it.
        dialog?.setOnDismissListener {
            onDismiss(it)
            cancelListener?.canceled()
        }
    }

    fun setCancelListener(listener: ProfileCancelListener?) {
        this.cancelListener = listener
    }

    /**
     * canceled() runs here and then again from the dismiss listener set in onStart, so a cancel
     * press reaches the listener twice.
     */
    private fun closeDialog() {
        cancelListener?.canceled()
        dismiss()
    }

    /**
     * Uses the nullable activity as the Intent context, and dismisses right after starting the
     * editor.
     */
    private fun showSetting() {
        startActivity(Intent(activity, ProfileEditActivity::class.java))
        dismiss()
    }

    companion object {

        private val TAG: String = OuenCounterProfileNotReadyDialog::class.java.simpleName

        fun newInstance(): OuenCounterProfileNotReadyDialog = OuenCounterProfileNotReadyDialog()

    }
}
