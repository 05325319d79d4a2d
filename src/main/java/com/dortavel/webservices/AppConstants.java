package com.dortavel.webservices;

/**
 * The item lists of the choice dialogs shown with CommonUtils.showAlertDialog. The callers act on
 * the index of the chosen item, so the order of each list is fixed by them.
 */
public class AppConstants {

    /** Row menu of an entry, comment or plan item: 0 edits, 1 deletes. */
    public static final String[] OPTIONS = {"Edit", "Delete"};

    /** Row menu of an entry that can only be deleted: 0 deletes. */
    public static final String[] OPTIONS2 = {"Delete"};

    /** Menu of the day's sleep entry: 0 edits, 1 deletes, 2 saves it as a template. */
    public static final String[] OPTIONS4 = {"Edit", "Delete", "Save as template"};

    /** Row menu of a water or sunlight entry or a template: 0 deletes, 1 closes the menu. */
    public static final String[] OPTIONS_WATER = {"Delete", "Cancel"};

    /** Food search with no match: 0 adds an own food item, 1 suggests the food. */
    public static final String[] DIRECTADD = {"Add own food item", "Suggest food"};

    /** Exercise search with no match: 0 adds an exercise directly, 1 suggests the exercise. */
    public static final String[] DIRECTADDEXERCISE = {"Direct add exercise", "Suggest exercise"};

    /** Choice during the tutorial after registration: 0 goes on to log food, 1 ends the tutorial. */
    public static final String[] TUTORIAL_FLOW = {"Log your food", "End the tutorial"};
}
