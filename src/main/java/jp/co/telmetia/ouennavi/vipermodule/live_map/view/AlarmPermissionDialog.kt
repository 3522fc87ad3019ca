/*
 * Asks whether to allow the alarm permission behind the before-goal notification. Yes hands off to
 * FinishAlarmManager to request the permission. No stores false under setting_notify_before_goal
 * in the default shared preferences. Both buttons close the dialog themselves.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.map.FinishAlarmManager
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil

class AlarmPermissionDialog : DialogFragment() {

    companion object {

        fun newInstance() = AlarmPermissionDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The button handlers call requireActivity at click time rather than capturing an activity
        // here.
        return AlertDialog.Builder(activity)
            .setTitle(R.string.request_alarm_permission_title)
            .setMessage(R.string.request_alarm_permission_text)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                val fragmentActivity = requireActivity()
                requestPermission(fragmentActivity, dialog)
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                val context = requireActivity().applicationContext
                setDisabled(context, dialog)
            }
            .create()
    }

    /**
     * パーミッション要求
     */
    private fun requestPermission(activity: FragmentActivity, dialog: DialogInterface) {
        FinishAlarmManager.requestPermission(activity)
        // Dismissed only after the request call returns; dismiss closes the dialog without
        // reporting a cancel.
        dialog.dismiss()
    }

    /**
     * ゴール前通知設定を無効化
     */
    private fun setDisabled(context: Context, dialog: DialogInterface) {
        SharedPreferencesUtil
            .getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("setting_notify_before_goal", false)
            .apply()
        // apply writes the preference asynchronously. Cancel, unlike dismiss, also notifies any
        // cancel listener.
        dialog.cancel()
    }
}
