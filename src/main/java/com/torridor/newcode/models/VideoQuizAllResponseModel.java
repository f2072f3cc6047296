/*
 * Plain data holders with getters and setters. The attempt's response list has no setter, so
 * callers fill the list returned by getAlVideoQuizResponse.
 */
package com.torridor.newcode.models;

import java.io.Serializable;
import java.util.ArrayList;

/** One evaluated video quiz attempt: its id, title, date and the evaluator's answers. */
public class VideoQuizAllResponseModel implements Serializable {
    private String responseId, title, date;
    /**
     * Created empty with the attempt, so the getter never returns null and entries go into this
     * same list.
     */
    private ArrayList<VideoQuizResponse> alVideoQuizResponse = new ArrayList<>();

    public String getResponseId() { return responseId; }
    public void setResponseId(String responseId) { this.responseId = responseId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public ArrayList<VideoQuizResponse> getAlVideoQuizResponse() { return alVideoQuizResponse; }

    /**
     * Static nested, so each question's entry is built and serialized without an outer attempt
     * instance.
     */
    public static class VideoQuizResponse implements Serializable {
        private String question, answer, remark;

        public String getQuestion() { return question; }
        public void setQuestion(String question) { this.question = question; }
        public String getAnswer() { return answer; }
        public void setAnswer(String answer) { this.answer = answer; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
    }
}
