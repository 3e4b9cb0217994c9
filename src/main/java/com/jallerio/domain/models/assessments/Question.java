/*
 * A Parcelable question that holds its text fields, score and hint flag, plus four nested
 * Parcelables: two option bodies, the image of a drawing question and the submitted answer file.
 * Only answerText can be set on the question itself, while options and the drawing change through
 * the nested objects. The protected constructor and writeToParcel share one fixed field sequence,
 * so adding a field means adding it at the same position in both.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question of an assessment or of a course's feedback. Its type picks the screen that shows it:
 * "fill" (blanks), "image" (draw on an image), "matching", "ordering", or "choice" (feedback).
 */
public class Question implements Parcelable {

    private int id;
    private String type;
    private String title;
    private String hint;
    private boolean showHint;
    private float score;
    private String answerText;
    /**
     * body and questionBody have the same type but are separate fields, each parcelled on its own,
     * so filling one leaves the other as it was.
     */
    private QuestionBody body;
    private QuestionBody questionBody;
    private QuestionImageFile questionImageFile;
    private AnswerFileData answerFileData;

    public Question() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: primitives and strings
     * first, then the four nested objects.
     */
    protected Question(Parcel in) {
        id = in.readInt();
        type = in.readString();
        title = in.readString();
        hint = in.readString();
        // The hint flag comes back from one byte, and any nonzero value means true.
        showHint = in.readByte() != 0;
        score = in.readFloat();
        answerText = in.readString();
        // readParcelable returns null where a null was written, so any of the four nested objects
        // can be null after unparcelling.
        body = in.readParcelable(QuestionBody.class.getClassLoader());
        questionBody = in.readParcelable(QuestionBody.class.getClassLoader());
        questionImageFile = in.readParcelable(QuestionImageFile.class.getClassLoader());
        answerFileData = in.readParcelable(AnswerFileData.class.getClassLoader());
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public float getScore() {
        return score;
    }

    public String getAnswerText() {
        return answerText;
    }

    /**
     * Stores the typed answer on the question, so that it is carried along whenever the question
     * is parcelled again.
     */
    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public QuestionBody getBody() {
        return body;
    }

    public QuestionBody getQuestionBody() {
        return questionBody;
    }

    public QuestionImageFile getQuestionImageFile() {
        return questionImageFile;
    }

    public AnswerFileData getAnswerFileData() {
        return answerFileData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(hint);
        // Writes the boolean as 1 or 0 to match the byte the constructor reads.
        dest.writeByte((byte) (showHint ? 1 : 0));
        dest.writeFloat(score);
        dest.writeString(answerText);
        // Each nested object writes its own layout through its writeToParcel and gets the same
        // flags, and its CREATOR restores it on the way back.
        dest.writeParcelable(body, flags);
        dest.writeParcelable(questionBody, flags);
        dest.writeParcelable(questionImageFile, flags);
        dest.writeParcelable(answerFileData, flags);
    }
}
