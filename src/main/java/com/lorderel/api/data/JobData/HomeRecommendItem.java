package com.lorderel.api.data.JobData;

/**
 * An element of the list in HomeRecommendData. Nothing sends action 30003, and no screen reads these
 * elements, so no keys are bound here.
 */
public class HomeRecommendItem {
}
