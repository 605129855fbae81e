/*
 * An AspectJ AroundClosure for V5ChatFragment. run unpacks the fragment, context, text and join
 * point from the state array in that order, calls the fragment's static around-body method, and
 * returns its boolean result boxed as an object.
 */
package com.drarezo.session.chat;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class V5ChatFragment$AjcClosure1 extends AroundClosure {
    public V5ChatFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object fragment = state[0];
        Object context = state[1];
        String text = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        return Conversions.booleanObject(V5ChatFragment.checkTencentUrl_aroundBody0((V5ChatFragment) fragment, (Context) context, text, joinPoint));
    }
}
