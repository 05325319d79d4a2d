/*
 * Serializable grouping of NutriQuickTrack lists, one each for nutrition, sleep, exercise,
 * sunlight and motivation, all sharing the same element type.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class QuickTrackEntries implements Serializable {

    public List<NutriQuickTrack> nutrition;
    public List<NutriQuickTrack> sleep;
    public List<NutriQuickTrack> exercise;
    public List<NutriQuickTrack> sunlight;
    public List<NutriQuickTrack> motivation;
}
