/*
 * Holds shared constants for chat screens: four strings used as argument keys and ten integer
 * request codes. The class has no state or methods.
 */
package com.branoro.utils.constants;

public class ChatConstant {
      public static final String M_UID_ARG="mUid";
      public static final String M_APPKEY_ARG="appkey";
      public static final String M_NAME_ARG="mName";
      public static final String M_SID_ARG="mSid";

      /**
       * The codes run from 10 to 19 with no repeats, so a switch can give each one its own case.
       */
      public static final int REQUEST_CODE_ALBUM=10;
      public static final int REQUEST_CODE_CAMERA=11;
      public static final int REQUEST_CODE_FILE=12;
      public static final int REQUEST_CODE_REMIND=13;
      public static final int REQUEST_CODE_CLOUD=14;
      public static final int REQUEST_CODE_LOCATION=15;
      public static final int REQUEST_CODE_CALL=16;
      public static final int REQUEST_CODE_ADD_MEMBER=17;
      public static final int REQUEST_CODE_AUDIO_CHAT_CHOOSE=18;
      public static final int REQUEST_CODE_VIDEO_CHAT_CHOOSE=19;
}
