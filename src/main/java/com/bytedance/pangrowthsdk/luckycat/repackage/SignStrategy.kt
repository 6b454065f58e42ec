/*
 * Contract for returning a request with signature data attached; SignStrategyImpl implements it.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Request

interface SignStrategy {
    fun sign(request: Request): Request
}
