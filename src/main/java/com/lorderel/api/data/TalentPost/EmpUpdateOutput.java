package com.lorderel.api.data.TalentPost;

/**
 * Reply to employer-side action 10057. No screen in this app reads it beyond the IsSuccess and Message of
 * BaseOutput, so no further keys are bound.
 */
public class EmpUpdateOutput extends BaseOutput {
}
