/*
 * Collects groups of int constants, each paired with a source-retained IntDef annotation so lint
 * can flag an int outside its group wherever the annotation is applied.
 */
package com.tencent.wemeet.module.companycontacts.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CompanyContactsViewModel中一些定义
 */
public class CompanyContactsViewModelDefine {
    /**
     * Values run from 1 to 8, so 0 is not a member of this set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({kViewModelTest, kViewModelArchList, kViewModelArchListItem, kViewModelInviteList, kViewModelInviteListItem, kViewModelScheduleSearchContact, kViewModelSafety, kViewModelLargeRoomPromotion})
    public @interface CompanyContactsViewModelType {
    }

    public static final int kViewModelTest = 1;
    public static final int kViewModelArchList = 2;
    public static final int kViewModelArchListItem = 3;
    public static final int kViewModelInviteList = 4;
    public static final int kViewModelInviteListItem = 5;
    public static final int kViewModelScheduleSearchContact = 6;
    public static final int kViewModelSafety = 7;
    public static final int kViewModelLargeRoomPromotion = 8;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({kInputSearchLoading, kBatchSearchLoading})
    public @interface SearchLoadingType {
    }

    /**
     * Several groups reuse 0 and 1, so only the annotation on a parameter or field, not the
     * number, tells which group a value belongs to.
     */
    public static final int kInputSearchLoading = 0;
    public static final int kBatchSearchLoading = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({kItemTypeStaff, kItemTypeDept})
    public @interface ItemType {
    }

    public static final int kItemTypeStaff = 0;
    public static final int kItemTypeDept = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({kSelectTypeNone, kSelectTypeSelectedAll, kSelectTypeSelectedSome})
    public @interface SelectType {
    }

    public static final int kSelectTypeNone = 0;
    /**
     * 展开的部门是否全选
     */
    public static final int kSelectTypeSelectedAll = 1;
    /**
     * Completes SelectType with kSelectTypeNone and kSelectTypeSelectedAll; the values 0 to 2 are
     * the only ones the annotation accepts.
     */
    public static final int kSelectTypeSelectedSome = 2;

}
