package com.lorderel.api.data.TalentData;

import com.lorderel.api.data.TalentPost.BaseOutput;

/**
 * Reply to the category actions 10060 to 10066 and 10077. No screen in this app reads it beyond the IsSuccess and Message of
 * BaseOutput, so no further keys are bound.
 */
public class TypeOutput extends BaseOutput {
}
