/*
 * Runs the "mine" tab. It shows the user's WeChat profile and level, a three-column grid of
 * withdrawal amounts with the conditions and progress for the selected one, a lottery card driven
 * by a stored answer-task count, and WeChat/Alipay pay-type switches. App-wide values from
 * appViewModel and results from the three request view models come in through LiveData observers.
 * The observers copy numbers into fields such as userBalance, userLevel and userRightAnswerDay,
 * then call updateBottomCopy or updateAnswerTaskState to redraw from those fields. A withdrawal
 * tap checks the balance first, then the selected entry's answer, login-day and level conditions.
 * Only when all pass does it go on through submitWithdraw, an optional Alipay signing step, a
 * confirm dialog and the withdrawal request. Login and guide flags and the chosen pay type are
 * read from and written to MmkvStore.
 */
package com.peltenia.video.ui.fragment.me

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.cectsan.kxcgm.R
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.jzvd.Jzvd

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallaria.ad.utils.DensityUtil
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.app.weidget.recyclerview.CustomSpaceItemDecoration
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.data.model.bean.ExtractConfig
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.databinding.FragmentMineBinding
import com.peltenia.video.ui.activity.WebActivity
import com.peltenia.video.ui.adapter.MineWithdrawAdapter
import com.peltenia.video.ui.widget.GuideView
import com.peltenia.video.ui.widget.WithdrawTipsDialog
import com.peltenia.video.ui.widget.WxLoginDialog
import com.peltenia.video.ui.widget.AliSignDialog
import com.peltenia.video.ui.widget.CircleCropTransform
import com.peltenia.video.ui.widget.ReliveRewardDialog
import com.peltenia.video.ui.widget.CashRewardDialog
import com.peltenia.video.ui.widget.WithdrawConditionsNotMetDialog
import com.peltenia.video.viewmodel.request.RequestLoginViewModel
import com.peltenia.video.viewmodel.request.RequestMineViewModel
import com.peltenia.video.viewmodel.request.RequestUserInfoModel
import com.peltenia.video.viewmodel.state.MineViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.util.setOnclick

/**
 * 我的页面
 */
@SuppressLint("SetTextI18n")
class MineFragment : BaseFragment1<MineViewModel, FragmentMineBinding>(), WithdrawTipsDialog.OnTipsActionListener {

    companion object {
        /**
         * Pay type used while "payType" has never been stored. The WeChat row stores 2 and the
         * Alipay row stores 1, and updatePayTypeCheck shows any value other than 1 as WeChat.
         */
        const val DEFAULT_PAY_TYPE = 2
    }

    /**
     * List handed to the adapter in initView; the rest of the code reads entries through
     * withdrawAdapter.data instead.
     */
    private var withdrawConfigs: ArrayList<ExtractConfig>? = null

    /**
     * Created in initView. The extract-config observer calls setList on it directly, so initView
     * has to run before that LiveData delivers; updateBottomCopy checks isInitialized itself.
     */
    private lateinit var withdrawAdapter: MineWithdrawAdapter

    /**
     * All three request view models are scoped to this fragment, so their requests and LiveData
     * live as long as it does.
     */
    private val mineViewModel: RequestMineViewModel by viewModels()
    private val userInfoViewModel: RequestUserInfoModel by viewModels()
    private val loginViewModel: RequestLoginViewModel by viewModels()

    /**
     * Latest known cash balance. It is written by the loginInfo, getUserInfo and currentCash
     * observers and compared with the selected amount in updateBottomCopy and in the withdraw
     * click.
     */
    private var userBalance = 0.0

    /**
     * The level, today's right answers and consecutive login days are compared against the
     * selected ExtractConfig's conditions; answer right and total are only forwarded to the
     * settings screen.
     */
    private var userLevel = 0
    private var userRightAnswerDay = 0
    private var userAnswerRight = 0
    private var userAnswerTotal = 0
    private var userContinuousLoginDay = 0

    /**
     * True once the stored answer-task progress has reached its demand; the lottery button opens
     * the lottery only while this holds.
     */
    private var canWithdraw = false

    /**
     * The repeating wiggle timer of the lottery button. Null means none is running, which lets
     * updateAnswerTaskState start at most one.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Amount of the chosen withdrawal entry, set by grid taps and by updateBottomCopy. While it is
     * still 0.0, a non-negative balance never counts as short in the withdraw click.
     */
    private var selectedMoney = 0.0

    /**
     * Set at the end of lazyLoadData; until then the rightAnswerDay observer only stores the value
     * and does not redraw.
     */
    private var lazyLoaded = false

    /**
     * Kept so that the WeChat auth-code observer can close the login dialog once a code arrives.
     */
    private var wxLoginDialog: WxLoginDialog? = null

    /**
     * One map reused for every withdraw-click report; it is cleared before each new status is
     * written, so a report never carries an older status.
     */
    private val statusParams = HashMap<String, String>()

    /**
     * Counterpart of startScaleAnimation, used when progress is below 100. A null or already
     * hidden view is left as it is.
     */
    private fun hideArrowAnimation(imageView: ImageView?) {
        if (imageView == null || imageView.visibility != View.VISIBLE) {
            return
        }
        imageView.clearAnimation()
        imageView.visibility = View.GONE
    }

    /**
     * Observes like LiveData.observe but routes each value through dispatchValueSafely, so an
     * exception thrown by onChange does not leave this observer call.
     */
    fun <T> MutableLiveData<T>.safeObserve(
        owner: LifecycleOwner,
        onChange: (T) -> Unit
    ) {
        observe(owner) { value ->
            dispatchValueSafely(onChange, this, value)
        }
    }

    /**
     * Runs the callback. On any Exception it uses reflection to set the private mDispatchingValue
     * flag of liveData's superclass (LiveData itself for a plain MutableLiveData) back to false,
     * so later setValue calls are dispatched again. The caught exception is neither logged nor
     * rethrown.
     */
    private fun <T> dispatchValueSafely(
        onChange: (T) -> Unit,
        liveData: MutableLiveData<T>,
        value: T
    ) {
        try {
            onChange(value)
        } catch (e: Exception) {
            // 回调出错时复位父类 LiveData 的 mDispatchingValue 标记
            val field: Field = liveData.javaClass.superclass.getDeclaredField("mDispatchingValue")
            field.isAccessible = true
            field.setBoolean(liveData, false)
        }
    }

    /**
     * Called on every interval tick; the tick count is not used. With 1300 ms between ticks and a
     * 1000 ms animation, each restart begins after the previous swing has ended.
     */
    private fun startAnimatorTick(animator: ObjectAnimator, it: Long?) {
        animator.start()
    }

    /**
     * Shows or hides the four progress views together and, when shown, sets the bar and the
     * "进度：N%" text from a value capped at 100.
     */
    private fun updateWithdrawProgress(visible: Boolean, progress: Int) {
        if (!visible) {
            mViewBind.progressCurrentNumber.visibility = View.GONE
            mViewBind.tvProgressCopy.visibility = View.GONE
            mViewBind.tvDivider.visibility = View.GONE
            mViewBind.tvCurrentTips.visibility = View.GONE
            return
        }

        mViewBind.progressCurrentNumber.visibility = View.VISIBLE
        mViewBind.tvProgressCopy.visibility = View.VISIBLE
        mViewBind.tvDivider.visibility = View.VISIBLE
        mViewBind.tvCurrentTips.visibility = View.VISIBLE

        // Reaching 100 starts the pulsing hand and shows the bar full, so 130 becomes 100;
        // anything lower hides the hand, so 45 stays 45.
        val clampedProgress = if (progress >= 100) {
            startScaleAnimation(mViewBind.imgWithdrawHand)
            100
        } else {
            hideArrowAnimation(mViewBind.imgWithdrawHand)
            progress
        }
        val progressValue = "$clampedProgress%"
        mViewBind.progressCurrentNumber.progress = clampedProgress
        // For 45 the text is "进度：45%" with only "45%" drawn in orange.
        val progressText = "进度：$progressValue"
        mViewBind.tvProgressCopy.text =
            TextSpanUtils.highlightText(progressText, progressValue, "#fc643b")
    }

    /**
     * Makes the view visible and pulses it between scale 1.0 and 1.15, each cycle taking 500 ms.
     * Both child animators repeat forever, so the set never ends by itself, and every call builds
     * and starts a new set.
     */
    private fun startScaleAnimation(view: ImageView) {
        view.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        val scaleXAnimator =
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.15f, 1.0f)
        val scaleYAnimator =
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.15f, 1.0f)

        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE

        animatorSet.duration = 500
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        // Moves the hand to the end of its parent's child order, so it is drawn above its siblings
        // while it pulses.
        view.bringToFront()
        animatorSet.start()

    }

    private fun showFirstMineGuide() {
        // "isFirstShowMine" becomes false only when the overlay is tapped. The extract-config
        // observer calls this on every update; while the guide is still on screen it is not added
        // again.
        val isFirstShow = MmkvStore.getBoolWithDefault("isFirstShowMine", true)
        if (!isFirstShow || mViewBind.rootLayout.findViewById<View>(R.id.guideView) != null) {
            return
        }
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_first_show_mine, null)
        val guideView = inflate.findViewById<GuideView>(R.id.guideView)
        val hintView = inflate.findViewById<TextView>(R.id.tv_hint)
        // Scrolls the page 81 dp down first so the highlighted block sits on screen where the
        // guide can point at it.
        mViewBind.scrollView.scrollTo(0, DensityUtil.dp2px(requireContext(), 81f))
        // Posted so the measurement runs after layout. getDrawingRect gives a local rect starting
        // at 0,0, which is shifted to screen coordinates. For example, a 300×120 view at screen
        // (30, 400) becomes left 30, top 400, right 330, bottom 520, and the hint is then placed
        // 520 px from the top.
        mViewBind.clHighlight.post {
            val rect = Rect()
            mViewBind.clHighlight.getDrawingRect(rect)
            val point = IntArray(2)
            mViewBind.clHighlight.getLocationOnScreen(point)
            rect.left = point[0]
            rect.top = point[1]
            rect.right += point[0]
            rect.bottom += point[1]
            // The cast requires the hint's parent in dialog_first_show_mine to be a
            // RelativeLayout.
            val layoutParams = hintView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, rect.bottom, 0, 0)
            hintView.layoutParams = layoutParams
        }
        // Adding the overlay to rootLayout is what the findViewById check above relies on to avoid
        // a second copy.
        mViewBind.rootLayout.addView(inflate)
        // Tapping the highlighted target is forwarded to the overlay's own click, so it dismisses
        // the guide the same way a tap anywhere else does.
        guideView.setTargetView(
            mViewBind.clHighlight, object : GuideView.OnGuideListener {
                override fun finish() {
                    hintView.visibility = View.VISIBLE
                }

                override fun onTargetClick() {
                    inflate.performClick()
                }

            }, true
        )
        // Dismissing removes the overlay, stores the guide as seen, and then asks an unbound user
        // to log in with WeChat.
        inflate.setOnClickListener {
            mViewBind.rootLayout.removeView(inflate)
            MmkvStore.putBool("isFirstShowMine", false)
            val isBindWx = MmkvStore.getBool("is_bind_wx")
            if (!isBindWx) {
                showWxLoginDialog()
            }
        }
        guideView.show()
    }


    /**
     * Registers every observer. Several of them write the same fields and views, so whichever
     * value arrives last is the one shown.
     */
    override fun createObserver() {
        // Empty codes are ignored. The dialog is closed for any non-empty code, but binding is
        // requested only for a stored login while "is_bind_wx" is false (with none, the app logs in
        // with the code).
        appViewModel.wxAuthCode.observeInFragment(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                wxLoginDialog?.dismiss()
                LogUtils.i("AppDebug", "class = HomeFragment,method = createObserver $it")
                if (MmkvStore.getBool("wx_login_status") && !MmkvStore.getBool("is_bind_wx")) {
                    loginViewModel.bindWx(it)
                }
            }
        })

        // A login refresh requests account info and the withdraw config again and redraws the
        // header from the stored WeChat profile. Only then does it overwrite the nickname, ID and
        // level views from the login data, so those values win over the stored profile.
        appViewModel.loginInfo.observeInFragment(this, Observer {
            LogUtils.dTag("UidDebug", "uid = ${MmkvStore.getString("uuid")}")

            userInfoViewModel.getUserAccountInfo()
            mineViewModel.requestMineWithdrawConfig()

            val wxUserInfo = MmkvStore.getObjectByClass("wx_login_info", UserInfoVo::class.java)
            updateWxUserHeader(wxUserInfo)

            mViewBind.tvUserNickName.text = it.userInfoVo?.nickName
            mViewBind.tvUserId.text = "ID: " + it.userInfoVo?.id
            mViewBind.tvUserDegree.text = it.userLevel.toString() + "级"
            mViewBind.tvCurrentOverage.text = it.userHaveCashNum.toString()

            // This observer does not redraw the bottom copy itself; the account-info request made
            // above does so when its result reaches the getUserInfo observer.
            userBalance = it.userHaveCashNum
            userLevel = it.userLevel
            userRightAnswerDay = it.userRightAnswerDay
            userContinuousLoginDay = it.userContinuationLoginDay
        })

        // Bound to viewLifecycleOwner and guarded by safeObserve. Unlike the loginInfo observer,
        // it also redraws the lottery card and the withdrawal conditions from the new numbers.
        userInfoViewModel.getUserInfo().safeObserve(viewLifecycleOwner) {
            LogUtils.i("AppDebug", "class = MineFragment,method = createObserver $it")

            mViewBind.tvUserNickName.text = it.userInfoVo?.nickName
            mViewBind.tvUserId.text = "ID: " + it.userInfoVo?.id
            mViewBind.tvUserDegree.text = it.userLevel.toString() + "级"
            mViewBind.tvCurrentOverage.text = it.userHaveCashNum.toString()

            userBalance = it.userHaveCashNum
            userLevel = it.userLevel
            userRightAnswerDay = it.userRightAnswerDay
            userContinuousLoginDay = it.userContinuationLoginDay

            updateAnswerTaskState()
            updateBottomCopy()
        }

        // Each config update replaces the grid items and relayouts the non-scrolling grid.
        // updateBottomCopy then re-reads the selected entry, and the first-visit guide is offered
        // again.
        mineViewModel.extractConfigLiveData.observe(this@MineFragment) {
            LogUtils.i("AppDebug", "class = MineFragment,method = createObserver $it")
            withdrawAdapter.setList(it)
            mViewBind.recyclerViewWithdraw.requestLayout()
            updateBottomCopy()
            showFirstMineGuide()
        }

        mineViewModel.extractExplainLiveData.observe(this@MineFragment) {
            // "@" marks line breaks in the explanation text, so "a@b" is shown on two lines.
            val resultString = it.replace("@", "\n")
            // When the text mentions "用户协议" (user agreement), the first occurrence of those four
            // characters becomes a blue, non-underlined link that opens WebActivity with a title
            // and URL.
            if (resultString.contains("用户协议")) {
                val spannableString = SpannableString(resultString)
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(mActivity, WebActivity::class.java)
                        intent.putExtra(
                            "title",
                            "用户协议"
                        )
                        intent.putExtra(
                            "url",
                            "http://docs.example/contract/index.html"
                        )
                        mActivity.startActivity(intent)

                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#1E58F0")
                        ds.isUnderlineText = false
                    }
                }
                spannableString.setSpan(
                    clickableSpan,
                    resultString.indexOf("用户协议"),
                    resultString.indexOf("用户协议") + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mViewBind.tvWithdrawExplanation.text = spannableString
                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                mViewBind.tvWithdrawExplanation.movementMethod = LinkMovementMethod.getInstance()
            } else {
                mViewBind.tvWithdrawExplanation.text = resultString
            }
        }

        //更新余额
        appViewModel.currentCash.observeInFragment(this@MineFragment, Observer {
            // Balance changes update only the amount view and userBalance; the conditions text
            // changes on the next updateBottomCopy call.
            mViewBind.tvCurrentOverage.text = it.money.toString()
            userBalance = it.money
        })

        //观察用户今日答对题数
        appViewModel.rightAnswerDay.observeInFragment(this, Observer {
            LogUtils.i(
                "AppDebug",
                "class = MineFragment,method = createObserver userRightAnswerNum = ,currentNumb = $it"
            )
            // Before lazyLoadData has run, only the field is updated.
            userRightAnswerDay = it
            if (lazyLoaded) {
                updateBottomCopy()
            }
        })

        appViewModel.answerRight.observeInFragment(this, Observer {
            LogUtils.i(
                "AppDebug",
                "class = MineFragment,method = createObserver userRightAnswerNum = ,currentNumb = $it"
            )
            // updateAnswerTaskState reads its progress from MmkvStore rather than from this field,
            // so this value only serves as a trigger and as data for the settings screen.
            userAnswerRight = it
            updateAnswerTaskState()
        })

        appViewModel.answerTotal.observeInFragment(this, Observer {
            LogUtils.i(
                "AppDebug",
                "class = MineFragment,method = createObserver userRightAnswerNum = ,currentNumb = $it"
            )
            // Stored only so the settings screen can receive it.
            userAnswerTotal = it
        })
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Turned off so the grid scrolls with the outer scrollView instead of on its own.
        mViewBind.recyclerViewWithdraw.isNestedScrollingEnabled = false
        withdrawConfigs = ArrayList()
        withdrawConfigs?.clear()
        // GridLayoutManager with three columns and a 2-by-2 spacing decoration lays the amounts
        // out as a fixed grid.
        withdrawAdapter = MineWithdrawAdapter(withdrawConfigs as ArrayList<ExtractConfig>)
        mViewBind.recyclerViewWithdraw.setupRecyclerView(
            GridLayoutManager(
                context,
                3
            ), withdrawAdapter
        )
        mViewBind.recyclerViewWithdraw.addItemDecoration(CustomSpaceItemDecoration(2, 2))

        // Tapping an entry that was already received only records its amount; the selection flags
        // and the views stay unchanged.
        withdrawAdapter.setOnItemClickListener { adapter, view, position ->
            if (withdrawAdapter.data[position].received) {
                selectedMoney = withdrawAdapter.data[position].money
                return@setOnItemClickListener
            }

            // Every unreceived entry is selected exactly when its index equals the tapped
            // position, while received entries keep their flags. With [A received, B, C] and C
            // tapped, B is cleared, C is set and selectedMoney becomes C's amount.
            var index = 0
            for (withdrawConfig in withdrawAdapter.data) {
                val pos = index++
                if (!withdrawConfig.received) {
                    withdrawConfig.selected = (pos == position)
                    if (withdrawConfig.selected) {
                        selectedMoney = withdrawConfig.money
                    }
                }
            }
            // All cells are redrawn because any of them may have lost its selection.
            withdrawAdapter.notifyDataSetChanged()
            SoundEffectPlayer.play(4)
            // updateBottomCopy takes selectedMoney again from the first selected entry and redraws
            // the conditions for it.
            updateBottomCopy()
        }
    }

    /**
     * First load of the tab: it requests the config and account info, draws the header from the
     * stored profile, wires the clicks, restores the pay-type check and then opens the lazyLoaded
     * gate.
     */
    override fun lazyLoadData() {
        mineViewModel.requestMineWithdrawConfig()
        userInfoViewModel.getUserAccountInfo()
        val wxUserInfo = MmkvStore.getObjectByClass("wx_login_info", UserInfoVo::class.java)
        updateWxUserHeader(wxUserInfo)

        setupClickEvents()
        ReportUtils.reportEvent("report_mine_entrance_show")

        // The pay choice survives restarts through "payType"; updatePayTypeCheck writes the same
        // value back.
        val payType = MmkvStore.getIntWithDefault("payType", DEFAULT_PAY_TYPE)
        updatePayTypeCheck(payType)
        lazyLoaded = true
    }

    /**
     * The countdown drives the button of this view, so it ends with the view; onResume starts it
     * again for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    /**
     * The countdown is disposed here when the hosting activity is finishing (onDestroyView has
     * ended it by then in any case).
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null && activity.isFinishing) {
            countdownDisposable?.dispose()
            countdownDisposable = null
        }
    }

    /**
     * Disposes the countdown only when the activity is finishing; an ordinary pause leaves the
     * wiggle timer running.
     */
    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity != null && activity.isFinishing) {
            countdownDisposable?.dispose()
            countdownDisposable = null
        }
    }

    override fun onResume() {
        super.onResume()

        // The lottery card and the conditions are recomputed on every resume from the stored task
        // counters and the current fields.
        updateAnswerTaskState()
        updateBottomCopy()

        Jzvd.goOnPlayOnPause()
    }

    /**
     * Loads the stored WeChat avatar as a 130×130 circle. A null profile or URL, or a failed load,
     * ends on the default head image. A null activity skips the image but still updates the texts.
     */
    private fun updateWxUserHeader(wxUserInfo: UserInfoVo?) {
        activity?.let {
            Glide.with(it).load(wxUserInfo?.headImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(130, 130).error(R.drawable.wx_default_head_view)
                .placeholder(R.drawable.wx_default_head_view).transform(CircleCropTransform()).into(mViewBind.imgUserHead)
        }

        // The level text here comes from "wx_degree" with default 0; the login and account
        // observers later replace it with the server level.
        mViewBind.tvUserDegree.text = MmkvStore.getIntWithDefault("wx_degree", 0).toString() + "级"

        // An unbound user sees only the login prompt; a bound user sees the stored nickname and ID
        // instead.
        val isBindWx = MmkvStore.getBool("is_bind_wx")
        if (!isBindWx) {
            mViewBind.tvClickLogin.visibility = View.VISIBLE
            mViewBind.tvUserNickName.visibility = View.GONE
            mViewBind.tvUserId.visibility = View.GONE
        } else {
            mViewBind.tvClickLogin.visibility = View.GONE
            mViewBind.tvUserNickName.visibility = View.VISIBLE
            mViewBind.tvUserId.visibility = View.VISIBLE
            mViewBind.tvUserNickName.text = wxUserInfo?.nickName
            mViewBind.tvUserId.text = "ID: " + wxUserInfo?.id
        }
    }

    private fun setupClickEvents() {
        //返回
        setOnclick(mViewBind.imgBack) {
            // Setting mainTabIndex to 0 switches the main screen back to its first tab.
            appViewModel.mainTabIndex.value = 0
            SoundEffectPlayer.play(4)
            ReportUtils.reportEvent("report_mine_back_show")
        }

        // Row taps store the choice at once, 2 for WeChat and 1 for Alipay; submitWithdraw reads
        // it back when a withdrawal is made.
        setOnclick(mViewBind.rlTypeWechat) { updatePayTypeCheck(2) }

        setOnclick(mViewBind.rlTypeAlipay) { updatePayTypeCheck(1) }

        //头像点击
        setOnclick(mViewBind.imgSetting, mViewBind.imgUserHead, mViewBind.tvUserDegree, mViewBind.tvClickLogin) {
            // The settings icon, avatar, level and login text share one handler. Unbound users get
            // the login dialog; bound users go to settings with the ID cut from the shown text,
            // for example "ID: 1024" gives "1024", along with the level and answer counts.
            if (!MmkvStore.getBool("is_bind_wx")) {
                showWxLoginDialog()
                return@setOnclick
            } else {
                LogUtils.i("AppDebug", "class = MineFragment,method = clickEvent 跳转到设置页")
                nav().navigateAction(
                    R.id.action_mainfragment_to_settingFragment,
                    bundleOf(
                        Pair(
                            "user_id",
                            mViewBind.tvUserId.text.toString().substringAfter("ID: ")
                        ),
                        Pair("user_level", userLevel),
                        Pair("user_answer_right", userAnswerRight),
                        Pair("user_answer_total", userAnswerTotal)
                    )
                )

                SoundEffectPlayer.play(4)
                ReportUtils.reportEvent("report_mine_settings_click")
            }
        }

        //提现记录
        setOnclick(mViewBind.tvWithdrawHistory) {
            LogUtils.i("AppDebug", "class = MineFragment,method = clickEvent 跳转到提现记录")
            nav().navigateAction(R.id.action_mainfragment_to_withdrawRecordFragment)
            SoundEffectPlayer.play(4)
        }

        //抽奖入口
        setOnclick(mViewBind.btnGoAnswer) {
            // A tap is dropped when TimeUtil.isRepeatCall(2000L) returns true.
            if (TimeUtil.isRepeatCall(2000L)) {
                return@setOnclick
            }

            // The button always switches to the first tab, and it asks for the lottery only when
            // the answer task has been completed.
            appViewModel.mainTabIndex.value = 0
            if (canWithdraw) {
                appViewModel.openLottery.value = true
            }
            SoundEffectPlayer.play(4)
            ReportUtils.reportEvent("report_mine_lottery_entrance_click")
            return@setOnclick
        }

        setOnclick(mViewBind.imgWithdrawBtn) {

            LogUtils.i("AppDebug", "class = MineFragment,method = clickEvent")

            // Drops the tap when TimeUtil.isRepeatCall(1500L) returns true; such taps are not
            // reported.
            if (TimeUtil.isRepeatCall(1500L)) {
                return@setOnclick
            }

            // Unbound users get the login dialog and a report with status "未绑定微信" (WeChat not
            // bound) instead of any further checks.
            if (!MmkvStore.getBool("is_bind_wx")) {
                showWxLoginDialog()
                statusParams.clear()
                statusParams["status"] = "未绑定微信"
                ReportUtils.reportEventWithParams("report_mine_withdraw_button_click", statusParams)
                return@setOnclick
            }

            // With no configs loaded the tap ends here without a report.
            if (withdrawAdapter.data == null || withdrawAdapter.data.isEmpty()) {
                return@setOnclick
            }

            //余额判断
            val selectConfig: ExtractConfig? =
                withdrawAdapter.data.firstOrNull { it.selected }
            statusParams.clear() // 清空之前的数据

            // Balance is checked before any other condition. If it is short, only the balance
            // dialog appears, with the shortfall formatted by formatDecimal. With no unreceived
            // entry selected nothing else follows.
            if (userBalance < selectedMoney) {
                val formatText =
                    "您的余额不足" + selectedMoney + "元，" +
                            "还差" + TextSpanUtils
                        .formatDecimal(selectedMoney - userBalance) + "元，继续加油吧~"
                val sb = TextSpanUtils.highlightKeywords(
                    formatText, "#FF2B3F",
                    "${selectedMoney}元", "${
                        TextSpanUtils.formatDecimal(
                            selectedMoney - userBalance
                        )
                    }元"
                )
                // 提示余额不足的提示框
                WithdrawConditionsNotMetDialog(requireContext(), sb!!).show()
                SoundEffectPlayer.play(10)
                statusParams.clear()
                statusParams["status"] = "余额不足"
            } else if (selectConfig != null) {
                val answerNum = selectConfig.answerCondition
                val continuityLoginDayCondition = selectConfig.continuityLoginDayCondition
                val userLevelCondition = selectConfig.userLevelCondition

                val insufficientAnswerNum = userRightAnswerDay < answerNum
                val insufficientContinuityLoginDay =
                    userContinuousLoginDay < continuityLoginDayCondition
                val insufficientUserLevel = userLevel < userLevelCondition

                // These are plain Booleans, so the non-short-circuit `or` gives the same result as
                // `||`.
                if (insufficientAnswerNum or insufficientContinuityLoginDay or insufficientUserLevel) {
                    val spannableString = when {
                        insufficientAnswerNum -> {
                            val formatText =
                                "您今日的答题数不足${answerNum}题，还差${answerNum - userRightAnswerDay}题，还需加把劲"
                            statusParams["status"] = "答题不足"
                            TextSpanUtils.highlightKeywords(
                                formatText, "#FF2B3F",
                                "${answerNum}题", "${answerNum - userRightAnswerDay}题"
                            )
                        }

                        insufficientContinuityLoginDay -> {
                            val formatText =
                                "您连续登录答题的天数不足${continuityLoginDayCondition}天，还差" +
                                        "${continuityLoginDayCondition - userContinuousLoginDay}天，继续努力吧~"
                            statusParams["status"] = "登录天数不足"
                            TextSpanUtils.highlightKeywords(
                                formatText, "#FF2B3F",
                                "${continuityLoginDayCondition}天", "${
                                    continuityLoginDayCondition - userContinuousLoginDay
                                }天"
                            )
                        }

                        else -> {
                            val formatText =
                                "您的等级不足${userLevelCondition}级，还差${userLevelCondition - userLevel}级，马上就可以提现了~"
                            statusParams["status"] = "等级不足"
                            TextSpanUtils.highlightKeywords(
                                formatText, "#FF2B3F",
                                "${userLevelCondition}级", "${userLevelCondition - userLevel}级"
                            )
                        }
                    }
                    WithdrawConditionsNotMetDialog(requireContext(), spannableString!!).show()
                    SoundEffectPlayer.play(12)
                } else {
                    // Only a sufficient balance with every condition met reaches the payout flow.
                    submitWithdraw(selectedMoney, 3, selectConfig.id)
                }
            }
            // Reached by every path past the empty-list check; after a successful submit, or with
            // no entry selected, the map is empty and the report carries no status.
            ReportUtils.reportEventWithParams("report_mine_withdraw_button_click", statusParams)
            return@setOnclick
        }
    }

    /**
     * Called by WithdrawTipsDialog; it switches the main screen to its first tab.
     */
    override fun onAction() {
        appViewModel.mainTabIndex.value = 0
    }

    /**
     * Stores the type before updating the boxes, and any value other than 1 checks WeChat.
     */
    private fun updatePayTypeCheck(payType: Int) {
        MmkvStore.putInt("payType", payType)
        if (payType == 1) {
            mViewBind.cbAlipay.setChecked(true)
            mViewBind.cbWechat.setChecked(false)
        } else {
            mViewBind.cbAlipay.setChecked(false)
            mViewBind.cbWechat.setChecked(true)
        }
    }



    /**
     * Each call creates a new dialog and replaces the reference, so the auth-code observer closes
     * only the most recent one; the dismiss listener does nothing.
     */
    private fun showWxLoginDialog() {
        wxLoginDialog = WxLoginDialog(requireContext()).apply {
            setOnDismissListener {
                dismissNothing(it)
            }
            show()
            setCanceledOnTouchOutside(true)
        }
    }

    private fun dismissNothing(it: DialogInterface) {

    }

    /**
     * Shows the confirmation for the amount. The confirm callback ignores its Boolean and submits
     * on the UI thread, and it does nothing once the fragment has no activity.
     */
    private fun showWithdrawDialog(
        withdrawMoney: Double,
        type: Int,
        finalPayType: Int,
        id: Int
    ) {
        ReliveRewardDialog(
            requireContext(),
            withdrawMoney,
            object : ReliveRewardDialog.OnConfirmListener {
                override fun onConfirmed(boolean: Boolean) {
                    activity?.runOnUiThread {
                        submitWithdrawObserve(withdrawMoney, type, finalPayType, id)
                    }
                }
            }
        ).show()
    }

    /**
     * Each call observes the new LiveData returned by userWithdrawal. On a result it reports
     * success, shows the cash dialog, and refreshes the config and account info from a new
     * background thread, whose results redraw the grid and balance through the observers.
     */
    private fun submitWithdrawObserve(
        withdrawMoney: Double,
        type: Int,
        finalPayType: Int,
        id: Int
    ) {
        userInfoViewModel.userWithdrawal(withdrawMoney, type, finalPayType, id)
            .observe(this@MineFragment) {
                ReportUtils.reportEvent("report_mine_withdrawal_suc")
                CashRewardDialog(requireContext(), withdrawMoney).show()

                thread {
                    mineViewModel.requestMineWithdrawConfig()
                    userInfoViewModel.getUserAccountInfo()
                }
            }
    }

    /**
     * The pay type is read at submit time. For Alipay (1) the account status is fetched first.
     * Status 0 leads through signing, then adding the account with the returned string, then the
     * confirmation. Any other status, or any other pay type, goes straight to the confirmation.
     */
    private fun submitWithdraw(
        configMoney: Double,
        requestType: Int,
        id: Int
    ) {
        val finalPayType = MmkvStore.getIntWithDefault("payType", DEFAULT_PAY_TYPE)
        if (finalPayType == 1) {
            userInfoViewModel.getAliAccountStaus().observe(this) { aliAccountInfoBean ->
                if (aliAccountInfoBean.status == 0) {
                    userInfoViewModel.aliSignature().observe(this) { signBean ->
                        AliSignDialog(
                            requireActivity(),
                            signBean.url.toString(),
                            object : AliSignDialog.ResultCallback {
                                override fun onResult(s: String?) {
                                    userInfoViewModel.addAliAccount(s!!).observe(this@MineFragment) {
                                        showWithdrawDialog(
                                            configMoney,
                                            requestType,
                                            finalPayType,
                                            id
                                        )
                                    }
                                }
                            }).also {
                            // The dialog was just created here, so the check passes and it is
                            // shown.
                            if (!it.isShowing) {
                                it.show()
                            }
                        }
                    }
                } else {
                    showWithdrawDialog(
                        configMoney,
                        requestType,
                        finalPayType,
                        id
                    )
                }
            }
        } else {
            showWithdrawDialog(configMoney, requestType, finalPayType, id)
        }
    }

    /**
     * Redraws the title, the note and the condition lines for the first selected entry. It returns
     * quietly when the adapter or its data is missing or nothing is selected, and it also resets
     * selectedMoney to that entry's amount.
     */
    private fun updateBottomCopy() {
        if (!::withdrawAdapter.isInitialized) return
        if (withdrawAdapter.data == null) return

        val selectConfig: ExtractConfig =
            withdrawAdapter.data.firstOrNull { it.selected } ?: return
        selectedMoney = selectConfig.money

        mViewBind.tvNotationContent.text =
            TextSpanUtils.trimNumberString(selectConfig.money.toString()) + "元提现说明"
        val configMoney = selectConfig.money
        mViewBind.tvWithdrawTitle.text = selectConfig.title

        // A short balance shows balance progress. With 3.2 against 10, 3.2 * 100 / 10 gives 32%.
        if (userBalance < configMoney) {
            if (selectConfig.showProgress == 1) {
                updateWithdrawProgress(true, (userBalance * 100 / configMoney).toInt())
            } else {
                updateWithdrawProgress(false, 0)
            }

            mViewBind.tvCurrentAnswerNotify.text =
                "[提现条件] ： 余额满足" + TextSpanUtils.trimNumberString(configMoney.toString()) + "元"
            mViewBind.tvCurrentAnswerNumber.text = "[当前余额] ： " + userBalance + "元"
        } else {
            // With enough balance, the first unmet condition in the order answers, login days,
            // level drives both the progress and the two texts.
            val answerNum = selectConfig.answerCondition
            val continuityLoginDayCondition = selectConfig.continuityLoginDayCondition
            val userLevelCondition = selectConfig.userLevelCondition

            val insufficientAnswerNum = userRightAnswerDay < answerNum
            val insufficientContinuityLoginDay = userContinuousLoginDay < continuityLoginDayCondition
            val insufficientUserLevel = userLevel < userLevelCondition

            val isInSufficient = insufficientAnswerNum or insufficientContinuityLoginDay or insufficientUserLevel

            if (isInSufficient) {
                if (selectConfig.showProgress == 1) {
                    // 7 of 10 answers gives 70. The divisor is positive whenever its branch is
                    // chosen, because its counter, which is at least 0, is below it.
                    val progress = when {
                        insufficientAnswerNum -> {
                            userRightAnswerDay * 100 / answerNum
                        }
                        insufficientContinuityLoginDay -> {
                            userContinuousLoginDay * 100 / continuityLoginDayCondition
                        }
                        else -> {
                            userLevel * 100 / userLevelCondition
                        }
                    }
                    updateWithdrawProgress(true, progress)
                } else {
                    updateWithdrawProgress(false, 0)
                }

                mViewBind.tvCurrentAnswerNotify.text =
                    "[提现条件] ： " + when {
                        insufficientAnswerNum -> {
                            "今天答对${answerNum}题"
                        }

                        insufficientContinuityLoginDay -> {
                            "需连续登录${continuityLoginDayCondition}天"
                        }

                        else -> {
                            "等级需达到${userLevelCondition}级，还差一点，继续努力哦！"
                        }
                    }

                mViewBind.tvCurrentAnswerNumber.text =
                    "[当前状态] ： " + when {
                        insufficientAnswerNum -> {
                            "今天答对${userRightAnswerDay}题"
                        }

                        insufficientContinuityLoginDay -> {
                            "已经连续登录${userContinuousLoginDay}天"
                        }

                        else -> {
                            userLevel.toString() + "级"
                        }
                    }
            } else {
                // When everything is met the bar is full, and one configured condition is shown.
                // The order here is level, then login days, then answers, so an entry needing
                // level 5 and 10 answers shows the level line.
                if (selectConfig.showProgress == 1) {
                    updateWithdrawProgress(true, 100)
                } else {
                    updateWithdrawProgress(false, 0)
                }
                // 按已配置的条件显示：等级、连续登录、答题，都未配置时显示余额
                if (userLevelCondition != 0) {
                    mViewBind.tvCurrentAnswerNotify.text = "[提现条件] ： " + "等级需达到${userLevelCondition}级"
                    mViewBind.tvCurrentAnswerNumber.text = "[当前状态] ： " + "${userLevel}级"
                } else if (continuityLoginDayCondition != 0) {
                    mViewBind.tvCurrentAnswerNotify.text = "[提现条件] ：" + "需连续登录${continuityLoginDayCondition}天"
                    mViewBind.tvCurrentAnswerNumber.text = "[当前状态] ：" + "已经连续登录${userContinuousLoginDay}天"
                } else if (answerNum != 0) {
                    mViewBind.tvCurrentAnswerNotify.text = "[提现条件] ：" + "今天答对${answerNum}题"
                    mViewBind.tvCurrentAnswerNumber.text = "[当前状态] ：" + "今天答对${userRightAnswerDay}题"
                } else {
                    mViewBind.tvCurrentAnswerNotify.text =
                        "[提现条件] ： 余额满足" + TextSpanUtils.trimNumberString(
                            configMoney.toString()
                        ) + "元"
                    mViewBind.tvCurrentAnswerNumber.text = "[当前余额] ： " + userBalance + "元"
                }
                LogUtils.i("AppDebug", "class = MineFragment,method = updateBottomCopy 条件满足？？？")
            }
        }
    }

    private fun updateAnswerTaskState() {
        // Both counters come from MmkvStore, not from the observers' fields, and each defaults to
        // 0, so with nothing stored the task counts as complete.
        val currentTaskPro = MmkvStore.getIntWithDefault("answerTaskProgress", 0)
        val currentTaskDem = MmkvStore.getIntWithDefault("answerTaskDemand", 0)

        // With 3 of 5 done, the card reads "距离下次抽奖机会，还差2道题" (2 more questions to the next lottery
        // chance), with "抽奖" and "2" highlighted, and the button says "去答题" (go answer).
        if (currentTaskPro < currentTaskDem) {
            canWithdraw = false
            val overplusNum = currentTaskDem - currentTaskPro
            val formatText = "距离下次抽奖机会，还差${overplusNum}道题"
            mViewBind.tvLotteryCopy.text =
                TextSpanUtils.highlightKeywords(
                    formatText, "#fc643b",
                    "抽奖", overplusNum.toString()
                )
            mViewBind.btnGoAnswer.text = "去答题"

            val shapeDrawableBuilder = mViewBind.btnGoAnswer.shapeDrawableBuilder
            shapeDrawableBuilder.k(
                resources.getColor(R.color.color_38ef7d),
                resources.getColor(R.color.color_11998e)
            )
            shapeDrawableBuilder.d()

        } else {
            // A finished task lets the button open the lottery, relabels it "提现" (withdraw),
            // recolours it and sets up a 1-second left-right rotation of ±16 degrees.
            canWithdraw = true
            mViewBind.tvLotteryCopy.text = "恭喜完成，立即提现"
            mViewBind.btnGoAnswer.text = "提现"

            val shapeDrawableBuilder = mViewBind.btnGoAnswer.shapeDrawableBuilder
            shapeDrawableBuilder.k(
                resources.getColor(R.color.color_f9d423),
                resources.getColor(R.color.color_ff4e50)
            )
            shapeDrawableBuilder.d()

            val animator = ObjectAnimator.ofFloat(
                mViewBind.btnGoAnswer, "rotation",
                0f, 16f, 0f, -16f, 0f
            ).apply {
                duration = 1000
            }

            // onDestroyView disposes this subscription, and onPause and onDestroy do when the
            // activity is finishing.
            if (countdownDisposable == null) {
                // The first tick comes after 10 ms and later ticks every 1300 ms; the null check
                // keeps repeated calls from stacking timers.
                countdownDisposable = Observable.interval(10, 1300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { startAnimatorTick(animator, it) }
            }
        }

        // A demand of 0 leaves the bar unchanged, which also avoids dividing by zero; 3 of 5 sets
        // it to 60.
        if (currentTaskDem != 0) {
            mViewBind.progressNextLottery
                .setProgress(currentTaskPro * 100 / currentTaskDem)
        }
    }
}
