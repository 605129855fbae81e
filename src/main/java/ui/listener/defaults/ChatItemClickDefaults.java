/*
 * Static fallbacks for the RoamDetailChatAdapter.OnChatItemClickListener callbacks. Each void
 * method ignores its arguments and returns at once. onBubbleLongClick, onExtBubbleLongClick and
 * onAvatarLongClick return false. No method keeps state, so calls may come in any order and from
 * any thread with the same result.
 */
package ui.listener.defaults;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.search.adapter.RoamDetailChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;

import java.util.Set;

public final class ChatItemClickDefaults {
  /**
   * Both avatar fallbacks take only the listener and never read it, so passing null has no effect.
   */
  public static void $default$onMineAvatarClick(RoamDetailChatAdapter.OnChatItemClickListener self) {
  }

  public static void $default$onOppositeAvatarClick(RoamDetailChatAdapter.OnChatItemClickListener self) {
  }

  /**
   * holder, msg and position are all unused here. A position outside the list raises nothing
   * because nothing is indexed.
   */
  public static void $default$onTipsBtnClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                             V5ChatCellHolder holder, IMMessage msg, int position) {
  }

  public static void $default$onBubbleClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                            V5ChatCellHolder holder, IMMessage msg, int position) {
  }

  /**
   * layout and item are never touched, so a notice click has no visible result through this
   * fallback.
   */
  public static void $default$onNoticeClick(RoamDetailChatAdapter.OnChatItemClickListener self, View layout, IMMessage item) {

  }

  /**
   * Returns false without looking at holder, msg or position, whatever message was long-pressed.
   */
  public static boolean $default$onBubbleLongClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                                   V5ChatCellHolder holder, IMMessage msg, int position) {
    return false;
  }

  public static void $default$onFileLeftClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                              IMMessage message) {
  }

  public static void $default$onFileRightClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                               IMMessage message) {
  }

  /**
   * size and jsonElements are ignored, so no JSON is parsed and a zero or negative size is never
   * checked.
   */
  public static void $default$onNetDiskLeftClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                                 String id, String title, int size,
                                                 JSONObject jsonElements) {
  }

  public static void $default$onNetDiskRightClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                                  IMMessage message, String id, String title) {
  }

  public static void $default$onExtBubbleClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                               V5ChatCellHolder holder, IMMessage msg, int position) {
  }

  public static boolean $default$onExtBubbleLongClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                                      V5ChatCellHolder holder, IMMessage msg, int position) {
    return false;
  }

  /**
   * The WPS fallbacks name their first parameter listener instead of self but behave the same way:
   * nothing is read.
   */
  public static void $default$onOnLineWpsLeftClick(RoamDetailChatAdapter.OnChatItemClickListener listener, IMMessage message, String title) {
  }

  public static void $default$onOnLineWpsRightClick(RoamDetailChatAdapter.OnChatItemClickListener listener, IMMessage message, String title) {
  }

  public static void $default$onAvatarClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                            View v, IMMessage msg, int position) {
  }

  public static boolean $default$onAvatarLongClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                                   View v, IMMessage msg, int position) {
    return false;
  }

  /**
   * msg and position are ignored, so reaching this fallback leaves the message untouched.
   */
  public static void $default$onHasRead(RoamDetailChatAdapter.OnChatItemClickListener self,
                                        IMMessage msg, int position) {
  }

  public static void $default$onRichTextClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                              View view, IMMessage msg, int position) {
  }

  /**
   * The ElementMsgCard target is not inspected. Any card type, or null, leads to the same empty
   * return.
   */
  public static void $default$onMsgCardClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                             View view, IMMessage msg, ElementMsgCard target) {
  }

  /**
   * The read and unread counts are not checked. Zero, negative or mismatched totals all end the
   * same way.
   */
  public static void $default$onReadStateClick(RoamDetailChatAdapter.OnChatItemClickListener self,
                                               int read, int unread, IMMessage msg) {
  }

  /**
   * selectedSet is neither read nor changed, so the caller's selection stays as it was whatever
   * isChecked says.
   */
  public static void $default$onCheckChange(RoamDetailChatAdapter.OnChatItemClickListener self,
                                            Set selectedSet, boolean isChecked) {
  }
}
