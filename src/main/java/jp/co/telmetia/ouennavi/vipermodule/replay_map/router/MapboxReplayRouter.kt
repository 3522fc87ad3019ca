/*
 * Turns navigation requests from the replay map screen into Android activity starts, using the
 * Activity in the activity property as both the launch context and the screen to close. That
 * property must be set before any call, and while it is null the start methods do nothing. Some
 * transitions finish the replay screen after starting the next one, which removes it from the back
 * stack. The timeline, athlete list, record list and leaderboard screens open on top of it
 * instead.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NavUtils
import jp.co.telmetia.ouennavi.about.AboutActivity
import jp.co.telmetia.ouennavi.athlete.AthleteListActivity
import jp.co.telmetia.ouennavi.notification.InformationListActivity
import jp.co.telmetia.ouennavi.others.HelpActivity
import jp.co.telmetia.ouennavi.others.InquiryActivity
import jp.co.telmetia.ouennavi.record.RecordListActivity
import jp.co.telmetia.ouennavi.settings.SettingsActivity
import jp.co.telmetia.ouennavi.timeline.TimelineActivity
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayRouterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

/**
 * * 【Router】
 * マップのリプレイへ必要な画面遷移処理を実装したクラス。
 */
class MapboxReplayRouter: MapboxReplayRouterContract {

    // 【プロパティ】画面遷移に使うActivityを保持する。
    override var activity : Activity? = null

    // 【メソッド】タイムライン画面へ遷移する
    override fun startTimelineActivity() {
        // Opened on top of the replay screen without finishing it, so Back returns here; the
        // athlete list, record list and leaderboard transitions follow the same pattern.
        this.activity?.let { activity ->
            val intent = Intent(activity, TimelineActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // 【メソッド】参加アスリート一覧画面へ遷移する
    override fun startAthleteListActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, AthleteListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // 【メソッド】記録一覧画面へ遷移する
    override fun startRecordListActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, RecordListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // 【メソッド】大会選択画面へ遷移する
    override fun startRaceSelectActivity() {
        this.activity?.let { activity -> activity.startActivity(Intent(activity,
            SelectRaceActivity::class.java)) }
        // Finishing after the start removes the replay screen from the back stack, so Back from
        // race selection does not come back here; the settings, help, inquiry, information and
        // about transitions do the same.
        this.activity?.finish()
    }

    // 【メソッド】総合順位画面へ遷移する
    override fun startLeaderboardActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, LeaderboardActivity::class.java)
            activity.startActivity(intent) }
    }

    // 【メソッド】設定画面へ遷移する
    override fun startSettingsActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, SettingsActivity::class.java)
            activity.startActivity(intent)
        }
        this.activity?.finish()
    }

    // 【メソッド】ヘルプ画面へ遷移する
    override fun startHelpActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, HelpActivity::class.java)
            activity.startActivity(intent)
        }
        this.activity?.finish()
    }

    // 【メソッド】お問い合わせ画面へ遷移する
    override fun startInquiryActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, InquiryActivity::class.java)
            activity.startActivity(intent)
        }
        this.activity?.finish()
    }

    // 【メソッド】お知らせ画面へ遷移する
    override fun startInformationListActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, InformationListActivity::class.java)
            activity.startActivity(intent)
        }
        this.activity?.finish()
    }

    // 【メソッド】アプリ情報画面へ遷移する
    override fun startAboutActivity() {
        this.activity?.let { activity ->
            val intent = Intent(activity, AboutActivity::class.java)
            activity.startActivity(intent)
        }
        this.activity?.finish()
    }

    // 【メソッド】指定されたURLをCustom Tabsで開く
    override fun openUrl(url: String) {
        // Any exception while building or launching the Custom Tab, including a failed cast when
        // activity is null, is caught and only logged, so the caller gets no signal that the URL
        // did not open.
        try {
            val intent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
            intent.launchUrl(activity as Context, Uri.parse(url))
        } catch (e: Exception) {
            Log.e("MapboxLiveRouter", "openUrl", e)
        }
    }

    // 【メソッド】上位の画面へ戻る。タスクのルートの場合は大会選択画面を開く
    override fun navigateUp() {
        this.activity?.let { activity ->
            if (activity.isTaskRoot) {
                // A task root has no activity below it to return to, so race selection is started
                // instead; CLEAR_TASK together with NEW_TASK discards the current task so race
                // selection becomes its only activity.
                val intent = Intent(activity, SelectRaceActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
                // Replaces the default transition so the new screen slides in from the left, which
                // reads as a backward move.
                activity.overridePendingTransition(
                    android.R.anim.slide_in_left,
                    android.R.anim.fade_out
                )
            } else {
                // Otherwise the parent declared for this activity in the manifest is brought back
                // within the same task.
                NavUtils.navigateUpFromSameTask(activity)
            }
        }
    }
}
