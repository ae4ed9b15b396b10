/*
 * Question and answer pair with an integer kind, set once in the constructor and exposed only
 * through getters. The field names start with capitals, unlike the constructor parameters.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class QADataInfo implements Serializable {
    private int Kind;
    private String Question;
    private String Answer;

    public QADataInfo(int kind, String question, String answer) {
        this.Kind = kind;
        this.Question = question;
        this.Answer = answer;
    }

    public int getKind() {
        return Kind;
    }

    public String getQuestion() {
        return Question;
    }

    public String getAnswer() {
        return Answer;
    }
}
