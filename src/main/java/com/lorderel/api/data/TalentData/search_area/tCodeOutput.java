package com.lorderel.api.data.TalentData.search_area;

import com.lorderel.api.data.TalentPost.BaseOutput;

/**
 * Reply to the code-table action 10073. No screen in this app reads it beyond the IsSuccess and
 * Message of BaseOutput, so no further keys are bound.
 */
public class tCodeOutput extends BaseOutput {
}
