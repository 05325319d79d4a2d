package com.dortavel.Coach.coachModule;

/**
 * Type of the community test screen's adapterData field (TestingAct), which is declared and
 * never used, so the class carries no data.
 */
public class AdapterData {
}
