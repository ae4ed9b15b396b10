package com.lorderel.api.data.TalentData;

import com.lorderel.api.data.TalentPost.BaseOutput;

/**
 * Reply to employer-side action 10041. No screen in this app reads it beyond the IsSuccess and Message of
 * BaseOutput, so no further keys are bound.
 */
public class VisitResultOutput extends BaseOutput {
}
