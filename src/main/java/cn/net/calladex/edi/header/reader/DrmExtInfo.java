package cn.net.calladex.edi.header.reader;

/**
 * drm文件头扩展信息（文件头118起的106字节），按文件格式类型由 DrmFileHeadReader 解析为具体子类。
 */
public abstract class DrmExtInfo {
}
