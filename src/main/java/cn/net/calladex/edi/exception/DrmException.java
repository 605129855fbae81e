/*
 * Checked exception the header builders throw for bad input, such as an invalid ruleId or supplier
 * id; constructors just forward to Exception.
 */
package cn.net.calladex.edi.exception;

/**
 * Drm 异常
 * 
 */
public class DrmException extends Exception {

	public static final long serialVersionUID = 3463710428716022239L;

	public DrmException() {
		super();
	}

	public DrmException(String msg, final Throwable arg1) {
		super(msg, arg1);
	}

	public DrmException(String msg) {
		super(msg);
	}

	public DrmException(final Throwable arg0) {
		super(arg0);
	}
}
