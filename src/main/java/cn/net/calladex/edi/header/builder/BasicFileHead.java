package cn.net.calladex.edi.header.builder;

import cn.net.calladex.edi.header.Frontier;

/**
 * 文件头构建 - 基本离线文件
 * 
 */
public class BasicFileHead extends DrmFileHead {	
	/**
	 * @param authorId 作者
	 * @param departmentId 部门
	 * @param secretLevelId 密级
	 */
	public BasicFileHead(String authorId, int departmentId, int secretLevelId) {
		super(authorId, departmentId, secretLevelId);
	}

	/**
	 * 获取文件格式类型
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getFormatType()
	 */
	@Override
	public byte getFormatType() {
		return Frontier.FT_ONLINE;
	}


	/**
	 * 扩展信息(Null)
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getExtInfo()
	 */
	@Override
	public byte[] getExtInfo() {
		return null;
	}
}
