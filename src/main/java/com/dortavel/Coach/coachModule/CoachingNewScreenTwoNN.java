/*
 * Screen for composing a post's tags. etTags holds a fixed "#fitness journey" prefix, and
 * repsEditText collects hashtags that are typed by hand or added by tapping preset chips. onCreate
 * inflates the layout, looks up the views, sends clicks to onClick, then seeds etTags and attaches
 * the two text watchers. The seed text is set before etTags' watcher is attached, so it is not
 * checked. Chip taps go through addtagToEdittext, and its rewrite of repsEditText passes through
 * repsTextWatcher, which collapses doubled "#" signs.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;

public class CoachingNewScreenTwoNN extends BaseActivity2 {
    private Context context;
    private EditText etTags, repsEditText;
    private TextView tvAddHashTaga, tvSunlightt, tvMotivationn, tvAddDortavelTags;
    private TextView tvNutrii, tvExercisee, tvSleepp;
    private HorizontalScrollView hScrView;
    private ImageView ivCoverImage;
    private TextWatcher repsTextWatcher = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_iem_newd);
        context = this;
        initViews();
        setListeners();
        etTags.setText("#fitness journey");
        // Places the cursor after the prefix, so typing continues the text instead of inserting
        // before it.
        Selection.setSelection(etTags.getText(), etTags.getText().length());
        etTags.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that breaks the prefix resets the whole field. For example, deleting
                // the last "y" leaves "#fitness journe", and the field returns to "#fitness
                // journey". The reset calls this watcher again, but the new text passes the check,
                // so it stops after one round.
                if (!s.toString().startsWith("#fitness journey")) {
                    etTags.setText("#fitness journey");
                    Selection.setSelection(etTags.getText(), etTags.getText().length());
                }
            }
        });
        // Kept in a field so the watcher can detach and reattach itself by reference.
        repsTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Detaching first stops the setText below from calling this method again without
                // end.
                repsEditText.removeTextChangedListener(repsTextWatcher);
                // This is one pass over non-overlapping pairs. "#fit##" becomes "#fit#", but "###"
                // becomes "##", so a triple only shrinks further on a later edit.
                String one = repsEditText.getText().toString().replaceAll("##", "#");
                repsEditText.setText(one);
                repsEditText.addTextChangedListener(repsTextWatcher);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText places the cursor at the start, so it is moved back to the end after
                // every change.
                repsEditText.setSelection(repsEditText.length());
            }
        };
        repsEditText.addTextChangedListener(repsTextWatcher);
    }

    @Override
    protected void initViews() {
        etTags = findViewById(R.id.etTags);
        tvNutrii = findViewById(R.id.tvNutrii);

        repsEditText = findViewById(R.id.repsEditText);
        ivCoverImage = findViewById(R.id.ivCoverImage);
        tvAddHashTaga = findViewById(R.id.tvAddHashTaga);
        hScrView = findViewById(R.id.hScrView);
        tvExercisee = findViewById(R.id.tvExercisee);
        tvAddDortavelTags = findViewById(R.id.tvAddDortavelTags);
        tvSleepp = findViewById(R.id.tvSleepp);
        tvSunlightt = findViewById(R.id.tvSunlightt);
        tvMotivationn = findViewById(R.id.tvMotivationn);
    }

    @Override
    protected void setListeners() {
        ivCoverImage.setOnClickListener(this);
        tvAddHashTaga.setOnClickListener(this);
        tvAddDortavelTags.setOnClickListener(this);
        tvExercisee.setOnClickListener(this);
        tvSleepp.setOnClickListener(this);
        tvSunlightt.setOnClickListener(this);
        tvMotivationn.setOnClickListener(this);
        tvNutrii.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCoverImage:
                // The cover image tap opens SelectImagePickerActivity with this activity as the
                // context.
                startActivity(new Intent(context, SelectImagePickerActivity.class));
                break;
            case R.id.tvAddDortavelTags:
                checkVisibility();
                break;
            case R.id.tvAddHashTaga:
                // Adds a bare "#" so the user can type a tag of their own after it.
                addtagToEdittext("#");
                break;
            case R.id.tvExercisee:
                addtagToEdittext("#exercise");
                break;
            case R.id.tvMotivationn:
                addtagToEdittext("#motivation");
                break;
            case R.id.tvNutrii:
                addtagToEdittext("#nutrition");
                break;
            case R.id.tvSleepp:
                addtagToEdittext("#sleep");
                break;
            case R.id.tvSunlightt:
                addtagToEdittext("#sunlight");
                break;

        }
    }

    /**
     * Tapping tvAddDortavelTags shows or hides the row of preset tag chips.
     */
    private void checkVisibility() {
        if (hScrView.getVisibility() == View.VISIBLE) {
            hScrView.setVisibility(View.GONE);
        } else {
            hScrView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the tag to the current text with no separator. For example, "#sleep" after "#" gives
     * "##sleep", which repsTextWatcher turns into "#sleep". Both the clear and the append pass
     * through that watcher, whose afterTextChanged leaves the cursor at the end. Focus then moves
     * to the field, and the soft keyboard is toggled with SHOW_FORCED.
     */
    private void addtagToEdittext(String tags) {
        String textToEdittext = repsEditText.getText().toString() + tags;
        repsEditText.setText("");
        repsEditText.append(textToEdittext);
        repsEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
