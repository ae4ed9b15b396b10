package com.lorderel.api.data.TalentData.job;

import java.io.Serializable;

/**
 * The TrainingSchool object of EmpLayoutOutput. No screen in this app reads its contents, so no keys are
 * bound.
 */
public class SchoolCategory implements Serializable {
}
