package com.tencent.tmboard.sdk.util;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.tmboard.sdk.base.TextEditInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the whiteboard engine (libtmboard) behind JniUtil's natives. It draws nothing:
 * each call is recorded as "name(args)" in {@link #calls}, and the getters answer the values a
 * test put in the public fields.
 */
@Implements(JniUtil.class)
public class ShadowJniUtil {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static int toolType;
    public static float textFontSize = 28f;
    public static int textFontColor;
    public static int textFontStyle;
    public static int currentBoardTab;
    public static TextEditInfo editInfo = new TextEditInfo();

    public static void reset() {
        calls.clear();
        toolType = 0;
        textFontSize = 28f;
        textFontColor = 0;
        textFontStyle = 0;
        currentBoardTab = 0;
        editInfo = new TextEditInfo();
    }

    private static void record(String name, Object... args) {
        calls.add(name + Arrays.deepToString(args).replace('[', '(').replace(']', ')'));
    }

    @Implementation protected void initConfiguration(int width, int height, float density) { record("initConfiguration", width, height, density); }
    @Implementation protected void tapDown(float x, float y) { record("tapDown", x, y); }
    @Implementation protected void tapMoved(float x, float y) { record("tapMoved", x, y); }
    @Implementation protected void tapUp(float x, float y) { record("tapUp", x, y); }
    @Implementation protected void tapMultiFingersDown(float x, float y, int pointerId) { record("tapMultiFingersDown", x, y, pointerId); }
    @Implementation protected void tapMultiFingersMoved(float[] xs, float[] ys, int[] pointerIds) { record("tapMultiFingersMoved", xs.length, pointerIds[0]); }
    @Implementation protected void tapMultiFingersUp(float x, float y, int pointerId) { record("tapMultiFingersUp", x, y, pointerId); }
    @Implementation protected void setBackgroundColor(int color) { record("setBackgroundColor", color); }
    @Implementation protected void setBackgroundBitmap(Bitmap bitmap, int width, int height) { record("setBackgroundBitmap", width, height); }
    @Implementation protected void addImageByPath(String path, float left, float top, int width, int height) { record("addImageByPath", path); }
    @Implementation protected void scaleImage(float left, float top, int width, int height) { record("scaleImage", width, height); }
    @Implementation protected void setFontLibPath(String path) { record("setFontLibPath", path); }
    @Implementation protected void addCanvasLayer(Bitmap association) { record("addCanvasLayer"); }
    @Implementation protected void deleteCanvasLayer() { record("deleteCanvasLayer"); }
    @Implementation protected void setPartialEraseEnabled(boolean enable) { record("setPartialEraseEnabled", enable); }
    @Implementation protected void setHightLighterMfEnabled(boolean enable) { record("setHightLighterMfEnabled", enable); }
    /**
     * Returns only what a test set; no call the app makes changes the tool type, unlike the
     * engine.
     */
    @Implementation protected int getToolType() { return toolType; }
    @Implementation protected void UpdateCooperationData() { }
    @Implementation protected void dynamicSendViewData() { }
    @Implementation protected void initWhiteBoardView(View view, int width, int height, Bitmap background) { record("initWhiteBoardView", width, height); }
    @Implementation protected void recycleBitmap() { record("recycleBitmap"); }
    @Implementation protected void updateBitmap(int width, int height, Bitmap bitmap) { record("updateBitmap", width, height); }
    @Implementation protected void updateBitmapByPosition(int width, int height, Bitmap bitmap, int boardId) { record("updateBitmapByPosition", width, height, boardId); }
    @Implementation protected void drawText(String text, float x, float y) { record("drawText", text); }
    @Implementation protected TextEditInfo enterEditText(float x, float y) { record("enterEditText", x, y); return editInfo; }
    @Implementation protected void editingText(String[] texts, float x, float y) { record("editingText", texts.length); }
    @Implementation protected void endEditText() { record("endEditText"); }
    @Implementation protected float getTextFontSize() { return textFontSize; }
    @Implementation protected int getTextFontColor() { return textFontColor; }
    @Implementation protected int getTextFontStyle() { return textFontStyle; }
    @Implementation protected void selectBoardTab(int index) { record("selectBoardTab", index); }
    @Implementation protected void insertBoardTab(int index) { record("insertBoardTab", index); }
    @Implementation protected void deleteBoardTab(int index) { record("deleteBoardTab", index); }
    @Implementation protected void openBoard(int type) { record("openBoard", type); }
    @Implementation protected void closeBoard(boolean needErase) { record("closeBoard", needErase); }
    @Implementation protected void resetBoard() { record("resetBoard"); }
    /**
     * selectBoardTab, insertBoardTab and deleteBoardTab are only recorded, so this value changes
     * only when a test sets it.
     */
    @Implementation protected int getCurrentBoardTab() { return currentBoardTab; }
}
