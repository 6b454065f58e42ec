/*
 * Loads the withdraw options for the mine page, but only once the stored wx_login_status flag is
 * set. The configured options are marked received or selected, then still-open withdraw records
 * are appended as extra rows. The combined list and the explanation text are posted on LiveData.
 * The money amounts and the raw options are cached in MmkvStore.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.data.model.bean.ExtractConfig
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestMineViewModel : BaseViewModel() {
    var extractConfigLiveData = MutableLiveData<List<ExtractConfig>>()
        private set
    var extractExplainLiveData = MutableLiveData<String>()
        private set

    fun requestMineWithdrawConfig() {
        // Without the stored login flag nothing is requested, and neither LiveData changes.
        if (!MmkvStore.getBool("wx_login_status")) {
            return
        }
        request(
            { fetchMineWithdrawConfig() },
            { vo ->
                LogUtils.i("DevTag", "class = RequestTaskViewModel,method = RequestMineViewModel success = $vo")
                MmkvStore.putObject("current_withdraw_money", vo.extractConfig.map { it.money })
                // Each id in newUserUsedExtract marks its matching option as received. Ids with no
                // matching option are skipped.
                vo.newUserUsedExtract.forEach { usedId ->
                    vo.extractConfig.firstOrNull { it.id == usedId }?.received = true
                }
                // Preselect the first option that has not been received yet, if any
                vo.extractConfig.firstOrNull { !it.received }?.let { config ->
                    vo.extractConfig.firstOrNull { it.id == config.id }?.selected = true
                }
                // A new list is built so that appended record rows never enter vo.extractConfig,
                // which is what gets cached below.
                val list = mutableListOf<ExtractConfig>()
                list.addAll(vo.extractConfig)
                vo.extractRecord?.let {
                    it.forEach {
                        // Records with status 3 or 5 are left out. Status 2 is labelled 待审核 and
                        // every other kept status is labelled 已提现, each as a row marked received.
                        if (it.status != 3 && it.status != 5) {
                            list.add(
                                ExtractConfig(
                                    0, 0, 0, it.money, 2, 0.0, 0.0, 0, 0,
                                    when (it.status) {
                                        2 -> "待审核"
                                        else -> "已提现"
                                    },
                                    "", 0, it.id.toInt(), true, false
                                )
                            )
                        }
                    }
                }
                extractConfigLiveData.value = list
                extractExplainLiveData.value = vo.extractExplainText
                // This cache holds only the configured options with their received and selected
                // flags, not the appended record rows.
                MmkvStore.putObject("current_withdraw_config", vo.extractConfig)
            },
            { }
        )
    }
}
