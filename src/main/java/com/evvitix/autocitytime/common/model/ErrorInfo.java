/*
 * Holds a result status: a numeric Code, the flag IsTrue, an error message, a string Value and an
 * int Score. Each field is public and also has accessors.
 */
package com.evvitix.autocitytime.common.model;

public class ErrorInfo {
    public int Code;
    public boolean IsTrue;
    public String ErrMessage;
    public String Value;
    public int Score;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * IsTrue() and isTrue() both return the same field, so either name reads the flag; setTrue is
     * the only setter that writes it.
     */
    public boolean IsTrue() {
        return IsTrue;
    }

    public boolean isTrue() {
        return IsTrue;
    }

    public void setTrue(boolean True) {
        this.IsTrue = True;
    }

    public String getErrMessage() {
        return ErrMessage;
    }

    public void setErrMessage(String ErrMessage) {
        this.ErrMessage = ErrMessage;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

}
