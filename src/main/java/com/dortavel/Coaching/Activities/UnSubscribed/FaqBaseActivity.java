/*
 * Shows a list of FAQ questions that expand to reveal their answers, built from a list passed in
 * through the launching intent. onCreate binds the list view first, then reads the intent extras,
 * fills parallel question and answer lists, hands them to an ExpandableListAdapterNew and opens
 * the group at the passed position. The order matters: expandGroup runs only after the adapter is
 * set, so the passed position must index an existing question.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.parser.FAQList;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqBaseActivity extends BaseActivity2 {

    private ExpandableListView expandList;
    private Context context;
    private ExpandableListAdapter expandableListAdapter;
    private List<String> header = new ArrayList<>();
    private List<String> answer = new ArrayList<>();
    private List<FAQList> faqLists;
    private int pos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_base);
        context = this;
        initViews();
        initlist();
        getIntetData();
        setListeners();
    }

    private void initlist() {
        faqLists = new ArrayList<>();
    }

    /**
     * Get data from intent
     */
    private void getIntetData() {
        // Reads the serialized FAQ list under the key "faqLise" and copies each entry's question
        // and answer into header and answer at the same index, so index i in both lists always
        // refers to one FAQ.
        List<FAQList> faqLists = (List<FAQList>) getIntent().getExtras().getSerializable("faqLise");
        for (int i = 0; i < faqLists.size(); i++) {
            header.add(faqLists.get(i).question);
            answer.add(faqLists.get(i).answer);
        }
        getData(header, answer);
        // getInt returns 0 when the "position" extra is absent, so the first question opens in
        // that case.
        pos = getIntent().getExtras().getInt("position");
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        expandList.expandGroup(pos);
        expandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });


    }

    /**
     * @param header
     * @param answer push data to list
     */
    private void getData(List<String> header, List<String> answer) {
        // Maps each question to a one-item list holding its answer; the adapter takes header for
        // group order and the map for each group's child. Two identical questions share one key,
        // so the later answer replaces the earlier one for both groups.
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < header.size(); i++) {
            List<String> sublist = new ArrayList<>();
            sublist.add(answer.get(i));
            map.put(header.get(i), sublist);
        }
        ArrayList<String> list = new ArrayList<>(map.keySet());
        expandableListAdapter = new ExpandableListAdapterNew(context, header, map);
        expandList.setAdapter(expandableListAdapter);
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "FAQs");
        expandList = findViewById(R.id.expandList);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }
}
