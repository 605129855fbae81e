/*
 * Holds the authorization-window extension of a DRM file header: the byte constructor slices a
 * fixed layout out of the 106-byte extension block that DrmFileHeadReader.readFileInfo passes in
 * when the file-type byte is 2. The getters carry @XmlAttribute, so when a DrmFileInfo is
 * marshalled these values appear as attributes of its drmExtInfo element.
 */
package cn.net.calladex.edi.header.reader;

import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.RadixUtils;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * 定时授权文件属性信息。
 */
public class AuthFileInfo extends DrmExtInfo {
    /**
     * Leaves the dates and authUserId null and the int fields 0.
     */
    public AuthFileInfo() {
    }
    @XmlAttribute
    public String getAuthUserId() {
        return authUserId;
    }
    @XmlAttribute
    public Date getEndTime() {
        return endTime;
    }
    @XmlAttribute
    public int getPermission() {
        return permission;
    }
    @XmlAttribute
    public Date getStartTime() {
        return startTime;
    }
    @XmlAttribute
    public int getSupportPrintWaterMark() {
        return supportPrintWaterMark;
    }
    @XmlAttribute
    public int getSupportScreenWaterMark() {
        return supportScreenWaterMark;
    }
    @Override
    public String toString() {
        return "AuthFileInfo [authUserId=" + authUserId + ", permission=" + permission
                + ", startTime=" + startTime + ", endTime=" + endTime
                + ", supportScreenWaterMark=" + supportScreenWaterMark
                + ", supportPrintWaterMark=" + supportPrintWaterMark + "]";
    }
    /**
     * Layout is start time 0..7, end time 8..15, permission 16..19, user id 20..83, screen flag
     * 84, print flag 85, so extInfo must hold at least 86 bytes or arraycopy throws.
     */
    public AuthFileInfo(byte[] extInfo) {
        super();
        //授权开始时间
        byte[] iStartTime = new byte[8];
        System.arraycopy(extInfo, 0, iStartTime, 0, 8);
        this.startTime = DateHelper.fileTimeToDate(iStartTime);

        //授权结束时间
        byte[] iEndTime = new byte[8];
        System.arraycopy(extInfo, 8, iEndTime, 0, 8);
        this.endTime = DateHelper.fileTimeToDate(iEndTime);

        //授权控制
        byte[] permissionByte = new byte[4];
        System.arraycopy(extInfo, 16, permissionByte, 0, 4);
        // Reversal turns the stored order into the one bytes2int reads, so stored bytes 05 00 00
        // 00 become 00 00 00 05 and permission is 5.
        RadixUtils.reverseByteArray(permissionByte);
        this.permission = RadixUtils.bytes2int(permissionByte);

        //被授权用户id
        byte[] authUserIdByte = new byte[64];
        System.arraycopy(extInfo, 20, authUserIdByte, 0, 64);
        // Decoded with the platform default charset; the cut below drops the zero padding, and a
        // full 64 bytes with no zero are kept whole.
        this.authUserId = new String(authUserIdByte);

        int authUserIdEnd = this.authUserId.indexOf(0);
        if (authUserIdEnd != -1) {
            this.authUserId = this.authUserId.substring(0, authUserIdEnd);
        }

        //是否支持屏幕水印
        byte[] bScreenWaterMark = new byte[1];
        System.arraycopy(extInfo, 84, bScreenWaterMark, 0, 1);
        // The byte is widened with its sign, so 0xFF gives -1.
        this.supportScreenWaterMark = bScreenWaterMark[0];

        //是否支持打印水印
        byte[] bPrintWaterMark = new byte[1];
        System.arraycopy(extInfo, 85, bPrintWaterMark, 0, 1);
        this.supportPrintWaterMark = bPrintWaterMark[0];

    }
    // 授权开始日期
    public Date startTime;

    // 授权结束日期
    public Date endTime;

    // 权限控制
    public int permission = 0;

    // 被授权用户Id
    public String authUserId;

    // 是否支持屏幕水印
    public int supportScreenWaterMark;

    // 是否支持打印水印
    public int supportPrintWaterMark;
}
