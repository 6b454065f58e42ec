/*
 * Mutable holder for one answer option: its text, hint, position in the list, click and selection
 * flags, and the answer result codes. It has no logic beyond plain getters and setters, so every
 * rule about these values lives in the code that sets them.
 */
package com.peltenia.video.home.play.entity;

/**
 * One answer option shown by an AnswerItemView.
 */
public class AnswerModule {
    /**
     * The three String fields start as empty strings, so their getters return non-null until a
     * setter is given null.
     */
    private String answerName = "";
    private String hint = "";
    private int itemIndex;
    private int clickState;
    private boolean selected;
    /** 0 = not answered, 1 = chosen and right, 2 = chosen and wrong. */
    private int answerState;
    /**
     * Kept as a double, the same type as RespData.questionId, so the id can be copied across
     * without conversion.
     */
    private double questionId;
    /** 1 marks the wrong option of the question. */
    private int wrongFlag;
    private int showWrongFlag;
    private String videoId = "";
    private boolean chosen;

    public String getAnswerName() { return answerName; }
    public void setAnswerName(String answerName) { this.answerName = answerName; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public int getItemIndex() { return itemIndex; }
    public void setItemIndex(int itemIndex) { this.itemIndex = itemIndex; }
    public int getClickState() { return clickState; }
    public void setClickState(int clickState) { this.clickState = clickState; }
    /**
     * The selected flag uses a get prefix while chosen uses is; callers must use each name as
     * written.
     */
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getAnswerState() { return answerState; }
    public void setAnswerState(int answerState) { this.answerState = answerState; }
    public double getQuestionId() { return questionId; }
    public void setQuestionId(double questionId) { this.questionId = questionId; }
    public int getWrongFlag() { return wrongFlag; }
    public void setWrongFlag(int wrongFlag) { this.wrongFlag = wrongFlag; }
    public int getShowWrongFlag() { return showWrongFlag; }
    public void setShowWrongFlag(int showWrongFlag) { this.showWrongFlag = showWrongFlag; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public boolean isChosen() { return chosen; }
    public void setChosen(boolean chosen) { this.chosen = chosen; }
}
