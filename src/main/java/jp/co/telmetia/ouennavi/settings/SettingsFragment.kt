/*
 * Shows the preference screen inflated from R.xml.preferences and watches its shared preferences
 * only while the fragment is resumed. A change to the remote-notification key makes the
 * application send its registration to the server, and changes to any other key are ignored.
 */
package jp.co.telmetia.ouennavi.settings

import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.PreferenceFragmentCompat

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil

/**
 * The user settings of R.xml.preferences. Turning remote notifications on or off sends the push
 * token again with the new setting.
 */
class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.preferences, rootKey)
  }

  override fun onResume() {
    super.onResume()
    // Paired with the unregister call in onPause, so the listener is held only while the screen is
    // in front.
    preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
  }

  override fun onPause() {
    super.onPause()
    preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    // In Kotlin, == on String? compares by content, and a null key never matches. The safe cast
    // skips the call when there is no activity or the application is not an OuennaviApplication.
    if (key == SharedPreferencesUtil.KEY_SETTING_REMOTE_NOTIFY) {
      (activity?.application as? OuennaviApplication)?.sendRegistrationToServer()
    }
  }
}
