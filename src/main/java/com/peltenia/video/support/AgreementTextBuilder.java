/*
 * Turns the welcome dialog text into styled text in which the user agreement and privacy policy
 * labels become colored, clickable links. Each link opens WebActivity with a title and a page
 * address. buildWelcomeText loads the three strings from resources, and buildAgreementText marks
 * the first occurrence of each label.
 */
package com.peltenia.video.support;

import android.cectsan.kxcgm.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.peltenia.video.ui.activity.WebActivity;

public class AgreementTextBuilder {
    private Context context;

    public AgreementTextBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns the start and end of the first match. When the label is absent the start is -1,
     * which callers check before using the range.
     */
    private int[] indexRange(String text, String match) {
        int index = text.indexOf(match);
        return new int[]{index, index + match.length()};
    }

    private SpannableStringBuilder buildAgreementText(String text, String agreementLabel, String privacyLabel) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(text);
        // Each label gets its own color span, because setting one span object again would move it
        // rather than add a second range.
        ForegroundColorSpan agreementColor = new ForegroundColorSpan(Color.parseColor("#3080DE"));
        ForegroundColorSpan policyColor = new ForegroundColorSpan(Color.parseColor("#3080DE"));
        int[] agreementIndex = indexRange(text, agreementLabel);
        int[] policyIndex = indexRange(text, privacyLabel);
        if (agreementIndex[0] >= 0) {
            // EXCLUSIVE_INCLUSIVE lets text inserted right after a label join the link, while text
            // inserted before it does not.
            result.setSpan(new AgreementSpan(0), agreementIndex[0], agreementIndex[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            result.setSpan(agreementColor, agreementIndex[0], agreementIndex[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (policyIndex[0] >= 0) {
            result.setSpan(new AgreementSpan(1), policyIndex[0], policyIndex[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            result.setSpan(policyColor, policyIndex[0], policyIndex[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    public SpannableStringBuilder buildWelcomeText() {
        String text = context.getString(R.string.dialog_welcome_info);
        String agreementLabel = context.getString(R.string.str_dialog_user_license);
        String privacyLabel = context.getString(R.string.str_dialog_privacy_policy);

        return buildAgreementText(text, agreementLabel, privacyLabel);
    }

    /**
     * linkType 0 opens the user agreement page; any other value opens the privacy policy.
     */
    private class AgreementSpan extends ClickableSpan {
        int linkType;

        AgreementSpan(int type) {
            linkType = type;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebActivity.class);
            if (linkType == 0) {
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://html.docs-one.example/app/contract/index.html");
            } else {
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://html.docs-two.example/app/privacy/index.html");
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Skipping super leaves out ClickableSpan's default link color and underline; the
            // color comes from the ForegroundColorSpan set on the same range.
            ds.setUnderlineText(false);
        }
    }
}
