/*
 * Shows a full-screen swipe-up guide in which a looping PAG animation plays while a touch listener
 * on ll_step_three tracks each gesture. A gesture counts as a swipe up when its vertical travel is
 * larger than its horizontal travel and points up the screen, and then the listener's onSwipeUp
 * runs and the dialog dismisses. Other gestures leave the dialog open, but it keeps the Dialog
 * default for cancelable, so the back key can close it without calling the listener. On API 22 and
 * above the status bar padding and layout flags are applied.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import kotlin.math.abs
import org.libpag.PAGFile
import org.libpag.PAGView

@SuppressLint("ResourceAsColor")
class RewardDialog : Dialog {

    private var callback: RewardDialogListener

    /* 手指按下屏幕 */
    private var downX: Float = 0f
    private var downY: Float = 0f

    /* 手指移动位置 */
    private var lastX: Float = 0f
    /**
     * All four values come from event.x and event.y, so they are relative to the touched view and
     * not to the screen.
     */
    private var lastY: Float = 0f

    constructor(context: Context, callback: RewardDialogListener) : super(
        context,
        R.style.BaseDialog
    ) {
        this.callback = callback

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_swip_up_guide_view)
        setupWindow()
        setupPagPlayer()
        applyStatusBarPadding()
    }

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupPagPlayer() {
        // The animation is loaded by file name from the app's assets and then set on the view,
        // which plays it in a loop.
        val pagFile = PAGFile.Load(context.assets, "jiantou.pag")
        val pagView = findViewById<PAGView>(R.id.pag_player)
        pagView.setComposition(pagFile)
        pagView.setRepeatCount(-1)
        pagView.play()

        val llStepThree = findViewById<LinearLayout>(R.id.ll_step_three)
        llStepThree.setOnTouchListener { view, motionEvent ->
            onTouchEvent(view, motionEvent)
        }
    }


    private fun onTouchEvent(view: View, event: MotionEvent): Boolean {

        // ACTION_CANCEL and other actions are not handled here, and the next ACTION_DOWN resets
        // all four positions.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP -> {

                // The displacement uses the last MOVE position, not the UP event's own
                // coordinates; a touch with no MOVE gives none.
                val xDistance: Float = lastX - downX
                val yDistance: Float = lastY - downY

                // For example, a touch down at (100, 800) and a last move at (120, 500) give x 20
                // and y -300, so |20| < |300| and y < 0 count as a swipe up; a last move at (400,
                // 790) gives x 300 and fails the first test.
                if (abs(xDistance) < abs(yDistance) && yDistance < 0) {
                        //上滑
                    callback?.onSwipeUp()
                    dismiss()

                }
            }

            MotionEvent.ACTION_MOVE ->{
                lastX = event.x
                lastY = event.y
            }
        }

        // Consuming every event lets this view go on receiving the MOVE and UP events of the
        // gesture that follow ACTION_DOWN.
        return true
    }

    private fun applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val contentFrameLayout: ViewGroup = findViewById<View>(android.R.id.content) as ViewGroup

            val resourceKey = "status_bar_height"
            val resourceType = "dimen"
            val resourcePackage = "android"

            val resourceId: Int =
                context.resources.getIdentifier(resourceKey, resourceType, resourcePackage)
            contentFrameLayout.setPadding(
                0,
                context.resources.getDimensionPixelSize(resourceId),
                0,
                0
            )
            window!!.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            window!!.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }


    override  fun dismiss() {
        super.dismiss()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }
    /* 上滑引导回调事件 */
    fun interface RewardDialogListener {
        /**
         * Called only after a swipe up is detected, just before the dialog dismisses.
         */
        fun onSwipeUp()
    }
}
