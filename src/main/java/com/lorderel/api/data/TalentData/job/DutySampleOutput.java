package com.lorderel.api.data.TalentData.job;

import com.lorderel.api.data.TalentPost.BaseOutput;

/**
 * Reply to employer-side action 10050. No screen in this app reads it beyond the IsSuccess and
 * Message of BaseOutput, so no further keys are bound.
 */
public class DutySampleOutput extends BaseOutput {
}
