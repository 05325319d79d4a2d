package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.water.WaterMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: water logged on WaterMain2's TODAY tab adds up in the day's total; an entry is removed. */
@RunWith(RobolectricTestRunner.class)
public class WaterTest {

    @Test
    public void glassAndCustomAmountAddUpAndOneIsRemoved() {
        logIn(newClient(), PASSWORD);
        WaterMain2 water = open(WaterMain2.class, new Intent());
        TextView total = water.findViewById(R.id.waterActualTV);
        click(water, R.id.addBTN);
        assertEquals("Please fill the water quantity first", ShadowToast.getTextOfLatestToast());
        click(water, R.id.glassLL);
        idleUntil(() -> total.getText().toString().equals("250"));
        type(water, R.id.getWaterET, "300");
        click(water, R.id.addBTN);
        idleUntil(() -> total.getText().toString().equals("550"));
        assertTrue(texts(water).containsAll(java.util.List.of("250", "300", "3000")));

        RecyclerView list = water.findViewById(R.id.rlvWater);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil(() -> total.getText().toString().equals("300"));
    }
}
