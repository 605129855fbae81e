/*
 * Wraps a java.util.logging logger named dsm behind a static enable switch that stays off until
 * setPath attaches a file handler, so each logging call before that is dropped. DsmLogHander
 * writes each record as one line with a timestamp, level, source class and method, message and any
 * stack trace.
 */
package cn.net.calladex.edi.util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class DsmLogger {

	public static final SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final Logger log = Logger.getLogger("dsm");
	/**
	 * Set to true only by a successful setPath.
	 */
	public static boolean enable = false;
	static{
		log.setLevel(Level.ALL);
	}

	public static String getStackTraceAsString(Exception e) {// 获取异常详细信息
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static void info(String msg) {
		if(enable)
			log.info(msg);
	}

	public static void info(Exception msg) {
		if(enable)
			info(getStackTraceAsString(msg));
	}

	public static void log(Level warning, String string,Throwable e) {
		if(enable)
			log.log(warning, string, e);

	}
	
	public static void log(Level warning, String string) {
		if(enable)
			log.log(warning, string);

	}

	public static void setPath(String path) {
		try{
			// Appends to dsm.log under path, rotating across 11 files of about 10000 bytes each;
			// the handler level drops records below INFO even though the logger accepts all. Each
			// call adds another handler, so repeated calls send each record to every handler
			// added.
			FileHandler fileHandler = new FileHandler(path + File.separator + "dsm.log",10000, 11,true);
			fileHandler.setLevel(Level.INFO);
			fileHandler.setFormatter(new DsmLogHander());
			log.addHandler(fileHandler);
			enable = true;
		}catch(Exception e){
			// On failure enable keeps its previous value and the error goes to standard output
			// only.
			System.out.println("日志初始化失败:"+getStackTraceAsString(e));
		}
	}

	public static class DsmLogHander extends Formatter {
		private String toString(Throwable e) {
			if (e != null) {
				final StringWriter sw = new StringWriter();
				final PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				return sw.toString();
			}
			return "";
		}

		@Override
		public String format(LogRecord record) {
			Date now = new Date();
			// The timestamp is taken when formatting, not from the record, and getMessage is used
			// raw, so parameter placeholders are not filled in.
			return "[" + sd.format(now) + "][" + record.getLevel() + "]"
					+ record.getSourceClassName() + "."
					+ record.getSourceMethodName() + " :"
					+ record.getMessage() + toString(record.getThrown())
					+ "\n";
		}
	}
	
}
