/*
 * Lets the user view a picture and optionally draw on it, then saves the result as a PNG and
 * returns its path to the caller. onCreate reads the picture URI, watermark texts and graffiti
 * flag from the intent. It shows the drawing layer only when graffiti is on and loads the picture
 * through Glide with a watermark transformation. A "path" extra restores an earlier drawing from
 * an xml file beside that image. Drawing history lives in the shared CommandHistory and
 * CommandDispatcher objects and the tool singletons, which finish clears.
 */
package com.branoro.web.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.branoro.common.sdk.util.URL;
import com.branoro.connect.R;
import com.branoro.events.ShowLoadingDialogEvent;
import com.branoro.glide.GlideApp;
import com.drarezo.camerax.sketchpad.DrawView;
import com.drarezo.camerax.sketchpad.type.SketchCanvasAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.camera.util.BitmapUtils2;
import app.image.export.BitmapFiles;
import app.image.export.CommandDispatcher;
import app.image.export.CommandHistory;
import app.image.export.WaterMarkTransformation;
import app.sketch.tool.CircleTool;
import app.sketch.tool.EraserTool;
import app.sketch.tool.LineTool;
import app.sketch.tool.PenTool;
import app.sketch.tool.RectTool;

import java.io.File;

/**
 * A place where draw your picture on image
 */
public class AfterEffectActivity extends Activity implements View.OnClickListener {

    /**
     * Both values are "/sketch" but under different roots: the temporary one is appended to
     * URL.CACHE_PATH and deleted in finish, and the save one is appended to URL.PACKAGE_PATH.
     */
    public static final String TEMPORARY_PATH = "/sketch"; // 临时目录
    public static final String SAVE_DIR       = "/sketch";           //固定保存目录

    public static final String RESULT_PATH         = "resultPath";
    public static final String EXTRA_PICTURE_URI   = "pic";
    public static final String EXTRA_WATERMARK_ARRAY   = "watermarks";
    public static final String EXTRA_USE_GRAFFITI   = "useGraffiti";

    @BindView(R.id.rg_palette) public RadioGroup rg_palette;
    @BindView(R.id.iv_palette_paint) public ImageView iv_palette_paint;
    @BindView(R.id.iv_origin_pic) public ImageView iv_origin_pic;

    public DrawView mDrawView;
    /**
     * Image path of an earlier drawing, taken from the "path" extra; null when there is nothing to
     * restore.
     */
    public String mPicturePath = null;
    public String pictureUri;
    public View paintContainer;
    public String[] waterMarks;
    public boolean useGraffiti = false;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_hybird_activity_app_after_effect);
        ButterKnife.bind(this);
        // Each extra is optional; a missing one leaves its field at the default, such as null
        // watermarks or graffiti off.
        if(getIntent().hasExtra(EXTRA_WATERMARK_ARRAY)){
            waterMarks = getIntent().getStringArrayExtra(EXTRA_WATERMARK_ARRAY);
        }
        if(getIntent().hasExtra(EXTRA_PICTURE_URI)){
            pictureUri = getIntent().getStringExtra(EXTRA_PICTURE_URI);
        }
        if(getIntent().hasExtra(EXTRA_USE_GRAFFITI)){
            useGraffiti = getIntent().getBooleanExtra(EXTRA_USE_GRAFFITI, false);
        }
        mDrawView = (DrawView)findViewById(R.id.draw_view);
        paintContainer = findViewById(R.id.out_css_paint_container);
        // Black lasts only until initToolBar selects the red palette entry.
        mDrawView.changePaintColor(Color.BLACK);

        // The drawing layer and palette are only made visible here; without the flag they keep the
        // visibility set in the layout.
        if(useGraffiti){
            mDrawView.setVisibility(View.VISIBLE);
            paintContainer.setVisibility(View.VISIBLE);
        }
        initToolBar();
        initDrawData();
    }

    private void initDrawData() {
        // restore draw of pre activity
        mPicturePath = getIntent().getStringExtra("path");
        if (null != mPicturePath) {
            Log.e("restore_path",mPicturePath);
            // Drops the last three characters and appends xml, so "/x/pic.png" becomes
            // "/x/pic.xml"; this relies on a three-letter extension.
            String mXmlPath = mPicturePath.substring(0, mPicturePath.length() - 3) + "xml"; // 根据图片地址读取对应的xml数据
            // The xml location is set on CommandHistory before drawFromData and addCommand run.
            CommandHistory.dataUri = "file://" + mXmlPath;
            mDrawView.drawFromData();
            mDrawView.addCommand();
        }
        if(null != pictureUri){
                GlideApp.with(this)
                     .load(Uri.parse(pictureUri))
                     .fitCenter()
                        .transform(new WaterMarkTransformation(this, waterMarks))
                     .into(iv_origin_pic);
        }
    }

    private void initToolBar() {
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.action_undo).setOnClickListener(this);
        findViewById(R.id.action_finish).setOnClickListener(this);
        rg_palette.setOnCheckedChangeListener((radioGroup, i) -> choosePaletteColor(i));
        // Applies the red colour and icon at start without changing which radio button is checked.
        choosePaletteColor(R.id.palette_red);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                // Back still reports RESULT_OK but adds no RESULT_PATH extra, so the caller
                // receives no saved file.
                setResult(Activity.RESULT_OK, new Intent());
                this.finish();
                break;
            case R.id.action_undo:
                // The undo code is set on the canvas, and invalidate forces a redraw so that it
                // takes effect.
                mDrawView.setCanvasCode(SketchCanvasAction.CANVAS_UNDO);
                mDrawView.invalidate();
                break;
            case R.id.action_finish:
                save();
                break;
        }
    }

    private void save(){
        // Bitmap work and the file write run on the io scheduler; the result is handled on the
        // main thread.
        // View state is read here on the main thread; only the bitmap work runs on io.
        final Bitmap bg = mDrawView.getBitmap();
        final Drawable drawable = iv_origin_pic.getDrawable();
        Observable.fromCallable(() -> {
            Bitmap aimBitmap = null;
            // If the picture has not loaded and the ImageView holds no BitmapDrawable, the
            // exception reaches the error handler below, which hides the loading dialog and logs
            // it; the activity stays open.
            Bitmap layer = ((BitmapDrawable)drawable).getBitmap();
            // Merging happens only when graffiti is on and CommandHistory's redo stack holds
            // something; otherwise the watermarked picture is saved unchanged.
            if (CommandHistory.getInstance().getRedoStack().size() > 0 && useGraffiti) {
                aimBitmap = BitmapUtils2.INSTANCE.cropAndOverlay(layer, bg);// merger pic and draw
            }else{
                aimBitmap = layer;
            }
            return aimBitmap;
        }).map((bitmap) -> {
            // Each save gets a new name from the current time in milliseconds, as in PACKAGE_PATH
            // + "/sketch/" + millis + ".png".
            String filePath = URL.PACKAGE_PATH + SAVE_DIR + File.separator + System.currentTimeMillis() + ".png";
            BitmapUtils2.INSTANCE.saveBitmapPng(bitmap, filePath);
            return filePath;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((filePath) -> {
                    // Success and error both hide the loading dialog; only success returns the
                    // path and closes the activity.
                    ShowLoadingDialogEvent.hideLoading();
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_PATH, filePath);
                    setResult(Activity.RESULT_OK, intent);
                    mPicturePath = null;
                    this.finish();
                }, (e) -> {
                    ShowLoadingDialogEvent.hideLoading();
                    MLog.e(e);
        });

    }

    private void choosePaletteColor(int resId) {

        // Each palette id sets both the DrawView colour and the matching paint icon; any other id
        // changes nothing.
        switch (resId) {
            case R.id.palette_blue:
                iv_palette_paint.setImageResource(R.drawable.p_hybird_bi_blue);
                mDrawView.changePaintColor(getResources().getColor(R.color.palette_blue));
                break;
            case R.id.palette_green:
                mDrawView.changePaintColor(getResources().getColor(R.color.palette_green));
                iv_palette_paint.setImageResource(R.drawable.p_hybird_bi_green);
                break;
            case R.id.palette_orange:
                mDrawView.changePaintColor(getResources().getColor(R.color.palette_orange));
                iv_palette_paint.setImageResource(R.drawable.p_hybird_bi_orange);
                break;
            case R.id.palette_red:
                iv_palette_paint.setImageResource(R.drawable.p_hybird_bi_red);
                mDrawView.changePaintColor(getResources().getColor(R.color.palette_red));
                break;
            case R.id.palette_yellow:
                mDrawView.changePaintColor(getResources().getColor(R.color.palette_yellow));
                iv_palette_paint.setImageResource(R.drawable.p_hybird_bi_yellow);
                break;
        }
    }


    private void stateReset() {
        // Returns each drawing-tool singleton to its reset state.
        PenTool.INSTANCE.reset();
        LineTool.INSTANCE.reset();
        RectTool.INSTANCE.reset();
        CircleTool.INSTANCE.reset();
        EraserTool.INSTANCE.reset();
    }

    private void dataReset() {
        // These shared objects are not owned by this activity, so clearing them keeps the next
        // session from starting with this one's strokes.
        CommandHistory.getInstance().getRedoStack().clear(); // clear history
        CommandHistory.INSTANCE.getUndoStack().clear(); // clear remove
        CommandDispatcher.INSTANCE.getShapes().clear(); // clear history
        CommandDispatcher.INSTANCE.getRedoShapes().clear(); // clear remove
    }


    @Override public void finish() {
        // Runs after back and after a successful save. After the normal finish it clears drawing
        // history and tool state, then deletes the temporary sketch directory under
        // URL.CACHE_PATH.
        super.finish();
        dataReset();
        stateReset();
        File file = new File(URL.CACHE_PATH + TEMPORARY_PATH);
        if (file.exists()) {
            BitmapFiles.INSTANCE.deleteFile(file);
        }
    }

}
