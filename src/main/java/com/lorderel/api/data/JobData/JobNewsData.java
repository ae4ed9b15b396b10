package com.lorderel.api.data.JobData;

/**
 * Parse target of action 20056. No screen calls that action or reads this reply, so no keys are
 * bound here.
 */
public class JobNewsData {
}
