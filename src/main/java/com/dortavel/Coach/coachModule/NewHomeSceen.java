/*
 * Shows a paragraph with numbered clickable keyword spans and a comment field that offers
 * @-mention suggestions from the user's followers. Followers are read from a Room table when it
 * has rows; otherwise they are fetched with a bearer-token GET request, stored, and appended to
 * the same shared list. Mentions reports typed queries to onQueryReceived, which filters through
 * MentionsLoaderUtils into UsersAdapter, and tapping a suggestion inserts the follower's name as a
 * mention. Helper methods can render a view into a 600x600 PNG under the public Pictures directory
 * and register it with the media scanner.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.database.FollowerDatabase;
import com.dortavel.database.FollowersData;
import com.dortavel.database.FollowersDataBaseModel;
import com.dortavel.parser.Followers;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.mentionsText.Mention;
import com.dortavel.utils.mentionsText.Mentions;
import com.dortavel.utils.mentionsText.MentionsLoaderUtils;
import com.dortavel.utils.mentionsText.QueryListener;
import com.dortavel.utils.mentionsText.RecyclerItemClickListener;
import com.dortavel.utils.mentionsText.SuggestionsListener;
import com.dortavel.utils.mentionsText.UsersAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHomeSceen extends BaseActivity2 implements QueryListener, SuggestionsListener {


    /**
     * Suggestion list under the comment field; its visibility is switched by showMentionsList and
     * displaySuggestions.
     */
    private RecyclerView mentions_list;
    private EditText commentFieldn;
    /**
     * Built in onCreate on commentFieldn; the suggestion click handler inserts into it and
     * getFuntion reads its inserted mentions.
     */
    private Mentions mentions;
    private UsersAdapter usersAdapter;
    /**
     * Replaced in the network response listener, so onQueryReceived searches whichever instance
     * was assigned last.
     */
    private MentionsLoaderUtils mentionsLoaderUtils;
    /**
     * Shared follower list, filled either from the database copy in onCreate or by the response
     * listener, and handed by reference to MentionsLoaderUtils.
     */
    private List<Followers> followers;
    private Context mContext;
    private ImageView ivsenss;
    private FollowersData mFollowersDAO;
    private FollowerDatabase db;
    private List<Followers> sendDataList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_screen);
        mContext = this;
        // Must run before setListeners and setupMentionsList, which dereference the views it looks
        // up.
        initViews();
        // Room rejects database access on the main thread unless allowMainThreadQueries is set.
        // The follower reads in onCreate and in the response listener run on the UI thread.
        db = Room.databaseBuilder(this, FollowerDatabase.class, "db-followers")
                .allowMainThreadQueries().build();
        mFollowersDAO = db.getFollowersDAO();
        Log.e("hg", "~~@");
        // Each keyword is compiled as a regex with no word boundaries, so "I" matches every
        // capital I; the repeated "I" entries rerun the same search over the same text.
        String keywords[] = {"styling", "AppBar", "myself", "struggled", "wanted", "sounds", "impressive", "I" ,"I","I"};
        SpannableString des1 = new SpannableString("Since the introduction of AppBar in 2015, Android developers have spent lots of time styling and modifying it," +
                " making beautiful and unique apps. The ways of modifying Toolbar and flexible area beneath it are quite impressive. " +
                "Yet, still the entry threshold is quite high for those who want to make their first steps in Material design world.\n\nPartly," +
                " this is because of an incomplete documentation and the lack of diverse examples. I, myself struggled to make the layout I wanted" +
                " and as easy as it sounds – to make it scroll the way I want to. This was the moment I decided to write this blog post, so it helps others");


        // Shared across all keywords, so at most ten spans are set in total. Here the first seven
        // keywords each match once (numbers 1 to 7), the first "I" pass takes 8, 9 and 10, and its
        // fourth match and both later "I" passes set nothing.
        int count = 1;
        for (int i = 0; i < keywords.length; i++) {
            Pattern pattern = Pattern.compile(keywords[i]);
            Matcher matcher = pattern.matcher(des1);

            while (matcher.find()) {
                if(count<=10) {
                    System.out.println("Found love at index " +matcher.start() + " - " + (matcher.end() - 1));
                    // Each span records its 1-based order number; SPAN_EXCLUSIVE_EXCLUSIVE keeps
                    // text inserted at either edge outside the span.
                    des1.setSpan(new myClickableSpan(count), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                count++; }
            }
        }


        TextView tvJJ = (TextView) findViewById(R.id.tvJJ);
        tvJJ.setText(des1);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
        tvJJ.setMovementMethod(LinkMovementMethod.getInstance());
        setListeners();
        initilizeList();
        followers = new ArrayList<>();
        // The activity is both listeners: Mentions sends typed queries to onQueryReceived and
        // visibility changes to displaySuggestions.
        mentions = new Mentions.Builder(this, commentFieldn)
                .suggestionsListener(this)
                .queryListener(this)
                .build();


        try {
            // Each stored row is copied field by field into a Followers object, the type
            // MentionsLoaderUtils and UsersAdapter work with; any exception here is only printed,
            // leaving followers partly filled.
            if (mFollowersDAO.getFollowers().size() > 0) {
                followers.clear();
                for (int i = 0; i < mFollowersDAO.getFollowers().size(); i++) {
                    Followers followers1 = new Followers();
                    followers1.setAvatar(mFollowersDAO.getFollowers().get(i).getAvatar());
                    followers1.setFirst_name(mFollowersDAO.getFollowers().get(i).getFirst_name());
                    followers1.setLast_name(mFollowersDAO.getFollowers().get(i).getLast_name());
                    followers1.setIs_default_image(mFollowersDAO.getFollowers().get(i).getIs_default_image());
                    followers1.setUser_id(mFollowersDAO.getFollowers().get(i).getUser_id());
                    followers.add(followers1);
                }

            } else {
                // The request is asynchronous. On this path, the list handed to MentionsLoaderUtils
                // below is still empty when it is built, and the response listener rebuilds it.
                getfollwersData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Receives the followers list itself, so suggestions reflect whatever the database copy
        // put there by this point.
        mentionsLoaderUtils = new MentionsLoaderUtils(this, followers);
        setupMentionsList();
    }

    /**
     * Closes the Room database opened in onCreate before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Keeps the number given in onCreate in what; onClick does nothing, so a tap on a keyword has
     * no effect beyond the movement method's handling.
     */
    public class myClickableSpan extends ClickableSpan {
        int what;

        public myClickableSpan(int j) {
            what = j;
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Gives sendDataList an empty list; called from onCreate after setListeners.
     */
    private void initilizeList() {
        sendDataList = new ArrayList<>();
    }

    private void getfollwersData() {
        // The same URL, SEE_ALL_FOLLOWERS followed by "0", is logged here and requested below.
        CommonUtils.printApiLog(mContext, RequestURL.SEE_ALL_FOLLOWERS + "0");
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, RequestURL.SEE_ALL_FOLLOWERS + 0,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            if (response != null) {
                                if (response.trim().length() > 0) {
                                    Gson gson = new Gson();
                                    // A non-empty body that is not valid JSON, or a parsed object
                                    // whose followers list is null, throws and falls into the
                                    // outer catch, which shows the generic error toast.
                                    ResponseParser param = gson.fromJson(response, ResponseParser.class);
                                    if (param != null) {
                                        // Rows are inserted one at a time so that one constraint
                                        // failure skips only that follower rather than the whole
                                        // batch.
                                        for (int i = 0; i < param.followers.size(); i++) {
                                            FollowersDataBaseModel followersModel = new FollowersDataBaseModel();
                                            followersModel.setUser_id(param.followers.get(i).user_id);
                                            followersModel.setAvatar(param.followers.get(i).avatar);
                                            followersModel.setIs_default_image(param.followers.get(i).is_default_image);
                                            followersModel.setFirst_name(param.followers.get(i).first_name);
                                            followersModel.setLast_name(param.followers.get(i).last_name);

                                            // A duplicate follower throws
                                            // SQLiteConstraintException, and the loop carries on
                                            // with the next one. Every stored row is also added
                                            // to the suggestion list.
                                            try {
                                                mFollowersDAO.insert(followersModel);
                                                // Logs the table's row count after each successful
                                                // insert.
                                                Log.e("size is", mFollowersDAO.getFollowers().size() + "kk");
                                                Followers followers1 = new Followers();
                                                followers1.setAvatar(followersModel.getAvatar());
                                                followers1.setFirst_name(followersModel.getFirst_name());
                                                followers1.setLast_name(followersModel.getLast_name());
                                                followers1.setIs_default_image(followersModel.getIs_default_image());
                                                followers1.setUser_id(followersModel.getUser_id());
                                                followers.add(followers1);
                                            } catch (SQLiteConstraintException e) {
                                                // Already stored; skip it
                                            }
                                        }
                                        // Rebuilt after the loop so later queries search the
                                        // followers just appended.
                                        mentionsLoaderUtils = new MentionsLoaderUtils(NewHomeSceen.this, followers);


                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are passed to the shared failure handler; the list stays
                // as it was.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", auth);
                return params;
            }
        };


        // Volley delivers the response and error callbacks on the main thread, which is why the
        // listener can touch the DAO and the list directly.
        VolleySingleton.getInstance(mContext).addToRequestQueue(mStringRequest);

    }

    /**
     * Returns null when the directory cannot be created or when writing fails. If writing fails,
     * the IOException is logged.
     */
    private File saveBitMap(Context context, View drawView) {

        File pictureFileDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "checkImage");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated) {
                Log.i("ATG", "Can't create directory to save the image");
                return null;
            }
        }
        // Names the file by the current time in milliseconds, e.g.
        // Pictures/checkImage/1700000000000.png; two saves in the same millisecond map to the same
        // path, and the second write overwrites the first.
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".png";
        Log.e("val k ", filename);

        File pictureFile = new File(filename);
        // Renders at a fixed 600x600 regardless of the view's own size.
        Bitmap bitmap = getBitmapFromView(drawView);
        try {
            pictureFile.createNewFile();
            try (FileOutputStream oStream = new FileOutputStream(pictureFile)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
                oStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return null;
        }
        // Runs only after a successful write so the new image shows up in gallery apps; the scan
        // result is ignored.
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;
    }

    // Method to convert a view to an image and return the Bitmap
    private Bitmap getBitmapFromView(View drawView) {
        // The canvas does not follow the view's measured size: content beyond 600 pixels is
        // clipped, and an area the background does not cover stays transparent.
        int width = 600;
        int height = 600;

        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable drawable = drawView.getBackground();

        // With no background drawable the canvas is filled white first, so the PNG has an opaque
        // backdrop behind the view's own drawing.
        if (drawable != null)

            drawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        // Draws the view's content over the background just painted.
        drawView.draw(canvas);

        return returnedBitmap;
    }

    private void scanGallery(Context context, String pictureFile) {
        try {
            MediaScannerConnection.scanFile(context,
                    new String[]{pictureFile}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMentionsList() {
        mentions_list.setLayoutManager(new LinearLayoutManager(this));
        usersAdapter = new UsersAdapter(this);
        mentions_list.setAdapter(usersAdapter);
        // Taps on suggestion rows are caught with a touch listener on the RecyclerView rather than
        // on individual item views.
        mentions_list.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // See which user was clicked
                final Followers followers = usersAdapter.getItem(position);
                if (followers != null) {
                    // Insert the selected mention into the EditText
                    Mention mention = new Mention();
                    // The mention text is the first and last name joined by a single space, e.g.
                    // "Ana Silva".
                    mention.setMentionName(followers.getFirst_name() + " " + followers.getLast_name());
                    mentions.insertMention(mention);
                }
            }
        }));
    }

    /**
     * Searches the current loader; a null or empty result hides the list, otherwise the adapter's
     * items are replaced and the query stored before the list is shown.
     */
    @Override
    public void onQueryReceived(String query) {
// Find any users that match the query
        List<Followers> users = mentionsLoaderUtils.searchUsers(query);

        // If any users were returned, display them as suggestions
        if (users != null && !users.isEmpty()) {
            usersAdapter.clear();
            usersAdapter.setCurrentQuery(query); // The currently queried text
            usersAdapter.addAll(users);
            showMentionsList(true);
        } else {
            showMentionsList(false);
        }
    }

    /**
     * @param display: Whether or not the mentions list should be displayed
     */
    private void showMentionsList(boolean display) {
        // Does the same as displaySuggestions; this one is called from onQueryReceived, the other
        // by Mentions.
        if (display) {
            mentions_list.setVisibility(View.VISIBLE);
        } else {
            mentions_list.setVisibility(View.GONE);
        }
    }

    /**
     * Called by Mentions when it decides the suggestion list should appear or disappear.
     */
    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            mentions_list.setVisibility(View.VISIBLE);
        } else {
            mentions_list.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        mentions_list = (RecyclerView) findViewById(R.id.mentions_list);
        commentFieldn = (EditText) findViewById(R.id.commentFieldn);
        ivsenss = (ImageView) findViewById(R.id.ivsenss);
    }

    @Override
    protected void setListeners() {
        // The activity itself is the click listener, so taps on ivsenss reach onClick below.
        ivsenss.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only ivsenss is checked; clicks on any other view passed here do nothing.
        if (v.getId() == R.id.ivsenss) {


            getFuntion();


        }
    }

    /**
     * Only logs: the length of a newly created Mention and the number of mentions inserted so far.
     * Errors are printed, not shown to the user.
     */
    private void getFuntion() {
        try {


            Mention m = new Mention();
            Log.e("mention is", "" + m.getMentionLength());
            Log.e("mention list size", mentions.getInsertedMentions().size() + "kk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createImaGE() {
    }
}
