// Stand-in for the app's backend (see LocalBackend.kt): the in-memory users, balances, tasks, withdrawals and
// reports, and the answer of every path computed from the request parameters and that state.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import java.security.MessageDigest
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class BackendState {
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val ids = AtomicLong(100000)
    private val users = LinkedHashMap<String, User>()            // by token
    private val accounts = HashMap<String, Array<String>>()       // template accounts: username -> [password, token]
    private val blackDevices = HashSet<String>()
    private var attributionEvents = 0

    class Record(val id: Long, val money: Double, var status: Int, val payType: Int, val configId: Int, val createTime: Long)
    class Daily(val taskId: Int, val time: Long, var status: Int, val cash: Double)

    inner class User(val id: Long, val token: String) {
        var openId: String? = null
        var androidId: String? = null
        var nickName = "用户$id"
        var cash = 0.0
        var yuanBao = 0
        var score = 0
        var level = 1
        var day = LocalDate.now()
        var rightToday = 0
        var totalAnswers = 0
        var feedFrom = 0
        var rightAnswers = 0
        var loginDays = 1
        var wxBindTime = 0L
        var wxMoney = 0.0
        var aliUserId: String? = null
        var newUserRewarded = false
        var videos = 0
        val answerLogs = HashMap<Long, Double>()
        val doubled = HashSet<Long>()
        val tasksReceived = LinkedHashSet<Long>()
        val wxTasksDone = HashSet<Int>()
        val prizeNum = LinkedHashMap<Int, Int>()
        val daily = LinkedHashMap<Int, Daily>()
        val records = ArrayList<Record>()
        val usedNewUserExtract = LinkedHashSet<Int>()
        val punishments = ArrayList<Map<String, Any>>()
        val actives = HashMap<Int, Int>()
        val adReports = ArrayList<Map<String, String>>()

        /** Daily counters start again on a new day; a login on the next day extends the login streak. */
        fun roll(login: Boolean = false) {
            val today = LocalDate.now()
            if (today != day) {
                if (login) loginDays = if (today == day.plusDays(1)) loginDays + 1 else 1
                day = today; rightToday = 0; tasksReceived.clear(); daily.clear()
            }
        }

        fun vo() = mapOf(
            "id" to id, "token" to token, "nickName" to nickName, "headImageUrl" to "", "account" to (openId ?: ""),
            "createTime" to "", "currentAppVersion" to "", "currentChannel" to "", "currentImei" to "", "currentIp" to "127.0.0.1",
            "email" to "", "password" to "", "phone" to "", "phoneCode" to "", "registerAppVersion" to "", "registerChannel" to "",
            "registerImei" to "", "registerIp" to "127.0.0.1", "salt" to "", "state" to "1", "updateTime" to "", "newUser" to (totalAnswers == 0 && loginDays == 1)
        )

        fun login() = mapOf(
            "userInfoVo" to vo(), "userLevel" to level, "userHaveCashNum" to round(cash),
            "userRightAnswerDay" to rightToday, "userContinuationLoginDay" to loginDays
        )

        fun activePunishments(): List<Map<String, Any>> = punishments.filter { (it["cutOffTime"] as Long) > System.currentTimeMillis() }
    }

    private fun data(name: String): Map<String, Any?> =
        gson.fromJson(BackendState::class.java.getResourceAsStream("/backend/$name")!!.reader(Charsets.UTF_8),
            object : TypeToken<Map<String, Any?>>() {}.type)

    @Suppress("UNCHECKED_CAST")
    private fun list(name: String, key: String) = data(name)[key] as List<Map<String, Any?>>

    private fun round(v: Double) = Math.round(v * 100) / 100.0

    private fun newUser(): User {
        val u = User(ids.incrementAndGet(), UUID.randomUUID().toString().replace("-", ""))
        users[u.token] = u
        return u
    }

    private fun user(p: Map<String, String>): User =
        (users[p["token"]] ?: throw ApiError("1001", "登录已失效，请重新登录")).also { it.roll() }

    private fun int(p: Map<String, String>, k: String) = (p[k] ?: throw ApiError("1002", "缺少参数 $k")).toInt()
    private fun dbl(p: Map<String, String>, k: String) = (p[k] ?: throw ApiError("1002", "缺少参数 $k")).toDouble()
    private fun str(p: Map<String, String>, k: String) = p[k]?.takeIf { it.isNotBlank() } ?: throw ApiError("1002", "缺少参数 $k")
    private fun num(m: Map<String, Any?>, k: String) = (m[k] as Number).toDouble()
    private fun ok(data: Any?) = Answer("1000", "success", data)

    @Synchronized
    fun answer(path: String, p: Map<String, String>): Answer = when (path.removePrefix("/")) {
        "yoyo-earn/account/visitorLogin" -> {
            val androidId = p["androidId"]?.takeIf { it.isNotBlank() }
            val u = users.values.firstOrNull { androidId != null && it.androidId == androidId && it.openId == null }
                ?: newUser().also { it.androidId = androidId; it.nickName = "游客${it.id}" }
            u.roll(login = true)
            ok(u.login())
        }
        "yoyo-earn/account/wxLogin" -> {
            val code = str(p, "code")
            // In WeChat's own login flow each code is single-use and is exchanged with WeChat's
            // server for the openid, so one WeChat user keeps one openid across logins; here the
            // openid is derived from the code itself (openId hashes it), so a login finds the same
            // account only when the same code string is sent again.
            val u = users.values.firstOrNull { it.openId == openId(code) }
                ?: newUser().also { it.openId = openId(code); it.nickName = "微信用户${it.id}"; it.wxBindTime = System.currentTimeMillis() }
            u.roll(login = true)
            ok(u.login())
        }
        "yoyo-earn/account/bindWx" -> {
            val u = user(p)
            val openId = openId(str(p, "code"))
            if (users.values.any { it.openId == openId && it !== u }) throw ApiError("1006", "该微信已绑定其他账号")
            u.openId = openId
            if (u.wxBindTime == 0L) u.wxBindTime = System.currentTimeMillis()
            ok(u.login())
        }
        "yoyo-earn/account/getUserInfo" -> user(p).let { u ->
            ok(mapOf(
                "userInfoVo" to u.vo(), "userHaveCashNum" to round(u.cash), "userHaveYuanBaoNum" to u.yuanBao, "userLevel" to u.level,
                "userRightAnswerDay" to u.rightToday, "userContinuationLoginDay" to u.loginDays, "userHaveScoreNum" to u.score,
                "riskPunishRecord" to u.activePunishments(), "attributeSource" to (p["attributeSource"]?.toIntOrNull() ?: -1),
                "wxStatus" to if (u.openId != null) 1 else 0, "wxMoneyHave" to round(u.wxMoney).toString()
            ))
        }
        "yoyo-earn/account/newUserReward" -> {
            val u = user(p)
            if (u.newUserRewarded) throw ApiError("1006", "新人奖励已领取")
            val reward = num(data("answer_extract_config.json"), "newUserReward")
            u.newUserRewarded = true
            u.cash += reward
            ok(mapOf("rewardAmount" to reward, "cashAmount" to round(u.cash), "received" to true))
        }
        "yoyo-earn/config/getCommonAdConfig" -> ok(data("common_ad_config.json"))
        "yoyo-earn/config/getNoticeConfig" -> ok(data("notice_config.json"))
        "yoyo-earn/config/getRiskConfig" -> ok(data("risk_config.json"))
        "yoyo-earn/answer/getFixedVideo", "yoyo-earn/answer/getRandomVideo" -> {
            val pageNum = int(p, "pageNum")
            val pageSize = int(p, "pageSize")
            if (pageNum < 1 || pageSize !in 1..50) throw ApiError("1002", "分页参数错误")
            val all: List<Map<String, Any?>> = gson.fromJson(BackendState::class.java.getResourceAsStream("/backend/videos.json")!!.reader(),
                object : TypeToken<List<Map<String, Any?>>>() {}.type)
            if (path.endsWith("getRandomVideo")) ok(all.shuffled().take(pageSize)) else {
                // the own feed never runs dry: the list's videos again under new ids, page 1 (a refresh) going on from the user's answers
                val u = user(p)
                if (pageNum == 1) u.feedFrom = u.totalAnswers
                ok(List(pageSize) { val i = u.feedFrom + (pageNum - 1) * pageSize + it; all[i % all.size] + ("questionId" to i + 1) })
            }
        }
        "yoyo-earn/answer/report" -> {
            val u = user(p)
            val reward = dbl(p, "cashReward")
            val max = (data("common_ad_config.json")["commonConfig"] as Map<*, *>)["answerMaxCash"].toString().toDouble()
            if (reward < 0 || reward > max) throw ApiError("1002", "奖励金额不合法")
            val right = int(p, "answerResults") == 1
            u.totalAnswers++
            if (right) { u.rightAnswers++; u.rightToday++; u.cash += reward; u.score++ }
            u.level = 1 + u.rightAnswers / 50
            val logId = ids.incrementAndGet()
            u.answerLogs[logId] = if (right) reward else 0.0
            ok(mapOf("cashAmount" to round(u.cash), "riskList" to u.activePunishments(), "answerLogId" to logId, "rightAnswer" to right))
        }
        "yoyo-earn/answer/report1" -> {
            val u = user(p)
            val reward = dbl(p, "cashReward")
            val max = (data("common_ad_config.json")["commonConfig"] as Map<*, *>)["answerMaxCash"].toString().toDouble()
            if (reward < 0 || reward > max * 2) throw ApiError("1002", "奖励金额不合法")
            val logId = int(p, "answerLogId").toLong()
            if (logId !in u.answerLogs) throw ApiError("1002", "答题记录不存在")
            if (logId in u.doubled) throw ApiError("1006", "该题奖励已翻倍")
            u.doubled.add(logId)
            if (int(p, "isRevive") == 1) { u.rightToday++; u.rightAnswers++ }
            u.cash += reward
            ok(mapOf("cashAmount" to round(u.cash), "riskList" to u.activePunishments()))
        }
        "yoyo-earn/config/getAnswerExtractConfig" -> {
            val u = user(p)
            val cfg = data("answer_extract_config.json")
            @Suppress("UNCHECKED_CAST")
            val tpl = cfg["answerExtractTemplat"] as Map<String, Any?>
            // the file gives the head of the reward table; its last entry pays on up to level 100
            val head = tpl["first100LevelsReward"] as List<*>
            ok(mapOf(
                "answerExtractConfig" to cfg["answerExtractConfig"],
                "answerExtractTemplat" to tpl + ("first100LevelsReward" to List(100) { head.getOrElse(it) { head.last() } }),
                "userPrizeNum" to u.prizeNum.map { mapOf("id" to it.key, "num" to it.value) },
                "userAnswerRewardNum" to u.prizeNum.values.sum(), "userTotalAnswer" to u.totalAnswers
            ))
        }
        "yoyo-earn/lottery/report" -> {
            val u = user(p)
            val id = int(p, "id")
            val prize = list("answer_extract_config.json", "answerExtractConfig").firstOrNull { num(it, "id").toInt() == id }
                ?: throw ApiError("1002", "奖品不存在")
            val amount = dbl(p, "winningAmount")
            @Suppress("UNCHECKED_CAST")
            if ((prize["winningAmount"] as List<Number>).none { it.toDouble() == amount }) throw ApiError("1002", "中奖金额不合法")
            if (int(p, "payType") !in 1..2) throw ApiError("1002", "支付方式不合法")
            u.prizeNum[id] = (u.prizeNum[id] ?: 0) + 1
            u.cash += amount
            ok(mapOf("winningAmount" to amount, "cashAmount" to round(u.cash)))
        }
        "yoyo-earn/config/getYuanBaoConfig" -> {
            val u = user(p)
            val cfg = data("yuanbao_config.json")
            ok(mapOf("userHaveYuanBaoNum" to u.yuanBao, "canExtractYuanBaoNum" to round(u.yuanBao / num(cfg, "yuanBaoExchangeRate")), "yuanBaoTemplate" to cfg))
        }
        "yoyo-earn/task/getDailyTaskInfo" -> {
            val u = user(p)
            val tpl = data("daily_task_config.json")
            u.daily.values.forEach { refreshDaily(u, it, tpl) }
            ok(mapOf("taskInfo" to u.daily.values, "userRightAnswerDay" to u.rightToday, "answerExtractTemplat" to tpl))
        }
        "yoyo-earn/task/addDailyTask" -> {
            val u = user(p)
            val taskId = int(p, "taskId")
            if (taskId != 1 && taskId != 2) throw ApiError("1002", "任务不存在")
            val tpl = data("daily_task_config.json")
            val task = u.daily.getOrPut(taskId) { Daily(taskId, System.currentTimeMillis(), 1, num(tpl, "task${taskId}AddAmount")) }
            refreshDaily(u, task, tpl)
            ok(task)
        }
        "yoyo-earn/config/getTaskConfig" -> {
            val u = user(p)
            ok(mapOf("taskConfig" to list("task_config.json", "taskConfig"), "completedTaskIdSet" to u.tasksReceived, "userRightAnswerDay" to u.rightToday))
        }
        "yoyo-earn/task/report" -> {
            val u = user(p)
            val taskId = int(p, "taskId")
            val task = list("task_config.json", "taskConfig").firstOrNull { num(it, "id").toInt() == taskId } ?: throw ApiError("1002", "任务不存在")
            val reward = dbl(p, "cashReward")
            if (reward < 0 || reward > num(task, "showMaximumAmount")) throw ApiError("1002", "奖励金额不合法")
            if (taskId.toLong() in u.tasksReceived) throw ApiError("1006", "任务奖励已领取")
            if (u.rightToday < num(task, "receiveAnswerNum")) throw ApiError("1007", "今日答对题数不足")
            u.tasksReceived.add(taskId.toLong())
            u.cash += reward
            ok(mapOf("cashAmount" to round(u.cash), "riskList" to u.activePunishments()))
        }
        "yoyo-earn/task/getWxAndTask" -> user(p).let { u ->
            val cfg = data("wx_extract_config.json")
            @Suppress("UNCHECKED_CAST")
            ok(mapOf("wxBindTime" to u.wxBindTime, "wxMoneyHave" to round(u.wxMoney), "wxExtractTemplat" to cfg["wxExtractTemplat"],
                "wxExtractConfig" to (cfg["wxExtractConfig"] as List<Map<String, Any?>>).map { wxTask(u, it) }))
        }
        "yoyo-earn/task/completeWxTask" -> {
            val u = user(p)
            val taskId = int(p, "taskId")
            val task = list("wx_extract_config.json", "wxExtractConfig").firstOrNull { num(it, "id").toInt() == taskId }
                ?: throw ApiError("1002", "任务不存在")
            if (wxTask(u, task)["status"] != 2) throw ApiError("1007", "任务未完成或已领取")
            u.wxTasksDone.add(taskId)
            u.wxMoney += num(task, "reward")
            ok(mapOf("taskId" to taskId, "reward" to num(task, "reward"), "wxMoneyHave" to round(u.wxMoney)))
        }
        "yoyo-earn/config/getExtractConfig" -> {
            val u = user(p)
            val cfg = data("extract_config.json")
            ok(mapOf("extractConfig" to cfg["extractConfig"], "newUserUsedExtract" to u.usedNewUserExtract,
                "extractRecord" to u.records.asReversed(), "extractExplainText" to cfg["extractExplainText"]))
        }
        "yoyo-earn/account/extract" -> withdraw(user(p), p)
        "yoyo-earn/account/getExtractRecord" -> {
            val u = user(p)
            val pageNum = int(p, "pageNum")
            val pageSize = int(p, "pageSize")
            if (pageNum < 1 || pageSize !in 1..100) throw ApiError("1002", "分页参数错误")
            ok(mapOf("extractRecord" to page(u.records.asReversed(), pageNum, pageSize), "total" to u.records.size))
        }
        "yoyo-earn/account/getAliAccountStaus" -> user(p).let { ok(mapOf("status" to if (it.aliUserId != null) 1 else 0, "aliUserId" to it.aliUserId)) }
        "yoyo-earn/account/addAliAccount" -> {
            val u = user(p)
            val ali = str(p, "aliUserId")
            if (!ali.matches(Regex("\\d{16}"))) throw ApiError("1002", "支付宝账号不合法")
            u.aliUserId = ali
            ok(mapOf("status" to 1, "aliUserId" to ali))
        }
        "yoyo-earn/account/getAliSignature" -> {
            val u = user(p)
            val info = "apiname=com.alipay.account.auth&app_id=2021000000000000&method=alipay.open.auth.sdk.code.get" +
                "&pid=2088000000000000&target_id=${u.id}-${System.currentTimeMillis()}&scope=kuaijie&sign_type=RSA2"
            // Alipay's sign_type=RSA2 means the auth string is signed with RSA over SHA-256 using
            // the app's private key and sent base64-encoded; this stub instead appends the
            // lowercase hex SHA-256 of the string joined with the user's token, which no Alipay
            // client would accept as a signature.
            ok(mapOf("url" to info + "&sign=" + sha256(info + u.token)))
        }
        "yoyo-earn/report/adShowReport", "yoyo-earn/report/adCloseReport", "yoyo-earn/report/adReport" -> {
            val u = user(p)
            listOf("adType", "adPlacement", "adId", "adSource").forEach { int(p, it) }
            u.adReports.add(p.filterKeys { it.startsWith("ad") || it in setOf("ecpm", "clickNum", "exposureDuration") })
            if (path.endsWith("adReport")) {
                u.videos++
                u.yuanBao += num(data("yuanbao_config.json"), "adRewardYuanBao").toInt()
                ok(mapOf("yuanBao" to num(data("yuanbao_config.json"), "adRewardYuanBao").toInt(), "userHaveYuanBaoNum" to u.yuanBao))
            } else ok(mapOf("riskPunishRecord" to u.activePunishments()))
        }
        "yoyo-earn/report/reportActive" -> user(p).let { u ->
            val type = int(p, "activeType")
            u.actives[type] = (u.actives[type] ?: 0) + 1
            ok(mapOf("activeType" to type, "times" to u.actives[type]))
        }
        "yoyo-earn/report/reportRisk" -> {
            val u = user(p)
            val strategy = int(p, "rickRuleId")
            val minutes = (data("risk_config.json")["punishDurationMinutes"] as Map<*, *>)[strategy.toString()] as Number?
                ?: throw ApiError("1002", "风控策略不存在")
            val now = System.currentTimeMillis()
            u.punishments.add(mapOf("id" to ids.incrementAndGet(), "type" to strategy, "sort" to u.punishments.size + 1,
                "punishTime" to now, "cutOffTime" to now + minutes.toLong() * 60_000, "riskType" to int(p, "type"),
                "minute" to int(p, "minute"), "rickConfigId" to int(p, "rickConfigId")))
            ok(u.activePunishments())
        }
        "yoyo-earn/appVersion/appVersionUpdate" -> {
            val latest = data("app_version.json")
            val current = p["appVersionInt"]?.toIntOrNull() ?: 1
            ok(latest + ("hasUpdate" to (num(latest, "versionCode").toInt() > current)))
        }
        "user/register" -> {
            val name = str(p, "username")
            val pass = str(p, "password")
            if (pass != p["repassword"]) throw ApiError("-1", "两次输入的密码不一致")
            if (name in accounts) throw ApiError("-1", "用户名已被注册")
            accounts[name] = arrayOf(sha256(pass), newUser().also { it.nickName = name }.token)
            ok(null)
        }
        "user/login" -> {
            val acc = accounts[str(p, "username")]
            if (acc == null || acc[0] != sha256(str(p, "password"))) throw ApiError("-1", "账号或密码错误")
            val u = users[acc[1]]!!
            ok(mapOf("id" to u.id, "username" to p["username"], "nickname" to u.nickName, "token" to u.token))
        }
        "yoyo-risk/device/call" -> {
            val device = sha256(str(p, "data"))
            Answer("1000", "", null, mapOf("code" to "1000", "detail" to mapOf("riskLevel" to if (blackDevices.isEmpty()) 0 else 4,
                "timestamp" to System.currentTimeMillis(), "deviceId" to device)))
        }
        "yoyo-risk/device/event" -> {
            val device = sha256(str(p, "data"))
            Answer("1000", "", null, mapOf("code" to "1000", "detail" to mapOf("riskLevel" to if (blackDevices.isEmpty()) "PASS" else "REJECT",
                "type" to "event", "cacheData" to false, "deviceId" to device, "timestamp" to System.currentTimeMillis())))
        }
        "yoyo-risk/black/queryBlackList" -> {
            str(p, "data")
            Answer("1000", "", null, mapOf("status" to "1000", "errorCode" to 0,
                "data" to mapOf("blackAppList" to data("risk_config.json")["blackAppList"], "serverTime" to System.currentTimeMillis())))
        }
        "yoyo-risk/black/uploadBlackDevice", "yoyo-risk/black/deleteBlackDevice" -> {
            val payload = str(p, "data")
            if (path.endsWith("uploadBlackDevice")) blackDevices.add(payload) else blackDevices.clear()
            Answer("1000", "", null, mapOf("resp_status" to "1000", "blackDevices" to blackDevices.size))
        }
        "yoyo-attribution/report/event", "yoyo-attribution/report/adShow", "yoyo-attribution/source" -> {
            str(p, "data")
            val now = System.currentTimeMillis()
            val d: Map<String, Any> = when {
                path.endsWith("event") -> mapOf("activated" to (attributionEvents++ == 0), "serverTime" to now)
                path.endsWith("adShow") -> mapOf("serverTime" to now)
                else -> mapOf("attributeSource" to 1, "attributeAreaType" to 1, "serverTime" to now)
            }
            Answer("1000", "", null, mapOf("code" to "1000", "data" to d))
        }
        "yoyo-ad/config/getAdConfig" -> adAnswer { str(p, "appId"); data("ad_config.json") }
        "yoyo-ad/plat/getAds" -> adAnswer { data("plat_ads.json")[str(p, "adPlaceId")] ?: throw ApiError("1002", "广告位不存在") }
        else -> articles(path, p) ?: Answer("404", "no such path: $path", null)
    }

    /** The ad layer's own envelope {code, msg, data}: code 0 on success, else the error's code. */
    private fun adAnswer(block: () -> Any?): Answer = try {
        Answer("1000", "", null, mapOf("code" to 0, "msg" to "", "data" to block()))
    } catch (e: ApiError) {
        Answer(e.code, e.message ?: "", null, mapOf("code" to e.code.toInt(), "msg" to e.message))
    }

    /** 提现: the option must exist and match the amount, its conditions hold, and the balance covers it. */
    private fun withdraw(u: User, p: Map<String, String>): Answer {
        val amount = dbl(p, "amount")
        val configId = int(p, "configId")
        val payType = int(p, "payType")
        val cfg = list("extract_config.json", "extractConfig").firstOrNull { num(it, "id").toInt() == configId }
            ?: throw ApiError("1002", "提现档位不存在")
        if (amount != num(cfg, "money")) throw ApiError("1002", "提现金额与档位不符")
        if (num(cfg, "type").toInt() == 1 && configId in u.usedNewUserExtract) throw ApiError("1006", "新人专享档位仅可提现一次")
        if (u.rightToday < num(cfg, "answerCondition") || u.loginDays < num(cfg, "continuityLoginDayCondition") ||
            u.level < num(cfg, "userLevelCondition")) throw ApiError("1007", "未满足提现条件")
        if (u.cash + 1e-9 < amount) throw ApiError("1003", "余额不足")
        if (payType == 1 && u.aliUserId == null) throw ApiError("1008", "请先绑定支付宝账号")
        if (payType != 1 && u.openId == null) throw ApiError("1008", "请先绑定微信")
        u.cash -= amount
        if (num(cfg, "type").toInt() == 1) u.usedNewUserExtract.add(configId)
        val record = Record(ids.incrementAndGet(), amount, 2, payType, configId, System.currentTimeMillis())
        u.records.add(record)
        return ok(mapOf("recordId" to record.id, "amount" to amount, "cashAmount" to round(u.cash), "status" to record.status))
    }

    /** Daily withdraw task: 1 answering, 2 can receive once today's right answers reach the target, 4 expired. */
    private fun refreshDaily(u: User, t: Daily, tpl: Map<String, Any?>) {
        if (t.status != 1) return
        val expired = System.currentTimeMillis() > t.time + num(tpl, "task${t.taskId}ExtractCountdown").toLong() * 60_000
        t.status = when {
            u.rightToday >= num(tpl, "task${t.taskId}Answer") -> 2
            expired -> 4
            else -> 1
        }
    }

    /** WeChat withdraw task: 0 not active (no WeChat), 1 in progress, 2 done, 3 received. */
    private fun wxTask(u: User, t: Map<String, Any?>): Map<String, Any?> {
        val id = num(t, "id").toInt()
        val need = num(t, "answerCondition") + num(t, "videoCondition")
        val have = minOf(u.rightAnswers.toDouble(), num(t, "answerCondition")) + minOf(u.videos.toDouble(), num(t, "videoCondition"))
        val status = when {
            id in u.wxTasksDone -> 3
            u.openId == null -> 0
            have >= need -> 2
            else -> 1
        }
        return t + mapOf("id" to id, "progress" to if (need == 0.0) 100 else (have * 100 / need).toInt(), "status" to status)
    }

    private fun articles(path: String, p: Map<String, String>): Answer? {
        val m = Regex("(article/listproject|project/list)/(\\d+)/json").matchEntire(path.removePrefix("/")) ?: return null
        val page = m.groupValues[2].toInt()
        val cid = p["cid"]?.toIntOrNull()
        val all: List<Map<String, Any?>> = gson.fromJson(BackendState::class.java.getResourceAsStream("/backend/articles.json")!!.reader(),
            object : TypeToken<List<Map<String, Any?>>>() {}.type)
        val list = if (m.groupValues[1] == "project/list" && cid != null) all.filter { num(it, "cid").toInt() == cid } else all
        val size = 10
        val count = (list.size + size - 1) / size
        return ok(mapOf("datas" to page(list, page + 1, size), "curPage" to page + 1, "offset" to page * size,
            "over" to (page + 1 >= count), "pageCount" to count, "size" to size, "total" to list.size))
    }

    private fun <T> page(all: List<T>, pageNum: Int, pageSize: Int): List<T> =
        all.drop((pageNum - 1) * pageSize).take(pageSize)

    private fun openId(code: String) = "wx-" + sha256(code).take(16)

    private fun sha256(s: String) =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
