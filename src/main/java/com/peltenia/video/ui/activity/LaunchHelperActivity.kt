/*
 * An activity with no screen of its own that only routes links. The intent arriving at creation,
 * and any intent delivered later, passes its data URI to DeepLinkHelper, and then the activity
 * finishes.
 */
package com.peltenia.video.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.vallaria.common.interfaces.NoDisplayActivity
import com.peltenia.video.support.DeepLinkHelper

class LaunchHelperActivity : AppCompatActivity(), NoDisplayActivity {
    private val tag = "LaunchHelperActivity"

    private fun startActivityByIntent(intent: Intent?) {
        LogUtils.dTag(tag, "startActivityByIntent intent = $intent")
        intent?.run {
            try {
                // The application context is passed because this activity finishes straight
                // afterwards. A failing link is only logged, so finish() still runs.
                DeepLinkHelper.handleDeepLink(applicationContext, data)
            } catch (e: Exception) {
                LogUtils.dTag(tag, "startActivityByIntent Exception = $e")
            }
        }
        // finish() also runs when the intent is null, so the activity never stays open.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.dTag(tag, "onCreate")
        startActivityByIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.dTag(tag, "onNewIntent")
        startActivityByIntent(intent)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any touch that reaches this activity closes it.
        finish()
        return super.onTouchEvent(event)
    }
}
