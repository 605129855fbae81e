/*
 * Carries one account search hit as a SearchResult that also has a login name, a ukey count and an
 * MDM id, filled by constructors or setters.
 */
package cn.net.calladex.edi.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching field or setter here, so deserialization
 * does not fail on extra keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchAccountResult
        extends SearchResult
{

    public String loginName;
    public long ukeyCount;
    public String mdmId;// MDM中的全局ID

    public SearchAccountResult()
    {
    }

    /**
     * Both argument constructors pass the fixed first value 3 to SearchResult; with this one
     * ukeyCount stays 0 and mdmId stays null.
     */
    public SearchAccountResult(Long id, String tenant, String value,
            String loginName)
    {
        super(3, id, tenant, value);
        this.loginName = loginName;
    }

    public SearchAccountResult(Long id, String tenant, String value,
            String loginName, long ukeyCount, String mdmId)
    {
        super(3, id, tenant, value);
        this.loginName = loginName;
        this.ukeyCount = ukeyCount;
        this.mdmId = mdmId;
    }

    public String getLoginName()
    {
        return loginName;
    }

    public String getMdmId()
    {
        return mdmId;
    }

    public long getUkeyCount()
    {
        return ukeyCount;
    }

    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }

    public void setMdmId(String mdmId)
    {
        this.mdmId = mdmId;
    }

    public void setUkeyCount(long ukeyCount)
    {
        this.ukeyCount = ukeyCount;
    }

    @Override
    public String toString()
    {
        // The subclass fields come first, then the parent's own toString text is appended after a
        // space.
        return "SearchAccountResult{" + "loginName='" + loginName + '\''
                + ", ukeyCount=" + ukeyCount + ", mdmId='" + mdmId + '\'' + "} "
                + super.toString();
    }
}
