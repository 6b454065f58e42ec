package com.peltenia.video.commonfunction.antifraud;

import com.peltenia.video.data.model.bean.RiskPunishRecordBean;

/**
 * The stored punishment record list (MMKV riskPunishRecordBeans) read back at start-up: the same
 * record as RiskPunishRecordBean.
 */
public class RptBean extends RiskPunishRecordBean {
}
