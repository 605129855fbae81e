/*
 * Holds one module's record and lets the same object be stored as an ORMLite row in ModuleTable
 * keyed by identifier, read from JSON through Gson annotations, and passed between Android
 * components as a Parcelable. Most members are plain accessors, but several answers are derived:
 * favourite and deletable state come from displayType, mobile visibility from three flags, update
 * status from build numbers and widgetType, and the category name from the SDK locale. The card
 * fields are filled only by cardSerial, which nothing in this class calls, so callers must run it
 * after cardStr is set. Extras are kept as text and parsed lazily into a cached JSONObject.
 * writeToParcel and readFromParcel share one fixed field order that must stay identical.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.util.AllToStringTypeAdapter;
import com.branoro.map.sdk.MapSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 模块信息
 */
@DatabaseTable(tableName = "ModuleTable")
public class ModuleInfo extends BaseDaoEnabled<ModuleInfo, Integer> implements Parcelable {

    /**
     * 固定展示，不可删除
     */
    public static final int DISPLAY_TYPE_FIXED = 1;
    /**
     * 可选展示，可以删除
     */
    public static final int DISPLAY_TYPE_DELETABLE = 2;
    /**
     * 隐藏，不展示
     */
    public static final int DISPLAY_TYPE_HIDDEN = 3;

    /**
     * 远端安装
     */
    public static final int MODTYPE_FOREIGN_URL = 1;

    /**
     * 三方应用
     */
    public static final int MODTYPE_FOREIGN_APP = 2;


    /**
     * action
     */
    public static final int MODTYPE_ACTION = 3;

    /**
     * 本地终端
     */
    public static final int MODTYPE_LOCAL = 0;

    /**
     * Values for platform; within this class only PLATFORM_ANDROID is tested, by isNative.
     */
    public static final int PLATFORM_IOS= 1;
    public static final int PLATFORM_ANDROID= 2;
    public static final int PLATFORM_H5 = 3;
    public static final int PLATFORM_WEEX = 4;

    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "alias")
    public String alias;
    /**
     * Primary key of the table, so saving a second object with the same identifier targets the
     * same row; equals and hashCode also key on this value.
     */
    @DatabaseField(columnName = "identifier", id = true)
    public String identifier;
    @DatabaseField(columnName = "platform")
    @Deprecated
    public int platform;
    @DatabaseField(columnName = "icon")
    public String icon;
    @DatabaseField(columnName = "buildNo")
    public String buildNo;
    @DatabaseField(columnName = "version")
    public String version;
    @DatabaseField(columnName = "releaseNote")
    public String releaseNote;
    @DatabaseField(columnName = "modifiedTime")
    public String modifiedTime;
    @DatabaseField(columnName = "size")
    public int size;
    @DatabaseField(columnName = "bundle")
    public String bundle;
    @DatabaseField(columnName = "seq")
    public int seq;
    @DatabaseField(columnName = "autoDownload")
    @Deprecated
    public boolean autoDownload;
    @DatabaseField(columnName = "autoUpdate")
    public boolean autoUpdate;
    /**
     * Starts at -1, which getModType treats as unset and which makes isUpdatable false until a
     * real type is assigned.
     */
    @DatabaseField(columnName = "widgetType")
    public int widgetType = -1;
    @DatabaseField(columnName = "hidden")
    public boolean hidden;
    /**
     * Defaults to 0, which isFavorite counts as not hidden and isDeletable counts as deletable.
     */
    @DatabaseField(columnName = "displayType")
    public int displayType;
    @DatabaseField(columnName = "categoryName")
    public String categoryName;
    //旧版本号
    @DatabaseField(columnName = "oldBuildNo")
    public String oldBuildNo;
    @DatabaseField(columnName = "oldVersion")
    public String oldVersion;
    /**
     * Read by isBusy; values 0, 1 and 3 count as idle.
     */
    @DatabaseField(columnName = "state")
    public int state;

    @DatabaseField(columnName = "deprecated")
    public boolean deprecated = false;
    @DatabaseField(columnName = "taskCountUrl")
    public String taskCountUrl;
    /**
     * Stored under the column name "sort", not "order", so raw queries must use "sort".
     */
    @DatabaseField(columnName = "sort")
    public int order;
    @DatabaseField(columnName = "summary")
    public String summary;
    @DatabaseField(columnName = "frequent")
    public boolean frequent;
    @DatabaseField(columnName = "cornerPicAvailable")
    public boolean cornerPicAvailable;
    @DatabaseField(columnName = "cornerPic")
    public String cornerPic;

    @DatabaseField(columnName = "modType")
    @Deprecated
    public int modType;
    @DatabaseField(columnName = "foreignUrl")
    public String foreignUrl;
    @DatabaseField(columnName = "androidPackage")
    public String androidPackage;

    @DatabaseField(columnName = "taskCount")
    public int taskCount;

    @DatabaseField(columnName = "h5GuideUrl")
    public String h5GuideUrl;

    /**
     * 商城推荐位置的序号
     */
    @DatabaseField(columnName = "seqShopping")
    public int seqShopping;

    /**
     * 用于存放任何其他信息
     */
    @DatabaseField(columnName = "extras")
    public String extras;
    /**
     * 是否是升级包
     */
    @DatabaseField(columnName = "upgrade")
    public boolean upgrade;
    /**
     * 三方应用下载地址
     */
    @DatabaseField(columnName = "appDownloadUrl")
    public String appDownloadUrl;

    @DatabaseField(columnName = "widgetId")
    public long widgetId;

    /**
     * Has no DatabaseField, so it is not kept in the table, but it is written to and read from the
     * parcel.
     */
    public int arg1;

    /**
     * 非中文环境下的分类名称
     */
    public String arg2;

    /**
     * 是否显示在移动工作台
     */
    @DatabaseField(columnName = "mobileWorkbench")
    public boolean mobileWorkbench;

    /**
     * 是否支持移动端
     */
    @DatabaseField(columnName = "supportMobile")
    public boolean supportMobile;

    /**
     * Holds the value read under the JSON key "widgetCard" as text; it has no DatabaseField and is
     * not parceled, so only the values cardSerial extracts from it survive storage and parceling.
     */
    @JsonAdapter(AllToStringTypeAdapter.class)
    @SerializedName("widgetCard")
    public String cardStr;

    /**
     * Filled from cardStr by cardSerial, and stored and parceled on its own.
     */
    @DatabaseField(columnName = "showCard")
    public boolean showCard;

    @DatabaseField(columnName = "cardSeq")
    public int cardSeq;

    @DatabaseField(columnName = "cardStatus")
    public int cardStatus;

    /**
     * Written by setFavorite and setDisplayType and carried through the parcel, but isFavorite()
     * reads displayType instead of this field.
     */
    @DatabaseField(columnName = "isFavorite")
    @Deprecated
    public boolean isFavorite = false;

    /**
     * Free slot for caller data; it is neither stored in the table nor written to the parcel.
     */
    public Object tag;

    /**
     * Copies three values out of the card JSON; null or empty cardStr leaves all three fields
     * unchanged.
     */
    public void cardSerial() {
        if (!TextUtils.isEmpty(cardStr)) {
            try {
                JSONObject obj = new JSONObject(cardStr);
                // optInt and optBoolean return 0 and false for missing keys, so a card text such
                // as {"seq":4} sets cardSeq to 4 and also resets cardStatus to 0 and showCard to
                // false. The key "seq" fills cardSeq, not the module's own seq.
                cardSeq = obj.optInt("seq");
                cardStatus = obj.optInt("cardStatus");
                showCard = obj.optBoolean("showCard");
            } catch (JSONException e) {
                // Text that is not a JSON object is only printed; the fields keep their previous
                // values.
                e.printStackTrace();
            }
        }
    }

    public boolean isShowCard() {
        return showCard;
    }

    public void setShowCard(boolean showCard) {
        this.showCard = showCard;
    }

    /**
     * Example: showCard true with cardStatus 2 gives true; cardStatus 0 or showCard false gives
     * false.
     */
    public boolean isFavCard() {
        if (!showCard)
            return false;
        return cardStatus == 1 || cardStatus == 2;
    }

    public boolean isCornerPicAvailable() {
        return cornerPicAvailable;
    }

    public String getCornerPic() {
        return cornerPic;
    }

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay public and empty
     * of required setup.
     */
    public ModuleInfo() {

    }

    /**
     * 是否未隐藏（displayType 小于 3）
     */
    public boolean isFavorite() {
        // Values 0, 1 and 2 return true and 3 returns false; the isFavorite field set by
        // setFavorite plays no part here.
        return displayType < 3;
    }

    /**
     * @param isFavorite 收藏或取消收藏
     */
    public void setFavorite(boolean isFavorite) {
        // Changes only the field; the result of isFavorite() is unaffected.
        this.isFavorite = isFavorite;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getPlatform() {
        return platform;
    }

    public String getIcon() {
        return icon;
    }

    public String getBuildNo() {
        return buildNo;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public int getSize() {
        return size;
    }

    public String getBundle() {
        return bundle;
    }

    public int getSeq() {
        return seq;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public boolean isUpdatable() {
        // TextUtils.equals treats two nulls as equal, so with both build numbers null this returns
        // false. Example: oldBuildNo "12", buildNo "13" and widgetType 0 gives true; the same
        // numbers with the default widgetType -1 gives false.
        return !TextUtils.equals(oldBuildNo, buildNo) && widgetType == 0;
    }

    /**
     * 是否隐藏，隐藏时自动下载和自动更新
     *
     * @param hidden
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        // Only true forces the download flags on; passing false clears hidden but leaves
        // autoDownload and autoUpdate as they were.
        if (hidden) {
            autoDownload = true;
            autoUpdate = true;
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * 在移动端是否隐藏
     */
    public boolean isMobileHidden() {
        // Any single condition is enough: a module that is visible and on the workbench but with
        // supportMobile false still counts as hidden.
        return isHidden() || !isMobileWorkbench() || !isSupportMobile();
    }


    /**
     * 是否是原生应用
     */
    @Deprecated
    public boolean isNative() {
        // True only when platform equals PLATFORM_ANDROID; the default 0 and the other platform
        // values give false.
        return platform != 0 && platform == PLATFORM_ANDROID;
    }

    public String getOldBuildNo() {
        return oldBuildNo;
    }

    public void setOldBuildNo(String oldBuildNo) {
        this.oldBuildNo = oldBuildNo;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * 是否可删除
     */
    public boolean isDeletable() {
        // Every value except 1 counts as deletable, including the default 0 and
        // DISPLAY_TYPE_HIDDEN.
        return displayType != DISPLAY_TYPE_FIXED;
    }

    /**
     * 固定展示，不可删除
     */
    public static int getDisplayTypeFixed() {
        return DISPLAY_TYPE_FIXED;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
        // Fixed modules are also marked as favourites; other display types leave the isFavorite
        // field unchanged.
        if (displayType == DISPLAY_TYPE_FIXED) {
            setFavorite(true);
        }
    }

    public String getCategoryName() {
        // The locale comes from MapSDK, so the same object can return different names after the
        // SDK locale changes.
        Locale locale = MapSDK.getLocale();
        // Example: language "zh" always returns categoryName; language "en" returns arg2 when it
        // is non-empty and falls back to categoryName when arg2 is null or empty.
        if (!locale.getLanguage().endsWith("zh") && !TextUtils.isEmpty(arg2)) {
            return arg2; //外国人
        } else {
            return categoryName;
        }
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * @return 模块是否在安装、下载中
     */
    public boolean isBusy() {
        // Any state other than 0, 1 or 3, including negative values, counts as busy.
        return state != 0 && state != 1 && state != 3;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public String getTaskCountUrl() {
        return taskCountUrl;
    }

    public void setTaskCountUrl(String taskCountUrl) {
        this.taskCountUrl = taskCountUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFrequent(boolean frequent) {
        this.frequent = frequent;
    }

    public boolean isFrequent() {
        return frequent;
    }

    public void setCornerPicAvailable(boolean cornerPicAvailable) {
        this.cornerPicAvailable = cornerPicAvailable;
    }

    public void setCornerPic(String cornerPic) {
        this.cornerPic = cornerPic;
    }

    @Deprecated
    public int getModType() {
        // widgetType takes over as soon as it is 0 or above. Example: widgetType 2 returns 2;
        // widgetType -1 with modType 3 returns 3.
        if (widgetType > -1) {
            return widgetType;
        } else {
            return modType;
        }

    }

    @Deprecated
    public void setModType(int modType) {
        this.modType = modType;
    }

    public String getForeignUrl() {
        return foreignUrl;
    }

    public void setForeignUrl(String foreignUrl) {
        this.foreignUrl = foreignUrl;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getH5GuideUrl() {
        return h5GuideUrl;
    }

    public void setH5GuideUrl(String h5GuideUrl) {
        this.h5GuideUrl = h5GuideUrl;
    }


    public int getSeqShopping() {
        return seqShopping;
    }

    public void setSeqShopping(int seqShopping) {
        this.seqShopping = seqShopping;
    }

    /**
     * Parses the extras text on the first successful call and returns that same cached object
     * afterwards, so changes made to the returned object are seen by later callers.
     */
    public JSONObject getExtras() {
        try {
            if (extrasJson == null) {
                // No extras gives a fresh empty object each time that is not cached, so changes to
                // it are lost.
                if (extras == null) {
                    return new JSONObject();
                }
                extrasJson = new JSONObject(extras);
            }
            return extrasJson;
        } catch (JSONException e) {
            // Invalid text also yields a fresh empty object and leaves the cache null, so the next
            // call parses again.
            return new JSONObject();
        }
    }

    /**
     * transient keeps Gson from serializing the cache, and without a DatabaseField ORMLite ignores
     * it; it is not parceled, so a parceled copy parses extras again on first use.
     */
    public transient JSONObject extrasJson;

    /**
     * Only the text changes; a JSONObject already cached by getExtras is kept and returned as
     * before.
     */
    public void setExtras(String extras) {
        this.extras = extras;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }


    public long getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(long widgetId) {
        this.widgetId = widgetId;
    }


    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public boolean isMobileWorkbench() {
        return mobileWorkbench;
    }

    public void setMobileWorkbench(boolean mobileWorkbench) {
        this.mobileWorkbench = mobileWorkbench;
    }

    public boolean isSupportMobile() {
        return supportMobile;
    }

    public void setSupportMobile(boolean supportMobile) {
        this.supportMobile = supportMobile;
    }

    public int getCardSeq() {
        return cardSeq;
    }

    public void setCardSeq(int cardSeq) {
        this.cardSeq = cardSeq;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        // Two modules with the same non-null identifier are equal whatever their other fields
        // hold.
        if (obj instanceof ModuleInfo && identifier != null) {
            return identifier.equals(((ModuleInfo) obj).identifier);
        }
        // Without an identifier on this object, the comparison falls back to the inherited equals.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null identifier uses the inherited hash, otherwise the identifier's
        // hash, so equal modules land in the same hash bucket.
        if (identifier == null) {
            return super.hashCode();
        }
        return identifier.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format; readFromParcel reads the same fields in exactly
        // this sequence, so a field added, removed or moved in one method must be changed at the
        // same position in the other.
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.identifier);
        dest.writeInt(this.platform);
        dest.writeString(this.icon);
        dest.writeString(this.buildNo);
        dest.writeString(this.version);
        dest.writeString(this.releaseNote);
        dest.writeString(this.modifiedTime);
        dest.writeInt(this.size);
        dest.writeString(this.bundle);
        dest.writeInt(this.seq);
        // Booleans travel as one byte, 1 for true and 0 for false, and are read back as any
        // non-zero byte meaning true.
        dest.writeByte(this.autoDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.displayType);
        dest.writeString(this.categoryName);
        dest.writeString(this.oldBuildNo);
        dest.writeString(this.oldVersion);
        // The isFavorite field is carried even though isFavorite() derives its answer from
        // displayType.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeByte(this.deprecated ? (byte) 1 : (byte) 0);
        dest.writeString(this.taskCountUrl);
        dest.writeInt(this.order);
        dest.writeString(this.summary);
        dest.writeByte(this.frequent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cornerPicAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.cornerPic);
        dest.writeInt(this.modType);
        // widgetType goes after modType; keeping both lets getModType choose between them on the
        // receiving side.
        dest.writeInt(this.widgetType);
        dest.writeString(this.foreignUrl);
        dest.writeString(this.androidPackage);
        dest.writeInt(this.taskCount);
        dest.writeString(this.h5GuideUrl);
        dest.writeInt(this.seqShopping);
        dest.writeString(this.extras);
        dest.writeByte(this.upgrade ? (byte) 1 : (byte) 0);
        dest.writeString(this.appDownloadUrl);
        // widgetId is a long, so it must be read back with readLong; reading it as an int would
        // shift every later field.
        dest.writeLong(this.widgetId);
        dest.writeByte(this.showCard ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cardSeq);
        dest.writeInt(this.cardStatus);
        dest.writeInt(this.arg1);
        dest.writeString(this.arg2);
        dest.writeByte(this.mobileWorkbench ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportMobile ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by CREATOR to rebuild an object from a parcel written by writeToParcel.
     */
    public ModuleInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Overwrites every parceled field on this object; fields that are not parceled, such as
     * cardStr, tag and extrasJson, keep whatever values they already had.
     */
    public void readFromParcel(Parcel in) {
        this.name = in.readString();
        this.alias = in.readString();
        this.identifier = in.readString();
        this.platform = in.readInt();
        this.icon = in.readString();
        this.buildNo = in.readString();
        this.version = in.readString();
        this.releaseNote = in.readString();
        this.modifiedTime = in.readString();
        this.size = in.readInt();
        this.bundle = in.readString();
        this.seq = in.readInt();
        // Any non-zero byte reads as true, mirroring the 1 or 0 written by writeToParcel.
        this.autoDownload = in.readByte() != 0;
        this.autoUpdate = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.displayType = in.readInt();
        this.categoryName = in.readString();
        this.oldBuildNo = in.readString();
        this.oldVersion = in.readString();
        this.isFavorite = in.readByte() != 0;
        this.state = in.readInt();
        this.deprecated = in.readByte() != 0;
        this.taskCountUrl = in.readString();
        this.order = in.readInt();
        this.summary = in.readString();
        this.frequent = in.readByte() != 0;
        this.cornerPicAvailable = in.readByte() != 0;
        this.cornerPic = in.readString();
        this.modType = in.readInt();
        this.widgetType = in.readInt();
        this.foreignUrl = in.readString();
        this.androidPackage = in.readString();
        this.taskCount = in.readInt();
        this.h5GuideUrl = in.readString();
        this.seqShopping = in.readInt();
        this.extras = in.readString();
        this.upgrade = in.readByte() != 0;
        this.appDownloadUrl = in.readString();
        this.widgetId = in.readLong();
        this.showCard = in.readByte() != 0;
        this.cardSeq = in.readInt();
        this.cardStatus = in.readInt();
        this.arg1 = in.readInt();
        this.arg2 = in.readString();
        this.mobileWorkbench = in.readByte() != 0;
        this.supportMobile = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel ModuleInfo objects, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<ModuleInfo> CREATOR = new Creator<ModuleInfo>() {
        @Override
        public ModuleInfo createFromParcel(Parcel source) {
            return new ModuleInfo(source);
        }

        @Override
        public ModuleInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the parcel code fills
            // the slots afterwards.
            return new ModuleInfo[size];
        }
    };

}
