/*
 * Collects the emoji icon view model's int codes: four property ids from 1000 to 1003, three
 * action ids and one view-model type. Each group is followed by an empty annotation that is kept
 * only in source.
 */
package com.tencent.wemeet.module.emoji.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmojiViewModelDefine {
    public static final int Prop_EmojiIconVm_kIconEnable = 1000;
    public static final int Prop_EmojiIconVm_kEmojiItemTitle = 1001;
    public static final int Prop_EmojiIconVm_kShowBalloonTips = 1002;
    public static final int Prop_EmojiIconVm_kShowEmojiSelectBullet = 1003;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropEmojiIconVmEmojiIconVm {
    }

    /**
     * The actions reuse 1000 to 1002, the same values as the properties, so a code is read by its
     * group and not by its value alone.
     */
    public static final int Emoji_kActionClickEmoji = 1000;
    public static final int Emoji_kActionHideTips = 1001;
    public static final int Emoji_kActionHideAllItemTips = 1002;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EmojiAction {
    }

    public static final int kViewModelEmojiIcon = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EmojiViewModelType {
    }
}
