/*
 * Bottom sheet that turns a race id and a list of number cards into a shareable import URL and its
 * QR code. When the sheet is shown, premium users trigger generateUrl, which calls the user
 * athlete list API; on success it formats the returned id into a URL and renders a QR bitmap.
 * Non-premium users see a card that opens the plan screen. Every state change goes through
 * viewStatus, whose setter touches the binding, so it may only be assigned while the view exists.
 * The send button hands the stored URL to the host activity and parent fragment when they
 * implement Listener.
 */
package jp.co.telmetia.ouennavi.athlete

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.UserAthleteListAPI
import jp.co.telmetia.ouennavi.databinding.ShareUserAthleteListViewBinding
import jp.co.telmetia.ouennavi.util.AnalyticsParam
import jp.co.telmetia.ouennavi.util.AnalyticsTag
import jp.co.telmetia.ouennavi.util.AnalyticsUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.UrlUtil
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanFrom

class ShareUserAthleteListDialogFragment() : BottomSheetDialogFragment() {
    companion object {
        val KEY_RACE_ID = "RACE_ID"
        const val TAG = "ShareUserAthleteList"
        val KEY_NUMBERCARDS = "NUMBERCARDS"

        /**
         * Both values travel in the arguments Bundle, which the fragment keeps across re-creation;
         * generateUrl reads them back and fails if either is missing.
         */
        fun newInstance(raceId: String, numbercards: ArrayList<String>): ShareUserAthleteListDialogFragment {
            return ShareUserAthleteListDialogFragment().also {
                it.arguments = Bundle().apply {
                    putString(KEY_RACE_ID, raceId)
                    putStringArrayList(KEY_NUMBERCARDS, numbercards)
                }
            }
        }
    }

    /**
     * The host activity and the parent fragment are each checked, so if both implement this, both
     * receive the URL.
     */
    interface Listener {
        fun onSendImportUserAthleteListUrl(url: String)
    }

    // - Fields
    private var _binding: ShareUserAthleteListViewBinding? = null

    /**
     * Set only after a successful API response; while it is null, the send button just dismisses.
     */
    var generatedUrl: String? = null
    /**
     * The initial value is assigned without running the setter, so no views are touched before
     * onCreateView.
     */
    var viewStatus = ShareUserAthleteListDialogViewStatus.REQUIRE_PREMIUM
        set(value) {
            field = value
            // Hiding all four layouts first leaves exactly one visible after each assignment.
            hideAllContents()

            when (value) {
                ShareUserAthleteListDialogViewStatus.URL_GENERATING -> binding.layoutUrlGenerating.visibility = View.VISIBLE
                ShareUserAthleteListDialogViewStatus.URL_GENERATING_FAILED -> binding.layoutUrlGeneratingFailed.visibility = View.VISIBLE
                ShareUserAthleteListDialogViewStatus.SHOW_CONTENT -> binding.layoutShowContents.visibility = View.VISIBLE
                ShareUserAthleteListDialogViewStatus.REQUIRE_PREMIUM -> binding.layoutRequirePremium.visibility = View.VISIBLE
            }
        }

    // - Private methods
    private fun hideAllContents() {
        binding.layoutUrlGenerating.visibility = View.GONE
        binding.layoutUrlGeneratingFailed.visibility = View.GONE
        binding.layoutShowContents.visibility = View.GONE
        binding.layoutRequirePremium.visibility = View.GONE
    }

    // - Override methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ShareUserAthleteListViewBinding.inflate(inflater, container, false)

        // Because the choice is made on show, the premium check and any API call run each time the
        // dialog is displayed.
        dialog?.setOnShowListener {
            if (SharedPreferencesUtil.getIsPremiumPlan(requireContext())) {
                viewStatus = ShareUserAthleteListDialogViewStatus.URL_GENERATING
                this.generateUrl()
            } else {
                viewStatus = ShareUserAthleteListDialogViewStatus.REQUIRE_PREMIUM
            }
        }


        binding.premiumCardView.setOnClickListener {
            dismiss()

            val intent = Intent(requireContext(), PlanActivity::class.java).apply {
                putExtra(PlanActivity.EXTRA_KEY_FROM, PlanFrom.EXPORT_USER_ATHLETE_LIST.ordinal)
            }
            startActivity(intent)
        }

        binding.sendUserAthleteListButtonLayout.setOnClickListener {
            dismiss()

            // With no URL yet, the dialog still closes but nothing is sent.
            val url = generatedUrl ?: return@setOnClickListener
            (activity as? Listener)?.onSendImportUserAthleteListUrl(url)
            (parentFragment as? Listener)?.onSendImportUserAthleteListUrl(url)
        }

        // Retry shows the generating view again and reissues the whole API request.
        binding.generateUrlRetryButton.setOnClickListener {
            viewStatus = ShareUserAthleteListDialogViewStatus.URL_GENERATING
            this.generateUrl()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    fun generateUrl() {
        // If either argument is missing, the failed view and a failure event are shown without
        // calling the API.
        val raceId = arguments?.getString(KEY_RACE_ID) ?: run {
            viewStatus = ShareUserAthleteListDialogViewStatus.URL_GENERATING_FAILED
            AnalyticsUtil.event(requireContext(), AnalyticsTag.USER_ATHLETE_EXPORT_FAILURE)
            return
        }
        val numbercards = arguments?.getStringArrayList(KEY_NUMBERCARDS) ?: run {
            viewStatus = ShareUserAthleteListDialogViewStatus.URL_GENERATING_FAILED
            AnalyticsUtil.event(requireContext(), AnalyticsTag.USER_ATHLETE_EXPORT_FAILURE)
            return
        }
        val userAthleteListAPI = UserAthleteListAPI(requireContext())

        userAthleteListAPI.createUserAthleteList(
            raceId,
            numbercards,
        ).done {
            // The response can arrive after the view is destroyed, and returning then avoids
            // touching a null binding.
            if (_binding == null) return@done
            Log.i("ShareUserAthleteList", "uuid:$it")
            val url = generateImportUrlScheme(it)
            generatedUrl = url
            url?.also { scheme ->
                generateQrThenUpdateViewStatus(scheme)
            }
        }.fail {
            if (_binding == null) return@fail
            viewStatus = ShareUserAthleteListDialogViewStatus.URL_GENERATING_FAILED
            AnalyticsUtil.event(requireContext(), AnalyticsTag.USER_ATHLETE_EXPORT_FAILURE)
        }
    }

    /**
     * The QR is sized to the qr_size dimension. SHOW_CONTENT is set only after the bitmap is in
     * place, and any encoding error shows the failed view instead.
     */
    fun generateQrThenUpdateViewStatus(url: String) {
        try {
            val barcodeEncoder = BarcodeEncoder()
            val size = resources.getDimensionPixelSize(R.dimen.qr_size)
            val bitmap: Bitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, size, size)
            binding.qrImageView.setImageBitmap(bitmap)

            viewStatus = ShareUserAthleteListDialogViewStatus.SHOW_CONTENT

            AnalyticsUtil.event(requireContext(), AnalyticsTag.USER_ATHLETE_EXPORT_SUCCESS, AnalyticsParam.CHANNEL to "qr")
        } catch (e: Exception) {
            e.printStackTrace()
            viewStatus = ShareUserAthleteListDialogViewStatus.URL_GENERATING_FAILED
            AnalyticsUtil.event(requireContext(), AnalyticsTag.USER_ATHLETE_EXPORT_FAILURE)
        }
    }

    /**
     * The id fills the format from UrlUtil: a format ending in %s with id abc gives a URL ending
     * in abc.
     */
    fun generateImportUrlScheme(uuid: String): String {
        val format = UrlUtil.getImportUserAthleteListUrlFormat()
        return String.format(format, uuid)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        return d
    }
}
