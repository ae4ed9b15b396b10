package com.lorderel.api.data.JobData;

/**
 * An element of the list in UnitData. Nothing sends action 30001, and no screen reads these
 * elements, so no keys are bound here.
 */
public class UnitItem {
}
