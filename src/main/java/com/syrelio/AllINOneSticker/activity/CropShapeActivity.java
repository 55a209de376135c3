/*
 * Lets the user place a photo behind a chosen shape and combine the two into one shaped bitmap.
 * onCreate takes the photo from EditingStickerActivity.originalBitmap, loads the first shape and
 * mask pair, sizes all three layers to one centred square and wires the touch, click and list
 * handlers. Touch gestures drag, pinch-scale and rotate the photo through imageMatrix, and tapping
 * a thumbnail swaps the shape and mask pair. A menu option captures the drawing caches of the
 * photo, mask and shape views, passes them to a StickerEffects method, stores the result in the
 * static effectBitmap and swaps the select layout for the edit layout. Save writes effectBitmap
 * back to EditingStickerActivity.originalBitmap and reports it through the static resultCallback;
 * back and the home arrow report currentBitmap instead.
 */
package com.syrelio.AllINOneSticker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelio.AllINOneSticker.edit.ColorPickerDialog;
import com.syrelio.AllINOneSticker.edit.ShapeAdapter;
import com.syrelio.AllINOneSticker.edit.StickerEffects;
import com.stickermaster.R;

public class CropShapeActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Static, so the callback belongs to the class rather than to one screen: whatever
     * setResultCallback stored last is what back, home and save report to.
     */
    static ResultCallback resultCallback;
    FrameLayout frameLayout;
    ImageView photoView, faceTemplateView, maskView, flipHorizontalView;
    ImageView flipVerticalView, resultView;
    TextView changeShapeText, resetText, saveText;
    Bitmap maskBitmap, shapeBitmap, currentBitmap;
    MenuItem flipMenuItem, saveMenuItem;
    ActionBar actionBar;
    /**
     * Latest combined output. Each effect option overwrites it, and save reads it. Being public
     * and static, it keeps its value across instances of this activity.
     */
    public static Bitmap effectBitmap;
    /**
     * cropWidth and cropHeight always equal the shorter screen side. bitmapWidth and bitmapHeight
     * are first seeded from shape s1 and later replaced with the photo's size after each flip.
     */
    int screenWidth, screenHeight, cropWidth, cropHeight, bitmapWidth, bitmapHeight;
    LinearLayout selectLayout, editLayout;
    RecyclerView shapeRecycler;
    ShapeAdapter shapeAdapter;
    /**
     * Live transform drawn on photoView. savedMatrix holds a copy taken when a gesture starts, so
     * each move rebuilds the transform from that copy instead of adding small steps onto the last
     * frame.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * 0 means idle, 1 means one-finger drag, 2 means two-finger scale; only ACTION_DOWN and
     * ACTION_POINTER_DOWN move it off 0.
     */
    private int touchMode = 0;
    /**
     * startPoint is where a drag began, and midPoint is the pivot for scaling. startSpacing and
     * startRotation are the finger distance and angle measured when the second finger landed.
     */
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float startSpacing = 1f;
    private float startRotation = 0f;
    private float currentRotation = 0f;

    /**
     * Set when a second or third finger lands and cleared on any up or new down; rotation in
     * onTouch only runs while it is non-null.
     */
    private float[] touchCoords = null;
    /**
     * Last colour reported by either colour picker, through preview or a final pick; it starts as
     * white.
     */
    int selectedColor = Color.WHITE;

    /**
     * Maps a thumbnail position to the matching shape and mask pair, numbered one higher: position
     * 4 loads s5 and m5. The order matches the m1 to m20 array in initShapeList, so the tapped
     * thumbnail's index picks its own mask. A position outside 0 to 19 keeps the previous pair.
     */
    private ShapeAdapter.ShapeSelectListener shapeSelectListener = new ShapeAdapter.ShapeSelectListener() {
        @Override
        public void onShapeSelected(final int position) {
            if (position == 0) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s1);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m1);
            }
            if (position == 1) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m2);
            }
            if (position == 2) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s3);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m3);
            }
            if (position == 3) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s4);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m4);
            }
            if (position == 4) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s5);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m5);
            }
            if (position == 5) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s6);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m6);
            }
            if (position == 6) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s7);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m7);
            }
            if (position == 7) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s8);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m8);
            }
            if (position == 8) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s9);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m9);
            }
            if (position == 9) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s10);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m10);
            }
            if (position == 10) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s11);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m11);
            }
            if (position == 11) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s12);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m12);
            }
            if (position == 12) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s13);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m13);
            }
            if (position == 13) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s14);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m14);
            }
            if (position == 14) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s15);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m15);
            }
            if (position == 15) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s16);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m16);
            }
            if (position == 16) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s17);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m17);
            }
            if (position == 17) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s18);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m18);
            }
            if (position == 18) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s19);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m19);
            }
            if (position == 19) {
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s20);
                maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m20);
            }
            // Both views are refreshed on every tap, even when no branch matched, so they always
            // show the pair that is now in the fields.
            faceTemplateView.setImageBitmap(shapeBitmap);
            maskView.setImageBitmap(maskBitmap);
        }
    };

    /**
     * Writes the average of the first two pointers into the given point. For fingers at (100,200)
     * and (300,400) it stores (200,300), and that point later serves as the scale pivot in
     * onTouch.
     */
    private void midpoint(PointF midPoint, MotionEvent event) {
        midPoint.set((event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180, found with
     * atan2. A difference of (10,10) gives 45.
     */
    private float rotationAngle(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers. A difference of (30,40) gives 50.
     */
    private float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //---------------------Recycler view all shapes---------------------------
    public void initShapeList() {
        // The thumbnails are the mask drawables. This order must stay in step with the position
        // branches in shapeSelectListener, or a tap will load a different pair than the one shown.
        Integer shapeAdds[] = {
                R.drawable.m1,
                R.drawable.m2,
                R.drawable.m3,
                R.drawable.m4,
                R.drawable.m5,
                R.drawable.m6,
                R.drawable.m7,
                R.drawable.m8,
                R.drawable.m9,
                R.drawable.m10,
                R.drawable.m11,
                R.drawable.m12,
                R.drawable.m13,
                R.drawable.m14,
                R.drawable.m15,
                R.drawable.m16,
                R.drawable.m17,
                R.drawable.m18,
                R.drawable.m19,
                R.drawable.m20,
        };
        // The adapter is built before it is attached to the recycler, and the selection listener
        // is only hooked up after the adapter is set.
        shapeAdapter = new ShapeAdapter(this, shapeAdds);
        // The shapes scroll sideways.
        shapeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapeRecycler.setItemAnimator(new DefaultItemAnimator());
        shapeRecycler.setAdapter(shapeAdapter);
        shapeAdapter.notifyDataSetChanged();
        shapeAdapter.setShapeSelectListener(shapeSelectListener);
    }

    /**
     * Stores the callback in the static field, so any instance sees it, including one launched
     * after this call.
     */
    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * Back reports the photo as it now is, after any flips, not the combined effectBitmap. The
     * callback runs before super so it fires before the activity starts closing.
     */
    @Override
    public void onBackPressed() {
        if (resultCallback != null) {
            resultCallback.onResult(currentBitmap);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; a view registered here whose id has no case does nothing.
        switch (v.getId()) {
            case R.id.flip_horizontal:
                // preScale(-1,1) mirrors the photo across its vertical axis. createBitmap then
                // builds a new bitmap of the same size, with filtering on, and it replaces
                // currentBitmap. Any exception, for example when no photo was supplied, is caught
                // and the photo stays as it was.
                try {
                    Log.e("hori", "onOptionsItemSelected: " + currentBitmap);
                    Matrix flipMatrix = new Matrix();
                    flipMatrix.preScale(-1.0f, 1.0f);
                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), flipMatrix, true);
                    // Width and height are read back from the new bitmap so later sizes match the
                    // flipped photo.
                    bitmapHeight = currentBitmap.getHeight();
                    bitmapWidth = currentBitmap.getWidth();
                    photoView.setImageBitmap(currentBitmap);
                } catch (Exception e) {
                }
                break;
            // Same steps as the horizontal flip, but preScale(1,-1) mirrors the photo top to
            // bottom.
            case R.id.flip_vertical:
                try {
                    Log.e("verti", "onOptionsItemSelected: " + currentBitmap);
                    Matrix flipMatrix = new Matrix();
                    flipMatrix.preScale(1.0f, -1.0f);
                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), flipMatrix, true);
                    bitmapHeight = currentBitmap.getHeight();
                    bitmapWidth = currentBitmap.getWidth();
                    photoView.setImageBitmap(currentBitmap);
                } catch (Exception e) {
                }
                break;
            // Returns to shape selection and shows the flip and save menu items again.
            // effectBitmap keeps its last value until another option replaces it.
            case R.id.resetbitmap:
                selectLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                flipMenuItem.setVisible(true);
                saveMenuItem.setVisible(true);
                break;
            // Hands the combined bitmap to the editing screen through its static field first, then
            // to the callback, and finishes only after both.
            case R.id.savebitmap:
                EditingStickerActivity.originalBitmap = effectBitmap;
                if (resultCallback != null) {
                    resultCallback.onResult(effectBitmap);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_shape);
        // The title and up arrow are set here; the up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        actionBar = getSupportActionBar();
        actionBar.setTitle("Crop Shape");
        actionBar.setDisplayHomeAsUpEnabled(true);

        frameLayout = findViewById(R.id.frame);
        selectLayout = findViewById(R.id.layout1);
        editLayout = findViewById(R.id.layout2);
        photoView = findViewById(R.id.cp_img);
        faceTemplateView = findViewById(R.id.cp_face_template);
        maskView = findViewById(R.id.cp_imgmask);
        shapeRecycler = findViewById(R.id.shape_recycler);
        changeShapeText = findViewById(R.id.change_shape);
        flipHorizontalView = findViewById(R.id.flip_horizontal);
        flipVerticalView = findViewById(R.id.flip_vertical);
        resultView = findViewById(R.id.bitmapimg);
        resetText = findViewById(R.id.resetbitmap);
        saveText = findViewById(R.id.savebitmap);

        // Full display size in pixels, used only to work out the square side below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Decodes shape s1 only to seed bitmapWidth and bitmapHeight; this bitmap is not shown.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s1);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        selectLayout.setVisibility(View.VISIBLE);

        // The photo is read from the static field on EditingStickerActivity, so that field must be
        // set before this activity starts. It is wrapped in a BitmapDrawable for photoView.
        currentBitmap = EditingStickerActivity.originalBitmap;
        BitmapDrawable drawable = new BitmapDrawable(getResources(), currentBitmap);
        Log.e("drawable", "onCreate: " + drawable + "width " + bitmapWidth + " he " + bitmapHeight + ".. " + currentBitmap);
        photoView.setImageDrawable(drawable);
        // Starts on the first shape and mask pair, matching position 0 in the list.
        shapeBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.s1));
        faceTemplateView.setImageBitmap(shapeBitmap);

        maskBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.m1));
        maskView.setImageBitmap(maskBitmap);

        Log.e("mask", "onCreate: " + maskBitmap.getWidth() + "..." + maskBitmap.getHeight());
        // The side of the square is the shorter screen side. On a 1080 by 2340 portrait screen it
        // is 1080 by 1080, and a 2340 by 1080 landscape screen also gives 1080.
        if (screenWidth < screenHeight) {
            cropWidth = screenWidth;
            cropHeight = screenWidth;
        } else {
            cropWidth = screenHeight;
            cropHeight = screenHeight;
        }
        // The frame takes the square's size inside its LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cropWidth, cropHeight, 17.0f);
        frameLayout.setLayoutParams(params);
        // The views are centred. The same params object goes to the photo, shape and mask
        // views, so all three stack as one centred square and their pixels line up when combined.
        FrameLayout.LayoutParams layerParams = new FrameLayout.LayoutParams(cropWidth, cropHeight, Gravity.CENTER);
        faceTemplateView.setLayoutParams(layerParams);
        maskView.setLayoutParams(layerParams);
        photoView.setLayoutParams(layerParams);

        // Only the photo listens for touch, so gestures move the photo while the shape and mask
        // stay fixed over it.
        photoView.setOnTouchListener(this);

        // Runs after shapeRecycler has been found, because initShapeList configures it.
        initShapeList();

        changeShapeText.setOnClickListener(this);
        flipVerticalView.setOnClickListener(this);
        flipHorizontalView.setOnClickListener(this);
        resetText.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cut_menu_save, menu);
        flipMenuItem = menu.findItem(R.id.flip);
        saveMenuItem = menu.findItem(R.id.save);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each branch is a separate if rather than else-if; ids are distinct, so only one branch
        // runs per selection.
        int id = menuItem.getItemId();
        // Captures the photo, mask and shape views as they appear on screen, including the current
        // drag, scale and rotation. All three are the same centred square, so their caches line up
        // pixel for pixel. The caches are turned off after use, and the view then switches to the
        // edit layout.
        if (id == R.id.normal) {
            photoView.buildDrawingCache(true);
            photoView.setDrawingCacheEnabled(true);
            faceTemplateView.buildDrawingCache(true);
            faceTemplateView.setDrawingCacheEnabled(true);
            maskView.buildDrawingCache(true);
            maskView.setDrawingCacheEnabled(true);
            // Argument order is photo, mask, shape; the glassy options keep the same order with
            // applyGlassyMask.
            effectBitmap = StickerEffects.applyMask(photoView.getDrawingCache(true), maskView.getDrawingCache(true), faceTemplateView.getDrawingCache(true));
            Log.e("mybitmap", "onOptionsItemSelected: " + effectBitmap + "..WIDTH.." + effectBitmap.getWidth() + "..height.." + effectBitmap.getHeight());
            photoView.setDrawingCacheEnabled(false);
            maskView.setDrawingCacheEnabled(false);
            faceTemplateView.setDrawingCacheEnabled(false);
            selectLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            flipMenuItem.setVisible(false);
            saveMenuItem.setVisible(false);
            resultView.setImageBitmap(effectBitmap);
        }
        // Same capture and layout switch as the normal option, but the three caches go to
        // applyGlassyMask.
        if (id == R.id.glassy) {
            Log.e("done", "onOptionsItemSelected: width .. " + bitmapWidth + "..height.." + bitmapHeight);
            photoView.buildDrawingCache(true);
            photoView.setDrawingCacheEnabled(true);
            faceTemplateView.buildDrawingCache(true);
            faceTemplateView.setDrawingCacheEnabled(true);
            maskView.buildDrawingCache(true);
            maskView.setDrawingCacheEnabled(true);
            effectBitmap = StickerEffects.applyGlassyMask(photoView.getDrawingCache(true), maskView.getDrawingCache(true), faceTemplateView.getDrawingCache(true));
            Log.e("mybitmap", "onOptionsItemSelected: " + effectBitmap + "..WIDTH.." + effectBitmap.getWidth() + "..height.." + effectBitmap.getHeight());
            photoView.setDrawingCacheEnabled(false);
            maskView.setDrawingCacheEnabled(false);
            faceTemplateView.setDrawingCacheEnabled(false);
            selectLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            flipMenuItem.setVisible(false);
            saveMenuItem.setVisible(false);
            resultView.setImageBitmap(effectBitmap);
        }
        // Same capture as the normal option, then the result passes through addBorder with 20 and
        // white before it is shown.
        if (id == R.id.white) {
            photoView.buildDrawingCache(true);
            photoView.setDrawingCacheEnabled(true);
            faceTemplateView.buildDrawingCache(true);
            faceTemplateView.setDrawingCacheEnabled(true);
            maskView.buildDrawingCache(true);
            maskView.setDrawingCacheEnabled(true);
            effectBitmap = StickerEffects.applyMask(photoView.getDrawingCache(true), maskView.getDrawingCache(true), faceTemplateView.getDrawingCache(true));
            effectBitmap = StickerEffects.addBorder(effectBitmap, 20, Color.WHITE);
            Log.e("mybitmap", "onOptionsItemSelected: " + effectBitmap + "..WIDTH.." + effectBitmap.getWidth() + "..height.." + effectBitmap.getHeight());
            photoView.setDrawingCacheEnabled(false);
            maskView.setDrawingCacheEnabled(false);
            faceTemplateView.setDrawingCacheEnabled(false);
            selectLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            flipMenuItem.setVisible(false);
            saveMenuItem.setVisible(false);
            resultView.setImageBitmap(effectBitmap);
        }
        // The photo is combined at once, but the layout switch and the border wait until a colour
        // is picked. If the dialog gives no final pick, effectBitmap holds the unbordered result
        // and the screen stays on shape selection.
        if (id == R.id.color) {
            photoView.buildDrawingCache(true);
            photoView.setDrawingCacheEnabled(true);
            faceTemplateView.buildDrawingCache(true);
            faceTemplateView.setDrawingCacheEnabled(true);
            maskView.buildDrawingCache(true);
            maskView.setDrawingCacheEnabled(true);
            effectBitmap = StickerEffects.applyMask(photoView.getDrawingCache(true), maskView.getDrawingCache(true), faceTemplateView.getDrawingCache(true));

            new ColorPickerDialog(this, getResources().getColor(R.color.colorPrimary), new ColorPickerDialog.ColorChangeListener() {

                @Override
                public void onColorChanged(int color) {
                    selectedColor = color;
                    // effectBitmap is read when the pick arrives, so the border goes on whatever
                    // that field holds at that moment, which is normally the masked image captured
                    // when the option was chosen.
                    effectBitmap = StickerEffects.addBorder(effectBitmap, 20, color);
                    Log.e("mybitmap", "onOptionsItemSelected: " + effectBitmap + "..WIDTH.." + effectBitmap.getWidth() + "..height.." + effectBitmap.getHeight());
                    photoView.setDrawingCacheEnabled(false);
                    maskView.setDrawingCacheEnabled(false);
                    faceTemplateView.setDrawingCacheEnabled(false);
                    selectLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    flipMenuItem.setVisible(false);
                    saveMenuItem.setVisible(false);
                    resultView.setImageBitmap(effectBitmap);
                }

                @Override
                public void onColorPreview(int color, Boolean useAlpha) {
                    selectedColor = color;
                }
            }).show();
        }
        // Same as the colour option, but the photo is first combined with applyGlassyMask.
        if (id == R.id.glassy_color) {
            photoView.buildDrawingCache(true);
            photoView.setDrawingCacheEnabled(true);
            faceTemplateView.buildDrawingCache(true);
            faceTemplateView.setDrawingCacheEnabled(true);
            maskView.buildDrawingCache(true);
            maskView.setDrawingCacheEnabled(true);
            effectBitmap = StickerEffects.applyGlassyMask(photoView.getDrawingCache(true), maskView.getDrawingCache(true), faceTemplateView.getDrawingCache(true));

            new ColorPickerDialog(this, getResources().getColor(R.color.colorPrimary), new ColorPickerDialog.ColorChangeListener() {

                @Override
                public void onColorChanged(int color) {
                    selectedColor = color;
                    effectBitmap = StickerEffects.addBorder(effectBitmap, 20, color);
                    Log.e("mybitmap", "onOptionsItemSelected: " + effectBitmap + "..WIDTH.." + effectBitmap.getWidth() + "..height.." + effectBitmap.getHeight());
                    photoView.setDrawingCacheEnabled(false);
                    maskView.setDrawingCacheEnabled(false);
                    faceTemplateView.setDrawingCacheEnabled(false);
                    selectLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    flipMenuItem.setVisible(false);
                    saveMenuItem.setVisible(false);
                    resultView.setImageBitmap(effectBitmap);
                }

                @Override
                public void onColorPreview(int color, Boolean useAlpha) {
                    selectedColor = color;
                }
            }).show();
        }

        // Same flip as the flip_horizontal view tap in onClick, reached through a menu id instead.
        if (id == R.id.flip_horizontal) {
            try {
                Log.e("hori", "onOptionsItemSelected: " + currentBitmap);
                Matrix flipMatrix = new Matrix();
                flipMatrix.preScale(-1.0f, 1.0f);
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), flipMatrix, true);
                bitmapHeight = currentBitmap.getHeight();
                bitmapWidth = currentBitmap.getWidth();
                photoView.setImageBitmap(currentBitmap);
            } catch (Exception e) {
            }
        }
        // Same flip as the flip_vertical view tap in onClick, mirrored top to bottom.
        if (id == R.id.flip_vertical) {
            try {
                Log.e("verti", "onOptionsItemSelected: " + currentBitmap);
                Matrix flipMatrix = new Matrix();
                flipMatrix.preScale(1.0f, -1.0f);
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), flipMatrix, true);
                bitmapHeight = currentBitmap.getHeight();
                bitmapWidth = currentBitmap.getWidth();
                photoView.setImageBitmap(currentBitmap);
            } catch (Exception e) {
            }
        }
        // The up arrow reports currentBitmap the same way the back button does.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // The action is masked so the pointer index is dropped and a second or third finger
        // landing still reads as pointer down or pointer up.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // First finger: take a copy of the transform and record the start point for dragging.
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                touchCoords = null;
                break;
            // Last finger up ends the gesture; imageMatrix keeps its final value for the next
            // gesture.
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                touchCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag is measured from the start point against the saved copy. Starting at
                // (100,100) and moving to (130,90) translates the saved matrix by (30,-10).
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    float currentSpacing = pointerSpacing(event);
                    if (currentSpacing > 10.0f) {
                        imageMatrix.set(savedMatrix);
                        float scale = currentSpacing / startSpacing;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotation needs three fingers down but measures the angle between the first
                    // two. The pivot is the translation stored in the matrix plus half the view
                    // size times its x scale: with x translation 20, width 1080 and scale 1.5, the
                    // pivot x is 830.
                    if (touchCoords != null && event.getPointerCount() == 3) {
                        currentRotation = rotationAngle(event);
                        float angle = currentRotation - startRotation;
                        float[] temp = new float[9];
                        imageMatrix.getValues(temp);
                        float matrixScale = temp[0];
                        imageMatrix.postRotate(angle, temp[2] + view.getWidth() / 2 * matrixScale, temp[5] + view.getHeight() / 2 * matrixScale);
                    }
                }
                break;
            // A second or third finger takes a new copy and pivot only if the first two fingers
            // are over 10 px apart; otherwise touchMode stays as it was. The start angle is always
            // recorded.
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = pointerSpacing(event);
                if (startSpacing > 10.0f) {
                    savedMatrix.set(imageMatrix);
                    midpoint(midPoint, event);
                    touchMode = 2;
                }
                // Stores the x values of both pointers, then the y values; onTouch only checks
                // that the array is non-null before rotating.
                touchCoords = new float[4];
                touchCoords[0] = event.getX(0);
                touchCoords[1] = event.getX(1);
                touchCoords[2] = event.getY(0);
                touchCoords[3] = event.getY(1);
                startRotation = rotationAngle(event);
                break;
            // Lifting any one finger stops the gesture. The remaining fingers do nothing until all
            // are lifted and a new ACTION_DOWN starts over.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                touchCoords = null;
                break;
        }
        view.setImageMatrix(imageMatrix);
        return true;
    }

    /**
     * Receives currentBitmap on back or home, and effectBitmap on save.
     */
    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }
}
