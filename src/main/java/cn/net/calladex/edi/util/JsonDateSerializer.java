package cn.net.calladex.edi.util;

import in.com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import l.a.a.a.c.h_2;
import l.a.a.a.c.l_2;

public class JsonDateSerializer extends h_2<Date> {
	@Override
	public void serialize(Date date, JsonGenerator jsonGenerator, l_2 provider) throws IOException {
		// A new formatter per call, as SimpleDateFormat is not thread-safe; the offset is written
		// as +hhmm in the default zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		jsonGenerator.w1( dateFormat.format(date) );
		
	}

}
