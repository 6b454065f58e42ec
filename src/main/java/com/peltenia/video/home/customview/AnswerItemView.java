/*
 * Shows one answer option by inflating its own row layout and drawing the AnswerModule it is
 * given. The row takes a neutral, right or wrong look from the module's answer state and flags.
 * onAnswerClick writes state 1 or 2 and the chosen flag back into the module, and updateAnswerView
 * or updateRedPack redraw from it. A red bag badge appears on options with wrongFlag 0 and state 0
 * once the shared right-answer count reaches the configured ad interval and an ad for ad config 5
 * is cached.
 */
package com.peltenia.video.home.customview;

import android.cectsan.kxcgm.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.support.AdManager;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.home.play.entity.AnswerModule;

/**
 * 点播答题 答题内容view
 */


public class AnswerItemView extends RelativeLayout {
    public TextView mTvAnswer;
    public RelativeLayout mItemContent;
    public View mItemContentView;
    private TextView mTvRedBag;
    private AnswerModule mAnswerModule;
    private final Context context;
    /**
     * Static, so one count is shared by every AnswerItemView. It is only read in this class, where
     * it is compared with the answer ad interval.
     */
    public static int sRightNumber = 0;


    public AnswerItemView(Context context) {
        this(context, null);
    }

    public AnswerItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the row layout as this view's child, so the lookups
        // below search that subtree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_item_layout_new, this);
        mTvAnswer = view.findViewById(R.id.tv_answer);
        mItemContent = view.findViewById(R.id.item_content);
        mItemContentView = view.findViewById(R.id.item_content_view);
        mTvRedBag = view.findViewById(R.id.tv_red_bag);
    }

    public void updateAnswerView(AnswerModule answerModule) {
        LogUtils.i("AnswerItemView", "updateAnswerView answerName = " + answerModule.getAnswerName());
        mAnswerModule = answerModule;
        updateAnswerView();
    }

    /**
     * Resets the row to the neutral look, clears the module's chosen flag and hides the red bag
     * before re-applying them, so styling from an earlier draw does not carry over. It does
     * nothing when no module has been set.
     */
    public void updateAnswerView() {
        if (mAnswerModule != null) {
            mTvAnswer.setText(mAnswerModule.getAnswerName());
            mItemContentView.setBackgroundResource(R.drawable.answer_btn_nor_bg);
            mTvAnswer.setTextColor(Color.parseColor("#ffffff"));
            mAnswerModule.setChosen(false);
            mTvRedBag.setVisibility(GONE);
            int intervalNumber = ConfigManager.getInstance().getAnswerAdInterval();
            // Example: with an interval of 3, the badge can show once sRightNumber is 3 or more.
            // An interval of 0 or less never shows it.
            if (mAnswerModule.getWrongFlag() == 0 && mAnswerModule.getAnswerState() == 0 && (intervalNumber > 0 && sRightNumber >= intervalNumber)) {
                AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfigBean(5);
                if (adConfigBean != null && AdManager.hasCachedAd(adConfigBean.getAdId())) {
                    mTvRedBag.setVisibility(VISIBLE);
                }

            }

            // State 1 takes precedence over the wrong styling. State 2 or a showWrongFlag of 1
            // gives the wrong look, and state 0 with showWrongFlag 0 keeps the neutral look set
            // above.
            if (mAnswerModule.getAnswerState() == 1) {
                mItemContentView.setBackgroundResource(R.drawable.answer_right_btn);
                mTvAnswer.setTextColor(Color.parseColor("#63F3AE"));
            } else if (mAnswerModule.getAnswerState() == 2 || mAnswerModule.getShowWrongFlag() == 1) {
                mItemContentView.setBackgroundResource(R.drawable.answer_error_btn);
                mTvAnswer.setTextColor(Color.parseColor("#E86060"));
            }
        }
    }

    public String getItemName() {
        return mAnswerModule != null ? mAnswerModule.getAnswerName() : "";
    }

    public String getVideoId() {
        return mAnswerModule != null ? mAnswerModule.getVideoId() : "";
    }

    /**
     * 该答案否被选择
     */
    public boolean isItemSelect() {
        // True once the option was picked in this view or the module already carries an answer
        // state other than 0.
        if (mAnswerModule != null && (mAnswerModule.isChosen() || mAnswerModule.getAnswerState() != 0)) {
            return true;
        }
        return false;
    }

    /**
     * 是否展示手势引导
     */
    public boolean isShowHandGuide() {
        boolean isShowHandGuide = mAnswerModule != null && mAnswerModule.getWrongFlag() == 0 && mAnswerModule.getAnswerState() == 0;
        LogUtils.i("AnswerItemView", "isShowHandGuide = " + isShowHandGuide);
        return isShowHandGuide;
    }


    public AnswerModule getAnswerModule() {
        return mAnswerModule;
    }

    /**
     * 展示答案的结果
     *
     * @param isAutoAnswer 是否是自动答题
     */
    public void onAnswerClick(boolean isAutoAnswer) {
        try {
            mTvAnswer.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
            // Only an option with wrongFlag 1 picked by hand becomes state 2. An auto answer
            // always gets the right look and state 1, even on such an option. With no module set,
            // the getter throws and the catch swallows it, so only the white text color has been
            // applied.
            if (mAnswerModule.getWrongFlag() == 1 && !isAutoAnswer) {
                mItemContentView.setBackgroundResource(R.drawable.answer_error_btn);
                mTvAnswer.setTextColor(Color.parseColor("#E86060"));
                mAnswerModule.setAnswerState(2);
            } else {
                mItemContentView.setBackgroundResource(R.drawable.answer_right_btn);
                mTvAnswer.setTextColor(Color.parseColor("#63F3AE"));
                mAnswerModule.setAnswerState(1);
            }
            mAnswerModule.setChosen(true);
        } catch (Exception e) {

        }
    }

    /**
     * 刷新红包按钮
     */
    public void updateRedPack() {
        // Unlike updateAnswerView, this does not reset first, so it can only show the red bag,
        // never hide it. It needs a module to be set.
        int intervalNumber = ConfigManager.getInstance().getAnswerAdInterval();
        if (mAnswerModule.getWrongFlag() == 0 && mAnswerModule.getAnswerState() == 0 && (intervalNumber > 0 && sRightNumber >= intervalNumber)) {
            AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfigBean(5);
            if (adConfigBean != null && AdManager.hasCachedAd(adConfigBean.getAdId())) {
                mTvRedBag.setVisibility(VISIBLE);
            }
        }
        if (mAnswerModule.getAnswerState() == 1) {
            mItemContentView.setBackgroundResource(R.drawable.answer_right_btn);
            mTvAnswer.setTextColor(Color.parseColor("#63F3AE"));
        } else if (mAnswerModule.getAnswerState() == 2 || mAnswerModule.getShowWrongFlag() == 1) {
            mItemContentView.setBackgroundResource(R.drawable.answer_error_btn);
            mTvAnswer.setTextColor(Color.parseColor("#E86060"));
        }
    }

    public boolean isShowRedBag() {
        return mTvRedBag != null && mTvRedBag.getVisibility() == VISIBLE;
    }
}
