/*
 * Shows a preview card for one course entry and, on a button tap, opens the screen that fits it:
 * the feedback form, the final assessment, or a material handled by its type (file download or
 * open, external link, LTI launch, handout or question set). Arguments read in onCreate supply the
 * material, image and session; the host listener supplies course id, completion criteria and the
 * selected section. The AssessmentPresenter made in onCreateView answers through showAssessment,
 * showLtiRequest, showMaterial and setProgress. Paths that leave the screen set launchedActivity,
 * which onResume consumes. Results with requestCode mark the item submitted and may reload the
 * round.
 */
package com.jallerio.presention.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.learningcurve.R
import com.jallerio.contracts.LtiView
import com.jallerio.contracts.ProgressView
import com.jallerio.domain.controllers.listeners.CourseDetailsListener
import com.jallerio.domain.models.assessments.AssessmentResponse
import com.jallerio.domain.models.download.AttachedFile
import com.jallerio.domain.models.materials.Material
import com.jallerio.domain.models.office_mix.LtiRequest
import com.jallerio.h.a.assessment.AssessmentPresenter
import com.jallerio.h.a.assessment.AssessmentView
import com.jallerio.presention.ui.activities.BaseActivity
import com.jallerio.presention.ui.activities.CourseDetailsCatalogActivity
import com.jallerio.presention.ui.activities.FeedbackActivity
import com.jallerio.presention.ui.activities.GroupAsmActivity
import com.jallerio.presention.ui.activities.HandoutActivity
import com.jallerio.presention.ui.activities.QuestionsStartActivity
import com.jallerio.presention.ui.activities.WebBrowserActivity
import com.jallerio.util.AppUtils
import com.jallerio.util.DownloadUtils
import com.jallerio.util.ImageCache
import java.util.Locale

/**
 * Several LtiView and ProgressView callbacks have empty bodies, so those events cause no change on
 * this screen.
 */
class MaterialPreviewFragment : BaseContentFragment(), LtiView, ProgressView {

    /**
     * Null means no material; then, outside the feedback and final-assessment sections, the dimmed
     * overlay is hidden and the button gets no click handler.
     */
    private var material: Material? = null
    /**
     * Set by newInstance or onAttach; any read before either runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: CourseDetailsListener
    /**
     * Not null when the fragment comes from newInstance, which stores the text "error" in place of
     * a null url.
     */
    private var imageUrl: String? = null
    private var sessionId: String? = null
    /**
     * Created and registered in onCreateView and destroyed in onDestroyView, so it lives exactly
     * as long as the view.
     */
    private lateinit var handoutPresenter: AssessmentView
    /**
     * True means the user left for another screen or file; onResume then marks the material seen
     * and asks the host to select the next one.
     */
    private var launchedActivity = false

    /**
     * Uses view!!, so it throws if called before onCreateView or after the view is destroyed.
     */
    override fun getContentView(): View = view!!.findViewById<RelativeLayout>(R.id.containerView)

    override fun onViewStateChanged(viewState: Int) {
    }

    override fun hideProgress() {

    }

    /**
     * Marks the material seen only in memory, then asks the host to refresh its sessions so the
     * change shows.
     */
    override fun showMaterial(material: Material?) {
        material?.isMaterialSeenByCurrentUser = true
        callback.refreshSessions()
    }

    override fun onAssessmentSubmitted() {

    }

    /**
     * Sets the flag so returning from the opened file advances the selection; the result code is
     * not read. The cast throws ClassCastException if the host is not a BaseActivity.
     */
    override fun onFileDownloaded(code: Int, filePath: String?, fileUrl: String?) {
        launchedActivity = true
        if (material != null) {
            // Records the downloaded path against the material's download url and id.
            DownloadUtils.saveMaterialFile(material?.downloadUrl, material?.materialId, filePath, "material")
        }
        (activity as BaseActivity).openFile(filePath, fileUrl)
    }

    /**
     * Group assessments always go to GroupAsmActivity. Otherwise a timed assessment whose status
     * lacks "submitted" is refused: time 30 with status "Pending" shows the unsupported message,
     * while status "Submitted" lowercases to contain "submitted" and opens HandoutActivity, as do
     * time null and time 0.
     */
    override fun showAssessment(response: AssessmentResponse?, material: Material?) {
        if (response == null) {
            showMessage(getString(R.string.error_unknown_assessment_type))
            return
        }

        val intent = if (response.isGroupAssignees) {
            Intent(context, GroupAsmActivity::class.java)
        } else {
            val assessment = response.assessment
            if (assessment.time != null && assessment.time!! > 0
                    && (assessment?.submissionStatus == null
                            || !assessment.submissionStatus!!.lowercase(Locale.getDefault()).contains("submitted"))) {
                showMessage(getString(R.string.msg_error_unsupported_assessment))
                return
            }

            Intent(context, HandoutActivity::class.java)
        }

        intent.putExtra("sessionId", sessionId)
        intent.putExtra("material", material)
        intent.putExtra("assessment", response)
        intent.putExtra("COURSE_ID_KEY", callback.courseId.toInt())

        // The server is told the material was seen only once; an already seen material is not
        // reported again here.
        if (material != null) {
            if (!material.isMaterialSeenByCurrentUser) {
                handoutPresenter.markMaterialSeen(material)
            }

        }
        // The button stays disabled until onResume re-enables it, so repeated taps cannot start a
        // second screen. This path does not set launchedActivity; the return is handled in
        // onActivityResult.
        view!!.findViewById<Button>(R.id.btn_view).isEnabled = false
        startActivityForResult(intent, requestCode)
    }

    /**
     * A null request shows the unknown-type message and leaves the button enabled.
     */
    override fun showLtiRequest(ltiRequest: LtiRequest?) {
        if (ltiRequest != null) {
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.putExtra("ltiRequest", ltiRequest)
            launchedActivity = true
            view!!.findViewById<Button>(R.id.btn_view).isEnabled = false
            startActivity(intent)
        } else {
            showMessage(getString(R.string.error_unknown_material_type))
        }
    }

    override fun showProgress() {

    }

    override fun onUnauthorized() {

    }

    /**
     * The bar is shown only for 1 to 99: 0 and 100 hide it, 50 shows it. The file click handler
     * reads this visibility to ignore taps while the bar is shown.
     */
    override fun setProgress(progress: Int) {
        view!!.findViewById<ProgressBar>(R.id.pbCourseProgress).visibility = if (1 > progress || 99 < progress) View.GONE else View.VISIBLE
        view!!.findViewById<ProgressBar>(R.id.pbCourseProgress).progress = progress
    }

    override fun showErrorWithRetry(text: String?, listener: View.OnClickListener?) {

    }

    override fun showLaunchError() {

    }

    override fun onLaunched() {

    }

    private fun openMaterialLink() {
        try {
            var urlRequest = Uri.parse(material!!.url)
            // add default http prefix if url has neither http nor https scheme
            if (!material!!.url!!.startsWith("http://") && !material!!.url!!.startsWith("https://")) {
                urlRequest = Uri.parse("http://" + material!!.url)
            }
            val viewIntent = Intent(Intent.ACTION_VIEW, urlRequest)
            // Set before startActivity so the following onResume advances to the next material.
            launchedActivity = true
            view!!.findViewById<Button>(R.id.btn_view).isEnabled = false
            startActivity(viewIntent)
        } catch (e: Exception) {
            showMessage(getString(R.string.error_unknown_material_type))
        }

    }

    /**
     * One request code serves every startActivityForResult call here; onActivityResult acts only
     * on this value.
     */
    private val requestCode = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment the system recreates takes its host as the callback again.
        if (!::callback.isInitialized) callback = context as CourseDetailsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values come back from the arguments written by newInstance, so a recreated fragment has
        // them again.
        material = arguments?.getSerializable("material") as Material?
        imageUrl = arguments?.getString("imageUrl")
        sessionId = arguments?.getString("sessionId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_preview_material, container, false)
        // The fragment serves as both of the presenter's views, so its answers arrive in this
        // class's overrides.
        handoutPresenter = AssessmentPresenter(context, this, this)
        registerPresenter(handoutPresenter)
        val imageViewCourse = view.findViewById<ImageView>(R.id.imageViewCourse)
        // Placeholder and error share one drawable, so a failed image load looks the same as an
        // empty one.
        Glide.with(container!!.context)
                .load(imageUrl)
                .placeholder(R.drawable.empty_image_rec)
                .error(R.drawable.empty_image_rec)
                .into(imageViewCourse)
        val imageViewMaterial = view.findViewById<ImageView>(R.id.imageViewMaterial)
        val btnViewMaterial = view.findViewById<Button>(R.id.btn_view)
        // The selected section decides the button's job: feedback, final assessment, a material,
        // or, with no material, nothing.
        if (callback.selectedPosition.selectedSectionType() == CourseDetailsCatalogActivity.indexHolder.feedbackSection()) {
            Glide.with(container.context).load(R.drawable.ic_feedback).into(imageViewMaterial)
            btnViewMaterial.setOnClickListener {

                val questions = callback.completionCriteria?.feedBack?.questionsWithoutAspects

                // With no feedback questions the tap does nothing at all.
                if (questions == null)
                    return@setOnClickListener

                val intent = Intent(context, FeedbackActivity::class.java)

                // Unlike the other launches, the course id is passed as courseId stands, without
                // toInt.
                intent.putExtra("COURSE_ID_KEY", callback.courseId)
                intent.putExtra("INTENT_FEEDBACK", callback.completionCriteria?.feedBack)
                startActivityForResult(intent, requestCode)
            }
        } else if (callback.selectedPosition.selectedSectionType() == CourseDetailsCatalogActivity.indexHolder.finalAssessmentSection()) {
            Glide.with(container.context).load(R.drawable.ic_activity).into(imageViewMaterial)
            btnViewMaterial.setOnClickListener {
                val finalAsm = callback.completionCriteria?.finalAssessment
                // A final assessment with no submission type shows the unknown-type message.
                if (finalAsm?.assessment?.submissionType != null) {

                    // Only the File type has the time check; a timed Question assessment opens
                    // without it.
                    if (finalAsm!!.assessment?.submissionType == "File" && finalAsm.assessment!!.time != null && finalAsm.assessment!!.time!! > 0
                            && (finalAsm.assessment?.submissionStatus == null
                                    || !finalAsm.assessment!!.submissionStatus!!.lowercase(Locale.getDefault()).contains("submitted"))) {
                        showMessage(getString(R.string.msg_error_unsupported_assessment))
                        return@setOnClickListener
                    }

                    when (finalAsm.assessment?.submissionType) {
                        "File" -> {
                            val intent = Intent(context, HandoutActivity::class.java)
                            intent.putExtra("sessionId", sessionId)
                            intent.putExtra("isFinalAsm", true)
                            intent.putExtra("assessment", finalAsm)
                            intent.putExtra("COURSE_ID_KEY", callback.courseId.toInt())
                            // The group id may be null when course details or the group preview
                            // are missing.
                            intent.putExtra("COURSE_GROUP_ID_KEY", callback.courseDetails?.courseGroupPreview?.id)
                            startActivityForResult(intent, requestCode)
                        }
                        "Question" -> {
                            val intent = Intent(context, QuestionsStartActivity::class.java)
                            intent.putExtra("sessionId", sessionId)
                            intent.putExtra("isFinalAsm", true)
                            intent.putExtra("COURSE_ID_KEY", callback.courseId.toInt())
                            intent.putExtra("COURSE_GROUP_ID_KEY", callback.courseDetails?.courseGroupPreview?.id)
                            // This path reports the fragment's own material as seen, not the final
                            // assessment.
                            if (material != null) {
                                if (!material!!.isMaterialSeenByCurrentUser) {
                                    handoutPresenter.markMaterialSeen(material)
                                }

                            }
                            view.findViewById<Button>(R.id.btn_view).isEnabled = false
                            startActivityForResult(intent, requestCode)
                        }
                        else -> {
                            showMessage(getString(R.string.error_unknown_assessment_type))
                        }
                    }
                } else {
                    showMessage(getString(R.string.error_unknown_assessment_type))
                }
            }
        } else if (material != null) {
            // The icon matches the raw materialType, which is case sensitive: "File" gets ic_other
            // here, while the click handler lowercases it and treats it as a file.
            Glide.with(container.context)
                    .load(when (material!!.materialType ?: "") {
                        "file" -> R.drawable.ic_file
                        "link" -> R.drawable.ic_link
                        "youtube" -> R.drawable.ic_youtube
                        "html5" -> R.drawable.ic_html
                        "scorm" -> R.drawable.ic_scorm
                        "ien" -> R.drawable.ic_ein
                        "lor" -> R.drawable.ic_lor
                        "ltitool" -> R.drawable.cergo_image
                        "survey" -> R.drawable.ic_survey
                        "discussion" -> R.drawable.ic_discussion
                        "video" -> R.drawable.ic_video
                        "nafham" -> R.drawable.ic_nafham
                        "edushare" -> R.drawable.ic_edushare
                        "quiz" -> R.drawable.ic_quiz
                        "poll" -> R.drawable.ic_polls
                        "activity" -> R.drawable.ic_activity
                        "inclassactivity" -> R.drawable.ic_in_class
                        else -> R.drawable.ic_other
                    })
                    .into(imageViewMaterial)
            btnViewMaterial.setOnClickListener {
                // A null type becomes the empty string and falls to the unsupported-assessment
                // message.
                when (material?.materialType?.lowercase(Locale.getDefault()) ?: "") {
                    "file" -> {
                        // A null or empty download url ends the tap with the unknown-type message.
                        if (material?.downloadUrl == null || material?.downloadUrl!!.isEmpty()) {
                            showMessage(getString(R.string.error_unknown_material_type))
                            return@setOnClickListener
                        }

                        // A cached file opens directly with no download; the flag makes the return
                        // advance to the next material.
                        if (AppUtils.isMaterialFileCached(material?.downloadUrl)) {

                            val materialFile = DownloadUtils.getMaterialFile(material?.downloadUrl)
                            materialFile?.let {
                                launchedActivity = true
                                // Nothing opens if no saved file is found, but the tap still ends
                                // here.
                                ImageCache.openFile(context, it.filePath, material?.downloadUrl)
                            }

                            return@setOnClickListener
                        }

                        // A visible progress bar means a download is under way, so a second tap
                        // does nothing.
                        if (view.findViewById<ProgressBar>(R.id.pbCourseProgress).visibility == View.VISIBLE)
                            return@setOnClickListener

                        // The file name comes from the url, and the local path is built from the
                        // session and material id.
                        val attachedFile = AttachedFile(AppUtils.getFileNameFromUrl(material?.downloadUrl)
                                , material!!.fileSize
                                , material!!.downloadUrl
                                , AppUtils.buildDownloadPath(sessionId, material!!.materialId)
                                , 0)
                        downloadFile(attachedFile)
                    }
                    "link", "nafham", "html5", "scorm", "youtube" -> openMaterialLink()
                    "ltitool" -> handoutPresenter.loadLtiLaunch(material)
                    "activity", "quiz", "inclassactivity" -> {
                        val submissionType = material?.submissionType
                        if (submissionType == null) {
                            showMessage(getString(R.string.error_unknown_assessment_type))
                            return@setOnClickListener
                        }

                        when (submissionType) {
                            "File" -> {
                                // File assessments are fetched first; showAssessment then chooses
                                // the screen or refuses it.
                                handoutPresenter.loadAssessment(callback.courseId.toInt(), material)
                            }
                            "Question" -> {
                                // Question sets open straight away, with no time or status check.
                                val intent = Intent(context, QuestionsStartActivity::class.java)
                                intent.putExtra("material", material)
                                intent.putExtra("sessionId", sessionId)
                                intent.putExtra("COURSE_ID_KEY", callback.courseId.toInt())
                                if (material != null) {
                                    if (!material!!.isMaterialSeenByCurrentUser) {
                                        handoutPresenter.markMaterialSeen(material)
                                    }
                                }
                                view.findViewById<Button>(R.id.btn_view).isEnabled = false
                                startActivityForResult(intent, requestCode)

                            }
                            else -> {
                                showMessage(getString(R.string.error_unknown_assessment_type))
                            }
                        }
                    }
                    else -> showMessage(getString(R.string.msg_error_unsupported_assessment))
                }
            }
        } else {
            // With no material the overlay is hidden and the button has no handler.
            val viewDimmed = view.findViewById<LinearLayout>(R.id.view_dimmed)
            viewDimmed.visibility = View.GONE
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Result code -500 counts like RESULT_OK for marking submitted, but only RESULT_OK can
        // reload the round.
        if (requestCode == this.requestCode && (resultCode == Activity.RESULT_OK || resultCode == -500)) {
            launchedActivity = true
            // In the final-assessment section the stored final assessment is marked submitted in
            // memory, so the next tap sees "submitted" and passes the time check.
            if (callback.selectedPosition.selectedSectionType() == CourseDetailsCatalogActivity.indexHolder.finalAssessmentSection()) {
                val finalAssessment = callback.completionCriteria?.finalAssessment
                finalAssessment?.assessment?.submissionStatus = "submitted"
            }

            // Every accepted result marks the fragment's material submitted, whatever the section.
            material?.submissionStatus = "submitted"

            if (resultCode == Activity.RESULT_OK) {
                // A completed course never reloads.
                if (callback.courseDetails?.coursePreview?.isCourseCompleted == true)
                    return

                // Reload only when the course completes by final assessment or feedback, or when
                // this is the feedback section. Example: course criteria other than both and a
                // material section returns; the same criteria in the feedback section reloads.
                if (callback.courseDetails?.courseGroupPreview?.completionCriteria != CourseDetailsCatalogActivity.indexHolder.finalAssessmentCriteria()
                        && callback.courseDetails?.courseGroupPreview?.completionCriteria != CourseDetailsCatalogActivity.indexHolder.feedbackCriteria()) {

                    if (callback.selectedPosition.selectedSectionType() != CourseDetailsCatalogActivity.indexHolder.feedbackSection())
                        return
                }

                // Clearing the flag before expanding keeps the following onResume from calling
                // selectNextMaterial and moving the selection on a second time.
                launchedActivity = false
                // The flag was set above only for the -500 case; here it is cleared first, as the
                // comment before it explains.
                callback.reloadRound(callback.courseId, true)
            }
        }
    }

    override fun onDestroyView() {
        // The presenter is released before the base class tears the view down.
        handoutPresenter.onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the button that every launch disabled.
        view!!.findViewById<Button>(R.id.btn_view).isEnabled = true
        // The host refreshes its sessions on every resume, launched or not.
        callback.refreshSessions()
        // The flag is set by every path that leaves this screen. It is consumed once here: the
        // material is reported as opened and marked seen, then the next material is selected.
        if (launchedActivity) {
            if (material != null) {
                // Unlike the other paths, this reports the material seen even if it is already
                // marked seen.
                handoutPresenter.markMaterialSeen(material)
            }
            material?.isMaterialSeenByCurrentUser = true
            launchedActivity = false
            // Selecting the next material runs once per launch because the flag was cleared just
            // before.
            callback.selectNextMaterial()
        }

    }

    companion object Factory {
        /**
         * The values travel in the arguments, read back in onCreate, so a fragment the system
         * recreates has them again; it takes its host as the callback in onAttach.
         */
        fun newInstance(material: Material?, imageUrl: String?, sessionId: String?, callback: CourseDetailsListener): MaterialPreviewFragment {
            val fragment = MaterialPreviewFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("material", material)
                putString("imageUrl", imageUrl ?: "error")
                putString("sessionId", sessionId)
            }
            // Assigning the listener directly lets the fragment use it before attach; onAttach
            // only replaces it when this did not run.
            fragment.callback = callback
            return fragment
        }
    }
}
