/*
 * Holds integer codes for vote service calls and events, plus two marker annotations kept only in
 * source, not at runtime.
 */
package com.tencent.wemeet.module.vote.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VoteServiceDefine {
    public static final int kCallFuncTest = 0;
    
    public static final int kEventTestProperty = 0;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface CallFunc {}
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface Event {}
}
