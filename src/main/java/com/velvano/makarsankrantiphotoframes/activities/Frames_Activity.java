/*
 * Shows the eight frames in a two-column portrait grid and, once a photo is taken or picked, crops
 * it and passes it to Editing_Activity. openCamera and openGallery start the two sources, and
 * permission results with codes 101 and 102 lead to them. Camera (121) and gallery (212) results
 * both go to the crop screen, and a crop that succeeds launches Editing_Activity with the cropped
 * URI, shows an ad and finishes. The static selectedFrameIndex is the index Editing_Activity reads
 * to pick its frame, and cameraImageUri is kept in the saved state so the camera result can still
 * be found after recreation.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.velvano.makarsankrantiphotoframes.R;
import com.velvano.makarsankrantiphotoframes.adapters.FrameListAdapter;
import com.velvano.makarsankrantiphotoframes.ads.FallbackAdManager;
import com.velvano.makarsankrantiphotoframes.ads.FullAdManager;
import com.velvano.makarsankrantiphotoframes.classes.ConnectionDetector;
import com.velvano.makarsankrantiphotoframes.classes.PathUtil;
import com.velvano.makarsankrantiphotoframes.listeners.RecyclerItemTouchListener;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings({"deprecation", "unused"})
public class Frames_Activity extends AppCompatActivity
{
    Dialog dialog;

    Uri resultUri;
    private Uri cameraImageUri;
    private int[] frameDrawables;
    private ConnectionDetector networkChecker;
    private boolean hasInternet;

    // Read by Editing_Activity.onCreate as an index into its own frame array, so it must stay
    // within 0..7.
    public static int selectedFrameIndex;
    private int cameraRequestCode = 121;
    private int galleryRequestCode = 212;
    // Request codes that onRequestPermissionsResult matches to open the camera or the gallery.
    final int capturePermissionCode = 101;
    final int galleryPermissionCode = 102;

    boolean storagePermissionGranted = false;

    private String filePath = "";

    public Frames_Activity()
    {
        // The same order as Editing_Activity's frameDrawables, so a grid position means the same
        // frame in both.
        frameDrawables = new int[]{R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8};

    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the URI saved in onSaveInstanceState; without it, a camera result that arrives
        // after recreation would find cameraImageUri null.
        if (savedInstanceState != null)
        {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Keeps the screen on while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_frames);

        networkChecker = new ConnectionDetector(this);
        hasInternet = networkChecker.isConnectingToInternet();


        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.frames);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(Frames_Activity.this));

        RecyclerView frameRecyclerView = findViewById(R.id.frames_recycle_view);
        frameRecyclerView.setHasFixedSize(true);
        // Two columns in the frame grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        frameRecyclerView.setLayoutManager(gridLayoutManager);

        FrameListAdapter frameListAdapter = new FrameListAdapter(this, frameDrawables);
        frameRecyclerView.setAdapter(frameListAdapter);

        frameRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, frameRecyclerView, new FrameRecyclerClickListener(this)));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    final void openCamera()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            try
            {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // A "Camera" folder in the app's external pictures directory; mkdir creates only this last
        // level.
        File photos = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");
        if (!photos.exists())
        {
            if (photos.mkdir())
            {
                Log.e("Create Directory", "Main Directory Created : " + photos);
            }
        }

        // Names resolve to seconds, e.g. IMG_<yyyyMMdd_HHmmss>.jpg, so two captures in the same
        // second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File file = new File(photos.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        // Kept in a field, and in the saved state, because onActivityResult reads it to find the
        // photo the camera wrote to this file.
        cameraImageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    private void startCrop(Uri sourceImageUri)
    {
        // The crop result returns to this activity's onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(sourceImageUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    final void openGallery()
    {
        try
        {
            // If no activity handles ACTION_PICK, the same request code is used with a GET_CONTENT
            // chooser.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
        }
        catch (Exception e)
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
        }
    }

    private void showPermissionDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Not cancelable, so the user must press Ok or Exit.
        alert.setCancelable(false);
        alert.setTitle("App requires Storage permissions to work perfectly..!");
        alert.setPositiveButton("Ok", new PermissionOkListener(Frames_Activity.this));
        alert.setNegativeButton("Exit", new PermissionExitListener(Frames_Activity.this));
        alert.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == galleryRequestCode)
        {
            startCrop(data.getData());
        }
        else if (requestCode == cameraRequestCode && resultCode == RESULT_OK)
        {
            // The camera writes to cameraImageUri, set in openCamera or restored in onCreate.
            // Above API 22, PathUtil replaces the raw path, and the crop uses the URI itself.
            filePath = cameraImageUri.getPath();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                filePath = PathUtil.getPath(this, cameraImageUri);
            }
            startCrop(cameraImageUri);
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK)
            {
                resultUri = result.getUri();
                try
                {
                    Intent activityIntent = new Intent(Frames_Activity.this, Editing_Activity.class);
                    // The extra name and string form match what Editing_Activity.onCreate parses.
                    activityIntent.putExtra("imageUri",resultUri.toString());
                    startActivity(activityIntent);
                    if(!FullAdManager.showFullAds(null))
                    {
                        FallbackAdManager.showFullAds(null);
                    }
                    // Finishing here removes this activity, so back from the editor does not
                    // return to the grid.
                    finish();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                Exception error = result.getError();
                // The crop error's message is shown in a short toast.
                Toast.makeText(this, "Crop failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == capturePermissionCode)
        {
            // The camera result checks only the first grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                openCamera();
            }
            else
            {
                showPermissionDialog();
            }

        }
        // A separate if, not else-if, so a capture result also reaches the else below and is
        // passed to super; the gallery result needs both of its first two grants.
        if (requestCode == galleryPermissionCode)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                openGallery();
            }
            else
            {
                showPermissionDialog();
            }
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
