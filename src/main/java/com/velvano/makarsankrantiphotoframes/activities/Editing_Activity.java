/*
 * Runs a landscape, full-screen editor for one photo shown inside a frame, with stickers and text
 * laid over it as ClipArt views. The photo comes from the "imageUri" extra, and the first frame is
 * picked by Frames_Activity.selectedFrameIndex. Tool taps go to onClick, which either toggles a
 * horizontal strip of frames or stickers, or launches an activity whose result onActivityResult
 * matches by code: 212 for a gallery pick that is then cropped, 100 for text, and result code 3
 * for a filtered photo. The static rootLayout and sourceBitmap are shared with static helpers and
 * other classes. Saving captures rootLayout as a JPEG, registers it with MediaStore and opens
 * Share_Activity.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.velvano.makarsankrantiphotoframes.MyTouch.ZoomPanTouchListener;
import com.velvano.makarsankrantiphotoframes.R;
import com.velvano.makarsankrantiphotoframes.adapters.FrameStripAdapter;
import com.velvano.makarsankrantiphotoframes.adapters.StickerStripAdapter;
import com.velvano.makarsankrantiphotoframes.ads.FallbackAdManager;
import com.velvano.makarsankrantiphotoframes.ads.FullAdManager;
import com.velvano.makarsankrantiphotoframes.classes.ClipArt;
import com.velvano.makarsankrantiphotoframes.classes.ConnectionDetector;
import com.velvano.makarsankrantiphotoframes.listeners.RecyclerItemTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class Editing_Activity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Static so that the static disableall can walk its children; new clip arts are added here,
     * and saving captures this whole layout, including frame, photo and clip arts.
     */
    static RelativeLayout rootLayout;
    private RelativeLayout optionsLayout;
    private RelativeLayout zoomPanLayout;
    private ImageView userImageView;
    RecyclerView framesRecycler;
    RecyclerView stickersRecycler;
    /**
     * Read by the text result path as the bitmap to place as clip art; nothing in this class
     * assigns it.
     */
    public static Bitmap sourceBitmap;

    private String fileName;
    /**
     * A folder named after app_name under the external storage root, built in onCreate; each save
     * writes its file here.
     */
    private String appFolderPath;
    private File appDirectory;
    private File savedFile;
    private Uri imageUri;
    private Context activityContext;

    private Bitmap userBitmap;
    private ConnectionDetector networkChecker;
    /**
     * Sampled once in onCreate and not refreshed; only the ad after a save depends on it.
     */
    boolean hasInternet;
    int screenWidth;
    int screenHeight;

    /**
     * The sticker strip shows these in this order, because the array goes straight to
     * StickerStripAdapter.
     */
    int[] stickerDrawables = {R.drawable.stck1,R.drawable.sticker_0, R.drawable.stck2,R.drawable.sticker_1, R.drawable.stck3, R.drawable.emoj3, R.drawable.sticker_2,
            R.drawable.stck4, R.drawable.emoj4, R.drawable.stck5, R.drawable.emoj5, R.drawable.sticker_4,R.drawable.stck6,
            R.drawable.sticker_5,R.drawable.emoj7,R.drawable.stck7,R.drawable.emoj8,R.drawable.sticker_7,R.drawable.sticker_8,R.drawable.stck8,R.drawable.emoj9,
            R.drawable.sticker_9,R.drawable.stck9,R.drawable.sticker_10,R.drawable.stck10,R.drawable.sticker_11,R.drawable.stck11,R.drawable.sticker_12,R.drawable.stck12,
            R.drawable.emoj13,R.drawable.sticker_13,R.drawable.stck13,R.drawable.sticker_14,R.drawable.stck14,R.drawable.emoj15,R.drawable.sticker_15,R.drawable.stck15,
            R.drawable.emoj16,R.drawable.stck16,R.drawable.sticker_16,R.drawable.emoj17,R.drawable.stck17,R.drawable.sticker_17,R.drawable.emoj18,R.drawable.stck18,
            R.drawable.sticker_18,R.drawable.emoj19,R.drawable.stck19,R.drawable.sticker_19,R.drawable.stck20,R.drawable.sticker_20,R.drawable.emoj21,R.drawable.stck21,
            R.drawable.sticker_21,R.drawable.emoj22,R.drawable.stck22,R.drawable.sticker_22,R.drawable.emoj23,R.drawable.stck23,R.drawable.sticker_23,R.drawable.stck24,
            R.drawable.sticker_24,R.drawable.stck25,R.drawable.sticker_25,R.drawable.stck26,R.drawable.sticker_26,R.drawable.emoj27,R.drawable.stck27,R.drawable.sticker_27,
            R.drawable.stck28,R.drawable.sticker_28,R.drawable.emoj29,R.drawable.stck29,R.drawable.sticker_29,R.drawable.stck30,R.drawable.sticker_31,R.drawable.stck31,
            R.drawable.stck32,R.drawable.sticker_32,R.drawable.stck33,R.drawable.sticker_33,R.drawable.stck34,R.drawable.sticker_34,R.drawable.stck35,R.drawable.sticker_35,
            R.drawable.stck36,R.drawable.sticker_36,R.drawable.stck37,R.drawable.sticker_37,R.drawable.stck38,R.drawable.sticker_38,R.drawable.stck39,R.drawable.sticker_39,
            R.drawable.stck40,R.drawable.sticker_40,R.drawable.stck41,R.drawable.sticker_41,R.drawable.stck42,R.drawable.sticker_42,R.drawable.stck43,R.drawable.sticker_43,
            R.drawable.stck44,R.drawable.sticker_44,R.drawable.stck45};
    private int cameraRequestCode = 121;

    /**
     * The same eight frames in the same order as Frames_Activity's list, because onCreate indexes
     * this array with the position chosen there; reordering one list without the other shows the
     * wrong frame.
     */
    int[] frameDrawables = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8};
    /**
     * Matches the gallery branch in onActivityResult; both gallery intents in onClick use it.
     */
    private int galleryRequestCode = 212;

    RelativeLayout frameImageLayout;

    int clickCounter = 0;

    boolean canShowAds = true;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editing_);

        networkChecker = new ConnectionDetector(this);
        hasInternet = networkChecker.isConnectingToInternet();

        activityContext = this;
        // The folder is created here if it is missing, so a save never has to create it.
        appFolderPath = Environment.getExternalStorageDirectory().toString();
        appFolderPath += File.separator + getString(R.string.app_name);
        appDirectory = new File(appFolderPath);
        if(!appDirectory.isDirectory())
            appDirectory.mkdirs();
        // Pixel sizes that scale the layout below and set each new ClipArt's bounds.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        rootLayout = findViewById(R.id.root_main_layout);

        optionsLayout = findViewById(R.id.options_layout);
        // The options panel takes a tenth of the width: 1920 px gives 192 px.
        optionsLayout.getLayoutParams().width = (screenWidth * 10) / 100;
        optionsLayout.getBackground().setAlpha(180);
        optionsLayout.setOnTouchListener(new OptionsTouchListener(Editing_Activity.this));

        // The URI string is set by Frames_Activity after cropping; when the string is null,
        // imageUri keeps its null default.
        if(getIntent().getExtras().getString("imageUri") != null)
        {
            imageUri = Uri.parse(getIntent().getExtras().getString("imageUri"));
        }

        // On IOException userBitmap stays null, and the image view is given null, so it shows no
        // photo.
        try {
            userBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RelativeLayout galleryLayout = findViewById(R.id.gallery_layout);
        // Each tool cell is 15% of the height and a fifth of the width: 1080 by 1920 gives 162 by
        // 384 px.
        galleryLayout.getLayoutParams().height = (screenHeight * 15) / 100;
        galleryLayout.getLayoutParams().width = (screenWidth) / 5;
        galleryLayout.setOnClickListener(this);

        RelativeLayout framesLayout = findViewById(R.id.frames_layout);
        framesLayout.getLayoutParams().height = (screenHeight * 15) / 100;
        framesLayout.getLayoutParams().width = (screenWidth) / 5;
        framesLayout.setOnClickListener(this);

        RelativeLayout effectLayout = findViewById(R.id.effect_layout);
        effectLayout.getLayoutParams().height = (screenHeight * 15) / 100;
        effectLayout.getLayoutParams().width = (screenWidth) / 5;
        effectLayout.setOnClickListener(this);

        RelativeLayout stickerLayout = findViewById(R.id.sticker_layout);
        stickerLayout.getLayoutParams().height = (screenHeight * 15) / 100;
        stickerLayout.getLayoutParams().width = (screenWidth) / 5;
        stickerLayout.setOnClickListener(this);

        RelativeLayout textLayout = findViewById(R.id.text_layout);
        textLayout.getLayoutParams().height = (screenHeight * 15) / 100;
        textLayout.getLayoutParams().width = (screenWidth) / 5;
        textLayout.setOnClickListener(this);

        RelativeLayout saveLayout = findViewById(R.id.save_layout);
        saveLayout.getLayoutParams().height = (screenHeight * 15) / 100;
        saveLayout.getLayoutParams().width = (screenWidth) / 5;
        saveLayout.setOnClickListener(this);

        ImageView galleryButton = findViewById(R.id.gallery_button);
        // Tool icons are square at a twentieth of the width: 1920 px gives 96 px per side.
        galleryButton.getLayoutParams().height = (screenWidth) / 20;
        galleryButton.getLayoutParams().width = (screenWidth) / 20;

        ImageView framesButton = findViewById(R.id.frames_button);
        framesButton.getLayoutParams().height = (screenWidth) / 20;
        framesButton.getLayoutParams().width = (screenWidth) / 20;

        ImageView effectButton = findViewById(R.id.effect_button);
        effectButton.getLayoutParams().height = (screenWidth) / 20;
        effectButton.getLayoutParams().width = (screenWidth) / 20;

        ImageView stickerButton = findViewById(R.id.sticker_button);
        stickerButton.getLayoutParams().height = (screenWidth) / 20;
        stickerButton.getLayoutParams().width = (screenWidth) / 20;

        ImageView textButton = findViewById(R.id.text_button);
        textButton.getLayoutParams().height = (screenWidth) / 20;
        textButton.getLayoutParams().width = (screenWidth) / 20;

        ImageView saveButton = findViewById(R.id.save_button);
        saveButton.getLayoutParams().height = (screenWidth) / 20;
        saveButton.getLayoutParams().width = (screenWidth) / 20;

        framesRecycler = findViewById(R.id.frames_recycler_view);
        framesRecycler.getBackground().setAlpha(180);
        framesRecycler.setHasFixedSize(true);
        // One span laid out horizontally makes a single scrolling row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        framesRecycler.setLayoutManager(layoutManager);
        FrameStripAdapter frameAdapter = new FrameStripAdapter(Editing_Activity.this,frameDrawables);
        framesRecycler.setAdapter(frameAdapter);
        // Frame taps pass through RecyclerItemTouchListener to FrameClickListener, which gets this
        // activity.
        framesRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(Editing_Activity.this,
                framesRecycler, new FrameClickListener(Editing_Activity.this)));

        stickersRecycler = findViewById(R.id.sticker_recycler_view);
        stickersRecycler.getBackground().setAlpha(180);
        stickersRecycler.setHasFixedSize(true);
        StaggeredGridLayoutManager stickerLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        stickersRecycler.setLayoutManager(stickerLayoutManager);
        StickerStripAdapter stickerAdapter = new StickerStripAdapter(Editing_Activity.this,stickerDrawables);
        stickersRecycler.setAdapter(stickerAdapter);
        stickersRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(Editing_Activity.this,
                stickersRecycler,new StickerClickListener(this)));

        frameImageLayout = findViewById(R.id.frame_img_view_layout);
        // Throws if selectedFrameIndex is outside 0..7, the bounds of frameDrawables.
        frameImageLayout.setBackgroundResource(frameDrawables[Frames_Activity.selectedFrameIndex]);

        zoomPanLayout = findViewById(R.id.ZoomPan_Layout);
        // Touches on the photo's container go to ZoomPanTouchListener, not to the image view.
        zoomPanLayout.setOnTouchListener(new ZoomPanTouchListener());

        userImageView = findViewById(R.id.user_img_view);
        userImageView.setImageBitmap(userBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A package-visible static entry point to the same ad logic used by onClick.
     */
    static void displayAds()
    {
        showFullAds();
    }

    private static void showFullAds() {
        // The fallback manager is tried only when FullAdManager.showFullAds returns false; both
        // are given null.
        if(!FullAdManager.showFullAds(null))
        {
            FallbackAdManager.showFullAds(null);
        }
    }

    /**
     * Needs onCreate to have set rootLayout first; it checks only direct children, so a ClipArt
     * nested deeper is not reached.
     */
    public static void disableall()
    {
        for(int i = 0; i < rootLayout.getChildCount(); i++)
        {
            if(rootLayout.getChildAt(i) instanceof ClipArt)
            {
                ClipArt clipArt = (ClipArt) rootLayout.getChildAt(i);
                clipArt.disableAll();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the dialog's listeners decide.
        exit_alert();
    }

    public void exit_alert()
    {
        AlertDialog.Builder exit = new AlertDialog.Builder(this);
        exit.setIcon(R.drawable.appicon);
        exit.setTitle("Confirm");
        exit.setMessage("Do you want exit?");
        exit.setPositiveButton("Exit", new ExitConfirmListener(Editing_Activity.this));
        exit.setNegativeButton("Cancel", new ExitCancelListener(Editing_Activity.this));
        exit.create();
        exit.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery pick leads to crop, and the crop result comes back under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE in the next branch.
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(this);
        } else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                // imageUri is replaced so that the next filter launch gets the cropped image.
                imageUri = result.getUri();
                try {
                    userBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                userImageView.setImageBitmap(userBitmap);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }

        // 100 is the code used for AddTextActivity in onClick; the clip art is built from the
        // static sourceBitmap.
        if(resultCode == RESULT_OK && requestCode == 100) {
            addClipArt(sourceBitmap);
        }
        // Matched on resultCode alone, whatever the request code; the new photo's URI arrives as a
        // string in the "ImageUri" extra.
        if(resultCode == 3)
        {
            Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
            Log.e("msg","re"+uri);
            try {
                userBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                userImageView.setImageBitmap(userBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a clip art of the bitmap on top of rootLayout, with the other clip arts' controls
     * hidden.
     */
    void addClipArt(Bitmap bitmap) {
        ClipArt clipArt = new ClipArt(this,bitmap,screenWidth,screenHeight);
        disableall();
        clipArt.setOnClickListener(new ClipArtClickListener(Editing_Activity.this));
        rootLayout.addView(clipArt);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Every tap first hides the controls of all clip arts; this also keeps them out of the
        // capture on save.
        disableall();

        switch (v.getId()) {

            case R.id.gallery_layout:
                stickersRecycler.setVisibility(View.GONE);
                framesRecycler.setVisibility(View.GONE);
                try
                {
                    // If no activity handles ACTION_PICK, the exception sends the request to a
                    // GET_CONTENT chooser with the same request code.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                }
                catch (Exception ex)
                {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
                }
                break;

            case R.id.frames_layout:

                // Showing one strip hides the other, so at most one strip is visible; a second tap
                // hides it.
                if(framesRecycler.getVisibility() == View.GONE)
                {
                    framesRecycler.setVisibility(View.VISIBLE);
                    stickersRecycler.setVisibility(View.GONE);
                }
                else
                    framesRecycler.setVisibility(View.GONE);
                break;


            case R.id.effect_layout:
                // The ad is tried before FilterActivity starts; it receives the current imageUri,
                // and its result comes back as result code 3.
                showFullAds();
                framesRecycler.setVisibility(View.GONE);
                stickersRecycler.setVisibility(View.GONE);
                Intent i = new Intent(Editing_Activity.this, FilterActivity.class);
                i.putExtra("image",imageUri.toString());
                startActivityForResult(i,3);
                break;

            case R.id.sticker_layout:

                if(stickersRecycler.getVisibility() == View.GONE)
                {
                    stickersRecycler.setVisibility(View.VISIBLE);
                    framesRecycler.setVisibility(View.GONE);
                }
                else
                    stickersRecycler.setVisibility(View.GONE);
                break;

            case R.id.text_layout:
                showFullAds();
                stickersRecycler.setVisibility(View.GONE);
                framesRecycler.setVisibility(View.GONE);
                Intent intent = new Intent(Editing_Activity.this, AddTextActivity.class);
                startActivityForResult(intent,100);
                break;

            case R.id.save_layout:

                stickersRecycler.setVisibility(View.GONE);
                framesRecycler.setVisibility(View.GONE);
                // The drawing cache renders rootLayout as it is on screen, so the saved image has
                // the screen's pixel size.
                rootLayout.setDrawingCacheEnabled(true);
                Bitmap b = rootLayout.getDrawingCache();
                // Name holds two digits each of day, month, year, 24-hour hour, minute and second,
                // then three of millisecond, so each tap's save gets its own name.
                fileName = "Image-"+new SimpleDateFormat("ddMMyy_HHmmssSSS").format(Calendar.getInstance().getTime())+ ".jpg";
                savedFile = new File(appDirectory,fileName);
                // If a file of this name already exists, it is only deleted and nothing is saved
                // on this tap; with millisecond names, that needs two saves within the same
                // millisecond.
                if(savedFile.exists())
                {
                    savedFile.delete();
                    Log.e("msg","if statement");
                }
                else
                {
                    Log.e("msg","else statement");
                    try {
                        Log.e("msg","try statement");
                        FileOutputStream outputStream = new FileOutputStream(savedFile);
                        // Written as JPEG at quality 100, the highest setting.
                        b.compress(Bitmap.CompressFormat.JPEG,100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        rootLayout.setDrawingCacheEnabled(false);
                        // The keys are MediaStore column names: datetaken in milliseconds,
                        // mime_type, and _data as the absolute path. The insert makes the file
                        // visible to gallery apps.
                        ContentValues values = new ContentValues();
                        values.put("datetaken", System.currentTimeMillis());
                        values.put("mime_type", "image/jpeg");
                        values.put("_data", savedFile.getAbsolutePath());
                        activityContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Toast.makeText(Editing_Activity.this, "Image saved successfully", Toast.LENGTH_SHORT).show();
                        // Share_Activity gets the absolute path of the file just written.
                        Intent shareIntent = new Intent(activityContext, Share_Activity.class);
                        shareIntent.putExtra("final_image_path",savedFile.getAbsolutePath());
                        startActivity(shareIntent);
                        // The ad runs only if a connection was found in onCreate; FullAdManager is
                        // tried first, then the fallback.
                        if(hasInternet && !FullAdManager.showFullAds(null))
                        {
                            FallbackAdManager.showFullAds(null);
                        }
                        Log.e("msg","try intent statement");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Editing_Activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
