/*
 * Binds each page of a paged video list, where each RespData row holds a video URL, a question, a
 * right answer and a wrong answer. convert sets up the page's VideoPlayer with the application's
 * proxy URL and then calls setHandGuide. setHandGuide fills the shared module list with two
 * AnswerModule entries, shows them in the two AnswerItemView slots and wires their click handlers.
 * A tap goes to the listener registered through setOnAnswerItemClickListener and plays a short
 * bounce on the tapped view. Attaching a page starts its video again and refreshes its answer
 * views, and detaching it hides the guide images.
 */
package com.peltenia.video.home.play.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.cectsan.kxcgm.R
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.home.play.VideoPlayer
import com.peltenia.video.home.play.entity.AnswerModule
import com.peltenia.video.home.play.entity.HomeVideoEntity.RespData
import com.peltenia.video.home.video.JZIjkMediaPlayer
import java.text.Collator
import java.util.Collections
import java.util.Locale

/**
 * dataList is the same list given to the base adapter, and the click handlers read answerState
 * from it when a tap happens, not when the page is bound.
 */
class VideoPlayAdapter(private val dataList: ArrayList<RespData>) : BaseQuickAdapter<RespData, BaseViewHolder>(R.layout.item_view_pager, dataList) {
    val tag = "VideoPlayAdapter"
    private var answerListener: OnAnswerItemClickListener? = null
    /**
     * startPending and startPosition decide in convert whether a bound page starts playing.
     * startPosition begins at 0, so the first bind at position 0 starts playback, and after that
     * startPosition is -1.
     */
    private var startPending: Boolean = false
    private var startPosition: Int = 0
    /**
     * Passed to AnswerItemView.onAnswerClick on each tap; nothing in this class changes it from
     * false.
     */
    private var isAnswerMode: Boolean = false
    /**
     * One list is shared by every holder, and setHandGuide clears and refills it on each bind, so
     * it only holds the options of the page bound last.
     */
    private val module = ArrayList<AnswerModule>()

    /**
     * Runs each time a page comes on screen, so a page scrolled back into view refreshes both
     * answer views and starts its video again even when convert does not rebind it.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        LogUtils.i(tag, "onViewAttachedToWindow")
        val answerItem1 = holder.getView<AnswerItemView>(R.id.item1)
        val answerItem2 = holder.getView<AnswerItemView>(R.id.item2)
        answerItem1.updateAnswerView()
        answerItem2.updateAnswerView()
        val videoPlayer = holder.getView<VideoPlayer>(R.id.video_layout)
        videoPlayer.startVideo()
    }

    /**
     * The whole body is inside one try, so a failure is only logged and the page keeps whatever
     * was set up before the failing step.
     */
    override fun convert(holder: BaseViewHolder, item: RespData) {
        try {
            val videoPlayer: VideoPlayer? = holder.getView(R.id.video_layout)
            // The index is looked up from the item in the adapter's data, not taken from the
            // holder.
            val adapterPosition = getItemPosition(item)
            LogUtils.i(
                "VideoPlayAdapter",
                " onBindViewHolder: adapterPosition = $adapterPosition"
            )
            if (dataList.size != 0) {
                holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                val proxy = YoYoApplication.instance.proxy!!
                val proxyUrl = proxy.getProxyUrl(item.videoUrl)
                LogUtils.i("VideoItemHolder", "proxyUrl = $proxyUrl")
                // The player is only set up again when the proxy URL differs from the one this
                // holder's player was last set up with, so rebinding the same video does not reset
                // it.
                if (videoPlayer != null && videoPlayer.jzDataSource?.currentUrl != proxyUrl) {
                    videoPlayer.setUp(
                        proxyUrl,
                        item.title,
                        Jzvd.SCREEN_NORMAL,
                        JZIjkMediaPlayer::class.java
                    )
                    // Only the first page starts as soon as it is set up; other pages start when
                    // attached or through the startPosition check below.
                    if (adapterPosition == 0) {
                        videoPlayer.startVideo()
                    }
                }
                setHandGuide(holder, adapterPosition)
                // On the first bind of position 0, startPosition is 0, so the video plays and
                // startPosition becomes -1; after that, a page only starts here while startPending
                // is true.
                if (adapterPosition == startPosition || startPending) {
                    startPending = false
                    startPosition = -1
                    videoPlayer?.startVideo()
                }
                val bottomContentView = holder.getView<RelativeLayout>(R.id.bottom_content_view)
                bottomContentView.visibility = View.VISIBLE
            }
        } catch (error: Exception) {
            LogUtils.i(
                "VideoPlayAdapter",
                "AnswerVideoAdapter error:" + error.message
            )
        }

    }

    /**
     * Clears any view animation set on the image before hiding it, and GONE also frees its layout
     * space.
     */
    private fun hideView(v: View) {
        v.clearAnimation()
        v.visibility = View.GONE
    }

    /**
     * The guide images are hidden on detach so that a recycled holder does not show them on the
     * next page it binds.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        hideView(holder.getView(R.id.img_guide_item_1))
        hideView(holder.getView(R.id.img_guide_item_2))
    }

    /**
     * Each call replaces the click handlers on both answer views, and the handlers keep this
     * currentPosition and these views.
     */
    fun setHandGuide(viewHolder: BaseViewHolder, currentPosition: Int) {

        val answerItem1 = viewHolder.getView<AnswerItemView>(R.id.item1)
        val answerItem2 = viewHolder.getView<AnswerItemView>(R.id.item2)
        val tvTitle: TextView? = viewHolder.getView(R.id.title_tips)
        val imgItem1 = viewHolder.getView<ImageView>(R.id.img_guide_item_1)
        val imgItem2 = viewHolder.getView<ImageView>(R.id.img_guide_item_2)
        try {

            module.clear()
            val answerState = dataList[currentPosition].answerState
            var answerModule1 = AnswerModule()
            answerModule1.hint = ""
            answerModule1.answerName = dataList[currentPosition].rightAnswer
            answerModule1.itemIndex = 0
            answerModule1.clickState = 0
            answerModule1.selected = false
            // 1 = answered right, 2 = answered wrong, 0 = not answered
            val rightAnswerState =
                if (answerState == 1) 1 else 0
            answerModule1.answerState = rightAnswerState
            answerModule1.questionId = dataList[currentPosition].questionId
            module.add(answerModule1)
            var answerModule2 = AnswerModule()
            answerModule2.answerName = dataList[currentPosition].wrongAnswer
            answerModule2.itemIndex = 1
            answerModule2.clickState = 0
            answerModule2.selected = false
            answerModule2.questionId = dataList[currentPosition].questionId
            // wrongFlag is set only on the wrong option, while the right option keeps its
            // defaults.
            answerModule2.wrongFlag = 1
            val wrongAnswerState =
                if (answerState == 2) 2 else 0
            answerModule2.answerState = wrongAnswerState
            module.add(answerModule2)
            LogUtils.i(
                "VideoPlayAdapter",
                " isetHandGuide currentPosition  position $currentPosition"
            )
            // At position 0 the right answer stays in the first slot. On other pages both options
            // are ordered by Chinese collation of their names, so the wrong answer comes first
            // whenever its name sorts earlier.
            if (currentPosition != 0) {
                Collections.sort(
                    module
                ) { o1: AnswerModule, o2: AnswerModule ->
                    Collator.getInstance(
                        Locale.CHINESE
                    ).compare(o1.answerName, o2.answerName)
                }
                LogUtils.i(
                    "VideoPlayAdapter",
                    " isetHandGuide currentPosition111  position $currentPosition"
                )
            }
            // If an earlier step threw, the catch skips these updates and the views keep what they
            // showed before.
            answerItem1.updateAnswerView(module[0])
            answerItem2.updateAnswerView(module[1])
            // When the row's question is null, a fixed default text is shown instead.
            tvTitle?.text = "  # ${dataList?.get(currentPosition)?.question ?: "这是什么歌？"}"

        } catch (error: Exception) {
            LogUtils.i(
                "VideoPlayAdapter",
                " isetHandGuide Exception " + error.message
            )
        }

        // The handlers are set after the try, so taps stay wired even when filling the options
        // failed.
        answerItem1.setOnClickListener {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络异常，请稍后再试")
                return@setOnClickListener
            }

            // The state is read when the tap happens, so an answer already stored in the row
            // blocks a second answer.
            val state = dataList[currentPosition].answerState

            if (state == 1 || state == 2) {
                ToastUtils.showShort("该题已答过，滑动去答下一题！")
            } else if (!answerItem1.isItemSelect() && !answerItem2.isItemSelect()) {
                answerItem1.onAnswerClick(isAnswerMode)
                answerListener?.onAnswerItemClick(
                    currentPosition,
                    0,
                    answerItem1.getItemName()
                )
                bounceItem1(answerItem1)
            }
            // Both guide images are hidden on any tap that passes the network check, whether or
            // not the answer was taken.
            hideView(imgItem1)
            hideView(imgItem2)
        }
        answerItem2.setOnClickListener {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络异常，请稍后再试")
                return@setOnClickListener
            }

            val state = dataList[currentPosition].answerState

            if (state == 1 || state == 2) {
                ToastUtils.showShort("该题已答过，滑动去答下一题！")
            } else if (!answerItem2.isItemSelect() && !answerItem1.isItemSelect()) {
                answerItem2.onAnswerClick(isAnswerMode)
                answerListener?.onAnswerItemClick(
                    currentPosition,
                    1,
                    answerItem2.getItemName()
                )
                bounceItem2(answerItem2)
            }
            hideView(imgItem1)
            hideView(imgItem2)

        }

    }

    /**
     * Only one listener is kept, and a new call replaces the old one.
     */
    fun setOnAnswerItemClickListener(onAnswerItemClickListener: OnAnswerItemClickListener) {
        answerListener = onAnswerItemClickListener
    }

    /**
     * One AnimatorSet is kept per answer slot so that the next tap on that slot can cancel it
     * first.
     */
    private var item1Animator: AnimatorSet? = null
    private var item2Animator: AnimatorSet? = null

    private fun bounceItem1(view: View) {
        item1Animator?.cancel()
        item1Animator = AnimatorSet()
        // The scale goes 0.8, then 1.1, then back to 1.0 over 200 ms, and the last set is
        // cancelled and a new one made, so repeated taps restart it with this view alone.
        item1ScaleXAnimator =
            ObjectAnimator.ofFloat(view, SCALE_X, 0.8f, 1.1f, 1.0f)
        item1ScaleYAnimator =
            ObjectAnimator.ofFloat(view, SCALE_Y, 0.8f, 1.1f, 1.0f)
        item1Animator?.duration = 200
        item1Animator?.interpolator = DecelerateInterpolator()
        item1Animator?.play(item1ScaleXAnimator)?.with(item1ScaleYAnimator)
        item1Animator?.start()
    }

    private fun bounceItem2(view: View) {
        item2Animator?.cancel()
        item2Animator = AnimatorSet()
        item1ScaleXAnimator = ObjectAnimator.ofFloat(view, SCALE_X, 0.8f, 1.1f, 1.0f);
        item1ScaleYAnimator =
            ObjectAnimator.ofFloat(view, SCALE_Y, 0.8f, 1.1f, 1.0f);
        item2Animator?.duration = 200
        item2Animator?.interpolator = DecelerateInterpolator()
        item2Animator?.play(item1ScaleXAnimator)?.with(item1ScaleYAnimator);
        item2Animator?.start();
    }


    private var item1ScaleXAnimator: ObjectAnimator? = null
    private var item1ScaleYAnimator: ObjectAnimator? = null
    private val SCALE_X = "scaleX"
    private val SCALE_Y = "scaleY"

    private var handGuideAnimator: AnimatorSet? = null
    /**
     * One AnimatorSet is reused across calls, and each call plays fresh X and Y animators through
     * it and starts it again.
     */
    fun showHandGuide(view: View) {
        LogUtils.i(tag, "showHandGuide")
        view.visibility = View.VISIBLE
        if (handGuideAnimator == null) handGuideAnimator = AnimatorSet()
        val scaleObjectAnimatorX: ObjectAnimator =
            ObjectAnimator.ofFloat(
                view,
                SCALE_X,
                1.0f, 1.15f, 1.0f
            )
        val scaleObjectAnimatorY: ObjectAnimator = ObjectAnimator.ofFloat(
            view,
            SCALE_Y,
            1.0f, 1.15f, 1.0f
        )

        // Both child animators repeat without end, so the pulse keeps running until the set is
        // cancelled.
        scaleObjectAnimatorX.repeatCount = ObjectAnimator.INFINITE
        scaleObjectAnimatorY.repeatCount = ObjectAnimator.INFINITE
        // The 500 ms set on the AnimatorSet applies to each child, so one pulse from 1.0 to 1.15
        // and back takes half a second before it repeats.
        handGuideAnimator!!.duration = 500L
        handGuideAnimator!!.interpolator = DecelerateInterpolator()
        handGuideAnimator!!.play(scaleObjectAnimatorX).with(scaleObjectAnimatorY)
        // Moves the guide view to the top of its parent's drawing order so it is drawn above its
        // siblings.
        view.bringToFront()
        handGuideAnimator!!.start()
    }

    /**
     * position is the page index, and itemIndex is 0 for the first answer view and 1 for the
     * second.
     */
    interface OnAnswerItemClickListener {
        fun onAnswerItemClick(position: Int, itemIndex: Int, answerContent: String)
    }
}
