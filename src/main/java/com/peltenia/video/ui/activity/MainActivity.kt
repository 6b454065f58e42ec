/*
 * Hosts the app's main navigation screen and turns launch extras into a tab choice. Callers start
 * it through start(), which puts "tabType" and "pageType" into the intent. The first intent is
 * handled after a post to the decor view. Later intents go through onNewIntent straight to the
 * same handler. Back presses move up the navigation graph first and only close the app after two
 * presses within two seconds. Sound effects are loaded in onStart and released in onStop, and each
 * network change shows a toast.
 */
package com.peltenia.video.ui.activity

import android.cectsan.kxcgm.R
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.vallaria.common.interfaces.WakeSplashActivity
import com.peltenia.video.R.id
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.commonfunction.antifraud.SmAntiFraudManager
import com.peltenia.video.databinding.ActivityMainBinding
import com.peltenia.video.support.AdManager
import com.peltenia.video.ui.fragment.home.HomeFragment
import com.peltenia.video.ui.fragment.home.HomeToutiaoFragment
import com.peltenia.video.viewmodel.state.MainViewModel
import me.hgj.jetpackmvvm.network.manager.NetState

class MainActivity : BaseActivity1<MainViewModel, ActivityMainBinding>(), WakeSplashActivity {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen. Any
         * failure to start it is swallowed.
         */
        fun start(context: Context, tabType: Int, pageType: Int) {
            try {
                val intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("tabType", tabType)
                intent.putExtra("pageType", pageType)
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i("Quokka", "class = MainActivity,method = onCreate")
    }

    private fun handleIntent(intent: Intent?) {
        // A missing "tabType" extra reads as 0, so no tab changes.
        val tabType = intent?.getIntExtra("tabType", 0)!!
        if (tabType > 0) {
            // pageType is kept only for tab 1. For example, tabType=2 with pageType=5 becomes (2,
            // 0), and only the pager moves.
            val pageType = if (tabType == 1) intent?.getIntExtra("pageType", 0) ?: 0 else 0
            switchTab(tabType, pageType)
        }
    }

    private fun switchTab(tabType: Int, pageType: Int) {
        // A positive pageType goes to both home fragments. For example, (1, 3) sets the answer
        // target to 3 in both and shows page 0.
        if (pageType > 0) {
            HomeFragment.setAnswerTarget(pageType)
            HomeToutiaoFragment.setAnswerTarget(pageType)
        }
        // Tabs 1 to 3 map to pager items 0 to 2 without animation. Any other positive tabType
        // matches no branch and changes nothing. If the pager is not found, the safe call does
        // nothing.
        when (tabType) {
            1 -> findViewById<ViewPager2>(id.mainViewpager)?.setCurrentItem(0, false)
            2 -> findViewById<ViewPager2>(id.mainViewpager)?.setCurrentItem(1, false)
            3 -> findViewById<ViewPager2>(id.mainViewpager)?.setCurrentItem(2, false)
        }
    }

    override fun createObserver() {
    }

    /**
     * 监听网络切换
     */
    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        if (netState.isSuccess) {
            Toast.makeText(applicationContext, "网络恢复!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(applicationContext, "网络中断!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Sounds are loaded in onStart and released in onStop, so they stay loaded only while the
     * activity is visible.
     */
    override fun onStart() {
        super.onStart()
        SoundEffectPlayer.initSounds()
    }

    override fun onStop() {
        super.onStop()
        SoundEffectPlayer.release()
    }

    /**
     * Time of the last back press on MainFragment that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    var exitTime: Long = 0

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)
        BarUtils.setNavBarColor(this, Color.BLACK)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    //不能直接finish(),不然无法实现返回上一个Frgment(也可以说是像Activity一样添加到返回栈中的Fragment)
                    val fragmentNavController: NavController = Navigation
                        .findNavController(this@MainActivity, R.id.host_fragment)
                    // Any destination other than MainFragment is popped with navigateUp(). Only
                    // MainFragment reaches the exit check.
                    if (fragmentNavController.currentDestination != null
                        && fragmentNavController.currentDestination?.id != R.id.MainFragment
                    ) {
                        //说明可以往上回退一个
                        fragmentNavController.navigateUp()
                        return
                    }
                    // For example, a press at 10000 ms shows the toast. A second press at 11500 ms
                    // (a 1500 ms gap) finishes the activity. A press at 12500 ms instead (a 2500
                    // ms gap) shows the toast again and resets the time.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtils.showShort("再按一次退出程序")
                        exitTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                }
            })
        AdManager.setActivity(this@MainActivity)
        // The pager belongs to MainFragment, whose view exists only once the navigation host has run.
        window.decorView.post { handleIntent(intent) }
        SmAntiFraudManager.executeAntiFraudIfNeed()
    }

}
