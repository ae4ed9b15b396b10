/*
 * Holds one question attached to a delivery, with its number, kind, text, option string and
 * answer. Only "quizno" and "quizopt" are renamed for Gson; the remaining fields bind to keys
 * matching their own names. The constructor pre-fills every string so that missing keys yield ""
 * rather than null.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliverQuestionData implements Serializable {
    @SerializedName("quizno")
    private int no;                 //題號
    private int kind;               //題種
    private String question;        //問題內容
    @SerializedName("quizopt")
    private String questionItems;   //問題選項
    private String answer;          //答案選項
    private String answertext;      //答案（簡答）

    /**
     * Strings start as "" so callers can use them without null checks when JSON omits a key; no
     * and kind stay at 0.
     */
    public DeliverQuestionData() {
        this.question = "";
        this.questionItems = "";
        this.answer = "";
        this.answertext = "";
    }

    /**
     * There is no setter, so within this class the number is written only by deserialization.
     */
    public int getNo() {
        return this.no;
    }

    public int getKind() {
        return this.kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getQuestion() {
        return this.question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionItems() {
        return this.questionItems;
    }

    public void setQuestionItems(String questionItems) {
        this.questionItems = questionItems;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
