/*
 * Displays a fixed welcome and plan description on the show_dialog layout. The text is held as one
 * string that mixes newlines with HTML font tags. Newlines become <br> tags, and the result is
 * parsed with Html.fromHtml so the coloured headings render as spans in the TextView. All the work
 * happens in onCreate, and the BaseActivity2 hooks are left empty.
 */
package com.dortavel.Track.Activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;

public class ShowPlan extends BaseActivity2 {


    ///Init
    private TextView tvDetailss;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //layout init
        setContentView(R.layout.show_dialog);

        tvDetailss =(TextView) findViewById(R.id.tvDetailss);

        // The headings are wrapped in font tags with hex colour values, and Html.fromHtml turns
        // them into colour spans. A blank line in this string becomes two consecutive <br> tags,
        // which keeps a visible gap between paragraphs.
        String text="\n" +
                "Welcome to Vitalyn platform! \n" +
                "\n" +
                "You\u2019ve taken first step towards a healthy and fit life. We at Vitalyn believe in reaching your fitness goals naturally without any unnecessary and harmful supplements and pills. \n" +
                "\n" +
                "<font color=#1991ff>Our definition of \"Fitness\"</font>\n" +
                "\n" +
                "Our goal is to help you achieve fat loss, build muscle and stay naturally fit through a combination of only local and easily available food items, simple to learn exercises and lifestyle changes. \n" +
                "\n" +
                "While supplements are super common these days especially at gyms, we believe these to be completely unnecessary. The protein intake required for muscle gain and maintaining muscle mass during fat loss can easily be achieved through a balanced diet that includes all macro-nutrients and micro-nutrients. \n" +
                "\n" +
                "Further, conventional treatments for lifestyle diseases / autoimmune diseases such as PCOD, thyroid, diabetes believe in putting people on various pills. However these are often ineffective since the core cause of such disorders is poor nutrition, lack of exercise and a bad lifestyle. We aim to guide people so that they never develop such disorders in the first place, or effectively tackle these disorders through a combination of excellent nutrition and exercise. \n" +
                "\n" +
                "<font color=#1991ff>What we offer?</font>\n" +
                "\n" +
                "Our app includes free tracking of nutrition, exercise, sleep, sunlight and water intake. Our nutrition database is very comprehensive and accurate and provides nutrition information - calories, protein, carbs, fat - of all food items (including all Indian foods) so that you can meet your daily targets!  We are the first app to introduce tracking of exercise in detail so that you know how much you have progressed over period of time. Exercise is not only about burning calories but also improving your metabolism lifelong and keeping yourself away from auto immune diseases. \n" +
                "\n" +
                "Sunlight exposure and sleep are often overlooked but is highly essential for muscle building, fat loss and staying fit and healthy! Know the importance of these with us and reap the benefits of free sunshine and sleep.\n" +
                "\n" +
                "<font color=#629cd2>In addition to free tracking, we also provide premium plans. Our premium plans offer you complete guidance through custom made nutrition plans, exercise plans (with HD video and image instructions of all exercises) and lifestyle plans along with intensive data based reviews of your progress by your own certified Nutritionist and Fitness coach to achieve your fitness goals without the use of any supplements, fancy diets or gym memberships! </font> \n" +
                "\n" +
                "Look forward to helping you achieve your fitness goals!";

        // Html.fromHtml treats raw newlines as ordinary whitespace. Without this replace, the
        // whole text would run together into one paragraph.
        text = text.replace("\n","<br>");

        // fromHtml returns a Spanned, so the colour spans and line breaks reach the TextView
        // through setText.
        tvDetailss.setText(Html.fromHtml(text));

    }

    /**
     * Views are looked up directly in onCreate, so this hook and the two below have nothing to do.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
