package com.dortavel.Track;

import android.content.Context;

import com.dortavel.Track.Activities.CircuitInstructionAdapter;
import com.dortavel.parser.Instructions1;

import java.util.ArrayList;

/**
 * The circuit screens' instruction list: CircuitInstructionAdapter's rows (text, image and image
 * number) over the caller's ArrayList.
 */
public class CircuitInstructionAdapterNew extends CircuitInstructionAdapter {

    public CircuitInstructionAdapterNew(Context context, ArrayList<Instructions1> instructions1s) {
        super(context, instructions1s);
    }
}
