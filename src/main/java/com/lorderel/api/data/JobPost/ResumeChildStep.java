/*
 * Step entry for a resume option list with no setters, which always reports itself as a non-parent
 * item.
 */
package com.lorderel.api.data.JobPost;

import com.lorderel.interaction.IResumeOption;

public class ResumeChildStep implements IResumeOption {
    private String guid;
    private String title;
    private int step;
    private int progress;//2: 完成

    /**
     * Defaults progress to 2, so steps built this way always count as fully filled in.
     */
    public ResumeChildStep(int step, String title, String guid) {
        this(step, title, guid, 2);
    }

    public ResumeChildStep(int step, String title, String guid, int progress) {
        this.step = step;
        this.title = title;
        this.guid = guid;
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public int getStep() {
        return step;
    }

    public String getGuid() {
        return guid;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Only the exact value 2 counts; any other progress, including higher numbers, returns false.
     */
    public boolean isFillInCompletely() {
        return progress == 2;
    }

    @Override
    public boolean IsParentItem() {
        return false;
    }
}
