package com.branoro.model;

import java.io.Serializable;

/**
 * What any position of a person in the organisation directory tells: who (uid, appkey, employee
 * id) and in which department. {@link OrganizationUser} is the full record.
 */
public abstract class BaseOrganizationUser implements Serializable {
    public abstract String getUid();

    public abstract String getAppkey();

    public abstract String getEmpId();

    public abstract String getDeptId();

    public abstract String getCn();

    /** The person's rank (a number as text). */
    public abstract String getRank();
}
