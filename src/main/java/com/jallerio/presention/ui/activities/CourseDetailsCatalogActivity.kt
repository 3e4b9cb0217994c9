/*
 * Shows one course round's catalogue page: a toolbar with menu links, a two-tab pager of sessions
 * and course info, a material preview pane and an enroll button. onCreate asks the presenter for
 * details. The presenter calls back showCourseDetails, showCompletionCriteria, showMaterials,
 * showJoinRequest and onCourseLeft, which store the response in courseCatalog and push it into the
 * shared SessionsCatalogueAdapter and the fragments. Two CellPosition values are read by the
 * adapter through the getters: selectedCell is the item being previewed and expandedCell is the
 * session whose children are open, and syncExpandedCell copies the first into the second. A
 * negative unit index in a cell means no selection, the final assessment or the feedback section,
 * not a real unit.
 */
package com.jallerio.presention.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jallerio.databinding.CourseDetailsCatalogBinding
import com.jallerio.domain.controllers.listeners.CourseDetailsListener
import com.jallerio.domain.models.assessments.AssessmentResponse
import com.jallerio.domain.models.courseFeedback.CourseFeedBack
import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse
import com.jallerio.domain.models.course_catalogue.CourseDetails.CoursePreview
import com.jallerio.domain.models.course_catalogue.RequestToJoinCourseResponse
import com.jallerio.domain.models.materials.Material
import com.jallerio.presenter.coursecatalogue.CourseCatalogueContract
import com.jallerio.presenter.coursecatalogue.CourseCataloguePresenter
import com.jallerio.contracts.CourseDetailsView
import com.jallerio.presention.ui.adapters.SessionsCatalogueAdapter
import com.jallerio.presention.ui.custom.ConfirmDialog
import com.jallerio.presention.ui.custom.SecondLevelExpandableListView.CellPosition
import com.jallerio.presention.ui.dialog.LoadingDialog
import com.jallerio.presention.ui.fragments.BrightcoveFragment
import com.jallerio.presention.ui.fragments.CourseInfoFragment
import com.jallerio.presention.ui.fragments.MaterialPreviewFragment
import com.jallerio.presention.ui.fragments.SessionsFragment
import com.jallerio.presention.ui.fragments.VideoFragment
import com.jallerio.util.AppUtils
import com.learningcurve.R
import java.util.Locale

/**
 * Serves as the presenter's view and as the listener for the sessions adapter and the fragments,
 * which read state back through the overridden getters.
 */
class CourseDetailsCatalogActivity : BaseActivity(), CourseDetailsView, CourseDetailsListener {
    /**
     * Last response from loadCourseDetails. It stays null until the first showCourseDetails call,
     * which uses that null to tell a first load from a reload.
     */
    var courseCatalog: CourseCatalogueDetailsResponse? = null
        private set
    lateinit var adapter: SessionsCatalogueAdapter
    /**
     * Set by reloadRound, then read and cleared by the next showCourseDetails.
     */
    private var pendingRoundLoad: Boolean = false
    /**
     * Reported to listeners through isExpanded. updateEnrollment sets it to true; selectMaterial
     * and the static preview branch of previewMaterial set it to false.
     */
    private var loading: Boolean = true
    
    /**
     * Created lazily by findViewCached; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    lateinit var binding: CourseDetailsCatalogBinding
    lateinit var presenter: CourseCatalogueContract
    /**
     * Comes from the COURSE_ID intent extra and is replaced by reloadRound; openCoursePage parses
     * it as an Int.
     */
    lateinit var roundId: String
    /**
     * selectNextMaterial edits this in place, so the instance returned by getSelectedPosition
     * shows each change.
     */
    var selectedCell: CellPosition = CellPosition(0)
    var expandedCell: CellPosition = CellPosition(0)

    /**
     * Returns the live object, not a copy.
     */
    override fun getSelectedPosition(): CellPosition = selectedCell

    override fun getExpandedPosition(): CellPosition = expandedCell

    /**
     * Called only on the first showCourseDetails, because the starting tab depends on
     * courseCatalog's membership flag.
     */
    private fun setupViewPager() {
        (findViewCached(R.id.tab_layout) as TabLayout).run {
            setupWithViewPager(findViewCached(R.id.view_pager) as ViewPager, false)
            (findViewCached(R.id.view_pager) as ViewPager).adapter = object :
                FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                // Page 0 shares this activity's adapter with the sessions fragment, so adapter
                // updates made here show in that list. Page 1 reads course data back from the
                // activity.
                override fun getItem(position: Int): Fragment {
                    return if (position == 0)
                        SessionsFragment.newInstance(this@CourseDetailsCatalogActivity.adapter)
                    else
                        CourseInfoFragment.newInstance(this@CourseDetailsCatalogActivity)
                }

                override fun getCount(): Int {
                    // Fixed page count; getItem and getPageTitle treat every position other than 0
                    // as the info page.
                    return 2
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return if (position == 0)
                        getString(R.string.label_sessions)
                    else
                        getString(R.string.label_info)
                }
            }
            (findViewCached(R.id.view_pager) as ViewPager).addOnPageChangeListener(PageChangeListener())
            // Members start on the sessions tab, everyone else on the info tab
            selectTab(getTabAt(if (courseCatalog?.coursePreview?.isIsMember == true) 0 else 1))
        }
    }

    /**
     * The binding field named AppBarLayout is cast to Toolbar here and in onCreate, so that layout
     * view must be a Toolbar.
     */
    private fun setToolbarTitle(name: String?) {
        binding.AppBarLayout.findViewById<TextView>(R.id.textViewToolTitle).text = name ?: ""
        (binding.AppBarLayout as Toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<CourseDetailsCatalogBinding>(this, R.layout.activity_course_details_catalog)
        
        // Starts with no units and not enrolled; showCourseDetails fills it through setUnits and
        // setEnrolled.
        adapter = SessionsCatalogueAdapter(arrayListOf(), false, this, this)
        presenter = CourseCataloguePresenter(this)
        val courseName = intent.getStringExtra("COURSE_NAME")
        roundId = intent.getStringExtra("COURSE_ID") ?: ""
        // courseCatalog is assigned only in showCourseDetails, so on this first request the
        // PARENT_ID extra supplies the group id.
        presenter.loadCourseDetails(courseCatalog?.courseGroupPreview?.id?.toString() ?: intent.getStringExtra("PARENT_ID"), roundId)
        setToolbarTitle(courseName)
        (binding.AppBarLayout as Toolbar).inflateMenu(R.menu.menu_course_details)
        (binding.AppBarLayout as Toolbar).setOnMenuItemClickListener { openCoursePage(it.itemId) }
    }

    /**
     * The round's activities, badges or members.
     */
    private fun openCoursePage(itemId: Int): Boolean {
        val intent = Intent(this, GenericActivity::class.java)
        // roundId must parse as an Int, since toInt throws NumberFormatException otherwise.
        intent.putExtra("COURSE_ID_KEY", roundId.toInt())
        when (itemId) {
            // Activities also passes whether the group has certificates enabled, which is false
            // when unknown.
            R.id.menuActivities -> intent.putExtra("GENERIC_ACTIVITY", "ACTIVITIES_FRAGMENT")
                .putExtra("IS_CERTIFICATES_ENABLED", courseCatalog?.courseGroupPreview?.certificateEnabled == true)
            // Badges needs only the page key. Any other item id keeps this intent and its
            // COURSE_ID_KEY extra but swaps the target class to CourseMembersActivity.
            R.id.menuBadges -> intent.putExtra("GENERIC_ACTIVITY", "BADGES_FRAGMENT")
            else -> intent.setClass(this, CourseMembersActivity::class.java)
        }
        startActivity(intent)
        // Always reports the click as handled.
        return true
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Copies field by field instead of assigning, so expandedCell stays a separate object from
     * selectedCell. It then redraws the list.
     */
    fun syncExpandedCell() {
        expandedCell.unitIndex = selectedCell.unitIndex
        expandedCell.sessionIndex = selectedCell.sessionIndex
        expandedCell.materialIndex = selectedCell.materialIndex
        refreshSessions()
    }

    /**
     * Resets the preview for the current selection and redraws the enrollment UI from
     * courseCatalog's flags.
     */
    override fun updateEnrollment() {
        // previewMaterial(null) shows the course image or cover video for the selected cell. The
        // setLoading(true) call after it overrides the false that the static preview branch sets.
        previewMaterial(null)
        setLoading(true)
        updateEnrollButton()
        findCourseInfoFragment()?.showEnrolment()
        // A member whose course enables level 2 effectiveness but who has not finished its
        // pre-assessment sees the locked dialog and is treated as not enrolled. A null preview
        // also counts as not enrolled.
        val isMember = courseCatalog?.coursePreview?.run {
            when {
                (isIsMember && isEnableEffectivenessLevel2 && !isCompleteEffectivinessLevel2PreAssessment) -> {
                    ConfirmDialog(this@CourseDetailsCatalogActivity,
                            R.string.title_account_locked,
                            R.string.dialog_msg_incomplete_course) { }.show()
                    false
                }
                else -> isIsMember
            }
        } ?: false
        adapter.setEnrolled(isMember)
    }

    /**
     * RESULT_OK tells the launching activity that the course was completed. The dialog names the
     * course group, or uses an empty name when it is unknown.
     */
    fun showCourseCompleted() {
        setResult(Activity.RESULT_OK)
        ConfirmDialog(this@CourseDetailsCatalogActivity,
                R.string.congratulations,
                String.format(Locale.getDefault(), getString(R.string.course_completed_msg), courseCatalog?.courseGroupPreview?.name ?: "")) { }.show()
    }

    /**
     * Members never see the button. A pending request shows a disabled gray pending-approval
     * button with no listener, and everyone else gets the enroll text with a listener.
     */
    private fun updateEnrollButton() {
        courseCatalog?.coursePreview?.run {
            if (isIsMember) {
                (findViewCached(R.id.btn_enrollement) as Button).visibility = View.GONE
                return
            }
        }
        (findViewCached(R.id.btn_enrollement) as Button).visibility = View.VISIBLE
        val clickListener = when {
            (courseCatalog?.coursePreview?.isIsRequested == true) -> {
                (findViewCached(R.id.btn_enrollement) as Button).setBackgroundColor(ResourcesCompat.getColor(resources, R.color.lightGray, theme))
                (findViewCached(R.id.btn_enrollement) as Button).isEnabled = false
                (findViewCached(R.id.btn_enrollement) as Button).text = getString(R.string.pending_approval)
                null
            }
            else -> {
                (findViewCached(R.id.btn_enrollement) as Button).text = getString(R.string.label_enroll)
                View.OnClickListener {
                    // Seats are checked first. With learnersCount 30 and maxCapacity 30, the test
                    // 30 < 30 fails and the seats message shows. A null maxCapacity means no
                    // limit, and a null count counts as 0.
                    if ((courseCatalog?.coursePreview?.learnersCount ?: 0) < (courseCatalog?.coursePreview?.maxCapacity
                                    ?: Integer.MAX_VALUE)) {
                        // joiningSettings 2 blocks joining once startDate is no longer in the
                        // future, and joiningSettings 1 blocks it once endDate is no longer in the
                        // future. Any other value goes straight to joinCourse.
                        if (courseCatalog?.coursePreview?.joiningSettings == 2 && !AppUtils.isFutureDate(courseCatalog?.coursePreview?.startDate)) {
                            showSnackbar(R.string.cant_enroll_already_started)
                        } else if (courseCatalog?.coursePreview?.joiningSettings == 1 && !AppUtils.isFutureDate(courseCatalog?.coursePreview?.endDate)) {
                            showSnackbar(R.string.cant_enroll_already_ended)
                        } else {
                            // The result comes back through showJoinRequest.
                            presenter.joinCourse(roundId)
                        }
                    } else {
                        showSnackbar(R.string.cant_enroll_seats)
                    }
                }
            }
        }
        (findViewCached(R.id.btn_enrollement) as Button).setOnClickListener(clickListener)
    }

    override fun getCourseDetails(): CourseCatalogueDetailsResponse? {
        return courseCatalog
    }

    override fun getCourseId(): String {
        return roundId
    }

    fun currentCoursePreview(): CoursePreview? {
        return courseCatalog?.coursePreview
    }

    /**
     * Returns the loading flag kept by setLoading, not a list expansion state.
     */
    override fun isExpanded(): Boolean {
        return loading
    }

    /**
     * Reads the criteria back from the adapter, where showCompletionCriteria stored them.
     */
    override fun getCompletionCriteria(): CompletionCriterias? {
        return adapter.getCompletionCriterias()
    }

    override fun refreshMaterials() {
        // Loads materials for the expanded session, not the selected one, and the list arrives
        // through showMaterials. coursePreview must be non-null and both indexes must be valid for
        // the current units.
        presenter.loadSessionMaterials(roundId, courseCatalog?.coursePreview!!.unitsPreview[expandedCell.unitIndex].sessions[expandedCell.sessionIndex].id)
    }

    /**
     * Moves selectedCell to the next item in reading order. That is the next material in the
     * session, else the first material of the next session, else the first material of the next
     * unit, else whatever selectFallbackCell picks: the final assessment, feedback or nothing.
     */
    override fun selectNextMaterial() {
        // Marks the session being left as expanded in its unit before moving.
        courseCatalog?.coursePreview?.unitsPreview?.getOrNull(selectedCell.unitIndex)?.expandedChildren?.add(selectedCell.sessionIndex)
        // When any index equals noneIndex, nothing moves; only the sync at the end runs.
        if (selectedCell.unitIndex != noneIndex && selectedCell.sessionIndex != noneIndex && selectedCell.materialIndex != noneIndex) {
            // Indexes below noneIndex are the final assessment (-2) and feedback (-3). Subtracting
            // one goes from -2 to -3, and from -3 to -4, which selectFallbackCell turns into
            // noneIndex.
            if (selectedCell.unitIndex < noneIndex) {
                selectFallbackCell(selectedCell.unitIndex - 1)
            } else
                when {
                    (selectedCell.materialIndex + 1 <
                            (courseCatalog?.coursePreview?.unitsPreview?.getOrNull(selectedCell.unitIndex)?.sessions?.getOrNull(selectedCell.sessionIndex)?.materials?.size ?: 0)) -> {
                        selectedCell.materialIndex++
                    }
                    (selectedCell.sessionIndex + 1 < (courseCatalog?.coursePreview?.unitsPreview?.getOrNull(selectedCell.unitIndex)?.sessions?.size ?: 0)) -> {
                        // Example: unit 0 has two sessions and session 0 has three materials. From
                        // (0,0,2) the material test 3 < 3 fails and the session test 1 < 2 holds,
                        // so the cell becomes (0,1,0).
                        selectedCell.materialIndex = 0
                        selectedCell.sessionIndex++
                    }
                    (selectedCell.unitIndex + 1 < (courseCatalog?.coursePreview?.unitsPreview?.size ?: 0)) -> {
                        selectedCell.materialIndex = 0
                        selectedCell.sessionIndex = 0
                        selectedCell.unitIndex++
                    }
                    else -> {
                        // Past the last material of the last unit, the selection tries the final
                        // assessment first.
                        selectFallbackCell(finalAssessmentIndex)
                    }
                }
            // Marks the newly selected session as expanded too.
            courseCatalog?.coursePreview?.unitsPreview?.getOrNull(selectedCell.unitIndex)?.expandedChildren?.add(selectedCell.sessionIndex)
            // Only real units are list groups, so special sections skip the expand.
            if (selectedCell.unitIndex > noneIndex) {
                if ((findViewCached(R.id.expandableList) as ExpandableListView?)?.isGroupExpanded(selectedCell.unitIndex) != true)
                    (findViewCached(R.id.expandableList) as ExpandableListView?)?.expandGroup(selectedCell.unitIndex)
            }
            // getOrNull gives null for negative indexes, so special sections preview with no
            // material.
            previewMaterial((courseCatalog?.coursePreview?.unitsPreview?.getOrNull(selectedCell.unitIndex)?.sessions?.getOrNull(selectedCell
                .sessionIndex))?.materials?.getOrNull(selectedCell.materialIndex))
        }
        syncExpandedCell()
    }

    /**
     * Walks down from the requested special section. -2 is kept only if the adapter reports a
     * final assessment selection other than noneIndex; otherwise -3 is tried. -3 is kept only if a
     * feedback selection exists; otherwise the cell becomes noneIndex. Each cell here is built
     * from a unit index alone.
     */
    private fun selectFallbackCell(unitIndex: Int) {
        selectedCell = CellPosition(unitIndex)
        if (unitIndex == finalAssessmentIndex) {
            if (adapter.getFinalAssessmentSelection() == noneIndex)
                selectFallbackCell(unitIndex - 1)
        } else if (unitIndex == feedbackIndex) {
            if (adapter.getFeedbackSelection() == noneIndex)
                selectFallbackCell(unitIndex - 1)
        } else {
            selectedCell = CellPosition(noneIndex)
        }
    }

    /**
     * Returns the first CourseInfoFragment the fragment manager holds, or null when the pager has
     * not created it.
     */
    private fun findCourseInfoFragment(): CourseInfoFragment? {
        supportFragmentManager.fragments.forEach {
            if (it is CourseInfoFragment)
                return it
        }
        return null
    }

    /**
     * Views that are found stay cached for the activity's lifetime. A lookup that returns null is
     * stored as null and tried again on every later call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Handles every details response. A reload queued by reloadRound only advances the selection;
     * any other response rebuilds the title, tabs, units, starting cell and enrollment UI.
     */
    override fun showCourseDetails(course: CourseCatalogueDetailsResponse?) {
        // Read before the assignment below overwrites the old value.
        val firstLoad = courseCatalog == null
        courseCatalog = course
        // pendingRoundLoad is set by reloadRound after progress changes. This reload
        // advances the current selection instead of rebuilding the list and tabs.
        if (pendingRoundLoad) {
            pendingRoundLoad = false
            if (selectedCell.unitIndex == feedbackIndex) {
                // The feedback section was just answered, so the flag is set locally and the
                // criteria are fetched again.
                adapter.getCompletionCriterias()?.feedBack?.isUserReposndedToCourseFeedback = true
                presenter.loadCompletionCriteria(courseCatalog?.courseGroupPreview?.id?.toString() ?: intent.getStringExtra("PARENT_ID"), roundId)
            }
            // A completed course clears the selection, blanks the preview and shows the
            // congratulations dialog instead of advancing.
            if (courseCatalog?.coursePreview?.isCourseCompleted == true) {
                selectedCell = CellPosition(noneIndex)
                refreshSessions()
                previewMaterial(null)
                showCourseCompleted()
            } else
                selectNextMaterial()
            return
        }
        binding.AppBarLayout.findViewById<TextView>(R.id.textViewToolTitle).text = courseCatalog?.courseGroupPreview?.name ?: ""
        // A member whose course enables level-2 effectiveness counts as enrolled only after the
        // level-2 pre-assessment is done. This matches the locked-account check in updateEnrollment.
        val isMember = courseCatalog?.coursePreview?.isIsMember == true && (if (courseCatalog?.coursePreview?.isEnableEffectivenessLevel2 == true)
            courseCatalog?.coursePreview?.isCompleteEffectivinessLevel2PreAssessment == true
        else true)
        // The pager is built once; later responses only refresh the info tab.
        if (firstLoad)
            setupViewPager()
        else
            findCourseInfoFragment()?.refreshInfo()
        // Progress is fetched when completionCriteria equals finalAssessmentCriterion or level 1
        // is enabled. A null level-1 flag counts as enabled, because of the != false test.
        if (courseCatalog?.courseGroupPreview?.completionCriteria == finalAssessmentCriterion || courseCatalog?.coursePreview?.isEnableEffectivenessLevel1 != false) {
            presenter.loadCompletionCriteria(courseCatalog?.courseGroupPreview?.id?.toString() ?: intent.getStringExtra("PARENT_ID"),
                    roundId)
        }
        // courseCatalog and its coursePreview must be non-null here.
        adapter.setUnits(courseCatalog!!.coursePreview.unitsPreview, isMember)
        val cell = when {
            (isMember && (courseCatalog?.coursePreview?.lastUnit ?: -1) >= 0) -> {
                // Two separate objects are built because selectNextMaterial edits selectedCell in
                // place, and that must not move expandedCell.
                expandedCell = CellPosition(
                        courseCatalog?.coursePreview?.lastUnit ?: 0,
                        courseCatalog?.coursePreview?.lastSession ?: 0,
                        courseCatalog?.coursePreview?.lastMaterial ?: 0)
                CellPosition(
                        courseCatalog?.coursePreview?.lastUnit ?: 0,
                        courseCatalog?.coursePreview?.lastSession ?: 0,
                        courseCatalog?.coursePreview?.lastMaterial ?: 0)
            }
            else -> {
                // Everyone else opens unit 0 with nothing selected.
                expandedCell = CellPosition(0)
                CellPosition(noneIndex)
            }
        }
        selectedCell = cell
        // Marks the expanded session, then opens its unit group with animation.
        courseCatalog?.coursePreview?.unitsPreview?.getOrNull(expandedCell.unitIndex)?.expandedChildren?.add(expandedCell.sessionIndex)
        (findViewCached(R.id.expandableList) as ExpandableListView?)?.expandGroup(expandedCell.unitIndex, true)
        // Runs last so that its preview uses the selected cell just chosen.
        updateEnrollment()
    }

    /**
     * Copies the join result into coursePreview. Requested comes from isIsRequested, and the user
     * counts as a member when added to the group or when isIsValid is true; each value defaults to
     * false.
     */
    override fun showJoinRequest(result: RequestToJoinCourseResponse?) {
        courseCatalog?.coursePreview?.run {
            setIsRequested(result?.isIsRequested ?: false)
            setIsMember((result?.isAddedToCourseGroup ?: false) || (result?.isIsValid ?: false))
        }
        // The error message shows only when the request left the user neither requested nor a
        // member.
        if ((courseCatalog?.coursePreview?.isIsRequested != true && courseCatalog?.coursePreview?.isIsMember != true))
            showSnackbar(result?.errorMsg)
        courseCatalog?.coursePreview?.run {
            // A new member raises the local learner count by one.
            if (isIsMember)
                setLearnersCount(learnersCount + 1)
        }
        // Once the user joins, a final-assessment course needs its completion criteria.
        if (courseCatalog?.coursePreview?.isIsMember == true && courseCatalog?.courseGroupPreview?.completionCriteria == finalAssessmentCriterion)
            presenter.loadCompletionCriteria(courseCatalog?.courseGroupPreview?.id?.toString() ?: intent.getStringExtra("PARENT_ID"),
                    roundId)
        updateEnrollment()
    }

    /**
     * Selecting a material sets the cell before previewMaterial, because previewMaterial reads
     * selectedCell to choose a fragment.
     */
    override fun selectMaterial(cell: CellPosition, material: Material?) {
        selectedCell = cell
        setLoading(false)
        previewMaterial(material)
        syncExpandedCell()
    }

    /**
     * Switches to another round and reloads. When load is true, the next showCourseDetails advances
     * the selection instead of rebuilding.
     */
    override fun reloadRound(round: String, load: Boolean) {
        roundId = round
        // The flag must be set before the load, because showCourseDetails reads it when the
        // response arrives.
        pendingRoundLoad = load
        presenter.loadCourseDetails(courseCatalog?.courseGroupPreview?.id?.toString() ?: intent.getStringExtra("PARENT_ID"), roundId)
    }

    /**
     * Picks the preview pane's fragment from the selected cell, the material and membership. For
     * real units or no selection (index -1 or above), a non-video material or a non-member gets
     * MaterialPreviewFragment, with the material passed only for members. The exception is no
     * material while the group has a cover video. Otherwise Brightcove URLs go to
     * BrightcoveFragment and the rest to VideoFragment, using either the material or the cover
     * video. Special sections get only the course image.
     */
    override fun previewMaterial(material: Material?) {
        (findViewCached(R.id.textViewMaterialTitle) as TextView).text = material?.title ?: ""
        val ft = supportFragmentManager.beginTransaction()
        // Example: a non-member selects a video material. The type test lets non-members through,
        // so this branch runs and shows the course image with a null material.
        if (selectedCell.unitIndex >= noneIndex) {
            if ((material?.materialType ?: "") != "video" || courseCatalog?.coursePreview?.isIsMember != true) {
                // Static preview, unless there is no material and the course has a cover video
                if (material != null || (courseCatalog?.courseGroupPreview?.videoCoverUrl ?: "").isBlank()) {
                    ft.replace(R.id.frameLayoutPreview, MaterialPreviewFragment.newInstance(
                            if (courseCatalog?.coursePreview?.isIsMember == true) material else null,
                            courseCatalog?.courseGroupPreview?.courseImageUrl,
                            courseCatalog?.coursePreview!!.unitsPreview.getOrNull(selectedCell.unitIndex)?.sessions?.getOrNull(selectedCell.sessionIndex)?.id,
                            this))
                    // Only this branch sets loading to false.
                    ft.commit()
                    setLoading(false)
                    return
                }
            }
            // If either the material's url or its downloadUrl contains brightcove, the Brightcove
            // player is used.
            if (material?.url?.contains("brightcove") == true || material?.downloadUrl?.contains("brightcove") == true) {
                ft.replace(R.id.frameLayoutPreview, BrightcoveFragment.newInstance(material, roundId, this@CourseDetailsCatalogActivity))
                // The video branches use commitAllowingStateLoss, which does not throw if the
                // activity state has already been saved.
                ft.commitAllowingStateLoss()
                return
            }
            // With no material, a Brightcove cover video plays the same way.
            if (material == null && courseCatalog?.courseGroupPreview?.videoCoverUrl?.contains("brightcove") == true) {
                ft.replace(R.id.frameLayoutPreview, BrightcoveFragment.newInstance(courseCatalog?.courseGroupPreview?.videoCoverUrl, roundId, this@CourseDetailsCatalogActivity))
                ft.commitAllowingStateLoss()
                return
            }
            if (material != null) {
                ft.replace(R.id.frameLayoutPreview, VideoFragment.newInstance(material,
                        roundId,
                        this@CourseDetailsCatalogActivity))
                ft.commitAllowingStateLoss()
                return
            }
            // The remaining case is no material with a cover video that is not Brightcove; the
            // commit at the end applies it.
            ft.replace(R.id.frameLayoutPreview, VideoFragment.newInstance(courseCatalog?.courseGroupPreview?.videoCoverUrl,
                    roundId,
                    this@CourseDetailsCatalogActivity))
        } else {
            // Special sections overwrite the title set above with their own label.
            when (selectedCell.unitIndex) {
                finalAssessmentIndex ->
                    (findViewCached(R.id.textViewMaterialTitle) as TextView).text = getString(R.string.label_final_assessment)
                feedbackIndex ->
                    (findViewCached(R.id.textViewMaterialTitle) as TextView).text = getString(R.string.label_course_feedback)
            }
            ft.replace(R.id.frameLayoutPreview, MaterialPreviewFragment.newInstance(null, courseCatalog?.courseGroupPreview?.courseImageUrl,
                    null, this))
        }
        ft.commit()
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * On success the user is marked as not a member and the learner count drops by one. The info
     * tab and the enrollment UI refresh either way, and both isSuccess and the info fragment must
     * be non-null.
     */
    override fun onCourseLeft(isSuccess: Boolean?) {
        if (isSuccess!!) {
            currentCoursePreview()?.setIsMember(false)
            courseCatalog?.coursePreview?.run { setLearnersCount(learnersCount - 1) }
        }
        findCourseInfoFragment()!!.refreshInfo()
        updateEnrollment()
    }

    /**
     * Leaves the current round, sending the group id (or the PARENT_ID extra) with a fixed reason
     * text. The result arrives through onCourseLeft.
     */
    override fun leaveCourse(courseId: String) {
        presenter.leaveCourse(courseCatalog?.courseGroupPreview?.id?.toString() ?: intent.getStringExtra("PARENT_ID"),
                roundId, "somewhat reason")
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun getSnackbarParentView(): View {
        return binding.rlParent.rootView
    }

    /**
     * materials must be non-null; they go to the adapter that backs the session list.
     */
    override fun showMaterials(materials: List<Material>?) {
        adapter.setMaterials(materials!!)
    }

    override fun refreshSessions() {
        adapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun hideProgress() {
        LoadingDialog.hide(supportFragmentManager)
    }

    /**
     * Fills gaps before handing the criteria to the adapter. A null response becomes an empty
     * CompletionCriterias. A final-assessment course gets an empty AssessmentResponse when none
     * came back, and a course whose level 1 is not explicitly disabled gets an empty
     * CourseFeedBack.
     */
    override fun showCompletionCriteria(criterias: CompletionCriterias?) {
        val active = criterias ?: CompletionCriterias()
        if ((courseCatalog?.courseGroupPreview?.completionCriteria == finalAssessmentCriterion) && criterias?.finalAssessment == null) {
            active.finalAssessment = AssessmentResponse()
        }
        if ((courseCatalog?.coursePreview?.isEnableEffectivenessLevel1 != false) && criterias?.feedBack == null) {
            active.feedBack = CourseFeedBack()
        }
        adapter.setCompletionCriterias(active)
    }

    /**
     * Overrides no callback, so page changes do nothing beyond the base class.
     */
    class PageChangeListener : ViewPager.SimpleOnPageChangeListener()

    /**
     * Unit indexes of 0 and above are real units, and these negative values mark the other cells a
     * CellPosition can hold. finalAssessmentCriterion is compared against
     * courseGroupPreview.completionCriteria.
     */
    companion object indexHolder {
        /**
         * Order matters: selectNextMaterial and selectFallbackCell step from -2 to -3 to noneIndex
         * by subtracting one, and previewMaterial treats anything below -1 as a special section.
         */
        private const val noneIndex: Int = -1
        private const val finalAssessmentIndex: Int = -2
        private const val feedbackIndex: Int = -3
        private const val feedbackCriterion: Int = 1
        private const val finalAssessmentCriterion: Int = 2

        /**
         * @return the feedbackIndex
         */
        fun feedbackSection(): Int {
            return feedbackIndex
        }

        /**
         * @return the finalAssessmentCriterion
         */
        fun finalAssessmentCriteria(): Int {
            return finalAssessmentCriterion
        }

        /**
         * @return the finalAssessmentIndex
         */
        fun finalAssessmentSection(): Int {
            return finalAssessmentIndex
        }

        /**
         * @return the noneIndex
         */
        fun getNoneIndex(): Int {
            return noneIndex
        }

        /**
         * @return the feedbackCriterion
         */
        fun feedbackCriteria(): Int {
            return feedbackCriterion
        }
    }
}
