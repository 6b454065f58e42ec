/*
 * Runs a two-choice quiz over a list of videos read from a bundled JSON asset. Each video plays
 * while its right and wrong answers sit on two buttons in random order. A tap on a button grades
 * the answer, marks the entry and, after a timer, moves to the next entry, whose index is saved in
 * MMKV so a later launch resumes there. update is the one place that fills the buttons and starts
 * playback, and both loadLocalData and the timer tick call it. Two play controls, a looping PAG
 * animation and an image, share one play/pause state machine, and updatePlayStatus keeps only one
 * of them visible.
 */
package com.peltenia.video.ui.activity

import android.cectsan.kxcgm.R
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.google.gson.reflect.TypeToken
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.databinding.ActivityMain2Binding
import com.peltenia.video.home.play.VideoPlayer
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.video.JZIjkMediaPlayer
import com.peltenia.video.support.AssetJsonReader
import com.peltenia.video.support.RxTimerUtils
import com.peltenia.video.viewmodel.state.MainViewModel
import io.reactivex.disposables.Disposable
import org.libpag.PAGFile
import org.libpag.PAGView

class MainActivity2 : BaseActivity1<MainViewModel, ActivityMain2Binding>() {

    private val TAG = "MainActivity2"
    private lateinit var mVideoPlayer : VideoPlayer
    private lateinit var mTvItem1 : TextView
    private lateinit var mTvItem2 : TextView
    private lateinit var mPagPlay : PAGView
    private lateinit var mIvPlay : ImageView
    /**
     * Entry on screen; it stays null if loading failed, and both answer buttons then do nothing.
     */
    private var currentEntity : HomeVideoEntity.RespData? = null
    private var videoList = arrayListOf<HomeVideoEntity.RespData>()
    /**
     * Shared by both answer buttons, so the 500 ms guard also blocks a quick tap on the other
     * button.
     */
    private var lastClickTime = 0L
    private var currentIndex  = 0
    /**
     * Only the most recent timer is kept here and disposed in onDestroy.
     */
    private var nextVideoTimer : Disposable? = null
    /**
     * Label text on each button, set by update and compared against the right answer when tapped.
     */
    private lateinit var mItem2Text : String
    private lateinit var mItem1Text : String

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this,false)
        BarUtils.transparentStatusBar(this)
        mVideoPlayer = findViewById<VideoPlayer>(R.id.video_play)
        mTvItem1 = findViewById<TextView>(R.id.tv_item_1)
        mTvItem1.setOnClickListener { onItem1Click(it) }
        mTvItem2 = findViewById<TextView>(R.id.tv_item_2)
        mTvItem2.setOnClickListener { onItem2Click(it) }
        mPagPlay = findViewById<PAGView>(R.id.pag_player)
        mPagPlay.setOnClickListener { onPagPlayClick(it) }
        val pagFile = PAGFile.Load(assets, "video_play.pag")
        mPagPlay.composition = pagFile
        // Loops forever (repeat count -1) as the playing indicator; the paused state shows mIvPlay
        // instead.
        mPagPlay.setRepeatCount(-1)
        mPagPlay.play()
        mIvPlay = findViewById<ImageView>(R.id.iv_player)
        mIvPlay.setOnClickListener { onIvPlayClick(it) }

        findViewById<View>(R.id.iv_settings).setOnClickListener { onSettingsClick(it) }



        // Runs last because update needs every view above already bound.
        loadLocalData()
    }


    /**
     * Any failure in reading or parsing, or a null respData through !!, is caught and only logged,
     * leaving currentEntity null and no video loaded.
     */
    fun loadLocalData(){
        try {
            //读取本地的json 数据，解析VideoEntity
            val json: String = AssetJsonReader.read(this, "video_list_appstore.json")
            val apiResponse = GsonUtils.fromJson<ApiResponse<ArrayList<HomeVideoEntity.RespData>>>(
                json,
                object : TypeToken<ApiResponse<ArrayList<HomeVideoEntity.RespData>>>() {}.type
            )
            videoList = apiResponse.respData!!
            currentIndex = MmkvStore.instance.getInt("start_play_index_appstore")
            // A stored index can point past a shorter list; for example a stored 7 with 5 entries
            // restarts at 0.
            if (currentIndex >= videoList.size){
                currentIndex = 0
            }
            currentEntity = videoList[currentIndex]
            LogUtils.i(TAG, "loadLocalData mVideoEntity = "+ currentEntity)
            update(currentEntity)
        } catch (e: Exception) {
            LogUtils.i(TAG, "loadLocalData Exception = "+e)
        }
    }

    private fun onItem1Click(view: View){
        if (currentEntity == null) return
        // Answer state 0 means unanswered; this handler sets 1 for right and 2 for wrong, and any
        // non-zero state refuses a new answer until the list wraps.
        if (currentEntity?.getAnswerState() == 0) {
            // abs keeps the guard working if the clock moves backwards; a tap 300 ms after the
            // last accepted one is rejected without updating lastClickTime.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
                ToastUtils.showShort("点的太快了！")
                return
            }
            lastClickTime = System.currentTimeMillis()
            if (currentEntity?.getRightAnswer().equals(mItem1Text)) {
                currentEntity?.setAnswerState(1)
                mTvItem1.setBackgroundResource(R.mipmap.answer_right_btn_2)
                ToastUtils.showShort("恭喜，回答正确！")
            } else {
                currentEntity?.setAnswerState(2)
                mTvItem1.setBackgroundResource(R.mipmap.answer_error_btn_2)
                ToastUtils.showShort("很遗憾，回答错误！")
            }
            mTvItem1.setTextColor(resources.getColor(com.just.agentweb.R.color.white))
            // The entry is graded before the timer starts, so another tap during the wait takes
            // the already-answered branch.
            nextVideoDelay()
        }else{
            ToastUtils.showShort("该题已答过，去答下一题！")
        }
    }

    /**
     * Same grading as onItem1Click, checked against mItem2Text and styled on mTvItem2.
     */
    private fun onItem2Click(view: View){
        if (currentEntity == null) return
        if (currentEntity?.getAnswerState() == 0) {
            if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
                ToastUtils.showShort("点的太快了！")
                return
            }
            lastClickTime = System.currentTimeMillis()
            if (currentEntity?.getRightAnswer().equals(mItem2Text)) {
                currentEntity?.setAnswerState(1)
                mTvItem2.setBackgroundResource(R.mipmap.answer_right_btn_2)
                ToastUtils.showShort("恭喜，回答正确！")
            } else {
                currentEntity?.setAnswerState(2)
                mTvItem2.setBackgroundResource(R.mipmap.answer_error_btn_2)
                ToastUtils.showShort("很遗憾，回答错误！")
            }
            mTvItem2.setTextColor(resources.getColor(com.just.agentweb.R.color.white))
            nextVideoDelay()
        }else{
            ToastUtils.showShort("该题已答过，去答下一题！")
        }
    }

    fun nextVideoDelay() {
        // Each call replaces the stored Disposable with a new one-shot subscription whose tick
        // advances to the next entry.
        nextVideoTimer = RxTimerUtils.delay(1000).subscribe{onNextVideoTick(it)}
    }

    private fun onNextVideoTick(it:Long) {
        // Wraps after the last video. With 5 videos, index 4 goes to 5 and then back to 0, and every
        // video can be answered again. The new index is stored for the next launch.
        currentIndex ++
        if (currentIndex >= videoList.size){
            currentIndex = 0
            videoList.forEach { it.setAnswerState(0) }
        }
        MmkvStore.instance.putInt("start_play_index_appstore", currentIndex)
        currentEntity = videoList[currentIndex]
        LogUtils.i(TAG, "observe nextVideoDelay = " + currentEntity)
        update(currentEntity)
    }

    /**
     * Toggles playback: idle or finished starts from the beginning, paused resumes, and playing
     * pauses; any other player state, such as preparing, is ignored.
     */
    private fun onPagPlayClick(view: View){
        val state = mVideoPlayer.state
        when (state) {
            Jzvd.STATE_AUTO_COMPLETE, Jzvd.STATE_NORMAL -> {
                mVideoPlayer.startVideo()
                updatePlayStatus(true)
            }
            Jzvd.STATE_PAUSE -> {
                mVideoPlayer.mediaInterface.start()
                mVideoPlayer.onStatePlaying()
                updatePlayStatus(true)
            }
            Jzvd.STATE_PLAYING -> {
                mVideoPlayer.mediaInterface.pause()
                mVideoPlayer.onStatePause()
                updatePlayStatus(false)
            }
        }
    }

    /**
     * Same state machine as onPagPlayClick, but it tolerates a null mediaInterface.
     */
    private fun onIvPlayClick(view: View){
        val state = mVideoPlayer.state
        when (state) {
            Jzvd.STATE_AUTO_COMPLETE, Jzvd.STATE_NORMAL -> {
                mVideoPlayer.startVideo()
                updatePlayStatus(true)
            }
            Jzvd.STATE_PAUSE -> {
                mVideoPlayer.mediaInterface ?.start()
                mVideoPlayer.onStatePlaying()
                updatePlayStatus(true)
            }
            Jzvd.STATE_PLAYING -> {
                mVideoPlayer.mediaInterface ?.pause()
                mVideoPlayer.onStatePause()
                updatePlayStatus(false)
            }
        }

    }

    private fun onSettingsClick(view: View){
        // Any failure to start the settings screen is swallowed silently.
        try {
            //跳转到设置界面
            val intent = Intent(this, SettingActivity2::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Exactly one of the two controls is visible: the animation while playing, the static image
     * while paused.
     */
    private fun updatePlayStatus(isPlay : Boolean){
        Log.d(TAG, "updatePlayStatus isPlay= $isPlay")
        mPagPlay.visibility = if (isPlay) View.VISIBLE else View.INVISIBLE
        mIvPlay.visibility = if (isPlay) View.INVISIBLE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Pauses whatever the current state, so returning to the screen shows the paused control
        // until the user taps it.
        mVideoPlayer.mediaInterface?.pause()
        mVideoPlayer.onStatePause()
        updatePlayStatus(false)
    }

    override fun onDestroy() {
        // Disposed before super so a pending tick cannot call update after the activity is
        // destroyed.
        nextVideoTimer?.dispose()
        super.onDestroy()
    }

    fun update(videoEntity: HomeVideoEntity.RespData?) {

        // place the right answer on either button at random
        val random = ((Math.random() * 10).toInt() % 2)
        LogUtils.i(TAG, "update random = $random")
        // (Math.random() * 10).toInt() is 0..9, and % 2 gives 0 or 1; for example 0.37 gives 3,
        // then 1, so the wrong answer goes on button 1.
        if (random == 0) {
            // A null entry or answer becomes the text "null" through Kotlin's nullable toString.
            mItem1Text = videoEntity?.getRightAnswer().toString()
            mItem2Text = videoEntity?.getWrongAnswer().toString()
        } else {
            mItem1Text = videoEntity?.getWrongAnswer().toString()
            mItem2Text = videoEntity?.getRightAnswer().toString()
        }

        mTvItem1.setText(mItem1Text)
        // Both buttons are reset to the neutral background and dark text, undoing the colours set
        // when the previous entry was graded.
        mTvItem1.setBackgroundResource(R.mipmap.answer_btn_nor_bg_2)
        mTvItem1.setTextColor(resources.getColor(R.color.secondColorBlack))
        mTvItem2.setBackgroundResource(R.mipmap.answer_btn_nor_bg_2)
        mTvItem2.setTextColor(resources.getColor(R.color.secondColorBlack))
        mTvItem2.setText(mItem2Text)
        // The video URL is routed through the application's proxy before playback; the proxy must
        // be non-null or !! throws here.
        var proxyUrl = YoYoApplication.instance.proxy!!.getProxyUrl(currentEntity?.getVideoUrl())
        LogUtils.i(TAG, "proxyUrl = "+proxyUrl)
        // After setUp with the IJK media player class, startVideo begins playback at once and the
        // play control switches to the playing animation.
        mVideoPlayer.setUp(proxyUrl, null, 0, JZIjkMediaPlayer::class.java)
        mVideoPlayer.startVideo()
        updatePlayStatus(true)
    }

}
