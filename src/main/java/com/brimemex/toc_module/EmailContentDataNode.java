/*
 * Carries the pieces of one email: a file path, subject, body, To and Cc address arrays, a
 * dynamic-PDF flag and a flag for showing an alert first. The constructor fills the object and
 * getters read it back, and every field except showAlertFirst can be changed later through a
 * setter.
 */
package com.brimemex.toc_module;

public class EmailContentDataNode {
    private boolean showAlertFirst = false;
    private String filePath;
    private String subjectText;
    private String bodyText;
    private String[] toEmailId;
    private String[] ccEmailId;
    private boolean isDynamicPDF;

    /**
     * A null argument skips its assignment, so that field keeps its default of null; the two
     * booleans are always stored.
     */
    public EmailContentDataNode(String filePath, String subjectText, String bodyText, String[] toEmailId, String[] ccEmailId, boolean isDynamicPDF, boolean showAlertFirst) {
        if (filePath != null) {
            this.filePath = filePath;
        }
        if (subjectText != null) {
            this.subjectText = subjectText;
        }
        if (bodyText != null) {
            this.bodyText = bodyText;
        }
        if (toEmailId != null) {
            this.toEmailId = toEmailId;
        }
        if (ccEmailId != null) {
            this.ccEmailId = ccEmailId;
        }
        this.isDynamicPDF = isDynamicPDF;
        this.showAlertFirst = showAlertFirst;

    }

    /**
     * There is no setter for this flag, so it stays as the constructor set it.
     */
    public boolean isShowAlertFirst() {
        return showAlertFirst;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    /**
     * gettoEmailId and getToEmailId read the same field, as do getccEmailId and getCcEmailId, and
     * each pair of setters writes that same field, so either spelling sees changes made through
     * the other.
     */
    public String[] gettoEmailId() {
        return toEmailId;
    }

    public void settoEmailId(String[] toEmailId) {
        this.toEmailId = toEmailId;
    }

    public String[] getccEmailId() {
        return ccEmailId;
    }

    public void setccEmailId(String[] ccEmailId) {
        this.ccEmailId = ccEmailId;
    }

    public boolean isDynamicPDF() {
        return isDynamicPDF;
    }

    public void setDynamicPDF(boolean dynamicPDF) {
        isDynamicPDF = dynamicPDF;
    }

    public String[] getToEmailId() {
        return toEmailId;
    }

    public void setToEmailId(String[] toEmailId) {
        this.toEmailId = toEmailId;
    }

    public String[] getCcEmailId() {
        return ccEmailId;
    }

    public void setCcEmailId(String[] ccEmailId) {
        this.ccEmailId = ccEmailId;
    }
}
