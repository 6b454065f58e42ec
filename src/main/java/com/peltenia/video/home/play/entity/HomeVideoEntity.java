/*
 * An outer type with no fields of its own, used only to scope RespData. Each RespData is one feed
 * item: the video URL, title, question text, one right and one wrong answer text, and the local
 * answer state.
 */
package com.peltenia.video.home.play.entity;

/**
 * One page of the home video feed; the feed request answers with a list of {@link RespData}.
 */
public class HomeVideoEntity {

    /**
     * Declared static, so a RespData is created without any HomeVideoEntity instance.
     */
    public static class RespData {
        private double questionId;
        private String videoUrl;
        private String title;
        private String question;
        /**
         * Only one right and one wrong text are held, so each item supplies exactly two options.
         */
        private String rightAnswer;
        private String wrongAnswer;
        /** 0 = not answered, 1 = answered right, 2 = answered wrong (set locally). */
        private int answerState;

        public double getQuestionId() { return questionId; }
        public void setQuestionId(double questionId) { this.questionId = questionId; }
        public String getVideoUrl() { return videoUrl; }
        public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getQuestion() { return question; }
        public void setQuestion(String question) { this.question = question; }
        public String getRightAnswer() { return rightAnswer; }
        public void setRightAnswer(String rightAnswer) { this.rightAnswer = rightAnswer; }
        public String getWrongAnswer() { return wrongAnswer; }
        public void setWrongAnswer(String wrongAnswer) { this.wrongAnswer = wrongAnswer; }
        public int getAnswerState() { return answerState; }
        public void setAnswerState(int answerState) { this.answerState = answerState; }

        @Override
        public String toString() {
            // Only the id, URL and answer state are printed; the title, question and both answer
            // texts are left out.
            return "RespData{questionId=" + questionId + ", videoUrl=" + videoUrl + ", answerState=" + answerState + "}";
        }
    }
}
