/*
 * Resolves hosts with the system resolver; lookup failures propagate as UnknownHostException.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Dns
import java.net.InetAddress

object CustomDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
