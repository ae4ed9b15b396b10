package com.lorderel.api.data.TalentData.search;

import com.lorderel.api.data.TalentPost.BaseOutput;

/**
 * Reply to the code-table actions 10068 to 10072, 10074 and 10075. No screen in this app reads it
 * beyond the IsSuccess and Message of BaseOutput, so no further keys are bound.
 */
public class CategoryOutput extends BaseOutput {
}
