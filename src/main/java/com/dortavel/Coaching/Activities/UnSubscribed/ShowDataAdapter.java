package com.dortavel.Coaching.Activities.UnSubscribed;

/**
 * Type of the coaching plans screen's showDataAdapter field (CoachingPlans), which is declared
 * and never assigned or used, so the class carries nothing.
 */
public class ShowDataAdapter {
}
