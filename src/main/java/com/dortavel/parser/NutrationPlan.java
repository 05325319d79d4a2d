/*
 * Serializable nutrition plan pairing a NutrationWeekSummery with a list of NutrationPlanData
 * entries.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class NutrationPlan implements Serializable {

    public NutrationWeekSummery week_summary;
    public List<NutrationPlanData> data;

}
