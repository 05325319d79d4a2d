package com.dortavel.adapter;

import android.content.Context;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionMainPage;
import com.dortavel.parser.Breakfast;
import com.dortavel.parser.TargetModel;

import java.util.List;

/**
 * MealsAdapter on the coaching nutrition page (NutritionMainPage): one meal's logged entries,
 * where a removal reloads the page's log.
 */
public class MealsAdapterNutritionMain extends MealsAdapter {

    public MealsAdapterNutritionMain(Context mContext, List<Breakfast> breakfastList, TargetModel data, NutritionMainPage nutritionMainPage, NutritionMainPage adapterClickListener) {
        super(mContext, breakfastList, data, nutritionMainPage, adapterClickListener);
    }
}
