// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.trackselection.DefaultTrackSelector).
package com.google.android.exoplayer2.trackselection;

/**
 * The usual track selector, keeping the factory of the track selections it makes.
 */
public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
