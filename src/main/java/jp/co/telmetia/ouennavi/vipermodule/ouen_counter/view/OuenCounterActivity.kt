/*
 * Drives the cheering counter screen as the view side of a presenter contract. It inflates one
 * binding holding four overlay frames (counter, tutorial, ranking, share), hides them all, and
 * wires their buttons to presenter callbacks. It also forwards lifecycle events, back presses and
 * unconsumed touches to the presenter. The presenter then calls back into the mode setters, which
 * switch whole visibility sets on the counter frame, and into open/close pairs that slide panels
 * in from one screen height below. The share panel's bitmap is written as a PNG into MediaStore,
 * and the resulting uri is handed to ShareUtil with hashtag text.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.databinding.ActivityOuenCounterBinding
import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.ouen_counter.SoundTools
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.ShareUtil
import jp.co.telmetia.ouennavi.util.SystemUtils
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterViewContract
import java.io.IOException

/**
 * Every presenter call goes through a safe call, so while presenter is null, buttons, back presses
 * and lifecycle forwarding silently do nothing.
 */
class OuenCounterActivity : AppCompatActivity(), OuenCounterViewContract {

    private lateinit var binding: ActivityOuenCounterBinding

    /**
     * Nullable and settable from outside; it is read on every callback, so whatever is assigned
     * here at any time receives the later events.
     */
    @Suppress("SpellCheckingInspection")
    override var presenter: OuenCounterPresenterContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order dagger-android expects for activities,
        // so injected fields exist before any fragment restored by super needs them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityOuenCounterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An enabled callback registered here consumes the back press, so the activity does not
        // finish by default and the presenter decides what back does.
        onBackPressedDispatcher.addCallback {
            presenter?.onBackPressed()
        }
        // The four setup calls hide every frame and attach listeners before
        // presenter.onCreateView, so the presenter starts from a blank screen and chooses what to
        // show.
        setupCounterFrame()
        setupTutorialFrame()
        setupRankingFrame()
        setupShareFrame()
        presenter?.onCreateView()
    }

    /**
     * A null sound hides both sound buttons; a non-null sound shows them and marks the counter
     * button selected unless it is OuenSound.None, e.g. None gives a visible but unselected
     * button. The tutorial label text is only updated in the non-null branch.
     */
    override fun setupOuenSound(ouenSound: OuenSound?) {
        if (ouenSound != null) {
            binding.tutorial.tutorialTrying.tutorialSoundPlayButton.visibility = View.VISIBLE
            binding.tutorial.tutorialTrying.tutorialSoundSelect.text = ouenSound.textValue()
            binding.counter.ouenCounterSoundButton.visibility = View.VISIBLE
            binding.counter.ouenCounterSoundButton.isSelected = ouenSound != OuenSound.None
        } else {
            binding.tutorial.tutorialTrying.tutorialSoundPlayButton.visibility = View.GONE
            binding.counter.ouenCounterSoundButton.visibility = View.GONE
        }
    }

    private fun setupRankingFrame() {
        binding.ranking.ouenCounterRankingFrame.visibility = View.GONE
        binding.ranking.ouenCounterRankingCloseButton.setOnClickListener { presenter?.onClickRankingCloseButton() }
    }

    private fun setupShareFrame() {
        binding.share.ouenCounterShareFrame.visibility = View.GONE
        binding.share.ouenCounterShareCloseButton.setOnClickListener { presenter?.onClickShareCloseButton() }
        // Called by the share view with a rendered bitmap and a page value; a null event does
        // nothing, not even analytics.
        binding.share.ouenCounterShareView.setOpenShareListener(object : OuenCounterShareView.OpenShareListener {
            override fun requestOpen(event: OuenCounterShareView.OpenShareEvent?) {
                if (event != null) {
                    val page = event.page
                    val contentResolver = this@OuenCounterActivity.contentResolver
                    val bmp = event.bitmap
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    // DATE_ADDED is stored in seconds, while DATE_TAKEN below uses milliseconds,
                    // following the MediaStore column units.
                    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)

                    // On Android 10 and later the image goes to Pictures/Ouennavi and is inserted
                    // as pending, so other apps do not see a half-written file; older versions
                    // only get the MIME type and date.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Ouennavi")
                        values.put(MediaStore.Images.Media.IS_PENDING, true)
                    }
                    val cr = contentResolver
                    // If insert returns null or the write fails, nothing is saved or shared, but
                    // the analytics event below is still sent.
                    var uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    if (uri != null) {
                        try {
                            // A null stream fails inside this try, through compress or the !!
                            // below, and takes the same cleanup path as a write error. The quality
                            // value 100 has no effect on lossless PNG output.
                            val output = cr.openOutputStream(uri)
                            val written = bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
                            output!!.close()
                            if (!written) throw IOException("compress failed")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The row inserted above is removed on failure so no empty entry stays
                            // in the gallery, and uri is cleared so the share step is skipped.
                            cr.delete(uri, null, null)
                            uri = null
                        }
                    }
                    if (uri != null) {
                        // Clearing IS_PENDING publishes the finished image; the update below
                        // rewrites all collected values, which on older versions is only the MIME
                        // type and date again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.Images.Media.IS_PENDING, false)
                        }
                        cr.update(uri, values, null, null)
                        ShareUtil.share(this@OuenCounterActivity, createHashTag(), uri)
                    }
                    // The page value is sent as a string parameter, whether or not saving
                    // succeeded.
                    AnalyticsUtil.event(
                        this@OuenCounterActivity,
                        AnalyticsTag.OUEN_COUNTER_SHARE,
                        AnalyticsParam.OUEN_COUNTER to page.toString()
                    )
                }
            }
        })
    }

    /**
     * Builds the share text: the formatted app hashtag line, then a race-name hashtag line only
     * when a current race context exists. Each line ends with a newline, so with no race the
     * result is one line plus a trailing newline.
     */
    fun createHashTag(): String {
        val sb = StringBuffer()
        sb.append(String.format(
            getString(R.string.using_ouennavi_format),
            getString(R.string.share_hashtag))
        ).append("\n")
        OuennaviApplication.getInstance().currentRaceContext?.let {
            sb.append(it.generateRaceNameHashTag()).append("\n")
        }
        return sb.toString()
    }

    /**
     * Hides the counter frame until a mode setter shows it. Both close buttons lead to the same
     * presenter call; the mode setters decide which of the two is visible.
     */
    private fun setupCounterFrame() {
        binding.counter.ouenCounterFrame.visibility = View.GONE
        binding.counter.ouenCounterHelpButton.setOnClickListener { presenter?.onClickHelpOpenButton() }
        binding.counter.ouenCounterSoundButton.setOnClickListener { presenter?.onClickSoundSettingOpenButton() }
        binding.counter.ouenCounterRankingButton.setOnClickListener { presenter?.onClickRankingOpenButton() }
        binding.counter.ouenCounterShareButton.setOnClickListener { presenter?.onClickShareOpenButton() }
        binding.counter.ouenCounterCloseButon.setOnClickListener { presenter?.onClickOuenCounterCloseButton() }
        // Returning true consumes the long press, so no ordinary click fires after it.
        binding.counter.ouenCounterLongPressCloseButon.setOnLongClickListener {
            presenter?.onClickOuenCounterCloseButton()
            return@setOnLongClickListener true
        }
    }

    /**
     * Hides the tutorial frame and every page inside its content container; openTutorial and a
     * showTutorial* call must both run before any page is visible.
     */
    private fun setupTutorialFrame() {
        binding.tutorial.ouenCounterTutorialFrame.visibility = View.GONE
        binding.tutorial.ouenCounterTutorialContent.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.visibility = View.GONE
            }
        }

        // 閉じるボタン
        binding.tutorial.ouenCounterTutorialCloseButton.setOnClickListener { presenter?.onClickHelpCloseButton() }

        // 開始ボタン
        binding.tutorial.tutorialStart.tutorialStartButton.setOnClickListener { presenter?.onClickTutorialStartButton() }
        // Skip and start both go to the presenter, which decides the next tutorial page.
        binding.tutorial.tutorialStart.tutorialSkipButton.setOnClickListener { presenter?.onClickTutorialSkipButton() }

        // 体験
        binding.tutorial.tutorialTrying.tutorialSoundSelect.setOnClickListener { presenter?.onClickSoundSettingOpenButton() }
        // The play button opens the same sound dialog as the label instead of playing directly;
        // previews are played inside that dialog.
        binding.tutorial.tutorialTrying.tutorialSoundPlayButton.setOnClickListener { presenter?.onClickSoundSettingOpenButton() }

        // 設定完了
        binding.tutorial.tutorialComplete.tutorialOuenStartButton.setOnClickListener { presenter?.onClickSetSensorModeButton() }

        // 設定未完了
        binding.tutorial.tutorialNotComplete.tutorialOuenStartButton.setOnClickListener { presenter?.onClickSetAutoModeButton() }

        // 無効
        binding.tutorial.tutorialDisable.tutorialOuenStartButton.setOnClickListener { presenter?.onClickSetAutoModeButton() }
    }

    /**
     * Gives the distance used to park sliding panels just off the bottom edge. On Android 11 and
     * later it is the current window bounds height; earlier it is the display's real size
     * including system bars. If no display is returned the Point stays at 0, so panels would start
     * at their final position.
     */
    private fun getScreenHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 以上の場合
            val windowMetrics = this.windowManager.currentWindowMetrics
            return windowMetrics.bounds.height()
        } else{
            val size = Point()
            val display =
                (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            display?.getRealSize(size)
            return size.y
        }
    }

    /**
     * Each lifecycle hook calls super first and then notifies the presenter.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onResumeView()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPauseView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroyView()
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so taps on buttons do not
     * reach the presenter here; the event is still passed to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        presenter?.onTouchScreen()
        return super.onTouchEvent(event)
    }

    /**
     * Opens a single-choice dialog preselected from the stored sound id. The list comes from
     * nameArray while positions are resolved through values(), so both must keep the same order.
     * Picking an item only previews it, and only when its sound id is above 0. OK sends the last
     * picked item to the presenter; cancel leaves the setting unchanged.
     */
    override fun openSoundSetting() {
        val soundId = SoundTools.instance(this).selectedSoundId
        // Declared as var because the item listener updates it, and the positive button then reads
        // the latest choice.
        var selectedSoundIndex = OuenSound.fromSoundId(soundId).ordinal
        AlertDialog.Builder(this)
            .setTitle(R.string.ouen_counter_sound_setting_title)
            .setSingleChoiceItems(OuenSound.nameArray(), selectedSoundIndex) { _, which ->
                selectedSoundIndex = which
                val ouenSound = OuenSound.values()[which]
                if (ouenSound.soundId() > 0) {
                    SoundTools.instance(this).play(ouenSound.soundId())
                }
            }
            .setPositiveButton(R.string.ok) { _, _ ->
                presenter?.changeOuenSound(OuenSound.values()[selectedSoundIndex])
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Both profile dialogs use the same fragment tag, TAG.
     */
    override fun showProfileReadyDialog() {
        OuenCounterProfileReadyDialog
            .newInstance()
            .show(supportFragmentManager, TAG)
    }

    override fun showProfileNotReadyDialog() {
        val ouenCounterProfileNotReadyDialog = OuenCounterProfileNotReadyDialog.newInstance()
        // Cancelling the not-ready dialog makes the presenter navigate up, leaving the screen
        // rather than continuing without a profile.
        ouenCounterProfileNotReadyDialog.setCancelListener(object :
            OuenCounterProfileNotReadyDialog.ProfileCancelListener {
            override fun canceled() {
                presenter?.onNavigateUp()
            }
        })
        ouenCounterProfileNotReadyDialog.show(supportFragmentManager, TAG)
    }

    /**
     * Only the help button depends on sensor availability; the sound and other counter buttons are
     * unaffected.
     */
    override fun setupSensor(enabled: Boolean) {
        binding.counter.ouenCounterHelpButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Fades the detection marker in over 500 ms. Mode setters leave it INVISIBLE, so it is made
     * visible when the animation starts. fillAfter keeps full opacity after the animation ends.
     */
    override fun showShakeFlag() {
        val alpha = AlphaAnimation(0.0f, 1.0f)
        alpha.duration = 500L
        alpha.fillAfter = true
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                binding.counter.ouenCounterActionDetected.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(p0: Animation?) {

            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        binding.counter.ouenCounterActionDetected.startAnimation(alpha)
    }

    /**
     * Fades the marker out over 500 ms and then sets it INVISIBLE rather than GONE, so the layout
     * around it does not shift.
     */
    override fun hideShakeFlag() {
        val alpha = AlphaAnimation(1.0f, 0.0f)
        alpha.duration = 500L
        alpha.fillAfter = true
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                binding.counter.ouenCounterActionDetected.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }
        })
        binding.counter.ouenCounterActionDetected.startAnimation(alpha)
    }

    /**
     * Each mode setter shows the counter frame, hides the detection marker and the ranking frame
     * until setOuenCount shows it, and sets one status text visible. Mode labels use GONE so they
     * collapse, while the other texts use INVISIBLE and keep their space. This outdated mode is
     * the only one that shows the plain close button instead of the long-press one.
     */
    override fun setOutdate() {
        binding.counter.ouenCounterFrame.visibility = View.VISIBLE
        binding.counter.ouenCounterActionDetected.visibility = View.INVISIBLE
        binding.counter.ouenCounterRankingFrame.visibility = View.INVISIBLE
        binding.counter.ouenCounterAutoModeText.visibility = View.GONE
        binding.counter.ouenCounterSensorModeText.visibility = View.GONE
        binding.counter.ouenCounterWaitingDataText.visibility = View.INVISIBLE
        binding.counter.ouenCounterWaitingLocationText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutsideImage.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutsideText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutdateText.visibility = View.VISIBLE
        binding.counter.ouenCounterCloseButon.visibility = View.VISIBLE
        binding.counter.ouenCounterLongPressCloseButon.visibility = View.INVISIBLE
    }

    /**
     * Sensor and auto modes leave the waiting-data text as setOuenCount last set it; they differ
     * only in which mode label is visible.
     */
    override fun setSensorMode() {
        binding.counter.ouenCounterFrame.visibility = View.VISIBLE
        binding.counter.ouenCounterActionDetected.visibility = View.INVISIBLE
        binding.counter.ouenCounterRankingFrame.visibility = View.INVISIBLE
        binding.counter.ouenCounterAutoModeText.visibility = View.GONE
        binding.counter.ouenCounterSensorModeText.visibility = View.VISIBLE
        binding.counter.ouenCounterWaitingLocationText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutsideImage.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutsideText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutdateText.visibility = View.INVISIBLE
        binding.counter.ouenCounterCloseButon.visibility = View.INVISIBLE
        binding.counter.ouenCounterLongPressCloseButon.visibility = View.VISIBLE
    }

    override fun setAutoMode() {
        binding.counter.ouenCounterFrame.visibility = View.VISIBLE
        binding.counter.ouenCounterActionDetected.visibility = View.INVISIBLE
        binding.counter.ouenCounterRankingFrame.visibility = View.INVISIBLE
        binding.counter.ouenCounterAutoModeText.visibility = View.VISIBLE
        binding.counter.ouenCounterSensorModeText.visibility = View.GONE
        binding.counter.ouenCounterWaitingLocationText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutsideImage.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutsideText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutdateText.visibility = View.INVISIBLE
        binding.counter.ouenCounterCloseButon.visibility = View.INVISIBLE
        binding.counter.ouenCounterLongPressCloseButon.visibility = View.VISIBLE
    }

    /**
     * The outside image is shown together with the waiting-location text, but the outside text
     * stays hidden; setOutside shows both.
     */
    override fun setWaitingLocation() {
        binding.counter.ouenCounterFrame.visibility = View.VISIBLE
        binding.counter.ouenCounterActionDetected.visibility = View.INVISIBLE
        binding.counter.ouenCounterRankingFrame.visibility = View.INVISIBLE
        binding.counter.ouenCounterAutoModeText.visibility = View.GONE
        binding.counter.ouenCounterSensorModeText.visibility = View.GONE
        binding.counter.ouenCounterWaitingDataText.visibility = View.INVISIBLE
        binding.counter.ouenCounterWaitingLocationText.visibility = View.VISIBLE
        binding.counter.ouenCounterOutsideImage.visibility = View.VISIBLE
        binding.counter.ouenCounterOutsideText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutdateText.visibility = View.INVISIBLE
        binding.counter.ouenCounterCloseButon.visibility = View.INVISIBLE
        binding.counter.ouenCounterLongPressCloseButon.visibility = View.VISIBLE
    }

    override fun setOutside() {
        binding.counter.ouenCounterFrame.visibility = View.VISIBLE
        binding.counter.ouenCounterActionDetected.visibility = View.INVISIBLE
        binding.counter.ouenCounterRankingFrame.visibility = View.INVISIBLE
        binding.counter.ouenCounterAutoModeText.visibility = View.GONE
        binding.counter.ouenCounterSensorModeText.visibility = View.GONE
        binding.counter.ouenCounterWaitingDataText.visibility = View.INVISIBLE
        binding.counter.ouenCounterWaitingLocationText.visibility = View.INVISIBLE
        binding.counter.ouenCounterOutsideImage.visibility = View.VISIBLE
        binding.counter.ouenCounterOutsideText.visibility = View.VISIBLE
        binding.counter.ouenCounterOutdateText.visibility = View.INVISIBLE
        binding.counter.ouenCounterCloseButon.visibility = View.INVISIBLE
        binding.counter.ouenCounterLongPressCloseButon.visibility = View.VISIBLE
    }

    /**
     * The frame is made visible but moved one screen height down in the same step, so it first
     * draws off-screen. After 100 ms it slides up to 0 over 300 ms with a decelerating curve. The
     * open paths for ranking and share follow the same pattern.
     */
    override fun openTutorial() {
        binding.tutorial.ouenCounterTutorialFrame.visibility = View.VISIBLE
        binding.tutorial.ouenCounterTutorialFrame.apply {
            translationY = getScreenHeight().toFloat()
            postDelayed({
                animate()
                    .translationY(0F)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator(1.5F))
                    .withStartAction { }
                    .withEndAction { }
            }, 100)
        }
    }

    /**
     * Each showTutorial* method hides every child of the content container and then shows its own
     * page frame, so switching pages never leaves two visible at once.
     */
    override fun showTutorialStart() {
        binding.tutorial.ouenCounterTutorialContent.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.visibility = View.GONE
            }
        }

        // 開始画面
        binding.tutorial.tutorialStart.tutorialFrame.visibility = View.VISIBLE
    }

    /**
     * Shows the disabled page, whose start button falls back to auto mode.
     */
    override fun showTutorialDisable() {
        binding.tutorial.ouenCounterTutorialContent.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.visibility = View.GONE
            }
        }

        // 無効画面
        binding.tutorial.tutorialDisable.tutorialFrame.visibility = View.VISIBLE
    }

    /**
     * Shows the trying page, where the sound label and play button open the sound dialog.
     */
    override fun showTutorialTrying() {
        binding.tutorial.ouenCounterTutorialContent.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.visibility = View.GONE
            }
        }

        // 体験画面
        binding.tutorial.tutorialTrying.tutorialFrame.visibility = View.VISIBLE
    }

    /**
     * Shows the completed page, whose start button switches to sensor mode.
     */
    override fun showTutorialComplete() {
        binding.tutorial.ouenCounterTutorialContent.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.visibility = View.GONE
            }
        }

        // 完了画面
        binding.tutorial.tutorialComplete.tutorialFrame.visibility = View.VISIBLE
    }

    /**
     * Shows the not-complete page, whose start button falls back to auto mode like the disabled
     * page.
     */
    override fun showTutorialNotComplete() {
        binding.tutorial.ouenCounterTutorialContent.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.visibility = View.GONE
            }
        }

        // 未完了画面
        binding.tutorial.tutorialNotComplete.tutorialFrame.visibility = View.VISIBLE
    }

    /**
     * Slides the frame back down by one screen height over 300 ms and sets it GONE only when the
     * slide ends, so it stays drawn while moving out. The zero delay posts the animation to the
     * next message loop turn. The ranking and share close paths work the same way.
     */
    override fun closeTutorial() {
        binding.tutorial.ouenCounterTutorialFrame.apply {
            postDelayed({
                animate()
                    .translationY(getScreenHeight().toFloat())
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator(1.5F))
                    .withStartAction { }
                    .withEndAction {
                        binding.tutorial.ouenCounterTutorialFrame.visibility = View.GONE
                    }
            }, 0)
        }
    }

    /**
     * The waiting-data text stays visible until the count reports started. Any count update
     * reveals the ranking strip that mode setters hide. A null rank becomes 0, and anything not
     * above 0 shows "-": a null rank shows "-", while rank 3 shows "3".
     */
    override fun setOuenCount(ouenCount: OuenCount) {
        binding.counter.ouenCounterWaitingDataText.visibility =
            if (ouenCount.started) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        binding.counter.ouenCounterRankingFrame.visibility = View.VISIBLE

        binding.counter.ouenCounterCountValueText.text = ouenCount.count.toString()

        val rank: Int = ouenCount.rank ?: 0
        binding.counter.ouenCounterRankingValueText.text = if (rank > 0) rank.toString() else "-"
    }

    /**
     * The race id is set on the ranking view before the panel becomes visible, so the view has it
     * when it first appears.
     */
    override fun openRanking(raceId: Long) {
        binding.ranking.ouenCounterRankingView.raceId = raceId
        binding.ranking.ouenCounterRankingFrame.visibility = View.VISIBLE
        binding.ranking.ouenCounterRankingFrame.apply {
            translationY = getScreenHeight().toFloat()
            postDelayed({
                animate()
                    .translationY(0F)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator(1.5F))
                    .withStartAction { }
                    .withEndAction { }
            }, 100)
        }
    }

    override fun closeRanking() {
        binding.ranking.ouenCounterRankingFrame.apply {
            postDelayed({
                animate()
                    .translationY(getScreenHeight().toFloat())
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator(1.5F))
                    .withStartAction { }
                    .withEndAction {
                        binding.ranking.ouenCounterRankingFrame.visibility = View.GONE
                    }
            }, 0)
        }
    }

    /**
     * Without storage permission this only requests it and returns; the panel is not shown, so the
     * presenter has to call again once permission is held.
     */
    override fun openShare(raceName: String, count: Int) {
        if (!SystemUtils.hasStoragePermissions(this)) {
            SystemUtils.requestStoragePermission(this)
        } else {
            // The count is passed to the share view as a decimal string along with the race name.
            binding.share.ouenCounterShareView.setShareValue(raceName, count.toString())
            binding.share.ouenCounterShareFrame.visibility = View.VISIBLE
            binding.share.ouenCounterShareFrame.apply {
                translationY = getScreenHeight().toFloat()
                postDelayed({
                    animate()
                        .translationY(0F)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator(1.5F))
                        .withStartAction { }
                        .withEndAction { }
                }, 100)
            }
        }
    }

    override fun closeShare() {
        binding.share.ouenCounterShareFrame.apply {
            postDelayed({
                animate()
                    .translationY(getScreenHeight().toFloat())
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator(1.5F))
                    .withStartAction { }
                    .withEndAction {
                        binding.share.ouenCounterShareFrame.visibility = View.GONE
                    }
            }, 0)
        }
    }

    /**
     * TAG is the fragment tag for both profile dialogs.
     */
    companion object {
        private const val TAG = "OuenCounterActivity"
        /**
         * Lives as long as the process, independent of any one activity instance, because it
         * belongs to the companion object.
         */
        val athleteLocations = HashMap<String, Location>()
    }
}
