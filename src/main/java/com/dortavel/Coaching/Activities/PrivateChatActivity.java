/*
 * Runs a private chat screen that first asks the server for a chat connection, then loads pages of
 * comments into privateChatList for a RecyclerView. setConnection turns the stored chat_id into
 * the server chat id in postId, and callChatApi fetches one page. setDataHeader marks date and
 * sender breaks before the adapter redraws. Text goes out through postComment as a new or edited
 * comment, and images from the camera or gallery are saved as JPEG and uploaded by
 * sendMultipartRequest. Each successful send refetches page 1, and EventBus push events trigger a
 * reconnect that the counter field allows only one at a time.
 */
package com.dortavel.Coaching.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.PrivateChat;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.PhotoMultipartRequest;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own three buttons and receives onClickEdit callbacks from
 * ChatAdapter through AdapterClickListner3.
 */
public class PrivateChatActivity extends BaseActivity2 implements AdapterClickListner3 {

    private static final String TAG = "report";
    private ImageView iv_gotochart, iv_backpressed,ivPostChat,ivAttachment;
    private TextView activityNameTV;
    private List<PrivateChat> privateChatList;
    private ChatAdapter chatAdapter;
    private RecyclerView rlvChat;
    private LinearLayoutManager linearLayoutManager;
    private EditText etPostChat;
    /**
     * postId is the server chat id set by setConnection and used by every fetch and upload; ChatId
     * comes from the intent and goes to the adapter and the push reconnect; EDitId is the comment
     * being edited; Id keeps the stored chat_id.
     */
    private String postId = "", ChatId = "", EDitId = "", Id = "";
    private int visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0;
    /**
     * commentCount is the page size sent in the URL; PageNO is the 1-based page, raised by
     * pull-to-refresh and reset to 1 after a send or an empty page.
     */
    private int commentCount = 100, PageNO = 1;
    /**
     * "fromMain" makes postComment create a new comment, and any other value makes it edit comment
     * EDitId.
     */
    private String fromWhere = "fromMain";
    /**
     * loading turns true once a page returns comments and gates paging; isPost makes the next
     * fetch replace the list; isPostCheck scrolls once after a text post.
     */
    private boolean loading = false,isPost = false, isPostCheck = false;
    private Context mContext;
    private int positionScroll = 0;
    private boolean isScrollDown;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Decodes at a quarter of the width and height, so a 4000x3000 photo becomes 1000x750, one
     * sixteenth of the pixels.
     */
    private static final int SAMPLE_SIZE = 4;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Chooses which branch of onActivityResult handles a camera result; cameraIntent sets it from
     * the device manufacturer.
     */
    private boolean isSamsung = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_chat);

        mContext = PrivateChatActivity.this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Views must be bound before getData writes the title and avatar and before setListeners
        // attaches clicks; getData also starts the connection request.
        initViews();
        initilizeList();
        setListeners();
        getData();
        isScrollDown = true;

        try {
            // Any exception from the token call is printed and ignored so that creation continues.
            FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter wraps the same privateChatList object that the fetch callbacks later clear
        // and fill, so notifyDataSetChanged is enough to show new data.
        setAdapter();
        setLoadmoreAndPullToRefresh();

        /*FOR SAMSUNG PHONE*/
        if (savedInstanceState != null) {
            // On recreation, onSaveInstanceState has put imagePath under "message" and postId
            // under "post_id". The image is decoded at a quarter size, then rotated and uploaded
            // by imageCam. If the path decodes to nothing, no upload happens.
            isSamsung = true;
            String mediaFileSavePath = savedInstanceState.getString("message");
            postId = savedInstanceState.getString("post_id");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = SAMPLE_SIZE;
            Bitmap decodedBitmap = BitmapFactory.decodeFile(mediaFileSavePath, options);
            System.gc();
            if (decodedBitmap != null) {
                imageCam(decodedBitmap);
            }
        }

        try {
            // Registers onEventMainThread for push events; onDestroy unregisters it. A
            // registration exception is printed rather than crashing the screen.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Clears every notification this app has posted once the chat screen opens.
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh asks for the next page only while loading is true. With counter at 0 the
     * page is appended to the list, which the reverse layout draws at the top. For example, page 1
     * returned comments, so the pull sets PageNO to 2 and adds those comments. The spinner stops
     * at once and does not wait for the response.
     */
    private void setLoadmoreAndPullToRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rlvChat.setEnabled(false);
                isScrollDown = false;
                if (loading) {
                    PageNO = PageNO + 1;
                    callChatApi(postId);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void setAdapter() {
        // A reverse layout draws list index 0 at the bottom of the screen and later indexes above
        // it.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        rlvChat.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(mContext, privateChatList, this, ChatId);
        rlvChat.setAdapter(chatAdapter);
        if (isScrollDown) {
            scrollDown();
        }
    }

    private void scrollDown() {
        // Scrolls to the last list index, which the reverse layout draws at the top.
        rlvChat.scrollToPosition(privateChatList.size() - 1);
    }

    private void initilizeList() {
        privateChatList = new ArrayList<>();
    }

    private void callChatApi(String chatId) {
        // Builds GET_CHAT + id + "/getComment/" + page + "/" + size; for chat 42 on the first page
        // that ends in "42/getComment/1/100".
        String urlJsonObj = RequestURL.GET_CHAT + chatId + "/getComment" + "/" + PageNO + "/" + commentCount;
        CommonUtils.printApiLog(mContext, urlJsonObj);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                urlJsonObj, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // After a send, isPost makes this response replace the whole list
                            // instead of adding to it.
                            if (isPost) {
                                privateChatList.clear();
                                rlvChat.smoothScrollToPosition(-2);
                                isPost = false;
                            }
                            if (responseParser.private_chat_comments != null && responseParser.private_chat_comments.size() > 0) {
                                // counter above zero means a push event caused this fetch, so the
                                // old list is dropped. Only the clear is conditional; the lines
                                // after it run for every non-empty page.
                                if (counter>0)
                                privateChatList.clear();
                                // A page with comments allows pull-to-refresh to ask for the next
                                // page.
                                loading = true;
                                privateChatList.addAll(responseParser.private_chat_comments);
                                setDataHeader();
                                if (isPostCheck) {
                                    rlvChat.smoothScrollToPosition(-2);
                                    isPostCheck = false;
                                }
                            } else {
                                // An empty page stops paging and resets to page 1. If page 3 comes
                                // back empty, PageNO becomes 1 and pulls do nothing until a fetch
                                // returns comments again.
                                loading = false;
                                PageNO = 1;
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
                // Whatever this reply held, the next push event may trigger a reconnect again.
                counter = 0;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Releases the push guard after a failed fetch so that a later push event can
                // retry.
                counter = 0;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        // 5 s timeout with 2 retries and backoff multiplier 1, so the three attempts wait 5 s, 10
        // s and 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Walks the list comparing the date part of updated_at, the text before the first space, and
     * is_self with the running previous values. When the date changes at j, item j-1 gets
     * isDateHeader; otherwise, when the sender changes, item j-1 gets isSelf. The last item always
     * gets a header. For dates d1, d1, d2, items 1 and 2 become headers. At j = 0 both values
     * match item 0 itself, so j-1 is never read there. Any exception skips the adapter refresh.
     */
    private void setDataHeader() {
        try {
            String[] dateTime = privateChatList.get(0).updated_at.split(" ");
            String createdBy = privateChatList.get(0).is_self;
            String date = dateTime[0];
            String createdBy2 = "";
            if (privateChatList != null && privateChatList.size() > 0) {
                for (int j = 0; j < privateChatList.size(); j++) {
                    privateChatList.get(j).isDateHeader = false;
                    privateChatList.get(j).isSelf = false;
                    String[] dateTime1 = privateChatList.get(j).updated_at.split(" ");
                    createdBy2 = privateChatList.get(j).is_self;
                    String date2 = dateTime1[0];
                    if (!date.equalsIgnoreCase(date2)) {
                        privateChatList.get(j - 1).isDateHeader = true;
                        date = date2;
                    } else if (!createdBy.equalsIgnoreCase(createdBy2)) {
                        privateChatList.get(j - 1).isSelf = true;
                        createdBy = createdBy2;
                    }
                    if (privateChatList.size() - 1 == j) {
                        privateChatList.get(j).isDateHeader = true;
                        date = date2;
                    }
                }
            }
            chatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the push guard once the list has been rebuilt.
        counter = 0;
    }

    private void getData() {
        Intent intent = getIntent();
        // Title and avatar come from the intent. Picasso crops the avatar to a circle and shows
        // group_28 if loading fails, and a missing or empty profile shows profile_un.
        activityNameTV.setText(intent.getStringExtra("name"));
        if (!TextUtils.isEmpty(intent.getStringExtra("profile"))) {
            Picasso.get().
                    load(intent.getStringExtra("profile")).
                    error(mContext.getResources().getDrawable(R.mipmap.group_28)).
                    transform(new CircleTrans()).into(iv_gotochart);
        } else {
            iv_gotochart.setImageResource(R.mipmap.profile_un);
        }
        Id = CommonUtils.getPreferencesString(mContext, "chat_id");
        // The first connection uses the stored chat_id preference, and ChatId is read from the
        // intent only after this request has started.
        setConnection(CommonUtils.getPreferencesString(mContext, "chat_id"));
        ChatId = intent.getStringExtra("chat_id");
    }

    /**
     * The parameter shadows the postId field, so the callback writes the field explicitly. The
     * server's private_chat.id becomes postId, and the first comment page is then fetched with it.
     * A missing private_chat throws, which is caught and shown as the generic error toast.
     */
    public void setConnection(String postId) {

        String url = RequestURL.SET_CHAT_CONNECTION + postId;

        ServiceAsync setConnectionChat = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object message) {
                String response = (String) message;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            PrivateChatActivity.this.postId = responseParser.private_chat.id;
                            callChatApi(PrivateChatActivity.this.postId);
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object message) {
                String response = (String) message;
                // Releases the push guard so that a failed reconnect does not block later push
                // events.
                counter = 0;
                CommonUtils.showToast(mContext, response);
                CommonUtils.disMissProgressDialog(mContext);
            }
        });
        setConnectionChat.execute();
    }

    @Override
    protected void initViews() {
        iv_gotochart = findViewById(R.id.iv_picProfile);
        ivAttachment = findViewById(R.id.ivAttachment);
        iv_backpressed = findViewById(R.id.iv_backpressed);
        ivPostChat = findViewById(R.id.ivPostChat);
        activityNameTV = findViewById(R.id.activity_nameTV);
        rlvChat = findViewById(R.id.rlvChat);
        etPostChat = findViewById(R.id.etPostChat);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void setListeners() {
        ivPostChat.setOnClickListener(this);
        ivAttachment.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes the back, send and attachment buttons registered in setListeners.
        switch (v.getId()) {
            case R.id.iv_backpressed:
                onBackPressed();
                break;
            case R.id.ivPostChat:
                post();
                break;
            case R.id.ivAttachment:
                selectImage();
                break;
        }
    }

    /**
     * mediaImageUri and thumbnailUri are filled only in the Samsung camera branch. myCursor is a
     * field so that onDestroy can close a cursor that is still open.
     */
    Uri mediaImageUri, thumbnailUri;
    private String userChoosenTask;
    private File mediafileCameraOutput;
    private Cursor myCursor;

    /**
     * Items are matched by their label text. userChoosenTask is stored before any permission
     * request, so onRequestPermissionsResult can resume the choice the user made.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        cameraIntent();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        CommonUtils.permissionCheck(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        galleryIntent();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        // Opens a system chooser for any image through ACTION_GET_CONTENT; the result comes back
        // under SELECT_FILE.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        // On Samsung devices no output file is given, and onActivityResult later reads the newest
        // image from MediaStore. Other devices get a file in Pictures/DortavelNEW named by the
        // current milliseconds, which the camera writes and onCaptureImageResult uploads. A
        // failure to create the directory is only logged.
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("samsung")) {
            isSamsung = true;
            Toast.makeText(getApplicationContext(), "Device man" + manufacturer, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }else {
            isSamsung = false;
            File mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DortavelNEW");
            if (!mediaDir.exists() && !mediaDir.mkdirs()) {
                Log.d("Directory Creation Err", "Failed Failed");
            }
            mediafileCameraOutput = new File(mediaDir.getAbsolutePath()
                    + "/" + System.currentTimeMillis() + ".jpg");
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediafileCameraOutput));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    private Uri outputFileUri;

    public Uri getOutputMediaFileUri() {
        try {
            return getOutputMediaFileUri(getOutputMediaFile());
        } catch (IOException e) {
            Log.d("asd", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }

    private File imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    String tempFileName = "", imageFileUri = "";

    /**
     * Create a temp file for saving an image
     *
     * @throws IOException
     */
    private File getOutputMediaFile() throws IOException {
        tempFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File cameraDirectory = new File(imageDirectory, "Camera");
        File image = File.createTempFile(tempFileName, ".jpg", cameraDirectory);
        imageFileUri = "file:" + image.getAbsolutePath();
        return image;
    }

    public Uri getOutputMediaFileUri(File file) {
        Log.d("asd", "file:" + file);
        return FileProvider.getUriForFile(mContext, "com.app.provider_camera.camera", file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                if (isSamsung) {
                    // Samsung branch: the newest mini thumbnail and the newest full image are
                    // found by descending _ID, on the reading that the latest row is the photo
                    // just taken.
                    String[] projection = {MediaStore.Images.Thumbnails._ID,
                            MediaStore.Images.Thumbnails.IMAGE_ID,
                            MediaStore.Images.Thumbnails.KIND,
                            MediaStore.Images.Thumbnails.DATA};
                    String selection = MediaStore.Images.Thumbnails.KIND + "=" + // Select only mini's
                            MediaStore.Images.Thumbnails.MINI_KIND;
                    String sort = MediaStore.Images.Thumbnails._ID + " DESC";
                    // Queries all mini thumbnails and takes the latest one
                    myCursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, null, sort);
                    long imageId;
                    long thumbnailImageId;

                    try {
                        // With no rows, moveToFirst returns false and nothing is read.
                        if (!myCursor.moveToFirst()) {
                            return;
                        }
                        imageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
                        thumbnailImageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
                        String thumbnailPath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                    } finally {
                        myCursor.close();
                    }

                    // Get the path of the latest full sized image
                    String[] projection1 = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                    myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection1, null, null,
                            MediaStore.Images.Media._ID + " DESC");
                    // imagePath is a field that onSaveInstanceState stores, so a recreated
                    // activity can decode the same file again.
                    imagePath = "";
                    try {
                        myCursor.moveToFirst();
                        imagePath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    } finally {
                        myCursor.close();
                    }
                    // Builds content Uris by appending the row ids to the MediaStore base Uris.
                    mediaImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    thumbnailUri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, String.valueOf(thumbnailImageId));
                    if (imagePath != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = SAMPLE_SIZE;
                        // Decodes at SAMPLE_SIZE; unlike imageCam, imageCam1 neither rotates nor
                        // uploads, it only stores the new file in mediafileCameraOutput.
                        decodedBitmap = BitmapFactory.decodeFile(imagePath, options);
                        System.gc();
                        if (decodedBitmap != null) {
                            imageCam1(decodedBitmap);
                        }
                    }
                } else {
                    onCaptureImageResult(data);
                }
            }
        }
    }

    private void imageCam1(Bitmap decodedBitmap) {
        mediafileCameraOutput = saveBitmapToFile(decodedBitmap);
    }

    private void imageCam(Bitmap decodedBitmap) {
        // Rotates the bitmap by 90 degrees into a new bitmap, with filtering on, before saving and
        // uploading it.
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        decodedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        mediafileCameraOutput = saveBitmapToFile(decodedBitmap);
        sendMultipartRequest();
    }

    String imagePath = "";
    Bitmap decodedBitmap = null;

    private void onCaptureImageResult(Intent data) {
        // The intent is not read; the upload sends mediafileCameraOutput, the file named in
        // cameraIntent that the camera wrote.
        sendMultipartRequest();
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to Pictures/Dortavel under a millisecond name. It
     * returns the File even when writing fails, so callers check its length. A null bitmap makes
     * compress throw after the stream has created the file, which leaves a 0-byte file behind.
     */
    File saveBitmapToFile(Bitmap decodedBitmap) {
        File mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dortavel");
        if (!mediaDir.exists() && !mediaDir.mkdirs()) {
            Log.d("Directory Creation Err", "Failed Failed");
        }
        File outputFile = new File(mediaDir.getAbsolutePath()
                + "/" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(outputFile);
            decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (fOut != null)
                    fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputFile;
    }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // Loads the picked image at full size, with no sampling; a null intent or a read
                // error leaves bm null.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mediafileCameraOutput = saveBitmapToFile(bm);
        // An empty file means nothing was written, as with a null bitmap, so no upload is sent.
        if (mediafileCameraOutput.length() > 0) {
            sendMultipartRequest();
        }
    }

    private void sendMultipartRequest() {
        // Builds a multipart body with the chat id as text and the image file as binary. It uses
        // lax mode, a fixed boundary "xx", UTF-8 and browser-compatible mode. The progress dialog
        // shown here is dismissed in both callbacks.
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        // add string body
        entityBuilder.addTextBody("private_chat_id", postId);
        // add binary body
        entityBuilder.addBinaryBody("image", mediafileCameraOutput);
        entityBuilder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        CommonUtils.showProgressDialog(mContext);
        PhotoMultipartRequest reg = new PhotoMultipartRequest(RequestURL.POST_CHAT,
                entityBuilder,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                fromWhere = "fromMain";
                PageNO = 1;
                callChatApi(postId);
                // isPost is set after the fetch is queued but before Volley delivers its response
                // on the main thread, so that response replaces the list.
                isPost = true;
                CommonUtils.showToast(mContext, "successful");
                CommonUtils.disMissProgressDialog(mContext);
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Timeout of 1,000,000 ms, about 16.7 minutes, with no retries, so a slow upload is never
        // sent twice.
        reg.setRetryPolicy(new DefaultRetryPolicy(
                1000000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(reg);
    }

    private void post() {
        // Blank text sends nothing and leaves the button usable. Otherwise the button stays
        // disabled until the request's success or error callback turns it back on.
        if (!etPostChat.getText().toString().isEmpty()) {
            // Index 0 is drawn at the bottom by the reverse layout.
            rlvChat.smoothScrollToPosition(0);
            postComment(fromWhere);
            ivPostChat.setClickable(false);
        }else
            ivPostChat.setClickable(true);
    }

    private void postComment(String fromWhere) {
        final String comment = etPostChat.getText().toString();
        String url = "";
        // New comments go to POST_CHAT, and edits chosen through onClickEdit go to
        // PRIVATE_CHAT_EDIT.
        if (fromWhere.equalsIgnoreCase("fromMain")) {
            url = RequestURL.POST_CHAT;
        } else {
            url = RequestURL.PRIVATE_CHAT_EDIT;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // After success the box is cleared, edit mode ends and page 1 is fetched to
                // replace the list, with a scroll once it arrives.
                etPostChat.setText("");
                PrivateChatActivity.this.fromWhere = "fromMain";
                PageNO = 1;
                callChatApi(postId);
                isPost = true;
                isPostCheck = true;
                ivPostChat.setClickable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                ivPostChat.setClickable(true);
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
                // fromWhere here is the captured method parameter, not the field, so the mode
                // chosen at send time holds even though onResponse resets the field.
                if (fromWhere.equalsIgnoreCase("fromMain")) {
                    params.put("private_chat_id", postId);
                } else {
                    params.put("id", EDitId);
                }
                // Uses the text read from the text box when the send was tapped.
                params.put("comment", comment);
                return params;
            }
        };
        // 5-minute timeout with no retries; this request goes through VolleySingleton's queue, not
        // AppController's.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClickEdit(String comment, String id) {
        // Puts the screen in edit mode: the comment text fills the box with the cursor at its end,
        // and the next send edits comment id.
        fromWhere = "fromAdapter";
        etPostChat.setText(comment);
        etPostChat.setSelection(etPostChat.length());
        EDitId = id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores true under the preference key "false" while the screen is in the foreground;
        // onPause and onStop store false.
        CommonUtils.savePreferencesBoolean(mContext, "false", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.savePreferencesBoolean(mContext, "false", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonUtils.savePreferencesBoolean(mContext, "false", false);
    }

    /**
     * 0 means idle, and 1 means a push-triggered reconnect is running. It is reset by the fetch
     * callbacks, setDataHeader and setConnection's failure path.
     */
    private int counter = 0;

    /**
     * EventBus calls this on the main thread. While counter is above zero, further events are
     * ignored until the reconnect fetch completes or fails and counter is reset.
     */
    public void onEventMainThread(PrivateChat privateChat) {
        if (counter == 0) {
            // Reconnects with ChatId from the intent, whereas startup used the stored chat_id
            // preference.
            setConnection(ChatId);
            counter++;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CommonUtils.PERMISSION_REQUEST:
                // When granted, the action chosen in selectImage is resumed. When declined, a
                // dialog offers the app settings screen, and Deny only closes it.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equalsIgnoreCase("Take Photo"))
                        cameraIntent();
                    else
                        galleryIntent();
                    Toast.makeText(mContext, "Granted Storage Permission", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Declined Storage Permission", Toast.LENGTH_SHORT).show();
                    new androidx.appcompat.app.AlertDialog.Builder(mContext)
                            .setTitle("Storage Permission")
                            .setMessage("We need this permission, so that you can share the reports.")
                            .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CommonUtils.startInstalledAppDetailsActivity(mContext);
                                }
                            })
                            .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in onCreate's restore path.
        outState.putString("message", imagePath);
        outState.putString("post_id", postId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops push delivery to this finished activity and closes any MediaStore cursor left
        // open.
        EventBus.getDefault().unregister(this);
        if (myCursor != null) {
            myCursor.close();
        }
    }
}
