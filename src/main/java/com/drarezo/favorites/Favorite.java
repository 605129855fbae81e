/*
 * Holds one favourite as the server keeps it and turns it back into usable content. serial()
 * parses the stored content string according to type and subtype and caches the result.
 * toMessage() builds the chat message used to forward the favourite, downloading a picture first
 * when needed. Instances move between screens as Parcelables, and the cache is not parcelled, so a
 * copy parses again on first use. Equality needs both id and content to match, so favourites with
 * an empty id are equal only when their content is.
 */
package com.drarezo.favorites;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.model.IMElementFile;
import com.branoro.bean.MessageBuilder;

import java.io.File;

import io.reactivex.Observable;

/**
 * One favourite as the server keeps it: a chat message (type 1, content is the message) or a
 * shared link or picture (type 2, content is the share body or the picture's url), its subtype
 * (the message subtype it shows as), owner, source name and the time it was added.
 */
public class Favorite implements Parcelable {
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_SHARE = 2;

    /**
     * Empty until the server assigns one, and fromMessage leaves it empty. Reading a parcel can
     * set it to null, which equals and hashCode tolerate.
     */
    private String id = "";
    /**
     * This default applies whenever the JSON omits the field, because Gson builds instances
     * through the no-argument constructor.
     */
    private int favoriteType = TYPE_MESSAGE;
    private int favoriteSubtype;
    private long favoriteTime;
    private String mip;
    private String sourceName = "";
    private String content;
    /**
     * Cache for serial(). Being transient keeps it out of Gson's JSON, and writeToParcel skips it
     * as well.
     */
    private transient Object serial;

    public Favorite() {
    }

    public Favorite(int favoriteType, int favoriteSubtype, String mip, String sourceName, String content) {
        this.favoriteType = favoriteType;
        this.favoriteSubtype = favoriteSubtype;
        this.mip = mip;
        // A null source name is stored as an empty string.
        this.sourceName = sourceName == null ? "" : sourceName;
        this.content = content;
    }

    /** A favourite not (yet) on the server that shows the message; its id is empty. */
    public static Favorite fromMessage(IMMessage message) {
        Favorite favorite = new Favorite(TYPE_MESSAGE, message.getSubType(), message.getFId(), message.getFName(),
                IMMessage.getGson().toJson(message));
        // The time is the message's own timestamp in milliseconds, not the moment it was kept.
        favorite.favoriteTime = message.getMillisTimestamp();
        return favorite;
    }

    /**
     * The content: the message with its body parsed (type 1), the share body (type 2 link) or
     * the picture's url (type 2 picture).
     */
    @Nullable
    public Object serial() {
        // Parsing happens only once, and later calls return the cached object. A null content
        // gives null on every call. For a message favourite, the cached value is what
        // IMMessage.serial() returns, not the bare parsed message.
        if (serial == null && content != null) {
            if (favoriteType == TYPE_MESSAGE) {
                serial = IMMessage.getGson().fromJson(content, IMMessage.class).serial();
            } else if (favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_SHARE.value) {
                serial = IMMessage.getGson().fromJson(content, ElementShareInfo.class);
            } else {
                serial = content;
            }
        }
        return serial;
    }

    /**
     * The message to forward this favourite as; a picture is downloaded first (failing with
     * {@link ImageDownloadError}). Null when the favourite can't be sent as a message.
     */
    @Nullable
    public Observable<IMMessage> toMessage(Context context) {
        if (favoriteType == TYPE_MESSAGE) {
            // Nothing is parsed until subscription, on whatever scheduler the caller chooses. The
            // cast expects serial() of a message favourite to be an IMMessage. A null result makes
            // fromCallable emit an error, because RxJava rejects null values.
            return Observable.fromCallable(() -> (IMMessage) serial());
        }
        if (favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_SHARE.value) {
            // A link share is rebuilt as a new share message whose body is the stored JSON string.
            return Observable.fromCallable(() -> MessageBuilder.builder()
                    .subType(MessageType.SubType.MESSAGE_CHAT_SHARE).body(content).build().serial());
        }
        // A picture needs a non-empty url. With an empty one, the favourite falls through to null.
        if (favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_IMAGE.value && !TextUtils.isEmpty(content)) {
            // The download is bound to the application context rather than to the screen that
            // asked for it.
            Context app = context.getApplicationContext();
            return Observable.fromCallable(() -> {
                File file;
                // get() blocks until Glide has the file, so this callable has to be subscribed off
                // the main thread. The list's click handling subscribes it on io.
                FutureTarget<File> target = Glide.with(app).asFile().load(content).submit();
                try {
                    file = target.get();
                } catch (Exception e) {
                    // Every download failure, including an interrupted wait, surfaces as
                    // ImageDownloadError.
                    throw new ImageDownloadError(e);
                } finally {
                    // The target is cleared whether or not the download succeeded, releasing
                    // Glide's request.
                    Glide.with(app).clear(target);
                }
                IMElementFile element = new IMElementFile();
                element.path = file.getAbsolutePath();
                element.fName = file.getName();
                element.fSize = file.length();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This decodes bounds only, reading width and height without loading pixels. For a
                // file that cannot be decoded, outWidth and outHeight come back as -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(element.path, options);
                element.width = options.outWidth;
                element.height = options.outHeight;
                return MessageBuilder.builder().subType(MessageType.SubType.MESSAGE_CHAT_IMAGE)
                        .body(IMMessage.getGson().toJson(element)).build().serial();
            });
        }
        // Share subtypes other than link and picture have no message form. Callers must expect
        // null, as the list's click handling does with its ?. calls.
        return null;
    }

    public String getId() {
        return id;
    }

    public int getFavoriteType() {
        return favoriteType;
    }

    public int getFavoriteSubtype() {
        return favoriteSubtype;
    }

    public long getFavoriteTime() {
        return favoriteTime;
    }

    public String getMip() {
        return mip;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        // Both id and content must match, with null counting as equal to null.
        return o instanceof Favorite && TextUtils.equals(id, ((Favorite) o).id)
                && TextUtils.equals(content, ((Favorite) o).content);
    }

    @Override
    public int hashCode() {
        // Hashes the id only, which stays consistent with equals because equal favourites share an
        // id. All favourites with an empty id fall in one bucket.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CREATOR exactly. A new field has to be
        // added at the same place in both.
        dest.writeString(id);
        dest.writeInt(favoriteType);
        dest.writeInt(favoriteSubtype);
        dest.writeLong(favoriteTime);
        dest.writeString(mip);
        dest.writeString(sourceName);
        dest.writeString(content);
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            // Fields are set directly rather than through the constructor, so a null sourceName
            // read from the parcel stays null.
            Favorite favorite = new Favorite();
            favorite.id = in.readString();
            favorite.favoriteType = in.readInt();
            favorite.favoriteSubtype = in.readInt();
            favorite.favoriteTime = in.readLong();
            favorite.mip = in.readString();
            favorite.sourceName = in.readString();
            favorite.content = in.readString();
            return favorite;
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
