/*
 * Shows a fixed HTML page in a WebView under a toolbar titled "About us". onCreate inflates the
 * layout and fills the data field with the page markup, then calls initViews. initViews finds the
 * WebView, sets its default font size from a dimension resource and loads the markup. setListeners
 * and onClick are empty because the screen has no clickable controls.
 */
package com.dortavel.Me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

public class AboutUsActivity extends BaseActivity2 {

    /**
     * The MIME type and charset passed to loadDataWithBaseURL, so the string is rendered as HTML
     * and decoded as UTF-8.
     */
    final String mimeType = "text/html";
    final String encoding = "UTF-8";
    private WebView wvItem;
    private Context mContext;
    /**
     * Holds the page markup. It must be filled before initViews runs, because initViews loads
     * whatever this field holds at that moment.
     */
    private String data = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // Kept so initViews can read dimension resources through it.
        mContext = this;

        // The page is written inline, with one string literal per paragraph, all joined into a
        // single markup string.
        data = "<html><body><p>Welcome to Healthora platform! You’ve taken first step towards a healthy and fit life. We at Healthora believe in reaching your fitness goals naturally without any unnecessary and harmful supplements and pills.</p> " +
                " <p>The goal is to achieve fat loss, build muscle and stay naturally fit through a combination of only local and easily available food items, simple to learn exercises and lifestyle changes. </p>" +
                "<p>While supplements are super common these days especially at gyms, we believe these to be completely unnecesary. The protein intake required for muscle gain and maintaining muscle mass during fat loss can easily be achieved through a natural diet balanced in all macronutrients and micronutrients.</p>" +
                "<p>Further, conventional treatments for lifestyle diseases / autoimmune diseases such as PCOD, thyroid, diabetes believe in putting people on various pills. However these are often ineffective since the core cause of such disorders is poor nutrition, lack of exercise and a bad lifestyle. We aim to guide people so that they never develop such disorders in the first place, or effectively tackle these disorders through a combination of excellent nutrition and exercise. </p>" +
                "<p>Our app includes free tracking of nutrition, exercise, sleep, sunlight and water intake. Our nutrition database is very comprehensive and accurate and provides nutrition information - calories, protein, carbs, fat - of all food items (including all Indian foods) so that you can meet your daily targets!  We are the first app to introduce tracking of exercise in detail so that you know how much you have progressed over period of time. Exercise is not only about burning calories but improving your metabolism lifelong and keeping yourself away from auto immune diseases. </p>" +
                "<p>Sunlight exposure and sleep are often overlooked but is highly essential for muscle building, fat loss and staying fit and healthy! Know the importance of these with our experts and reap the benefits of free sunshine and sleep.</p>" +
                "<p>Our premium plans offer you complete guidance on nutrition, exercise and lifestyle with the help of our expert nutritionists and fitness coaches to ensure that you hit your fitness goals without the use of any supplements, fancy diets or gym memberships!</p>" +
                "</body</html>";

        // Runs only after setContentView and the data assignment, because the view lookup and the
        // load both depend on them.
        initViews();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(AboutUsActivity.this, "About us");
        wvItem = findViewById(R.id.wvItem);
        // getDimension returns the dimension in pixels for the current screen density, and the
        // cast truncates it. For example, a 5dp value at density 3.0 gives 15, so the font size
        // grows with screen density.
        int pixel = (int) mContext.getResources().getDimension(R.dimen.dp_5);
        wvItem.getSettings().setDefaultFontSize(pixel);
        // Empty base and history URLs are passed, so the markup is loaded from memory rather than
        // fetched from an address.
        wvItem.loadDataWithBaseURL("", data, mimeType, encoding, "");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
