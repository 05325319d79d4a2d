/*
 * Edits a client's name and replaces the profile photo on the goals screen, which home's settings
 * icon opens. The photo path goes in order through a picker dialog, a storage permission request
 * (refused, then granted), a gallery pick, a crop request and an upload. Robolectric's activity
 * shadow feeds each result back. Toasts and view visibility confirm each outcome, and idleUntil
 * waits wherever the backend answers later.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/** Personal details and the profile photo (gallery, crop, upload) edited on the goals screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * One test covers both edits in order, because the photo steps reuse the goals activity left
     * after the name change.
     */
    @Test
    public void detailsAndPhotoAreSaved() throws Exception {
        Activity home = logIn(newClient(), PASSWORD);
        click(home, R.id.ivSettingss1);
        Activity goals = next();
        idleUntil(() -> texts(goals).contains("Asha Rao"));
        click(goals, R.id.llDetailsView);
        Dialog details = dialog();
        ((EditText) details.findViewById(R.id.etWeight)).setText("Anita");
        // In this dialog the etWeight box takes the first name; only that part changes, so the
        // surname stays Rao.
        details.findViewById(R.id.tvSaveSunlight).performClick();
        idleUntil(() -> texts(goals).contains("Anita Rao"));

        click(goals, R.id.llDefaultPic);
        // Item 2 of the picker list is the choice that asks for storage permission.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The activity's own request code is read back and answered with -1, the PERMISSION_DENIED
        // value, which produces the declined toast.
        int asked = shadowOf(goals).getLastRequestedPermission().requestCode;
        goals.onRequestPermissionsResult(asked, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("Declined Permission", ShadowToast.getTextOfLatestToast());
        // Granting through the application shadow lets the second try skip the request and start
        // the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(goals, R.id.llDefaultPic);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent pick = shadowOf(goals).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 40 by 40 PNG supplies real image bytes for the content URI that the pick returns.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(goals.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo.toByteArray()));
        shadowOf(goals).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(goals).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result comes back with an empty Intent, so the same bytes are written
        // beforehand to temporary_holder.jpg in external storage.
        try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/temporary_holder.jpg")) {
            out.write(photo.toByteArray());
        }
        shadowOf(goals).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // After the upload the photo layout shows and the default-picture layout is hidden.
        idleUntil(() -> goals.findViewById(R.id.llProfilePic).getVisibility() == View.VISIBLE);
        assertEquals("successful", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, goals.findViewById(R.id.llDefaultPic).getVisibility());
    }
}
