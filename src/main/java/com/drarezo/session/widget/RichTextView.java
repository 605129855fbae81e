/*
 * Builds a vertical stack of child views from an IM message's rich-text body, one per element:
 * grey quote lines, Glide-loaded images and linkified text. The setters only store display
 * settings, and render reads them while it builds the children, so a change shows at the next
 * render. render also records each quote line in quoteViews, tagged with its element.
 * checkQuoteRecall, called after render, reads those tags, looks the quoted messages up in
 * MessageDao off the main thread and rewrites the lines whose message was recalled. Taps on any
 * child reach OnRichItemClickListener with the element's index in the body.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.branoro.connect.R;
import com.branoro.glide.GlideApp;
import com.branoro.glide.McUri;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.model.ImageSizeInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A rich-text message (its body a list of text and image elements), one child view per element.
 * Elements that quote another message (quote set) come first, shown as a quote line unless quotes
 * are ignored; a quoted message that has since been recalled shows as recalled.
 */
public class RichTextView extends LinearLayout {

    /** Hears a tap on one element's view, with the element's position in the body. */
    public interface OnRichItemClickListener {
        void onRichItemClick(View view, int position);
    }

    /**
     * Applied to every image load when set; null loads images untransformed.
     */
    private Transformation<android.graphics.Bitmap> transformation;
    /**
     * When set, its width and height size every image and the max sizes below are not used.
     */
    private ImageSizeInfo imageSizeInfo;
    /**
     * A value of 0 or less leaves that image dimension as WRAP_CONTENT.
     */
    private int maxImageWidth;
    private int maxImageHeight;
    /**
     * Integer.MAX_VALUE means no line limit and no ellipsis; any other value cuts text at that
     * many lines with an ellipsis at the end.
     */
    private int maxTextLine = Integer.MAX_VALUE;
    private boolean enableAutoLink = true;
    private boolean ignoreQuote;
    @ColorInt
    private int textColor = Color.BLACK;
    @ColorInt
    private int linkTextColor = 0xFF1E6FFF;
    private OnRichItemClickListener onRichItemClickListener;
    private IMMessage message;
    /**
     * The quote lines built by the last render, kept so checkQuoteRecall can find them; render
     * clears it along with the child views.
     */
    private final List<RichQuoteTextLayout> quoteViews = new ArrayList<>();

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTransformation(Transformation<android.graphics.Bitmap> transformation) {
        this.transformation = transformation;
    }

    public Transformation<android.graphics.Bitmap> getTransformation() {
        return transformation;
    }

    public void setImageSizeInfo(ImageSizeInfo imageSizeInfo) {
        this.imageSizeInfo = imageSizeInfo;
    }

    public void setMaxImageSize(int maxWidth, int maxHeight) {
        this.maxImageWidth = maxWidth;
        this.maxImageHeight = maxHeight;
    }

    public int getMaxTextLine() {
        return maxTextLine;
    }

    public void setMaxTextLine(int maxTextLine) {
        this.maxTextLine = maxTextLine;
    }

    public boolean getEnableAutoLink() {
        return enableAutoLink;
    }

    public void setEnableAutoLink(boolean enableAutoLink) {
        this.enableAutoLink = enableAutoLink;
    }

    public void setIgnoreQuote(boolean ignoreQuote) {
        this.ignoreQuote = ignoreQuote;
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }

    public void setLinkTextColor(@ColorInt int color) {
        this.linkTextColor = color;
    }

    public void setOnRichItemClickListener(OnRichItemClickListener listener) {
        this.onRichItemClickListener = listener;
    }

    /** Shows the message's elements (its body element, a list of ElementRichText). */
    @SuppressWarnings("unchecked")
    public void render(IMMessage message) {
        this.message = message;
        // Removing old children and quote views first lets a recycled view be rendered again
        // without stacking the old elements under the new ones.
        removeAllViews();
        quoteViews.clear();
        // The cast is unchecked, so a body that is not a list of ElementRichText fails only when
        // an element is read.
        List<ElementRichText> elements = (List<ElementRichText>) message.getBodyElement();
        if (elements == null) {
            return;
        }
        // The loop index is the element's position in the body, passed to every child's click.
        // Skipped quotes still use up an index: for [quote, text, image] with ignoreQuote set, the
        // text reports 1 and the image 2.
        for (int i = 0; i < elements.size(); i++) {
            ElementRichText element = elements.get(i);
            // The quote test comes first, so a quoting element shows as a quote line whatever its
            // type. Any type other than "image" falls through to text.
            if (element.quote != null) {
                if (!ignoreQuote) {
                    addQuote(element, i);
                }
            } else if ("image".equals(element.type)) {
                addImage(message, element, i);
            } else {
                addText(element, i);
            }
        }
    }

    /**
     * Looks the quoted messages up (off the main thread) and marks those recalled meanwhile;
     * the answer is dropped once the lifecycle has ended.
     */
    public void checkQuoteRecall(Lifecycle lifecycle, boolean ignoreSelf) {
        if (quoteViews.isEmpty()) {
            return;
        }
        // Iterates over a copy, so a render that clears quoteViews while the lookup runs on the io
        // thread does not disturb the iteration.
        final List<RichQuoteTextLayout> views = new ArrayList<>(quoteViews);
        Observable.fromIterable(views)
                .subscribeOn(Schedulers.io())
                .filter(view -> {
                    // The tag under R.id.task_id is the element that addQuote stored, and its mid
                    // names the quoted message.
                    ElementRichText element = (ElementRichText) view.getTag(R.id.task_id);
                    if (element == null || TextUtils.isEmpty(element.mid)) return false;
                    // One database query per quote line, on the io scheduler set above.
                    IMMessage quoted = MessageDao.get().queryByMid(element.mid);
                    return quoted != null && quoted.isRecalled();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view -> {
                    // Every state except DESTROYED is at least INITIALIZED, so this test passes
                    // while the lifecycle has not been destroyed.
                    if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)
                            && lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                        // The recalled text replaces the whole line, including the sender prefix.
                        view.setText(getContext().getString(R.string.p_session_quote_recalled));
                    }
                }, e -> { });
    }

    private void addQuote(ElementRichText element, int position) {
        RichQuoteTextLayout quote = new RichQuoteTextLayout(getContext());
        // For fName "A" and quoteText "hi" the line reads "A: hi". A null fName drops the prefix,
        // and a null quoteText leaves only the prefix.
        String name = element.fName == null ? "" : element.fName + ": ";
        quote.setText(name + (element.quoteText == null ? "" : element.quoteText));
        // Quote lines are always grey and ignore the textColor setting.
        quote.setTextColor(Color.GRAY);
        quote.setTag(R.id.task_id, element);
        quote.setOnClickListener(v -> onItemClick(v, position));
        quoteViews.add(quote);
        addView(quote, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addText(ElementRichText element, int position) {
        TextView textView = new TextView(getContext());
        textView.setText(element.text);
        textView.setTextColor(textColor);
        textView.setLinkTextColor(linkTextColor);
        textView.setMaxLines(maxTextLine);
        // Ellipsis is set only when a line limit applies, so unlimited text is never truncated.
        textView.setEllipsize(maxTextLine == Integer.MAX_VALUE ? null : TextUtils.TruncateAt.END);
        if (enableAutoLink) {
            // Runs after setText because Linkify scans the text already in the view.
            Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
        }
        textView.setOnClickListener(v -> onItemClick(v, position));
        // Forwards a long press to this container, so a long-press listener set on RichTextView
        // also fires over its text and image children.
        textView.setOnLongClickListener(v -> performLongClick());
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addImage(IMMessage message, ElementRichText element, int position) {
        ImageView imageView = new ImageView(getContext());
        // The key is taskId when present, else fileKey, and it is stored both as the plain tag and
        // under R.id.task_id.
        String key = element.taskId != null ? element.taskId : element.fileKey;
        imageView.setTag(key);
        imageView.setTag(R.id.task_id, key);
        // For example, with no imageSizeInfo and max sizes 400 by 0, the image is 400 px wide and
        // wraps its height.
        int width = imageSizeInfo != null ? imageSizeInfo.width : (maxImageWidth > 0 ? maxImageWidth : LayoutParams.WRAP_CONTENT);
        int height = imageSizeInfo != null ? imageSizeInfo.height : (maxImageHeight > 0 ? maxImageHeight : LayoutParams.WRAP_CONTENT);
        // The message travels as a Glide option for IMUriLoader. The uri adds the element's index,
        // so each image of one message loads as its own request.
        RequestOptions options = new RequestOptions().set(IMUriLoader.MSG, message);
        if (transformation != null) {
            options = options.transform(transformation);
        }
        GlideApp.with(this)
                .load(McUri.toImUri(message).appendQueryParameter("index", String.valueOf(element.index)).build())
                .apply(options)
                .into(imageView);
        imageView.setOnClickListener(v -> onItemClick(v, position));
        imageView.setOnLongClickListener(v -> performLongClick());
        addView(imageView, new LayoutParams(width, height));
    }

    private void onItemClick(View view, int position) {
        if (onRichItemClickListener != null) {
            onRichItemClickListener.onRichItemClick(view, position);
        }
    }

    /**
     * The message passed to the latest render, or null before the first one.
     */
    public IMMessage getMessage() {
        return message;
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        super.setDividerDrawable(divider);
    }
}
