package com.dortavel.parser;

/**
 * The coach of a conversion or performance entry (ConversionTrack.coach,
 * PetrformanceTrackUser.coach); same id / first_name / last_name shape as UserData.
 */
public class CoachData extends UserData {
}
