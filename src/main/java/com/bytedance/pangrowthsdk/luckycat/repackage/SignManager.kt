/*
 * Signs requests with a strategy picked at random from its map; the map holds only the entry
 * registered in init, so that SignStrategyImpl is always chosen.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Request
import kotlin.random.Random

object SignManager : SignStrategy {

    private val mSignStrategies: HashMap<String, SignStrategy> = HashMap()

    init {
        mSignStrategies["1"] = SignStrategyImpl()
    }

    override fun sign(request: Request): Request {
        return mSignStrategies.values.random(Random).sign(request)
    }
}
