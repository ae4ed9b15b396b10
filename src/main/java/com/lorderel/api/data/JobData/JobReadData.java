package com.lorderel.api.data.JobData;

/**
 * An element of the deprecated read list in JobReadLocalSet. Nothing reads or adds elements, so no
 * keys are bound here.
 */
public class JobReadData {
}
