package com.lorderel.api.data.TalentPost;

/**
 * Reply to the employer-side actions that only report success. No screen in this app reads it beyond the IsSuccess and Message of
 * BaseOutput, so no further keys are bound.
 */
public class BasicMessage extends BaseOutput {
}
