/*
 * Shows a dialog for binding Alipay. Its bind button passes the sign string given at construction
 * to AlipayUtils.quickLogin. On success the dialog closes and sends the result's userId to the
 * ResultCallback. The close and cancel controls only dismiss.
 */
package com.peltenia.video.ui.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.support.AlipayUtils
import com.peltenia.video.data.model.bean.PayResult

import android.cectsan.kxcgm.R

class AliSignDialog(
    private val context: Activity,
    private val sign: String,
    private val callBack: ResultCallback
) : Dialog(context, R.style.BaseDialog) {

  private fun onCloseClick(view: View) {
    dismiss()
  }

  private fun onCancelClick(view: View) {
    dismiss()
  }

  private fun onBindClick(view: View) {
    // Returns without starting authorization when TimeUtil.isRepeatCall(800) reports this tap as a
    // repeat.
    if (TimeUtil.isRepeatCall(800)) return
    startAuth(sign)
  }

  override fun dismiss() {
    super.dismiss()
  }

  fun startAuth(info: String) {
    AlipayUtils.quickLogin(context, info, object : AlipayUtils.AuthCallback {
      override fun onSuccess(success: Boolean, result: PayResult?) {
        // The dialog is dismissed before the callback runs, and the callback receives null
        // whenever result is null.
        dismiss()
        callBack.onResult(result?.userId)
      }

      override fun onFailure(erroMsg: String?) {
      }
    })
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The views below can only be looked up after this layout is set.
    setContentView(R.layout.dialog_bind_alipay_view)


    val tvBind: ShapeTextView = findViewById(R.id.tv_bind)

    val imgDialogClose: ImageView = findViewById(R.id.img_close)
    imgDialogClose.setOnClickListener {
      onCloseClick(it)
    }

    val tvCancel:TextView=findViewById(R.id.tv_cancel)
    tvCancel.setOnClickListener {
      onCancelClick(it)
    }

    tvBind.setOnClickListener {
      onBindClick(it)
    }
  }


  interface ResultCallback {
    fun onResult(userId: String?)
  }
}
