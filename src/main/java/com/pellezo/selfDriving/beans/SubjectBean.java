/*
 * Holds one question record: identifiers, question text, up to seven answer options, the correct
 * answer, an explanation and media fields, all kept as strings. It also carries state that starts
 * unset and is changed through setters: whether the question was answered, whether it was answered
 * right, whether it is collected, a bottom-bar flag and a caseWhat code. Apart from that state,
 * every member is a plain get/set pair with no checks or conversion.
 */
package com.pellezo.selfDriving.beans;

public class SubjectBean extends BaseBean {
    private String ID;
    private String Type;
    /**
     * Kept as text like the other record fields; callers that need a number must parse it and
     * handle null or non-numeric values.
     */
    private String intNumber;
    /**
     * Spelled the same as SubjectCollectBean's strTppe and both classes' accessors, so code
     * pairing the two beans relies on these names matching.
     */
    private String strTppe;
    private String strType_i;
    private String		LicenseType;
    private String		Question;
    /**
     * An1 through An7 hold the answer options; slots never set stay null, so code listing options
     * must skip nulls.
     */
    private String		An1;
    private String		An2;
    private String		An3;
    private String		An4;
    private String		An5;
    private String		An6;
    private String		An7;
    /**
     * Stored as given, with no check that it matches any of An1 to An7.
     */
    private String		AnswerTrue;
    private String		explain;
    private String		BestAnswerId;
    private String		kemu;
    private String		jieshi_form;
    private String		moretypes;
    private String		chaoterid;
    private String		sinaimg;
    private String		video_url;
    private String		diff_degree;

    /**
     * Starts false until setDismiss_bottombar is called.
     */
    private boolean dimiss_bottombar = false;
    /**
     * answered and right are independent: right stays false for an unanswered question, so read
     * answered first to tell "wrong" from "not answered yet".
     */
    private boolean answered = false;
    private boolean right = false;
    /**
     * Per-record collect flag, false until setCollect is called; nothing here keeps it in step
     * with any stored collection list.
     */
    private boolean collect = false;
    /**
     * Starts at -1, so any value of 0 or more shows that setCaseWhat has been called.
     */
    private int caseWhat = -1;

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /**
     * Returns -1 when setCaseWhat has never been called.
     */
    public int getCaseWhat() {
        return caseWhat;
    }

    /**
     * Takes any int; no range is enforced.
     */
    public void setCaseWhat(int caseWhat) {
        this.caseWhat = caseWhat;
    }

    public boolean isDimiss_bottombar() {
        return dimiss_bottombar;
    }

    public void setDismiss_bottombar(boolean dimiss_bottombar) {
        this.dimiss_bottombar = dimiss_bottombar;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return Type;
    }

    /**
     * Capitalised field names such as Type, Question and An1 differ from their parameters, so
     * these setters assign without this.
     */
    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns the raw string, possibly null; there is no integer conversion here.
     */
    public String getIntNumber() {
        return intNumber;
    }

    public void setIntNumber(String intNumber) {
        this.intNumber = intNumber;
    }

    public String getStrTppe() {
        return strTppe;
    }

    public void setStrTppe(String strTppe) {
        this.strTppe = strTppe;
    }

    public String getStrType_i() {
        return strType_i;
    }

    public void setStrType_i(String strType_i) {
        this.strType_i = strType_i;
    }

    public String getLicenseType() {
        return LicenseType;
    }

    public void setLicenseType(String licenseType) {
        LicenseType = licenseType;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAn1() {
        return An1;
    }

    public void setAn1(String an1) {
        An1 = an1;
    }

    public String getAn2() {
        return An2;
    }

    public void setAn2(String an2) {
        An2 = an2;
    }

    public String getAn3() {
        return An3;
    }

    public void setAn3(String an3) {
        An3 = an3;
    }

    public String getAn4() {
        return An4;
    }

    public void setAn4(String an4) {
        An4 = an4;
    }

    public String getAn5() {
        return An5;
    }

    public void setAn5(String an5) {
        An5 = an5;
    }

    public String getAn6() {
        return An6;
    }

    public void setAn6(String an6) {
        An6 = an6;
    }

    public String getAn7() {
        return An7;
    }

    public void setAn7(String an7) {
        An7 = an7;
    }

    public String getAnswerTrue() {
        return AnswerTrue;
    }

    public void setAnswerTrue(String answerTrue) {
        AnswerTrue = answerTrue;
    }

    /**
     * Returns null until setExplain is called, like every string field here.
     */
    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getBestAnswerId() {
        return BestAnswerId;
    }

    public void setBestAnswerId(String bestAnswerId) {
        BestAnswerId = bestAnswerId;
    }

    public String getKemu() {
        return kemu;
    }

    public void setKemu(String kemu) {
        this.kemu = kemu;
    }

    public String getJieshi_form() {
        return jieshi_form;
    }

    public void setJieshi_form(String jieshi_form) {
        this.jieshi_form = jieshi_form;
    }

    public String getMoretypes() {
        return moretypes;
    }

    public void setMoretypes(String moretypes) {
        this.moretypes = moretypes;
    }

    public String getChaoterid() {
        return chaoterid;
    }

    public void setChaoterid(String chaoterid) {
        this.chaoterid = chaoterid;
    }

    public String getSinaimg() {
        return sinaimg;
    }

    public void setSinaimg(String sinaimg) {
        this.sinaimg = sinaimg;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getDiff_degree() {
        return diff_degree;
    }

    public void setDiff_degree(String diff_degree) {
        this.diff_degree = diff_degree;
    }
}
