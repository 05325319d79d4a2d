/*
 * Works through the nutrition screens as a newly created client, with static helpers that
 * NutritionChartTest also uses. trackTab logs in and opens the Track tab, food searches and opens
 * the first result, log enters a quantity and meal and submits, and pickDate hands a date straight
 * to the open date picker. Each of the first three waits on a view that fills only once the screen
 * has loaded its data, such as the calorie target or the measurement spinner, so callers can read
 * values at once. Expected figures follow from 105 cal per banana, 265 per paneer portion and a
 * 2000 cal daily target.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.Nutrition.FragmentsOfSearchNutrition.RecentSearchFragment;
import com.dortavel.Track.Activities.Nutrition.Nutrition3New;
import com.dortavel.Track.Activities.Nutrition.NutritionMain;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.parser.FoodItems;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/**
 * The day's food log from the start: the Track tab's dashboard, logging a food found by
 * search and the food screen's checks, own and suggested foods, and the day's log
 * with its totals, edit and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionLogTest {

    /** The app showed a toast with this text. */
    static void toasted(String text) {
        // showedToast searches every toast shown during the test, not just the latest. The text
        // also serves as the failure message.
        assertTrue(text, ShadowToast.showedToast(text));
    }

    /** A new client logs in and opens the Track tab from home's nutrition card. */
    static Activity trackTab() {
        // llNutrim is home's nutrition card. The tab is ready once its calorie target has text.
        click(logIn(newClient(), PASSWORD), R.id.llNutrim);
        Activity tab = next();
        idleUntil(() -> text(tab, R.id.calorytotal).length() > 0);
        return tab;
    }

    /** Searches from the add button, opens the first food and waits for its measurements. */
    static Activity food(Activity from, int add, String query) {
        click(from, add);
        Activity search = next();
        ((SearchView) search.findViewById(R.id.et_search)).setQuery(query, false);
        RecyclerView results = search.findViewById(R.id.listView11);
        // More than one row must be present before the first row is opened.
        idleUntil(() -> results.getChildCount() > 1);
        results.getChildAt(0).findViewById(R.id.llGotoActivity).performClick();
        Activity food = next();
        // The food screen is ready once its measurement spinner has entries.
        idleUntil(() -> ((Spinner) food.findViewById(R.id.spinner)).getCount() > 0);
        return food;
    }

    /** Logs the quantity of the food to the meal and returns the day's log that opens. */
    static Activity log(Activity food, String quantity, int meal) {
        // Quantity, then meal, then button21 submits. The returned day's log is ready once its
        // calorie target shows.
        type(food, R.id.editText, quantity);
        click(food, meal);
        click(food, R.id.button21);
        Activity day = next();
        idleUntil(() -> text(day, R.id.calorytotal).length() > 0);
        return day;
    }

    @Test
    public void dashboardShowsTodaysTotalsAndOpensTheLog() {
        Activity tab = trackTab();
        // A new client starts at 0 of the 2000 cal target.
        assertEquals("0", text(tab, R.id.caloryActual));
        assertEquals("2000", text(tab, R.id.calorytotal));
        Activity day = log(food(tab, R.id.ivAddButton, "banana"), "2", R.id.tvDayTiming1);
        // Going back from the day's log returns to the tab, which must refresh to the 210 cal of
        // two bananas.
        day.onBackPressed();
        Activity back = next();
        idleUntil(() -> text(back, R.id.caloryActual).equals("210"));
        // Two bananas give 54 g of carbohydrate, 27 g each, and count as one of five fruit
        // servings.
        assertEquals("54g of 250g", text(back, R.id.nutritionCarbohydrate));
        assertEquals("1 of 5 ", text(back, R.id.nutritionFruit));
        click(back, R.id.nutritionLL);
        assertTrue(next() instanceof NutritionMain2);
    }

    @Test
    public void foodIsFavouredAndLoggedWithPortionAndMeal() {
        Activity food = food(trackTab(), R.id.ivAddButton, "banana");
        ((Spinner) food.findViewById(R.id.spinner)).setSelection(1);
        type(food, R.id.editText, "1.5");
        assertEquals("134", text(food, R.id.text1)); // 89 cal per 100 g x 1.5
        // 134 / 2000 = 6.7 %, shown as 7%.
        assertEquals("7%", text(food, R.id.text5)); // of the 2000 cal target
        click(food, R.id.ivFavorite);
        // Waits for the favourite icon to show before logging, so the favourite is stored before
        // the screen closes.
        idleUntil(() -> food.findViewById(R.id.ivFavorite).isShown());
        Activity day = log(food, "1.5", R.id.tvDayTiming3);
        toasted("Post added successfully");
        RecyclerView snacks = day.findViewById(R.id.rvSnacks);
        idleUntil(() -> snacks.getChildCount() == 1);
        // The snack row shows the name, quantity and measurement unit. Its 1.5 × 100 g makes the
        // 134 cal snack total.
        assertTrue(texts(snacks).contains("Banana, 1.5 100 g"));
        assertEquals("134", text(day, R.id.tvSnackCal));
        click(day, R.id.tvAddInLunch);
        Activity search = next();
        // The lunch add button opens search with favourites and recent foods, and each must hold
        // only the banana.
        RecyclerView favourites = search.findViewById(R.id.listView12), recent = search.findViewById(R.id.rlvRecentItem);
        idleUntil(() -> favourites.getChildCount() == 1 && recent.getChildCount() == 1);
        assertTrue(texts(favourites).contains("Banana") && texts(recent).contains("Banana"));
    }

    /** RecentSearchFragment, made visible by its pager before it is attached, lists the food logged and opens it. */
    @Test
    public void recentFoodsAreListedAndOpen() {
        log(food(trackTab(), R.id.ivAddButton, "banana"), "2", R.id.tvDayTiming1);
        RecentSearchFragment recent = new RecentSearchFragment();
        // setUserVisibleHint is called before host(), the order a pager uses, and the list must
        // still fill with the banana logged above.
        recent.setUserVisibleHint(true);
        FragmentActivity host = host(recent);
        ListView list = host.findViewById(R.id.lvRecentItem);
        assertEquals("Banana", ((FoodItems) list.getItemAtPosition(0)).food_name);
        // A click on row 0 with no view must open Nutrition3New for that banana.
        list.performItemClick(null, 0, 0);
        assertTrue(next() instanceof Nutrition3New);
    }

    /** Picks a date so many days from today in the date picker that the field opens. */
    static void pickDate(Activity screen, int field, int days) {
        // The platform fragment tagged "datePicker" is also the date listener. The date goes
        // straight to its onDateSet, with Calendar's 0-based month, which is the form
        // DatePickerDialog passes.
        click(screen, field);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        ((DatePickerDialog.OnDateSetListener) screen.getFragmentManager().findFragmentByTag("datePicker"))
                .onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
    }

    @Test
    public void foodScreenChecksQuantityDateAndMeasurement() throws Exception {
        Activity food = food(trackTab(), R.id.ivAddButton, "oats");
        // Quantity is checked first on submit. The picker then refuses tomorrow and 400 days back
        // at once, while 100 days back passes the picker but is refused on submit as older than
        // three months.
        click(food, R.id.button21);
        toasted("Please enter quantity");
        type(food, R.id.editText, "1");
        pickDate(food, R.id.date1, 1);
        toasted("Future date can not be selected");
        pickDate(food, R.id.date1, -400);
        toasted("Previous date can not be selected");
        pickDate(food, R.id.date1, -100);
        click(food, R.id.button21);
        toasted("Please select date from last three months only");
        pickDate(food, R.id.date1, -2);
        Activity day = log(food, "1", R.id.tvDayTiming2);
        // Two days before today in yyyy-MM-dd, matching the -2 picked above. The log heading shows
        // it as EEEE, MMM dd.
        String date = CommonUtils.substractADay(CommonUtils.substractADay(CommonUtils.getCurrentDate("yyyy-MM-dd")));
        assertEquals(CommonUtils.convertDateFormat3(date, "yyyy-MM-dd", "EEEE, MMM dd"), text(day, R.id.etDateShown));
        // One portion of oats at lunch counts 166 cal.
        assertEquals("166", text(day, R.id.tvLunchCal));
        // An id the catalogue lacks brings the "No such food" toast and no measurements, so
        // submitting is refused even with a quantity.
        Activity unknown = open(Nutrition3New.class, new Intent().putExtra("id", "999").putExtra("name", "Mystery"));
        idleUntil(() -> ShadowToast.showedToast("No such food"));
        type(unknown, R.id.editText, "1");
        click(unknown, R.id.button21);
        toasted("Please select Measurement type");
    }

    @Test
    public void ownFoodIsLoggedAndAFoodSuggested() {
        click(trackTab(), R.id.ivAddButton);
        Activity search = next();
        click(search, R.id.tvInfo);
        // Item 0 of the info dialog opens the own-food form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity own = next();
        click(own, R.id.tv_log);
        // The food name is checked first, as a field error.
        assertEquals("Please Enter Food Name", ((EditText) own.findViewById(R.id.etFoodName)).getError().toString());
        type(own, R.id.etFoodName, "Laddoo");
        type(own, R.id.etNumberOfUnit, "2");
        type(own, R.id.etMeasurmentType, "piece");
        type(own, R.id.etCalo, "300");
        ((Spinner) own.findViewById(R.id.chooseSpinner)).setSelection(3);
        // Meal index 3 of the spinner set above is dinner, where the 300 cal entry then appears.
        click(own, R.id.tv_log);
        Activity day = next();
        toasted("Successful");
        RecyclerView dinner = day.findViewById(R.id.rvDinner);
        idleUntil(() -> dinner.getChildCount() == 1);
        assertTrue(texts(dinner).contains("Laddoo, 2 piece"));
        assertEquals("300", text(day, R.id.caloryActual));
        dinner.getChildAt(0).findViewById(R.id.ivEdit).performClick();
        // The own food's options dialog holds a single item, whereas the searched foods below
        // offer edit as item 0 and delete as item 1.
        assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        // Back on the search screen, item 1 of the details menu opens the suggestion form. Its
        // button reads Send Suggestion and returns to the day's log.
        click(search, R.id.ivShowDetails);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity suggest = next();
        assertEquals("Send Suggestion", text(suggest, R.id.tv_log));
        type(suggest, R.id.etFoodName, "Jackfruit chips");
        click(suggest, R.id.tv_log);
        assertTrue(next() instanceof NutritionMain2);
        toasted("Successfull");
    }

    /** Before any screen has set the "direct" preference, the own-food form shows today and logs. */
    @Test
    public void ownFoodIsLoggedForTodayOnAFirstStart() {
        logIn(newClient(), PASSWORD);
        // opened as the day log's meal buttons open it
        click(open(SearchNutrition2.class, new Intent()), R.id.tvInfo);
        choose(0);
        Activity own = next();
        // The date field starts at today in dd-MMM-yyyy, and a name alone is enough to log.
        assertEquals(CommonUtils.getCurrentDate("dd-MMM-yyyy"), text(own, R.id.et_datepicker));
        type(own, R.id.etFoodName, "Laddoo");
        click(own, R.id.tv_log);
        assertTrue(next() instanceof NutritionMain2);
    }

    /** An own food logged through the form's date picker for a day of last year shows, with its calories, when that day is opened as the weekly list opens it. */
    @Test
    public void ownFoodOfLastYearShowsOnItsDay() throws Exception {
        logIn(newClient(), PASSWORD);
        click(open(SearchNutrition2.class, new Intent()), R.id.tvInfo);
        choose(0);
        Activity own = next();
        // One year back plus one day. between() returns a negative count, -364 or -365 depending
        // on whether a 29 February falls between.
        LocalDate day = LocalDate.now().minusYears(1).plusDays(1);
        pickDate(own, R.id.et_datepicker, (int) ChronoUnit.DAYS.between(LocalDate.now(), day));
        type(own, R.id.etFoodName, "Laddoo");
        type(own, R.id.etCalo, "300");
        click(own, R.id.tv_log);
        next();
        // The day is passed as "dateSelected" in convertDateFormat2's form. The Laddoo entry and
        // its 300 cal must show for that day.
        Activity main = open(NutritionMain.class, new Intent().putExtra("dateSelected", CommonUtils.convertDateFormat2(day.toString())));
        assertTrue(texts(main).stream().anyMatch(t -> t.startsWith("Laddoo")));
        assertEquals("300", text(main, R.id.caloryActual));
    }

    @Test
    public void dayLogShowsTwoMealsThenEditsAndDeletes() {
        Activity day = log(food(trackTab(), R.id.ivAddButton, "banana"), "2", R.id.tvDayTiming1);
        // Dinner's add button opens search, and one paneer portion at dinner joins the two
        // breakfast bananas.
        day = log(food(day, R.id.tvAddInDinner, "paneer"), "1", R.id.tvDayTiming4);
        assertEquals("475", text(day, R.id.caloryActual)); // 2 x 105 + 265
        // Protein is 21 g against a 75 g target.
        assertEquals("21g of 75g", text(day, R.id.nutritionProtein));
        RecyclerView dinner = day.findViewById(R.id.rvDinner);
        idleUntil(() -> dinner.getChildCount() == 1);
        dinner.getChildAt(0).findViewById(R.id.ivEdit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity edit = next();
        // The edit screen is prefilled with the logged quantity of 1, and its button reads Save.
        idleUntil(() -> text(edit, R.id.editText).equals("1"));
        assertEquals("Save", text(edit, R.id.button21));
        day = log(edit, "2", R.id.tvDayTiming4);
        // Two paneer portions at 265 make 530 at dinner. With 210 at breakfast, the day totals
        // 740.
        assertEquals("740", text(day, R.id.caloryActual));
        assertEquals("530", text(day, R.id.tvDinnerCal));
        RecyclerView breakfast = day.findViewById(R.id.rvBreakfast);
        idleUntil(() -> breakfast.getChildCount() == 1);
        breakfast.getChildAt(0).findViewById(R.id.ivEdit).performClick();
        // Item 1 deletes the breakfast entry. The total drops to dinner's 530 and the fruit and
        // veg count drops to zero.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity after = day;
        idleUntil(() -> text(after, R.id.caloryActual).equals("530"));
        assertEquals(0, breakfast.getAdapter().getItemCount());
        assertEquals("0 of 5", text(after, R.id.nutritionFruitsVeg));
        // A click on glassLL posts an entry, confirmed by its toast, which starts with a space.
        click(after, R.id.glassLL);
        idleUntil(() -> ShadowToast.showedToast(" Post added successfully"));
        // Moving a day forward with the arrow and picking tomorrow in the date picker are both
        // refused, each with its own message.
        click(after, R.id.ivRight);
        toasted("Future date can't be selected");
        pickDate(after, R.id.etDateShown, 1);
        toasted("Please select date from last days only");
    }
}
