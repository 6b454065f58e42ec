// Stand-in for the content SDK (com.bytedance.sdk.dp): its draw (full-screen video feed) widget. The feed
// comes from the app backend's random video feed (system property "backend.url"), each video with a
// two-option quiz; the widget calls the IDPDrawListener in the order the host expects.
package com.bytedance.sdk.dp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.abs

/**
 * The content SDK is set up with DPSdk.init and builds widgets through DPSdk.factory() with
 * DPWidgetDrawParams. This stub needs no init and builds the draw widget straight from the
 * listener.
 */
object DPSdk {
    fun createDraw(listener: IDPDrawListener): IDPWidget = DrawWidget(listener)
}

/** One feed video with its quiz; [lastAnswer] is -1 until the host reports a result. */
class DPVideo(val groupId: Long, val title: String, val videoUrl: String, val options: List<String>, val answer: Int) {
    var lastAnswer = -1
    var quizView: View? = null
    val params: Map<String, Any> get() = mapOf("group_id" to groupId, "title" to title, "video_url" to videoUrl)
}

class DrawWidget(private val listener: IDPDrawListener) : IDPWidget {
    val videos = ArrayList<DPVideo>()
    private var current = -1
    private var pageNum = 1
    private var loading = false
    private val main = Handler(Looper.getMainLooper())
    private val fragment = DrawFragment().also { it.widget = this }
    private var shownQuiz: View? = null

    override fun getFragment(): Fragment = fragment

    override fun getCurrentPage(): Int = current

    override fun setCurrentPage(position: Int) {
        if (position < 0 || position >= videos.size || position == current) return
        current = position
        val video = videos[position]
        fragment.show(video)
        listener.onDPPageChange(position, video.params)
        listener.onDPVideoPlay(video.params)
        if (position >= videos.size - 2) load(false)
    }

    override fun destroy() {
        main.removeCallbacksAndMessages(null)
    }

    /** Fetches the next page of the feed; a refresh starts again from page 1. */
    fun load(refresh: Boolean) {
        if (loading) return
        loading = true
        if (refresh) pageNum = 1
        val page = pageNum
        Thread {
            val result = runCatching { fetch(page) }
            main.post {
                loading = false
                result.onSuccess { list ->
                    pageNum++
                    listener.onDPRequestSuccess(list.map { it.params })
                    if (refresh) {
                        videos.clear()
                        current = -1
                        listener.onDPRefreshFinish()
                    }
                    videos.addAll(list)
                    if (current < 0) setCurrentPage(0)
                }.onFailure {
                    listener.onDPRequestFail(-1, it.message ?: "request failed", null)
                }
            }
        }.start()
    }

    private fun fetch(page: Int): List<DPVideo> {
        val base = System.getProperty("backend.url", "https://api.backend.example")!!.trimEnd('/')
        val conn = URL("$base/yoyo-earn/answer/getRandomVideo?pageNum=$page&pageSize=10").openConnection() as HttpURLConnection
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        val body = try { conn.inputStream.bufferedReader().readText() } finally { conn.disconnect() }
        val data = JSONObject(body).getJSONArray("respData")
        return (0 until data.length()).map { i ->
            val o = data.getJSONObject(i)
            val id = o.optDouble("questionId", 0.0).toLong()
            val right = o.optString("rightAnswer")
            val wrong = o.optString("wrongAnswer")
            // the right option stands first or second as the id is even or odd
            val rightFirst = id % 2 == 0L
            DPVideo(id, o.optString("title"), o.optString("videoUrl"),
                if (rightFirst) listOf(right, wrong) else listOf(wrong, right), if (rightFirst) 0 else 1)
        }
    }

    internal fun bindQuiz(container: ViewGroup, video: DPVideo) {
        val view = video.quizView ?: listener.onCreateQuizView(container)?.also { video.quizView = it } ?: return
        // the video before's quiz view goes, so one quiz view shows at a time
        listOf(shownQuiz, view).forEach { v -> (v?.parent as? ViewGroup)?.removeView(v) }
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        shownQuiz = view
        listener.onQuizBindData(view, video.options, video.answer, video.lastAnswer,
            object : IDPQuizHandler {
                override fun reportResult(index: Int) {
                    video.lastAnswer = index
                }
            }, video.params)
    }
}

/** Shows the current video (its title stands in for the picture) with its quiz; a vertical fling pages. */
class DrawFragment : Fragment() {
    lateinit var widget: DrawWidget
    private var page: FrameLayout? = null
    private var title: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        title = TextView(inflater.context).apply { setTextColor(0xFFFFFFFF.toInt()); gravity = Gravity.CENTER }
        root.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        page = root
        val detector = GestureDetector(inflater.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, vx: Float, vy: Float): Boolean {
                if (abs(vy) <= abs(vx)) return false
                widget.setCurrentPage(widget.getCurrentPage() + if (vy < 0) 1 else -1)
                return true
            }
        })
        root.setOnTouchListener { _, e -> detector.onTouchEvent(e) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (widget.videos.isEmpty()) widget.load(true) else widget.videos.getOrNull(widget.getCurrentPage())?.let { show(it) }
    }

    fun show(video: DPVideo) {
        val root = page ?: return
        title?.text = video.title
        widget.bindQuiz(root, video)
    }
}
