package com.drarezo.sticker.core;

import androidx.annotation.NonNull;

import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerPackage;

import java.util.List;

/**
 * Listener for changes to the user's sticker packages and custom stickers. Each add, top or remove
 * call receives only the affected items; the sort call receives the reordered list.
 */
public interface StickerCallback {

    /**
     * 用户表情包发生"增加"变更时，回调
     *
     * @param list 新增的用户表情包
     */
    void onStickerPackageAdd(@NonNull List<StickerPackage> list);

    /**
     * 用户表情包进行排序后回调
     *
     * @param list 排序后的用户表情包
     */
    void onStickerPackageSort(@NonNull List<StickerPackage> list);

    /**
     * 用户表情包发生"删除"变更时，回调
     *
     * @param list 删除的用户表情包
     */
    void onStickerPackageRemove(@NonNull List<StickerPackage> list);

    /**
     * 用户自建表情发生添加变更时，回调
     *
     * @param list 新增的用户自建表情
     */
    void onCustomStickerAdd(@NonNull List<Sticker> list);

    /**
     * 用户自建表情发生置顶变更时，回调
     *
     * @param list 置顶的用户自建表情
     */
    void onCustomStickerTop(@NonNull List<Sticker> list);

    /**
     * 用户自建表情发生删除变更时，回调
     *
     * @param list 删除的用户自建表情
     */
    void onCustomStickerRemove(@NonNull List<Sticker> list);
}
