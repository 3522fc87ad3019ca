/*
 * A dialog that shows the current profile's name and avatar so the user can confirm them or edit
 * them. The profile is read once while the dialog is created, so edits made in ProfileEditActivity
 * are not reflected in this instance. Confirming stores the current time through
 * SharedPreferencesUtil and closes the dialog. Opening settings starts the editor and closes the
 * dialog without storing anything.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.DialogOuenCounterProfileReadyBinding
import jp.co.telmetia.ouennavi.profile.ProfileEditActivity
import jp.co.telmetia.ouennavi.profile.getCurrentProfile
import jp.co.telmetia.ouennavi.util.ImageViewUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil

class OuenCounterProfileReadyDialog : DialogFragment() {

    private lateinit var binding: DialogOuenCounterProfileReadyBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        binding = DialogOuenCounterProfileReadyBinding.inflate(requireActivity().layoutInflater, null, false)

        binding.confirmBtn.setOnClickListener {
            onConfirmed()
        }

        binding.settingBtn.setOnClickListener {
            showSetting()
        }

        // Must come after the binding is inflated, because setProfileValue writes into its views.
        setProfileValue()

        return Dialog(requireActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
        }
    }

    /**
     * With a 1080 px wide screen this gives 756 px wide and 982 px tall, because 756 × 1.3 = 982.8
     * is truncated.
     */
    override fun onStart() {
        super.onStart()

        // ダイアログの背景を透明に
        dialog?.window?.setBackgroundDrawable(null)

        // ダイアログの横サイズを設定
        val dialogWidth = (resources.displayMetrics.widthPixels * 0.7).toInt()
        // ダイアログの縦サイズを設定（横幅の130%）
        val dialogHeight = (dialogWidth * 1.3).toInt()

        // ダイアログのサイズをセット
        dialog?.window?.setLayout(dialogWidth, dialogHeight)
    }

    private fun setProfileValue() {

        // If the fragment has no context yet, the views keep their layout defaults.
        val context = context ?: return
        // プロフィール取得
        val profile = getCurrentProfile(context)

        // プロフィール表示
        if (TextUtils.isEmpty(profile.name)) {
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // default name string.
            binding.profileUserName.text = getString(R.string.profile_name_default)
        } else {
            binding.profileUserName.text = profile.name
        }
        if (TextUtils.isEmpty(profile.avatarUrl)) {
            binding.profileUserImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_account_default, null))
        } else {
            // The default account drawable is passed along with the URL, so ImageViewUtil also has
            // a fallback image.
            ImageViewUtil.loadImageFromUrl(context, profile.avatarUrl, binding.profileUserImage, R.drawable.ic_account_default)
        }
    }

    private fun onConfirmed() {
        // Stores epoch milliseconds. The context passed here is nullable.
        SharedPreferencesUtil.setOuenCounterProfileConfirmedTimestamp(context, System.currentTimeMillis())
        dismiss()
    }

    private fun showSetting() {
        // requireActivity throws if the fragment is detached when the button is pressed.
        startActivity(Intent(requireActivity(), ProfileEditActivity::class.java))
        dismiss()
    }

    companion object {

        private val TAG: String = OuenCounterProfileReadyDialog::class.java.simpleName

        fun newInstance(): OuenCounterProfileReadyDialog = OuenCounterProfileReadyDialog()
    }

}
