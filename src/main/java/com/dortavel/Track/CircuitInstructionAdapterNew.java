package com.dortavel.Track;

import android.content.Context;

import com.dortavel.Track.Activities.CircuitInstructionAdapter;
import com.dortavel.parser.Instructions1;

import java.util.List;

/**
 * The circuit screens' instruction list: CircuitInstructionAdapter's rows (text, image and image
 * number) over the caller's list.
 */
public class CircuitInstructionAdapterNew extends CircuitInstructionAdapter {

    public CircuitInstructionAdapterNew(Context context, List<Instructions1> instructions1s) {
        super(context, instructions1s);
    }
}
