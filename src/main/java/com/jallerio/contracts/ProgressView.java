package com.jallerio.contracts;

/**
 * Unlike the other views, it receives numeric progress values rather than domain models.
 */
public interface ProgressView {

    void showStep(int stepId, String title, String message);

    void setProgressRange(int id, int progress);

    void setProgress(int progress);

    void setMax(int max);
}
