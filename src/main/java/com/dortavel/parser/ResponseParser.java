/*
 * Holds one decoded server reply as a single flat object with public fields and no methods. Its
 * fields cover many unrelated features, such as profile, subscriptions, plans, sessions, tracking
 * charts, chat and knowledge posts. Scalars are kept as String whatever they represent, and nested
 * parts point at the other holder classes of this package. Any field left unassigned stays null,
 * so a caller should read only the fields its request returns and null-check them. Implementing
 * Serializable lets the object be written with Java serialization only if every non-null
 * referenced holder is serializable as well.
 */
package com.dortavel.parser;

import com.dortavel.Track.Model.Circuit;

import java.io.Serializable;
import java.util.List;

public class ResponseParser implements Serializable {
    public String id;
    public List<Testimonials> testimonials;
    public String message;
    /**
     * Separate from statusCode below; nothing here copies one into the other, so read whichever
     * one the reply fills.
     */
    public String status_code;
    public String name;
    /**
     * Shares its element type ActiveUsers with subscribed_users further down.
     */
    public List<ActiveUsers> active_users;

    /**
     * inactive_users and previously_subscribed_users both hold InactiveUser elements, so the list
     * a record came from is the only thing telling them apart.
     */
    public List<InactiveUser> inactive_users;

    public List<InactiveUser> previously_subscribed_users;

    public Cupan coupon;
    public PlanCoupon plan;
    public String user_id;
    public String status;
    public String statusCode;
    public String subscriptionCashPercent;

    public List<DataEx> data;

    public List<CashDesc> cashDescription;

    public String referral_id;
    public String token;
    public CoachMetaData coachesListMetadata;
    public List<SelectCoachList> selectCoachList;

    public List<FoodItems> suggestedFood;


    public String subscribedDortavelStudio;
    public String referredby_id;
    public String username;
    public String is_otp_verified;
    public String primary_goal;
    public String showchat;
    public String first_name;


    public String is_profile_updated_step1;


    /**
     * is_profile_updated and is_profile_updateds are independent fields; assigning one leaves the
     * other unchanged.
     */
    public String is_profile_updated;
    public String is_profile_updateds;
    public String last_name;
    public String phone_number;
    public String email;
    public String meal_preference;
    public String languages_spoken;
    public String secondary_goal;
    public String gender;

    public String is_coach_profile;
    public String location;
    public String location_state;
    public String interest;
    public String birthdate;
    public String avatar;
    public String weight;
    public String weight_type;
    public String height;
    public String height_type;

    public CurrentStats currentStats;
    public String weight_goal;
    public String weight_goal_type;
    public String activity_level_id;

    public String is_freetrial_valid;
    public Actual actual;
    public TargetFit target;

    public String exercise_input_string;


    public String lifestyle_plan_template_id;


    public String nutrition_plan_template_id;


    public String exercise_plan_template_id;


    /**
     * nutrition_plan and nutrition_plan_template share the NutrationPlan element type, just as
     * lifestyle_plan and lifestyle_plan_template share LifestylePlan.
     */
    public List<NutrationPlan> nutrition_plan;


    public List<NutrationPlan> nutrition_plan_template;

    public List<LifestylePlan> lifestyle_plan_template;


    public List<LifestylePlan> lifestyle_plan;

    /**
     * These five template lists, plus all_nutrition_plan_templates and
     * all_lifestyle_plan_templates further down, all use ExercisePlanTemplates, whatever plan kind
     * the field name mentions.
     */
    public List<ExercisePlanTemplates> lifestyle_plan_templates;

    public List<ExercisePlanTemplates> nutrition_plan_templates;


    public List<ExercisePlanTemplates> all_exercise_plan_templates;


    public List<ExercisePlanTemplates> all_circuit_plan_templates;


    public List<ExercisePlanTemplates> exercise_plan_templates;

    /**
     * exerciseandcircuit_plan and exercise_plan_template both hold ExercisePlan elements.
     */
    public List<ExercisePlan> exerciseandcircuit_plan;

    public List<ExercisePlan> exercise_plan_template;


    public Goals goals;
    public String fitness_summary;
    public String subscribed;

    public String cash;

    public String is_last;

    public String is_default_image;

    /**
     * The explicit null initialisers match the default for object fields and add no behaviour, so
     * callers still test for null before iterating.
     */
    public List<Subscription> subscription = null;

    public List<ActiveUsers> subscribed_users = null;

    public List<UserSubs> userSubscriptions = null;


    public List<FoodItems> fooditems = null;

    /**
     * Inside this class, a field named FoodItems obscures the type of the same name. In an
     * expression, the simple name FoodItems resolves to this field, so static members of the type
     * need the qualified name com.dortavel.parser.FoodItems.
     */
    public List<FoodItems> FoodItems = null;

    public String referralSubscriptionCash;
    public String referralInstallCash;


    public List<GettingStartedData> getting_started_data;

    /**
     * running, cardio, strength and bodyweight all use Running as their element type, so an
     * entry's category is carried only by the list that holds it.
     */
    public List<Running> running;
    public List<Running> cardio;
    public List<Running> strength;
    public List<Running> bodyweight;
    public List<Circuits> circuits;
    public List<ConversionTrack> conversionsTrack;


    /**
     * sessions, upcomingSessions, liveSessions and previousSessions all reuse Sessions, while a
     * single session's fuller view arrives in session as SessionDetails.
     */
    public List<Sessions> sessions;


    public List<Sessions> upcomingSessions;

    public List<Sessions> liveSessions;

    public List<Sessions> previousSessions;

    public String redirectTo;

    public List<WorkoutType> workoutTypes;

    public List<ExerciseListVideo> exercise_list;
    public SessionDetails session;
    public List<ExercisesNew> circuit_exercises;
    public Circuit circuit;

    public CoachProfile coachProfile;
    /**
     * classes and future_classes below share the FutureClasses element type.
     */
    public List<AllCoaches> coaches;
    public List<FutureClasses> classes;


    public List<FutureClasses> future_classes;

    public List<EventsPage> events;

    public String about_us;

    public String support_user_id;
    public String contact_us;

    public String privacy_policy;

    public String terms_and_conditions;

    public String fromdate;

    public String tilldate;

    public List<DetailsSt> details;


    public List<ExercisePlanTemplates> all_nutrition_plan_templates;


    public List<ExercisePlanTemplates> all_lifestyle_plan_templates;

    /**
     * nutrition_template is typed with SleepTemplate, like sleep_template, so its entries expose
     * food_items as well as the sleep fields.
     */
    public List<SleepTemplate> nutrition_template;

    public List<SleepTemplate> sleep_template;


    public TargetExercise target_exercise;

    public ActualExercise actual_exercise;

    public QuickTrackEntriesTotalScore quick_track_entries_total_scores;

    public QuickTrackEntries quick_track_entries;


    public ExeChart exercise;

    public List<ChartDataItem> chart_data;

    public List<ExerciseFavData> favorites;


    public String favorite;

    public FiltersPojo filters;

    public SelectExercise exercises;

    public List<MarketingData> marketing_data;

    public SleepTargetData sleep_target_data;


    /**
     * Distinct from marketing_data above; this field holds NewModulesData, not MarketingData.
     */
    public List<NewModulesData> marketingData;

    /**
     * sunlight_target uses TargetSunLight, which has only direct and indirect, while
     * target_sunlight_day uses TaegetSunLight, which adds total_sunlight.
     */
    public TargetSunLight sunlight_target;

    public List<ShowOffer> offers;

    public SunlightSummary sunlight_week_summary;

    public List<NutriData> nutri_data;


    public List<WeekDataSunlight> sunlight_week_data;

    public TaegetSunLight target_sunlight_day;

    public TargetNutrition target_nutrition;

    public List<WeekData> week_data;

    public ActualNutrition actual_nutrition;

    public TargetWater water_target;

    public TargetWeight target_weight;

    public SleepWeekSummary sleep_week_summary;

    public WeekDetailsExercise week_details_exercise;
    public WeekDetailsNutrition week_details_nutrition;


    public String marketing_message1;


    public String marketing_message2;

    public List<MarketingData3> marketing_message3;

    public List<MarketingData4> marketing_message4;
    public List<FAQList> faqs;

    public List<Plans> plans;


    public List<PlanGroup> plan_groups;


    public List<Groups> groups;

    public PrivateChatData private_chat;


    public List<KnowledgePostComment> knowledge_post_comments;

    public KnowledgeFilter filter;


    public List<KnowledgeType> category1;


    public String is_following;

    public String CHECKSUMHASH;

    public String IS_CHECKSUM_VALID;


    public UserKnowledgeFilter user_knowledge_post_filter;

    public String is_favorite;

    public List<PostType> post_type;

    public List<KnowledgePost> knowledge_posts;

    public List<PrivateChat> private_chat_comments;

    public List<GroupChatComment> group_chat_comments;


    public String no_of_clients;


    public String no_of_follower;


    public String no_of_following;

    public KnowledgePost knowledge_post;

    public List<CommentSunlight> comments_sunlight;


    public List<UserImages> user_images;


    public String no_of_post;

    public List<CommentExercise> comments_exercise;

    public List<SunLightData> sunlight_data;

    public List<Followers> followers;

    public List<Centralvalues> centralValues;

    public SleepTarget target_sleep;

    public List<PetrformanceTrackUser> performanceTrack;

    public List<LearnModules> all_learn_modules;

    public List<Blocks> blocks;

    public List<CommentNutrition> comments_nutrition;

    public List<CommentSleep> comments_sleep;

    public List<Consultation> consultation;

    public List<ConsaultationList> consultationList;

    public List<DayDataNutrition> day_data_nutrition;

    public List<DayDataSleep> day_data_sleep;

    public List<DayDataSunlight> day_data_sunlight;

    public List<DayWiseDataExercise> daywise_data_exercise;

    /**
     * Uses the same type as the single exercises field above, but as a list.
     */
    public List<SelectExercise> exercise_with_instructions;

    public HomeScreenData home_screen_data;

    public String no_of_post_likes;

    public List<NutritionTarget> nutrition_target;

    public List<Screens> screens;

    public List<WaterData> water_data;

    public List<WeekDataWater> water_week_data;

    public List<PLanDesc> what_you_get_in_plan_1;

    public List<PLanDesc> what_you_get_in_plan_2;

}
