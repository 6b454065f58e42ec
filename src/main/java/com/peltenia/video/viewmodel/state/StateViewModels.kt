package com.peltenia.video.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Page state of the daily-task tab (its data comes from RequestTaskViewModel). */
class TaskViewModel : BaseViewModel()

/** Page state of the settings page. */
class SettingViewModel : BaseViewModel()

/** Page state of the mine tab. */
class MineViewModel : BaseViewModel()

/** Page state of the withdraw records page. */
class WithdrawRecordViewModel : BaseViewModel()

/** Page state of the WeChat-withdrawal welfare page. */
class WithdrawalWelfareViewModel : BaseViewModel()
