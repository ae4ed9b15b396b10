package com.lorderel.api.data.JobData;

/**
 * An element of the list in ContentData. Nothing sends action 30002, and no screen reads these
 * elements, so no keys are bound here.
 */
public class ContentItem {
}
