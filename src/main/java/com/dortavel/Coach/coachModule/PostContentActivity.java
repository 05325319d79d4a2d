/*
 * Shared lists connect the flow: tags, media and imageUrls. fixedTags marks how many leading tags
 * belong to the post's kind. onCreate must call getIntentData before initViews, because the tag
 * adapter is built with the first tag. Posting is a chain of callbacks: uploadImage runs once per
 * photo in order and fills imageUrls, then createPost sends the form. Any failure stops the chain,
 * closes the progress dialog and re-enables the post button.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.YourGropuAdapterCoach1;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AdapterClickListner17;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.PhotoMultipartRequest;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a community post. Extra "fromWhere" picks its kind: "Q&A" (a question, category2 "Q&A"),
 * "Result" (a client result, category1 "result" and category2 "Fitness Journey") or anything else
 * (a fitness journey, category2 "Fitness Journey"). The kind's tags lead the tag list
 * (TagListAdapter) and can't be removed; tags the user adds are sent as post_type and removed by
 * a tap. Photos picked from the gallery (YourGropuAdapterCoach1, a tap removes one) are uploaded
 * one by one to IMAGE_POST and their URLs sent with the post to CREATE_POST_DATA; a post without
 * photos goes to CREATE_POST.
 */
public class PostContentActivity extends BaseActivity2 implements AdapterClickListner14, AdapterClickListener, AdapterClickListner17 {

    /**
     * Request code that onActivityResult matches for the gallery pick.
     */
    private static final int PICK_IMAGE = 11;
    private Context mContext;
    private EditText etTitle, etContent, etTag;
    private Button btnAddTag, btnAddPhoto, btnPost;
    private RecyclerView rlvTags, rlvMedia;
    /**
     * Each tag is stored with a leading "#". The first fixedTags entries belong to the post's
     * kind.
     */
    private List<String> tags;
    /**
     * Picked photos in pick order. Uploads follow this order.
     */
    private List<VIdeoImnagedata> media;
    /**
     * Filled by the upload chain in media order, and emptied at the start of every post attempt.
     */
    private List<String> imageUrls;
    private TagListAdapter tagListAdapter;
    private YourGropuAdapterCoach1 mediaAdapter;
    /**
     * These defaults stay for a journey post. A Q&A post keeps category1 empty.
     */
    private String category1 = "", category2 = "Fitness Journey";
    /**
     * Leading tags of the post's kind, which stay in the list.
     */
    private int fixedTags = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_content);
        mContext = PostContentActivity.this;
        tags = new ArrayList<>();
        media = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // Must run before initViews, which reads tags.get(0). It always adds at least one tag.
        String title = getIntentData();
        initViews();
        setListeners();
        CommonUtils.setToolbar(this, title);
    }

    /**
     * Sets the categories and the fixed tags of the post's kind and returns the screen title.
     */
    private String getIntentData() {
        String fromWhere = getIntent().getStringExtra("fromWhere");
        // Calling equalsIgnoreCase on the literal handles a missing extra: null matches neither
        // kind and falls through to a journey post, and "q&a" also counts as Q&A.
        if ("Q&A".equalsIgnoreCase(fromWhere)) {
            category2 = "Q&A";
            tags.add("#Q&A");
            return getString(R.string.screens_ask_question);
        } else if ("Result".equalsIgnoreCase(fromWhere)) {
            category1 = "result";
            category2 = "Fitness Journey";
            tags.add("#Result");
            tags.add("#Fitness Journey");
            // Matches the two tags just added, so neither can be removed or sent as post_type.
            fixedTags = 2;
            return getString(R.string.screens_post_result);
        }
        tags.add("#Fitness Journey");
        return getString(R.string.screens_post_journey);
    }

    @Override
    protected void initViews() {
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.etContent);
        etTag = findViewById(R.id.etTag);
        btnAddTag = findViewById(R.id.btnAddTag);
        btnAddPhoto = findViewById(R.id.btnAddPhoto);
        btnPost = findViewById(R.id.btnPost);
        rlvTags = findViewById(R.id.rlvTags);
        rlvMedia = findViewById(R.id.rlvMedia);
        rlvTags.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The first fixed tag is passed to the adapter as its own argument.
        tagListAdapter = new TagListAdapter(mContext, tags, this, tags.get(0));
        rlvTags.setAdapter(tagListAdapter);
        rlvMedia.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // This activity is both listeners, so taps on a photo and on its label reach onClick(int)
        // and coachClick.
        mediaAdapter = new YourGropuAdapterCoach1(mContext, media, this, this);
        rlvMedia.setAdapter(mediaAdapter);
    }

    @Override
    protected void setListeners() {
        btnAddTag.setOnClickListener(this);
        btnAddPhoto.setOnClickListener(this);
        btnPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddTag:
                addTag();
                break;
            case R.id.btnAddPhoto:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chosen image returns through onActivityResult with PICK_IMAGE.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.screens_add_photo)), PICK_IMAGE);
                break;
            case R.id.btnPost:
                // Only content is required; the title may be empty.
                if (etContent.getText().toString().trim().isEmpty()) {
                    CommonUtils.showToast(mContext, getString(R.string.screens_enter_content));
                } else {
                    // Disabled until the chain ends, which blocks a second post while requests
                    // run. Only failures re-enable it; success closes the screen.
                    btnPost.setEnabled(false);
                    CommonUtils.showProgressDialog(mContext);
                    // URLs kept from a failed earlier attempt are dropped, so the re-upload does
                    // not send them twice.
                    imageUrls.clear();
                    // With no photos the form goes straight to CREATE_POST, without an images
                    // field.
                    if (media.isEmpty()) {
                        createPost(RequestURL.CREATE_POST);
                    } else {
                        uploadImage(0);
                    }
                }
                break;
        }
    }

    private void addTag() {
        // Every "#" is stripped and the text trimmed. For example, " #leg#day " becomes "legday"
        // and is stored as "#legday". Input of only "#" signs adds nothing. Duplicate tags are
        // allowed.
        String tag = etTag.getText().toString().trim().replace("#", "");
        if (!tag.isEmpty()) {
            tags.add("#" + tag);
            tagListAdapter.notifyDataSetChanged();
            etTag.setText("");
        }
    }

    /**
     * Tag tapped (TagListAdapter): a tag the user added is removed.
     */
    @Override
    public void onClickvpw(int position, String value) {
        // Fixed tags ignore taps: for a Result post, positions 0 and 1 do nothing. Out-of-range
        // positions are also ignored.
        if (position >= fixedTags && position < tags.size()) {
            tags.remove(position);
            tagListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Photo tapped (YourGropuAdapterCoach1): it is taken off the post.
     */
    @Override
    public void onClick(int position) {
        removeMedia(position);
    }

    /**
     * Photo's label tapped (YourGropuAdapterCoach1): it is taken off the post.
     */
    @Override
    public void coachClick(int position, boolean isChecked) {
        removeMedia(position);
    }

    private void removeMedia(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < media.size()) {
            media.remove(position);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A picked photo is copied into the app's cache as a JPEG, the file that gets uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result adds nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // A timestamped name gives each pick its own file.
                File file = new File(getCacheDir(), "post_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                // Re-encoded as JPEG at quality 80, whatever the picked format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                // "0" marks an image. The file path is what uploadImage sends.
                media.add(new VIdeoImnagedata("0", uri, file.getAbsolutePath(), bitmap));
                mediaAdapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Multipart POST of photo "image" to IMAGE_POST; the reply's "url" is kept. After the last
     * photo the post itself is sent.
     */
    private void uploadImage(final int index) {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        // The part is named "image" and read from the cached JPEG of media[index].
        entityBuilder.addBinaryBody("image", new File(media.get(index).filepath));
        entityBuilder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        PhotoMultipartRequest request = new PhotoMultipartRequest(RequestURL.IMAGE_POST, entityBuilder,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed upload ends the chain. Later photos are not sent and no post is
                        // created.
                        CommonUtils.disMissProgressDialog(mContext);
                        btnPost.setEnabled(true);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives "" if the reply has no "url", and that empty entry is still
                // kept.
                imageUrls.add(response.optString("url"));
                // With 3 photos, indexes 0, 1 and 2 upload one after another. After index 2, 2 + 1
                // < 3 is false, so the post is created. Sending one at a time keeps imageUrls in
                // media order.
                if (index + 1 < media.size()) {
                    uploadImage(index + 1);
                } else {
                    createPost(RequestURL.CREATE_POST_DATA);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // An upload is sent once: no retries on a slow connection.
        request.setRetryPolicy(new DefaultRetryPolicy(1000000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * POST title, content, category1, category2, post_type (the added tags, comma separated,
     * without "#") and, with photos, images (their URLs, comma separated).
     */
    private void createPost(String url) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the screen closes, so the button is never re-enabled here.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.showToast(mContext, getString(R.string.screens_posted));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                // Re-enabled so the user can tap post again. That run clears imageUrls and uploads
                // again.
                btnPost.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", etTitle.getText().toString().trim());
                params.put("content", etContent.getText().toString().trim());
                params.put("category1", category1);
                params.put("category2", category2);
                List<String> postTypes = new ArrayList<>();
                // Fixed tags are skipped, and substring(1) drops the "#" added by addTag. For
                // example, ["#Result", "#Fitness Journey", "#legday"] with fixedTags 2 gives
                // "legday". With no added tags, post_type is "".
                for (int i = fixedTags; i < tags.size(); i++) {
                    postTypes.add(tags.get(i).substring(1));
                }
                params.put("post_type", TextUtils.join(",", postTypes));
                // images is sent only if the upload chain ran.
                if (!imageUrls.isEmpty()) {
                    params.put("images", TextUtils.join(",", imageUrls));
                }
                return params;
            }
        };
        // This request goes on VolleySingleton's queue, while the uploads use AppController's.
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }
}
