/*
 * Gathers the backend's HTTP endpoint addresses into public static strings, each made once by
 * appending a relative path to one of two base addresses. The bases come from the system
 * properties dortavel.base_url and dortavel.base_url_new, with built-in defaults when a property
 * is unset, so setting those properties before the class first loads points the whole set at
 * another server. Most paths hang off the first base, while the session and newer coaching entries
 * at the end use the second. Each value is computed during class initialization, so later changes
 * to a base or property do not reach the fields built from it.
 */
package com.dortavel;

/**
 * Holds only static fields and no methods; the JVM runs the field initializers in textual order
 * the first time any member is touched.
 */
public class RequestURL {
    /**
     * Read once through System.getProperty. The default ends in a slash and the paths appended
     * below start without one, so a value given through the property must also end in a slash;
     * otherwise a base B joined with auth/login becomes Bauth/login instead of B/auth/login.
     */
    public static String BASE_URL = System.getProperty("dortavel.base_url", "https://api.wellness-tracker.example/v1/");
    /**
     * Second base, read the same way from its own property and with the same trailing-slash rule;
     * only the fields from GET_SESSION_ALL to the end of the class are built on it.
     */
    public static String BASE_URL_NEW = System.getProperty("dortavel.base_url_new", "https://api.wellness-tracker.example/v2/");
    /**
     * Has to come after BASE_URL, because static initializers run top to bottom and a forward
     * reference by simple name would not compile. The concatenation happens once, so reassigning
     * BASE_URL afterwards leaves this and every other derived string unchanged.
     */
    public static String LIST_EXERCISE_DETAILS =BASE_URL+"exercise/listExerciseDetails/";

    /**
     * Paths with no trailing slash, like this one, name a whole endpoint; with base B/ it resolves
     * to B/auth/login.
     */
    public static String LOG_IN =BASE_URL+"auth/login";
    public static String LOG_OUT =BASE_URL+"auth/logout";
    public static String REGISTER =BASE_URL+"auth/register";

    /**
     * SEND_OTP further down points at auth/OTP/resend2, a separate path from this one, so the two
     * fields are not interchangeable.
     */
    public static String RESEND_OTP =BASE_URL+"auth/OTP/resend";
    public static String VERIFY_OTP =BASE_URL+"auth/OTP/verify";
    public static String ADD_ENTRY =BASE_URL+"circuit/addEntry";
    /**
     * A trailing slash means anything concatenated here lands as a new path segment. Appending 42
     * gives B/nutrition/viewLog2/42, whereas the slash-less ADD_ENTRY_API would give
     * B/nutrition/addEntry42.
     */
    public static String VIEW_LOGS_API =BASE_URL+"nutrition/viewLog2/";
    public static String NUTRITION_DAY_2 =BASE_URL+"nutrition/nutri_day2/";
    public static String NUTRITION_MAIN_API =BASE_URL+"nutrition/nutri-main/";

    public static String TARGET_API =BASE_URL+"coaching/getNutritionTarget/";
    public static String LIST_FOOD_DETAILS_API =BASE_URL+"nutrition/listFoodDetails/";
    public static String ADD_ENTRY_API =BASE_URL+"nutrition/addEntry";
    public static String USER_FAVOURITE_API =BASE_URL+"nutrition/userFavorite";
    public static String REMOVE_FAVOURITE_API =BASE_URL+"nutrition/removeFavorite/";
    public static String REMOVE_ENTRY_API =BASE_URL+"nutrition/removeEntry/";
    public static String GET_SUGGESTED_FOOD=BASE_URL+"nutrition/getSuggestedFood/";
    public static String RECENT_FOOD_ITEMS=BASE_URL+"nutrition/recentFoodItems/";
    public static String LIST_FOOD_NAMES=BASE_URL+"nutrition/listFoodNames/";

    public static String SEARCH_EXERCISE=BASE_URL+"exercise/searchExerciseAndCircuit/";
    public static String EXERCISE_DATA_NEW=BASE_URL+"exercise/uec_day3/";
    public static String ADD_ENTRY_URL=BASE_URL+"exercise/addEntry";

    public static String CHART_WEEK=BASE_URL+"nutrition/chart_week/";
    public static String CHART_MONTH=BASE_URL+"nutrition/chart_month/";

    public static String EXERCISE_FAV=BASE_URL+"exercise/userFavorite";
    /**
     * This path is also the prefix of REMOVE_FAV_CKT and REMOVE_FAV_EXE, which add a fixed
     * circuit/ or exercise/ segment after it.
     */
    public static String EXERCISE_UNFAV=BASE_URL+"exercise/removeFavorite/";

    public static String GET_CIRCUIT_DETAILS=BASE_URL+"circuit/details/";
    public static String LIST_USER_EXERCISE=BASE_URL+"exercise/listUserExerciseAndCiruit/";
    public static String INDI_EXE_CHART=BASE_URL+"exercise/individualExerciseChart/";
    public static String INSTRUCTION=BASE_URL+"coaching/instruction";

    public static String INDI_CKT_CHART=BASE_URL+"circuit/individualCircuitChart/";
    public static String SLEEP_TODAY=BASE_URL+"sleep/sleep_day/";
    public static String ADD_SLEEP=BASE_URL+"sleep/addEntry";
    public static String WATER_TODAY=BASE_URL+"water/water_day/";
    public static String ADD_WATER=BASE_URL+"water/addEntry";
    public static String REMOVE_WATER=BASE_URL+"water/deleteEntry/";
    public static String DELETE_SLEEP=BASE_URL+"sleep/deleteEntry/";
    public static String EXERCISE_REMOVE=BASE_URL+"exercise/removeEntry/";
    public static String CIRCUIT_REMOVE=BASE_URL+"circuit/deleteEntry/";
    public static String CHECK_IS_FAV=BASE_URL+"exercise/favexerciseorcircuitcheck/";
    public static String EDIT_EXERCISE=BASE_URL+"exercise/editEntry";
    public static String EDIT_CIRCUIT=BASE_URL+"circuit/editEntry";

    public static String STRENGTH_ADD=BASE_URL+"exercise/addEntrySt";
    public static String STRENGTH_ADD_PLAN=BASE_URL+"coaching/createExercisePlanSt/";
    public static String SUNLIGHT_TODAY=BASE_URL+"sunlight/sunlight_day/";
    public static String DETAILS_STRENGTH_EXE=BASE_URL+"exercise/stDetailsExercise/";
    public static String DETAILS_STRENGTH_PLAN_EXE=BASE_URL+"coaching/stDetailsExercisePlan/";
    public static String DETAILS_STRENGTH_PLAN_EXE_TEMP=BASE_URL+"coaching/stDetailsExercisePlanTemplate/";
    public static String ALL_EXE_CKT_WEEK=BASE_URL+"exercise/all_exercise_circuit_chart_week/";
    public static String SUNLIGHT_ADD=BASE_URL+"sunlight/addEntry";
    public static String SUNLIGHT_DELETE=BASE_URL+"sunlight/deleteEntry/";
    public static String SLEEP_EDIT=BASE_URL+"sleep/editEntry";
    /**
     * Ends in dashboard/, so GET_DASHBORD_DATA further down equals this string followed by data.
     */
    public static String DASHBOARD=BASE_URL+"dashboard/";
    public static String NUTRATION_PLAN=BASE_URL+"coaching/viewNutritionPlan2/";
    public static String EXERCISE_PLAN=BASE_URL+"coaching/viewExerciseAndCircuitPlan2/";
    public static String EXERCISE_ADD_PLAN=BASE_URL+"coaching/createExercisePlan/";
    public static String EXERCISE_EDIT_PLAN=BASE_URL+"coaching/editExercisePlan";
    public static String CIRCUIT_ADD_PLAN=BASE_URL+"coaching/createCircuitPlan";
    public static String CIRCUIT_EDIT_PLAN=BASE_URL+"coaching/editCircuitPlan";

    public static String CREATE_NUTRITION_PLAN=BASE_URL+"coaching/createNutritionPlan/";
    public static String EDIT_NUTRITION_PLAN=BASE_URL+"coaching/editNutritionPlan";
    public static String REMOVE_EXERCISE_PLAN=BASE_URL+"coaching/removeExercisePlan/";
    public static String REMOVE_CIRCUIT_PLAN=BASE_URL+"coaching/deleteCircuitPlan/";
    public static String REMOVE_NUTRITION_PLAN=BASE_URL+"coaching/removeNutritionPlan/";
    public static String SLEEP_CHART_WEEK=BASE_URL+"sleep/chart_week/";
    public static String SUNLIGHT_CHART_WEEK=BASE_URL+"sunlight/chart_week/";
    public static String WATER_CHART_WEEK=BASE_URL+"water/chart_week/";

    public static String PROGRESS_TRACK_NUTRITION=BASE_URL+"nutrition/nutri_week/";
    public static String  USER_COMMENT=BASE_URL+"coaching/addUserCoachComment";
    public static String PROGRESS_TRACK_EXERCISE=BASE_URL+"exercise/uec_week/";
    public static String PROGRESS_TRACK_SLEEP=BASE_URL+"sleep/sleep_week/";
    public static String PROGRESS_TRACK_SUNLIGHT=BASE_URL+"sunlight/sunlight_week/";
    public static String YOUR_GOAL=BASE_URL+"coaching/getUserstatsGoal/";
    public static String DELETE_COMMENT=BASE_URL+"coaching/deleteUserCoachComment/";
    public static String EDIT_TRACK_COMMENT=BASE_URL+"coaching/editUserCoachComment";
    public static String ADD_GOAL_COMMENT=BASE_URL+"coaching/addGoalTargetComment";
    public static String DELETE_GOAL_COMMENT=BASE_URL+"coaching/deleteGoalTargetComment/";
    public static String EDIT_GOAL_COMMENT=BASE_URL+"coaching/editGoalTargetComment";
    public static String EDIT_SUNLIGHT_TARGET=BASE_URL+"coaching/addSunlightTarget/";
    public static String EDIT_SLEEP_TARGET=BASE_URL+"coaching/setSleepTarget/";
    public static String KNOWLEDGE_HOME=BASE_URL+"knowledge/getPosts/";
    public static String SELECT_NUTRITION_IN_PLAN=BASE_URL+"coaching/selectNutritionPlanEntry/";
    public static String EDIT_STRENGTH=BASE_URL+"exercise/editEntrySt";
    public static String EDIT_STRENGTH_PLAN=BASE_URL+"coaching/editExercisePlanSt";

    public static String EDIT_EXERCISE_GOALS=BASE_URL+"coaching/addExerciseTargetCombined";
    public static String EDIT_NUTRITION_GOALS=BASE_URL+"coaching/setNutritionTarget/";
    public static String UPDATE_USER_STATS=BASE_URL+"users/update";
    public static String EDIT_NUTRITION_ENTRY=BASE_URL+"nutrition/editEntry";
    /**
     * Only the module prefix knowledge/, with no action segment, so it reaches a specific endpoint
     * only after more path is concatenated onto it.
     */
    public static String KNOWLEDGE_LIKE_DISLIKE=BASE_URL+"knowledge/";
    public static String KNOWLEDGE_COMMENT=BASE_URL+"knowledge/getComments/";
    public static String KNOWLEDGE_COMMENT_POST=BASE_URL+"knowledge/addComment";
    public static String KNOWLEDGE_COMMENT_POST_EDIT=BASE_URL+"knowledge/editComment";
    public static String SET_WATER_TARGET=BASE_URL+"coaching/addWaterTarget/";
    public static String WEIGHT_CHART_MONTH=BASE_URL+"weight/chart_month/";

    public static String SHOW_PLANS=BASE_URL+"plans/showPlans";
    public static String GET_COACHES_DETAILS=BASE_URL+"users/userDetails";
    public static String SET_CHAT_CONNECTION=BASE_URL+"chats/fetch_or_create_pc/";
    public static String GET_CHAT=BASE_URL+"chats/privateChat/";
    public static String POST_CHAT=BASE_URL+"chats/privateChat/postComment";
    public static String PRIVATE_CHAT_DELETE=BASE_URL+"chats/privateChat/deleteComment/";

    public static String PRIVATE_CHAT_EDIT=BASE_URL+"chats/privateChat/editComment";
    public static String LIST_COACH_USERS=BASE_URL+"coaching/listCoachUsers2/";
    public static String EDIT_WEIGHT=BASE_URL+"coaching/addWeightTarget";
    public static String GET_GROPUS=BASE_URL+"chats/user/";
    public static String GET_GROPUS_MSG=BASE_URL+"chats/groupChat/";
    public static String POST_GROUP_COMMENT=BASE_URL+"chats/groupChat/postComment";
    public static String REMOVE_GROUP_CHAT=BASE_URL+"chats/groupChat/deleteComment/";
    public static String EDIT_GROUP_CHAT=BASE_URL+"chats/groupChat/editComment";
    public static String KNOWLEDGE_FILTER=BASE_URL+"knowledge/getKnowledgePostFilters/";

    public static String GET_CONSULTATION=BASE_URL+"coaching/getConsultation/";
    public static String ADD_CONSULTATION=BASE_URL+"coaching/addConsultation";
    public static String DELETE_CONSULTATION=BASE_URL+"coaching/deleteConsultation/";
    public static String KNOWLEDGE_SAVE_FILTER=BASE_URL+"knowledge/saveKnowledgePostFilters/";
    public static String SAVE_SLEEP_TEMPLATE=BASE_URL+"sleep/saveTemplate/";
    public static String SAVE_NUTRITION_TEMPLATE=BASE_URL+"nutrition/saveTemplate/";
    public static String SHOW_SLEEP_TEMPLATE=BASE_URL+"sleep/getTemplates/";
    public static String SHOW_NUTRITION_TEMPLATE=BASE_URL+"nutrition/getTemplates/";
    public static String ADD_SLEEP_TEMPLATE=BASE_URL+"sleep/addEntryFromTemplate/";
    public static String ADD_NUTRITION_TEMPLATE=BASE_URL+"nutrition/addEntryFromTemplate/";
    public static String DELETE_SLEEP_TEMPLATE=BASE_URL+"sleep/deleteTemplate/";
    public static String DELETE_NUTRITION_TEMPLATE=BASE_URL+"nutrition/deleteTemplate/";
    public static String CREATE_GROUPS_COACH=BASE_URL+"chats/createGroup";
    /**
     * The one field not built on a base: a relative fragment that starts and ends with a slash. It
     * reads correctly only after text that does not already end in a slash and before a further
     * segment, and on its own it is not an absolute address.
     */
    public static String ADD_MEMBER="/addMember/";

    public static String EXERCISE_NAMES=BASE_URL+"exercise/listExerciseNames2/";
    public static String CIRCUITS_NAMES=BASE_URL+"circuit/getEligibleCircuit/";
    public static String GET_FAVORITE=BASE_URL+"nutrition/getFavorite/";
    public static String GET_FAVORITE_EXE=BASE_URL+"exercise/getFavorite/";
    public static String SUBSCRIBE_USER=BASE_URL+"users/subscribe/";
    /**
     * Adds circuit/ after the EXERCISE_UNFAV path, and the next field adds exercise/, so a value
     * appended here lands one segment deeper than the same value appended to EXERCISE_UNFAV.
     */
    public static String REMOVE_FAV_CKT=BASE_URL+"exercise/removeFavorite/circuit/";
    public static String REMOVE_FAV_EXE=BASE_URL+"exercise/removeFavorite/exercise/";
    public static String RESET_TARGET=BASE_URL+"coaching/resetTarget/";
    public static String KNOWLEDGE_POST_DETAIL=BASE_URL+"knowledge/getPost/";
    public static String KNOWLEDGE_CATEGORY=BASE_URL+"knowledge/getPostTypeAndCategory";

    public static String SAVE_EXER_TEMP=BASE_URL+"coaching/saveECPlanTemplate/";
    public static String SAVE_NUTRI_TEMP=BASE_URL+"coaching/saveNutritionPlanTemplate/";
    public static String GET_EXER_TEMP=BASE_URL+"coaching/getECPlanTemplate/";
    public static String GET_NUTRI_TEMP=BASE_URL+"coaching/getNutritionPlanTemplate/";
    public static String COPY_EXER_TEMP=BASE_URL+"coaching/copyECPlanFromTemplate/";
    public static String COPY_NUTRI_TEMP=BASE_URL+"coaching/copyNutritionPlanFromTemplate/";
    public static String GOOGLE_SIGNIN=BASE_URL+"auth/google";
    public static String FACEBOOK_SIGNIN=BASE_URL+"auth/facebook";
    public static String DELETE_TEMPLATE_EXERCISE=BASE_URL+"coaching/deleteECPlanTemplate/";
    public static String DELETE_TEMPLATE_NUTRITION=BASE_URL+"coaching/deleteNutritionPlanTemplate/";
    /**
     * Ends in a question mark after the fixed future/0 segments, so text appended here becomes the
     * query string, not another path segment.
     */
    public static String GET_AVAILABLE_CLASSES=BASE_URL+"bookClasses/getavailableclasses/future/0?";
    public static String GET_BOOKED_CLASSES=BASE_URL+"bookClasses/getbookedclasses/";
    public static String BOOK_CLASSES=BASE_URL+"bookClasses/";
    public static String CREATE_CLASSES=BASE_URL+"bookClasses/createclass";
    public static String SUGGESTED_ADD_NUTRITION = BASE_URL+"nutrition/addUserSuggestedFood";
    public static String SUGGESTED_ADD_EXERCISE = BASE_URL+"exercise/addUserSuggestedExercise";

    public static String VIEW_LIFE_STYLE_PLAN = BASE_URL+"lifestyle/viewLifestylePlan/";
    public static String EDIT_LIFESTYLE_COMMENT = BASE_URL+"lifestyle/editLifestylePlan";
    public static String DELETE_LIFESTYLE_COMMENT = BASE_URL+"lifestyle/removeLifestylePlan/";
    public static String CREATE_LIFESTYLE_PLAN = BASE_URL+"lifestyle/createLifestylePlan/";
    public static String GET_LIFE_TEMP = BASE_URL+"lifestyle/getLifestylePlanTemplate/";
    public static String SAVE_LIFE_TEMP = BASE_URL+"lifestyle/saveLifestylePlanTemplate/";
    public static String COPY_LIFE_TEMP = BASE_URL+"lifestyle/copyLifestylePlanFromTemplate/";
    public static String DELETE_TEMPLATE_LIFESTYLE =BASE_URL+ "lifestyle/deleteLifestylePlanTemplate/";
    public static String DIRECT_ADD_NUTRITION = BASE_URL+"nutrition/directAddEntry";
    public static String RESET_PASSWORD =BASE_URL+ "auth/resetPassword";
    public static String DIRECT_ADD_EXERCISE = BASE_URL+"exercise/directAddEntry";
    public static String CREATE_PAYTM_CHECKSUM = BASE_URL + "payment/paytm/generateChecksum";
    public static String VERIFY_PAYTM_CHECKSUM = BASE_URL + "payment/paytm/verifyChecksum";
    public static String CREATE_PAYUMONEY_CHECKSUM = BASE_URL + "payment/payu/requestChecksum";
    public static String SAVE_TRANSACTION = BASE_URL + "payment/saveTransaction";
    public static String APPLY_CUPAN = BASE_URL + "payment/applyCoupon/";
    public static String OFFER_API = BASE_URL + "payment/offers";
    public static String SUPPORT_API = BASE_URL + "chats/supportChat/create";
    public static String SEE_ALL_USER = BASE_URL + "coaching/listAllUsers";
    public static String PROXY_LOGIN = BASE_URL + "auth/proxy/login";
    public static String SEE_ALL_COACH_USER = BASE_URL + "coaching/listAllCoachAndUsers";
    public static String SHOW_PLANS_TO_NEW = BASE_URL + "plans/showPlans2";
    public static String SEE_ALL_COACHES= BASE_URL + "coaching/listCoach";
    public static String SEND_OTP =BASE_URL+ "auth/OTP/resend2";
    public static String GET_STARTED = BASE_URL + "users/gettingStarted/";
    public static String GET_DASHBORD_DATA = BASE_URL + "dashboard/data";
    public static String MARKETINGDATA=BASE_URL + "marketingData/fetchAll";
    public static String MARKETINGDATA2=BASE_URL + "marketingData3/fetchAll";
    public static String MARKETINGDATA3=BASE_URL + "marketingData2/fetchAll/";

    public static String SHOW_PLANS_TO_NEW_GROUP = BASE_URL + "plans/showPlans4";
    public static String SHOW_PLANS_TO_NEW_GROUP_NEW = BASE_URL + "plans/showPlans5";
    public static String SHOW_ALL_PLANS= BASE_URL+"plans/showAllPlans";
    public static String KNOWLEDGE_HOME_NEW =BASE_URL+ "knowledge/getPosts2/";
    /**
     * Ends with first_name=, so appended text becomes that parameter's value. The text is joined
     * as is, so a name containing a space or an ampersand has to be URL-encoded before it is
     * appended, or it would split the query.
     */
    public static String SEARCH_LIST_USER=BASE_URL+"coaching/listAllUsers?first_name=";
    public static String HOME_SCREEN_DATA=BASE_URL + "homeScreenData/";
    /**
     * The trailing 0 is part of the constant, so appended text extends that segment: appending 5
     * produces selectPlanTemplateForFreeTrial/05, not a new segment.
     */
    public static String SELECT_TEMPLATE= BASE_URL+"users/selectPlanTemplateForFreeTrial/0";
    public static String NUTRI_PLAN_TEMP=BASE_URL+"coaching/viewNutritionPlanTemplate/";
    public static String EXER_PLAN_TEMP=BASE_URL+"coaching/viewExercisePlanTemplate/";
    public static String LIFE_STYL_TEMP=BASE_URL+"lifestyle/viewLifestylePlanTemplate/";
    public static String ADD_NUTRI_MULTI_TRACK=BASE_URL + "nutrition/addEntryMultiple/";
    public static String ADD_EXER_MULTI_TRACK=BASE_URL + "exercise/addEntryMultiple/";
    public static String VIDEO_LIST_EXER = BASE_URL + "exercise/listExerciseNames3/0";
    public static String VALIDATE_REFERRAL = BASE_URL + "users/validateReferralCode/";
    /**
     * Ends in a question mark, as do VIEW_PERFORMANCE_USER and VIEW_USER_CONVERSION below, so
     * appended key=value pairs form the query string, with an ampersand between pairs.
     */
    public static String USER_CONVERSION = BASE_URL + "coaching/viewConversions?";
    public static String POST_CONVERSION = BASE_URL + "coaching/postConversionStatus";

    public static String ASSIGN_COACH = BASE_URL + "coaching/assignPotentials";
    public static String SEE_ALL_ACTIVE = BASE_URL + "coaching/listAllUsersSubscription";
    public static String VIEW_PERFORMANCE_USER = BASE_URL + "coaching/viewPerformanceTrack?";
    public static String POST_PERFORMANCE = BASE_URL + "coaching/postPerformanceTrack";
    /**
     * Shares the coaching/listAllUsers path with SEE_ALL_USER and SEARCH_LIST_USER. Only the
     * trailing question mark sets it apart, and it leaves every parameter to whatever is appended.
     */
    public static String VIEW_USER_CONVERSION = BASE_URL + "coaching/listAllUsers?";
    /**
     * Holds the same string as KNOWLEDGE_HOME_NEW, as CREATE_POST does with CREATE_POST_DATA
     * below. The fields are separate and not final, so reassigning one leaves its twin unchanged.
     */
    public static String KNOWLEDGE_POST2 = BASE_URL + "knowledge/getPosts2/";
    public static String CREATE_POST_DATA= BASE_URL + "knowledge/createPost";
    public static String IMAGE_POST =BASE_URL + "assets/images/post";
    public static String CREATE_POST= BASE_URL + "knowledge/createPost";

    public static String USER_PROFILE_SOCIAL = BASE_URL + "users/socialProfile/";
    public static String FOLLOWING_USER = BASE_URL + "users/follow/";
    public static String UNFOLLOW_USER = BASE_URL + "users/unFollow/";
    public static String FOLLOWING_USER_CHECK = BASE_URL + "users/isFollowing/";
    public static String SEE_ALL_FOLLOWERS = BASE_URL + "users/listFollowers/";

    /**
     * Despite the name this is an endpoint under BASE_URL rather than a base, and no other field
     * here is built from it.
     */
    public static String LEARN_BASE_URL = BASE_URL + "coaching/getLearnModules/";
    public static String UPDATE_LEARN_MODULE = BASE_URL + "coaching/updateUserLearn/";
    public static String USER_QUICK_TRACK= BASE_URL + "coaching/userQuickTrack/";
    public static String USER_ADD_QUICK_TRACK= BASE_URL + "coaching/quickTrack/addEntry/";
    /**
     * Resolves to the same address as POST_PERFORMANCE.
     */
    public static String UPDATE_PROGRESS_NOTES = BASE_URL + "coaching/postPerformanceTrack";
    /**
     * Ends with status_date=, so the appended text becomes that parameter's value.
     */
    public static String VIEW_PERFORMANCE_NEW = BASE_URL + "coaching/viewPerformanceTrack?status_date=";
    /**
     * Points at nutrition/saveTemplate2/0 under BASE_URL, not at a coaching path, and its fixed 0
     * segment behaves like the one in SELECT_TEMPLATE.
     */
    public static String POST_PERFORMANCE_NEW = BASE_URL + "nutrition/saveTemplate2/0";

    public static String SUBSCRIBE_COACH = BASE_URL + "coaching/selectCoach";
    public static String DELETE_QUICK_TRACK_ENTRY = BASE_URL + "coaching/quickTrack/deleteEntry";
    public static String GET_USER_SUBS = BASE_URL + "users/getAllSubscriptions/";

    /**
     * From here to the end each field uses BASE_URL_NEW, so these follow dortavel.base_url_new
     * rather than dortavel.base_url.
     */
    public static String  GET_SESSION_ALL =  BASE_URL_NEW +"session/fetchAll/";
    public static String  GET_WORKOUT_TYPE =  BASE_URL_NEW +"session/getWorkoutTypes";

    /**
     * Bare session/ prefix under the second base. SESSION_BOOK adds book/, and SESSION_BOOK_ALL
     * equals GET_SESSION_ALL followed by booked/.
     */
    public static String SESSION_DETAILS =  BASE_URL_NEW + "session/";
    public static String SESSION_BOOK =  BASE_URL_NEW + "session/book/";
    public static String SESSION_BOOK_ALL =  BASE_URL_NEW + "session/fetchAll/booked/";

    /**
     * Uses the same coaching/selectCoach path as SUBSCRIBE_COACH but on the second base, so the
     * two reach different addresses whenever the two base properties differ.
     */
    public static String POST_SELECT_COACH = BASE_URL_NEW + "coaching/selectCoach";
    public static String POST_BOOK_CONSULTION = BASE_URL_NEW + "coaching/bookConsultation";
    /**
     * The 1/25 segments are baked into the constant with no trailing slash, so appended text would
     * continue the 25 segment rather than start a new one; the next field has the same shape.
     */
    public static String GET_SELECT_COACH = BASE_URL_NEW + "coaching/selectCoach/fetchAll/1/25";
    public static String GET_FREE_CONSAULT = BASE_URL_NEW + "coaching/bookConsultation/fetchAll/1/25";

    public  static String GET_COACH_METADATA= BASE_URL_NEW + "coaching/listCoachMetadata";

    /**
     * Ends in a slash, so appended text becomes a segment under coaching/listCoach/ on the second
     * base, unlike SEE_ALL_COACHES, which uses the first base and has no trailing slash.
     */
    public  static String GET_COACH_LIST_NAME= BASE_URL_NEW + "coaching/listCoach/";



}
