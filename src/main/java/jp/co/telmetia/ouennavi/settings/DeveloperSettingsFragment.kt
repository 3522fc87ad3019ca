/*
 * Shows the developer preference screen from dev_preferences and attaches click actions to its
 * entries. These actions reset the stored last races-cache time, throw a test RuntimeException and
 * open PlanActivity. The summary of the goal-notification delay setting is filled from its stored
 * text when the screen is built. It is then kept current through a shared-preference change
 * listener, which is registered in onResume and unregistered in onPause.
 */
package jp.co.telmetia.ouennavi.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity

class DeveloperSettingsFragment : PreferenceFragmentCompat()
  ,SharedPreferences.OnSharedPreferenceChangeListener
{

  companion object {
    private val TAG = DeveloperSettingsFragment::class.java.simpleName
    /**
     * Attaches an empty argument Bundle; this class reads nothing from it.
     */
    fun newInstance(): DeveloperSettingsFragment {
      val args = Bundle()
      val fragment = DeveloperSettingsFragment()
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }


  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    Log.d(TAG, "onCreatePreferences()")
    addPreferencesFromResource(R.xml.dev_preferences)

    // ゴール通知遅延分数設定のサマリに現在値をセット
    val notificationMinutePreference = findPreference<EditTextPreference>("dev_setting_change_goal_notification_delay_minute")!!
    // This sets the starting summary only; later edits reach the summary through
    // onSharedPreferenceChanged. The !! makes a key missing from the XML throw here.
    notificationMinutePreference.summary = notificationMinutePreference.text

    // レース取得キャッシュクリア
    val clearRacesCachePreference = findPreference<Preference>("dev_setting_clear_races_cache")!!
    // Writes 0 as the last races-cache time; returning true marks the click as handled.
    clearRacesCachePreference.setOnPreferenceClickListener { preference ->
      SharedPreferencesUtil.setLastRacesCacheTime(context, 0)
      true
    }

    // クラッシュ設定
    val crashPreference = findPreference<Preference>("dev_setting_crash")!!
    // Any click throws an uncaught RuntimeException from the listener, so tapping this entry
    // crashes the app.
    crashPreference.setOnPreferenceClickListener { preference ->
      throw RuntimeException("Test Crash")
    }

    // デバッグ用のプリファレンス
    val debug1 = findPreference<Preference>("debug1")!!
    debug1.setOnPreferenceClickListener { preference ->
      val i = Intent(activity, PlanActivity::class.java)
      // activity is null once the fragment is detached; the intent is then built but never
      // started.
      activity?.apply {
        startActivity(i)
      }
      true
    }

    val debug2 = findPreference<Preference>("debug2")!!
    debug2.setOnPreferenceClickListener { preference ->
      true
    }

    val debug3 = findPreference<Preference>("debug3")!!
    debug3.setOnPreferenceClickListener { preference ->
      true
    }

    val debug4 = findPreference<Preference>("debug4")!!
    debug4.setOnPreferenceClickListener { preference ->
      true
    }

    val debug5 = findPreference<Preference>("debug5")!!
    debug5.setOnPreferenceClickListener { preference ->
      true
    }
  }

  override fun onResume() {
    super.onResume()
    // Registering here and unregistering in onPause ties the listener to the resumed state; with a
    // null sharedPreferences nothing is registered.
    preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
  }

  override fun onPause() {
    Log.d(TAG,"onPause()")
    super.onPause()
    preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
    Log.d(TAG,"onSharedPreferenceChanged()")
    Log.d(TAG,"key=" + key)
    // Only the delay key is handled; any other key returns without changes.
    when(key) {
      "dev_setting_change_goal_notification_delay_minute" -> {
        val pref = findPreference<EditTextPreference>("dev_setting_change_goal_notification_delay_minute")!!
        // The summary falls back to "5" when no value is stored under the key.
        pref.summary = sharedPreferences.getString(key, "5")
      }
      else -> {
        return
      }
    }
  }
}
