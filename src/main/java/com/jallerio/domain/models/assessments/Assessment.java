/*
 * Holds one assessment as the server's JSON describes it. Gson maps each @Expose field through its
 * @SerializedName key, and the class is Parcelable so an instance can travel between Android
 * components. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order with the same types, or every later field is misread. The sessionId and materialId
 * helper fields carry no JSON annotations and are not written to the Parcel.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class Assessment implements Parcelable {
    /**
     * Android calls this to rebuild instances from a Parcel through the protected Parcel
     * constructor, and to allocate typed arrays.
     */
    public static final Parcelable.Creator<Assessment> CREATOR = new Parcelable.Creator<Assessment>() {
        @Override
        public Assessment createFromParcel(Parcel in) {
            return new Assessment(in);
        }

        @Override
        public Assessment[] newArray(int size) {
            return new Assessment[size];
        }
    };
    /**
     * Marked as the Realm primary key as well as mapped from the JSON key id.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Floats that stay 0.0 when missing from the JSON, since Gson keeps the constructor's values
     * for absent keys.
     */
    @Expose
    @SerializedName("grade")
    private float grade;
    @Expose
    @SerializedName("score")
    private float score;
    @Expose
    @SerializedName("passingScore")
    private float passingScore;
    @Expose
    @SerializedName("allowLateSubmission")
    private boolean allowLateSubmission;
    /**
     * Boxed, unlike allowLateSubmission, so an explicit JSON null or setAllowExceedingTime(null)
     * leaves it null; writeToParcel unboxes it, so it must hold a value when parcelled.
     */
    @Expose
    @SerializedName("allowExceedingTime")
    private Boolean allowExceedingTime;
    /**
     * Stored as a primitive int while getTime and setTime use Integer; setTime(null) throws
     * NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("time")
    private int time;
    /**
     * Stays null when the JSON omits the key; the Parcel constructor always replaces it with a
     * fresh ArrayList.
     */
    @Expose
    @SerializedName("questions")
    private List<Question> questions = null;
    @Expose
    @SerializedName("submissionType")
    private String submissionType;
    @Expose
    @SerializedName("dueDate")
    private String dueDate;
    @Expose
    @SerializedName("isGraded")
    private boolean isGraded;
    @Expose
    @SerializedName("submissionStatus")
    private String submissionStatus;
    @Expose
    @SerializedName("fileUrl")
    private String fileUrl;
    @Expose
    @SerializedName("fileName")
    private String fileName;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    @Expose
    @SerializedName("studentComment")
    private String studentComment;
    @Expose
    @SerializedName("studentFileUrl")
    private String studentFileUrl;
    @Expose
    @SerializedName("studentFileName")
    private String studentFileName;
    @Expose
    @SerializedName("studentFileSize")
    private float studentFileSize;
    @Expose
    @SerializedName("fileSize")
    private float fileSize;
    @Expose
    @SerializedName("isDueDateExpire")
    private boolean isDueDateExpire;
    /**
     * Nested Parcelable, written with writeParcelable, so it may be null.
     */
    @Expose
    @SerializedName("feedBack")
    private FeedBack feedBack;
    @Expose
    @SerializedName("randomizationType")
    private String randomizationType;
    @Expose
    @SerializedName("serializedOriginalQuestions")
    private String serializedOriginalQuestions;
    @Expose
    @SerializedName("areQuestionsShuffled")
    private boolean areQuestionsShuffled;

    //helper fields
    public String sessionId;
    public String materialId;
    /**
     * Both allowance flags default to true; Gson uses this constructor, so they stay true when the
     * JSON omits them.
     */
    public Assessment(){
        allowExceedingTime = true;
        allowLateSubmission = true;
    }
    /**
     * Reads in the exact order writeToParcel writes: dueDate comes right after passingScore, not
     * in declaration order.
     */
    protected Assessment(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        type = in.readString();
        grade = in.readFloat();
        score = in.readFloat();
        passingScore = in.readFloat();
        dueDate = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads as true, so allowExceedingTime
        // is never null after this.
        allowLateSubmission = in.readByte() != 0;
        allowExceedingTime = in.readByte() != 0;
        time = in.readInt();
        submissionType = in.readString();
        // readTypedList fills the new list with Question objects built by Question.CREATOR, so
        // questions is never null from here on.
        in.readTypedList(questions = new ArrayList<>(), Question.CREATOR);
        isGraded = in.readByte() != 0;
        submissionStatus = in.readString();
        fileUrl = in.readString();
        fileName = in.readString();
        createdBy = in.readString();
        studentComment = in.readString();
        studentFileUrl = in.readString();
        studentFileName = in.readString();
        studentFileSize = in.readFloat();
        fileSize = in.readFloat();
        isDueDateExpire = in.readByte() != 0;
        // FeedBack's class loader lets Android find the concrete Parcelable class named in the
        // parcel.
        feedBack = in.readParcelable(FeedBack.class.getClassLoader());
        randomizationType = in.readString();
        serializedOriginalQuestions = in.readString();
        // Last field read; anything appended to writeToParcel must be read after it.
        areQuestionsShuffled = in.readByte() != 0;
    }


    public String getCreatedBy() {
        return createdBy;
    }

    public String getDescription() {
        return description;
    }

    public String getDueDate() {
        return dueDate;
    }

    public FeedBack getFeedBack() {
        return feedBack;
    }

    public String getFileName() {
        return fileName;
    }

    public float getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public float getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public String getMaterialId() {
        return materialId;
    }

    public float getPassingScore() {
        return passingScore;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public String getRandomizationType() {
        return randomizationType;
    }

    public float getScore() {
        return score;
    }

    public String getSerializedOriginalQuestions() {
        return serializedOriginalQuestions;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStudentComment() {
        return studentComment;
    }

    public String getStudentFileName() {
        return studentFileName;
    }

    public float getStudentFileSize() {
        return studentFileSize;
    }

    public String getStudentFileUrl() {
        return studentFileUrl;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public String getSubmissionType() {
        return submissionType;
    }

    /**
     * Autoboxes the int, so the result is never null.
     */
    public Integer getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the boxed field as it is, null included.
     */
    public Boolean isAllowExceedingTime() {
        return allowExceedingTime;
    }

    public Boolean isAllowLateSubmission() {
        return allowLateSubmission;
    }

    public boolean isAreQuestionsShuffled() {
        return areQuestionsShuffled;
    }

    public boolean isDueDateExpire() {
        return isDueDateExpire;
    }

    public boolean isGraded() {
        return isGraded;
    }

    public void setAllowExceedingTime(Boolean allowExceedingTime) {
        this.allowExceedingTime = allowExceedingTime;
    }

    /**
     * Takes a primitive while isAllowLateSubmission returns Boolean, so this flag can never be
     * null.
     */
    public void setAllowLateSubmission(boolean allowLateSubmission) {
        this.allowLateSubmission = allowLateSubmission;
    }

    public void setAreQuestionsShuffled(boolean areQuestionsShuffled) {
        this.areQuestionsShuffled = areQuestionsShuffled;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setDueDateExpire(boolean dueDateExpire) {
        isDueDateExpire = dueDateExpire;
    }

    public void setFeedBack(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public void setGraded(boolean graded) {
        isGraded = graded;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setPassingScore(float passingScore) {
        this.passingScore = passingScore;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setRandomizationType(String randomizationType) {
        this.randomizationType = randomizationType;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSerializedOriginalQuestions(String serializedOriginalQuestions) {
        this.serializedOriginalQuestions = serializedOriginalQuestions;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentComment(String studentComment) {
        this.studentComment = studentComment;
    }

    public void setStudentFileName(String studentFileName) {
        this.studentFileName = studentFileName;
    }

    public void setStudentFileSize(float studentFileSize) {
        this.studentFileSize = studentFileSize;
    }

    public void setStudentFileUrl(String studentFileUrl) {
        this.studentFileUrl = studentFileUrl;
    }

    public void setSubmissionStatus(String submissionStatus) {
        this.submissionStatus = submissionStatus;
    }

    public void setSubmissionType(String submissionType) {
        this.submissionType = submissionType;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 0 says the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. For example, id goes first as
     * an int, then title, description and type as strings, then grade, score and passingScore as
     * floats.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeFloat(grade);
        dest.writeFloat(score);
        dest.writeFloat(passingScore);
        dest.writeString(dueDate);
        dest.writeByte((byte) (allowLateSubmission ? 1 : 0));
        // Unboxes allowExceedingTime; a null value throws NullPointerException here.
        dest.writeByte((byte) (allowExceedingTime ? 1 : 0));
        dest.writeInt(time);
        dest.writeString(submissionType);
        // Writes the list size, then each Question through its own writeToParcel, for
        // readTypedList to rebuild.
        dest.writeTypedList(questions);
        dest.writeByte((byte) (isGraded ? 1 : 0));
        dest.writeString(submissionStatus);
        dest.writeString(fileUrl);
        dest.writeString(fileName);
        dest.writeString(createdBy);
        dest.writeString(studentComment);
        dest.writeString(studentFileUrl);
        dest.writeString(studentFileName);
        dest.writeFloat(studentFileSize);
        dest.writeFloat(fileSize);
        dest.writeByte((byte) (isDueDateExpire ? 1 : 0));
        // Writes FeedBack's class name before its contents so readParcelable can pick the right
        // creator.
        dest.writeParcelable(feedBack, flags);
        dest.writeString(randomizationType);
        dest.writeString(serializedOriginalQuestions);
        dest.writeByte((byte) (areQuestionsShuffled ? 1 : 0));
    }

}
