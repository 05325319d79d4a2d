/*
 * Scans the MediaStore once and groups image rows into folders by their DATA path, then fills a
 * spinner with the folder names. Choosing a folder runs a second query for images whose path
 * contains that folder's path, previews one of them with Glide, and lists them all in the
 * RecyclerView. The list adapter calls back into clickList, which decodes the tapped image and
 * writes JPEG copies to disk. selectedImages and the views found in initViews are shared between
 * these steps, so initViews has to run before the spinner and RecyclerView are used. The folder
 * scan runs in onCreate and again once the storage permission is granted.
 */
package com.dortavel.Coach.coachModule;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.imagePicker.AdapterClickNew;
import com.dortavel.utils.imagePicker.MarginDecoration;
import com.dortavel.utils.imagePicker.PicHolder;
import com.dortavel.utils.imagePicker.imageFolder;
import com.dortavel.utils.imagePicker.itemClickListener;
import com.dortavel.utils.imagePicker.pictureFacer;
import com.dortavel.utils.imagePicker.picture_Adapter_new;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets the user pick a media-store image folder from a spinner, previews one image, and lists the
 * folder's images. Tapping an image re-encodes it as JPEG files under Pictures/Dortavel.
 */
public class SelectImagePickerActivity extends BaseActivity2 implements AdapterClickNew,itemClickListener {
    /**
     * Request code 1, matched in onRequestPermissionsResult. onActivityResult also uses 1, but
     * that is a separate callback, so the two do not clash.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    ArrayList<pictureFacer> selectedImages;
    private Context context;
    private boolean lockAspectRatio = false,
            setBitmapMaxWidthHeight = false;
    private int ASPECT_RATIO_X = 16,
            ASPECT_RATIO_Y = 9,
            bitmapMaxWidth = 1000,
            bitmapMaxHeight = 1000,
            IMAGE_COMPRESSION = 80;
    private ImageView ivShowImagwe;
    RecyclerView recyclerFolders;
    TextView emptyView,tvNames;

    public static String fileName;
    private Spinner spnData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_imagepicker);

        context = SelectImagePickerActivity.this;

        // Permission is only requested when not yet granted. The folder query below still runs
        // right away, and runs again in onRequestPermissionsResult once the grant arrives.
        if(ContextCompat.checkSelfPermission(SelectImagePickerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(SelectImagePickerActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }

        // Must run before the next lines, which use recyclerFolders and spnData. Without it those
        // fields are still null.
        initViews();

        recyclerFolders.addItemDecoration(new MarginDecoration(this));
        recyclerFolders.hasFixedSize();
        // Folders come back in the order their first image appears in the cursor, and the spinner
        // labels below keep that order.
        ArrayList<imageFolder> Results = getPicturePaths();
        ArrayList<String> arrayList = new ArrayList<String>();

        for (int i = 0; i < Results.size(); i++)
            arrayList.add(Results.get(i).getFolderName());
        // Once a non-empty spinner is laid out it selects its first entry, which fires
        // onItemSelected and loads that folder's images.
        setSpinnerAdapter(spnData,arrayList,Results);

        Results.isEmpty();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked because the request asks for a single permission.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Repeats the onCreate scan so the folders the permission now makes visible reach the
            // spinner. This replaces the spinner's adapter.
            ArrayList<imageFolder> Results = getPicturePaths();
            ArrayList<String> arrayList = new ArrayList<String>();
            for (int i = 0; i < Results.size(); i++)
                arrayList.add(Results.get(i).getFolderName());
            setSpinnerAdapter(spnData, arrayList, Results);
        }
    }

    /**
     * Items are added in the same order as imageFolders, so a spinner position maps one-to-one to
     * a folder.
     */
    private void setSpinnerAdapter(final Spinner spinner, ArrayList<String> arrayList, final ArrayList<imageFolder> imageFolders) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.gender_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        for (int i = 0; i < arrayList.size(); i++) {
            arrayAdapter.add(arrayList.get(i));
        }
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String folders = imageFolders.get(position).getPath();
                selectedImages = new ArrayList<>();
                // The query matches by substring, so a folder path also matches images in its
                // subfolders. For example, "/storage/emulated/0/DCIM/" matches
                // "/storage/emulated/0/DCIM/Camera/a.jpg".
                selectedImages = getAllImagesByFolder(folders);
                // The preview is the first entry of the reversed list, which is the cursor's last
                // row for this folder.
                Glide.with(getApplicationContext())
                        .load(selectedImages.get(0).getPicturePath())
                        .apply(new RequestOptions().fitCenter())
                        .into(ivShowImagwe);
                // This activity is passed as both constructor arguments. It implements
                // AdapterClickNew and itemClickListener, and taps on a picture come back through
                // those interfaces.
                recyclerFolders.setAdapter(new picture_Adapter_new(selectedImages,SelectImagePickerActivity.this,SelectImagePickerActivity.this));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Builds one pictureFacer per row whose DATA contains path, with name, path and size (size
     * read as a string), then returns the list in reverse cursor order. A null cursor or an empty
     * result ends up in the catch and returns an empty list. If an error occurs part-way through,
     * the rows collected so far are returned without being reversed.
     */
    public ArrayList<pictureFacer> getAllImagesByFolder(String path) {

        ArrayList<pictureFacer> images = new ArrayList<>();

        Uri uri;
        Cursor cursor;
        String PathOfImage, PicName, size;

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};


        // Inside LIKE, a "%" or "_" in path acts as a wildcard, so folder names containing "_" can
        // match more paths than the exact name.
        cursor = getContentResolver().query(uri, projection, MediaStore.Images.Media.DATA + " like ? ",
                new String[] {"%" + path + "%"}, null);

        try {
            // The do-while reads the first row before checking whether one exists. On an empty
            // cursor, getString throws and control goes to the catch.
            cursor.moveToFirst();
            do {

                pictureFacer picture = new pictureFacer();
                PicName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                PathOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                picture.setPicturName(PicName);
                picture.setPicturePath(PathOfImage);
                picture.setPictureSize(size);
                images.add(picture);

            } while (cursor.moveToNext());
            cursor.close();

            // newest images first
            ArrayList<pictureFacer> reSelectedImages = new ArrayList<>();

            // Walks the list from the last index down to 0. For example, [a, b, c] becomes [c, b,
            // a].
            for (int i =images.size()-1; i >-1;i--){

                reSelectedImages.add(images.get(i));
            }

            return reSelectedImages;
        }catch (Exception e) {

            e.printStackTrace();
            // Needed because an exception skips the close call inside the try.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            return images;

        }
    }

    /**
     * Reads every external image row and groups the rows by folder path. picPaths records the
     * paths already seen, so each folder is created once, at its first image, along with that
     * image's content Uri built from _ID. Each later image of the same folder is passed to the
     * existing entry's setFirstPic and addpics. A null or empty cursor lands in the catch and
     * yields an empty list.
     */
    private ArrayList<imageFolder> getPicturePaths(){
        ArrayList<imageFolder> picFolders = new ArrayList<>();
        ArrayList<String> picPaths = new ArrayList<>();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.Media._ID};
        Cursor cursor = this.getContentResolver().query(allImagesuri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                imageFolder folds = new imageFolder();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String datapath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // The folder path is the DATA prefix before the last "<bucket>/" plus that
                // segment. For example, "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket
                // "Camera" gives "/storage/emulated/0/DCIM/Camera/". If "<bucket>/" is absent,
                // lastIndexOf gives -1 and that image is skipped.
                int bucketIndex = datapath.lastIndexOf(name+"/");
                // In a do-while, continue jumps to the while condition, so moveToNext still runs
                // and the skipped row does not stall the loop.
                if (bucketIndex < 0) continue;
                String folderpaths =  datapath.substring(0, bucketIndex);
                folderpaths = folderpaths+name+"/";
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                // Grouping uses the full path string, so two directories with the same bucket name
                // become separate folders.
                if (!picPaths.contains(folderpaths)) {
                    picPaths.add(folderpaths);

                    folds.setPath(folderpaths);
                    folds.setFolderName(name);
                    folds.setOriginalurl(uri);
                    folds.setFirstPic(datapath);//if the folder has only one picture this line helps to set it as first so as to avoid blank image in itemview
                    folds.addpics();
                    picFolders.add(folds);
                } else {
                    // Paths in picPaths are unique, so at most one folder matches here.
                    for (int i = 0; i < picFolders.size(); i++) {
                        if (picFolders.get(i).getPath().equals(folderpaths)) {
                            picFolders.get(i).setFirstPic(datapath);
                            picFolders.get(i).addpics();
                        }
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        for (int i = 0; i < picFolders.size(); i++) {
            // Logs each folder's Uri, path and picture count.
            Log.d("picture folders", picFolders.get(i).getOriginalurl()+" and path = " + picFolders.get(i).getPath() + " " + picFolders.get(i).getNumberOfPics());
        }
        return picFolders;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void initViews() {

        emptyView = (TextView) findViewById(R.id.empty);
        ivShowImagwe = (ImageView) findViewById(R.id.ivShowImagwe);
        recyclerFolders = (RecyclerView) findViewById(R.id.folderRecycler);
        spnData = (Spinner) findViewById(R.id.spnData);
        tvNames = (TextView) findViewById(R.id.tvnames);



    }

    @Override
    protected void setListeners() {

    }



    /**
     * Returns the DISPLAY_NAME of the first row the resolver returns for uri, and closes the
     * cursor before returning.
     */
    private static String queryName(ContentResolver resolver, Uri uri) {
        Cursor returnCursor =
                resolver.query(uri, null, null, null, null);
        assert returnCursor != null;
        int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }



    /**
     * Decodes the tapped file through a file Uri and writes it as quality-80 JPEG to
     * Pictures/Dortavel/<currentTimeMillis>.jpg. It then calls saveImage, which writes a second
     * quality-100 copy with its own timestamp name. If the decode throws IOException, the outer
     * catch logs it and no file is written.
     */
    @Override
    public void clickList(PicHolder holder, final int position, final ArrayList<pictureFacer> pictures) {

        try {

            Log.e("uri is ", "" + Uri.parse(pictures.get(position).getPicturePath()));
            Bitmap bitmap =  MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(pictures.get(position).getPicturePath())));

            FileOutputStream ostream = null;
            File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File dir = new File(sdCard.getAbsolutePath() + "/" + "Dortavel");
            // A failed mkdirs is only logged. The FileOutputStream below then fails, and the inner
            // catch handles it.
            if (!dir.exists() && !dir.mkdirs()) { //also create parents
                Log.d("Directory Creation Err", "Failed Failed");
            }

            File file = new File(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");

            try {
                ostream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                // saveImage runs inside this try, so its copy is written before ostream is closed
                // in the finally block.
                Log.e("file is",saveImage(bitmap).getAbsolutePath() );
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when compress or saveImage throws.
                if (ostream != null) {
                    try {
                        ostream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPicClicked(PicHolder holder, int position, ArrayList<pictureFacer> pictures) {

    }

    @Override
    public void onPicClicked(String pictureFolderPath, String folderName) {

    }

    /**
     * Writes finalBitmap as quality-100 JPEG to Pictures/Dortavel/<currentTimeMillis>.jpg. The
     * File is returned whether or not the write succeeded, because write errors are only printed,
     * so the return value does not show success.
     */
    private File saveImage(Bitmap finalBitmap) {
        FileOutputStream fos = null;
        File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(sdCard.getAbsolutePath() + "/" + "Dortavel");
        if (!dir.exists() && !dir.mkdirs()) { //also create parents
            Log.d("Directory Creation Err", "Failed Failed");
        }

        File file = new File(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");


        try {
            fos = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    private Uri cropImage(Context context, Uri sourceImageUri, Uri destinationUri, int requestCode) {
        return Uri.parse("");
    }

    /**
     * Request code 1 matches the crop request in ImageCropFunction. That request's output is the
     * same temporary_holder.jpg at the external storage root, which is read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
              String path =  Environment.getExternalStorageDirectory()
                        + "/temporary_holder.jpg";
                BitmapFactory.decodeFile(path);
                break;
            case 238:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Starts an implicit crop intent for picUri with a 1:1 aspect ratio, output bounds from 200 to
     * 400 pixels and scaling allowed. The result goes to temporary_holder.jpg, which
     * onActivityResult reads under request code 1. If no installed app handles the action,
     * ActivityNotFoundException is caught and a toast is shown.
     */
    private void ImageCropFunction(Uri picUri) {

        try {

            // indicate image type and Uri
            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            cropIntent.setDataAndType(picUri, "image/*");

            cropIntent.putExtra("crop", "true");

            // here is the aspect ratio for crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // here is the max image size which images can be
            cropIntent.putExtra("max-width", 400);
            cropIntent.putExtra("max-height", 400);
            cropIntent.putExtra("min-width", 200);
            cropIntent.putExtra("min-height", 200);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("scaleUpIfNeeded", true);

            File crop_file = new File(Environment.getExternalStorageDirectory(), "/temporary_holder.jpg");
            try {
                // createNewFile returns false, and does not throw, when the file already exists,
                // so an earlier file at that path is reused as the output target.
                crop_file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Passes the target as a file Uri in the "output" extra, where the crop activity is
            // asked to write its result.
            cropIntent.putExtra("output", Uri.fromFile(crop_file));

            startActivityForResult(cropIntent, 1);
        } catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Your device doesn't "
                    + "support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }



}
