package com.lorderel.api.data.TalentPost;

/**
 * Reply to employer-side action 10012. No screen in this app reads it beyond the IsSuccess and Message of
 * BaseOutput, so no further keys are bound.
 */
public class ServiceInfoOutput extends BaseOutput {
}
