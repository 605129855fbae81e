/*
 * Servlet filter that encrypts download responses. Each request gets a response wrapper. When a
 * Content-Disposition header set through the wrapper matches the fileTypes pattern, or any such
 * header when no pattern is set, getOutputStream gives the servlet a stream that forwards every
 * write to a DrmEncryptOutputStream. That stream is built over the real output stream with the
 * filter's key, algorithm, author and secretLevelId. Content-Length is then held back, and once
 * the chain returns the filter closes that stream itself.
 */
package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.util.StringUtils;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class DrmEncryptFilter implements Filter {

    public String drmserver;
    public String sdkName;
    public String sdkPwd;

    /**
     * Static, so every instance of this filter shares one key.
     */
    public static byte[] key;
    public String author;
    public int secretLevelId;
    public byte algorithm;
    public Pattern fileTypesPattern;

    /**
     * 判断扩展名是否匹配指定规则。如果未指定加密的扩展名则全部加密
     *
     * @param contentDisposition http头
     * @return 是否加密
     */
    private boolean matchExtension(String contentDisposition) {
        // matches() needs the whole header value to fit the pattern: for attachment;
        // filename="a.docx" the pattern .*\.docx" matches, while docx alone does not.
        if (fileTypesPattern != null) {
            return fileTypesPattern.matcher(contentDisposition).matches();
        } else {
            return true;
        }
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        drmserver = filterConfig.getInitParameter("drmserver");
        sdkName = filterConfig.getInitParameter("sdkName");
        sdkPwd = filterConfig.getInitParameter("sdkPwd");
        author = filterConfig.getInitParameter("author");
        // parseInt throws NumberFormatException when the parameter is absent or not a number, so
        // init fails without it.
        secretLevelId = Integer.parseInt(filterConfig.getInitParameter("secretLevelId"));
        String fileTypesGroup = filterConfig.getInitParameter("fileTypes");
        if (StringUtils.isNotBlank(fileTypesGroup))
            fileTypesPattern = Pattern.compile(fileTypesGroup);
    }

    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain) throws IOException, ServletException {
        // The cast fails with ClassCastException for a response that is not an
        // HttpServletResponse.
        DrmEdiResponse response = new DrmEdiResponse((HttpServletResponse) servletResponse);
        chain.doFilter(servletRequest, response);
        // The container closes its own stream, not this one, so the end of an encrypted body that
        // is still cached here is written even when the servlet leaves the stream open.
        if (response.drmEncryptServletOutputStream != null)
            response.drmEncryptServletOutputStream.close();
    }

    public class DrmEdiResponse extends HttpServletResponseWrapper {

        public static final String CONTENT_DISPOSITION = "Content-Disposition";
        public static final String CONTENT_LENGTH = "Content-Length";

        /**
         * Set from the last Content-Disposition passed to addHeader or setHeader; false until
         * then.
         */
        public boolean downloadType;
        public DrmEncryptServletOutputStream drmEncryptServletOutputStream;
        public HttpServletResponse httpServletResponse;

        public DrmEdiResponse(HttpServletResponse response) {
            super(response);
            this.httpServletResponse = response;
        }

        @Override
        public ServletOutputStream getOutputStream() throws IOException {
            // downloadType is read at call time, so Content-Disposition must be set before the
            // servlet first asks for its stream; a stream obtained earlier is the plain one. Once
            // created, the same encrypting stream is returned on every later call.
            if (downloadType) {
                if (drmEncryptServletOutputStream == null)
                    drmEncryptServletOutputStream = new DrmEncryptServletOutputStream(httpServletResponse);
                return drmEncryptServletOutputStream;
            } else {
                return super.getOutputStream();
            }
        }

        @Override
        public void setContentLength(int len) {
            // An encrypted body gains a 256-byte header, so the servlet's length is not passed on.
            if (!downloadType)
                super.setContentLength(len);
        }

        @Override
        public void addHeader(String name, String value) {
            // The header is passed on unchanged, except Content-Length of an encrypted body. The
            // last Content-Disposition set decides downloadType.
            if (!downloadType || !name.equalsIgnoreCase(CONTENT_LENGTH))
                super.addHeader(name, value);
            if (name.equalsIgnoreCase(CONTENT_DISPOSITION))
                downloadType = matchExtension(value);
        }

        @Override
        public void setHeader(String name, String value) {
            // The Content-Length check uses downloadType as it was before this call, so a
            // Content-Length set before Content-Disposition still reaches the client.
            if (!downloadType || !name.equalsIgnoreCase(CONTENT_LENGTH))
                super.setHeader(name, value);
            if (name.equalsIgnoreCase(CONTENT_DISPOSITION))
                downloadType = matchExtension(value);
        }

    }

    public class DrmEncryptServletOutputStream extends ServletOutputStream {

        public DrmEncryptOutputStream drmEncryptOutputStream;

        public DrmEncryptServletOutputStream(HttpServletResponse httpServletResponse) throws IOException {
            try {
                // The encrypting stream writes to the wrapped response's own output stream; any
                // exception while building it surfaces as an IOException.
                drmEncryptOutputStream = new DrmEncryptOutputStream(httpServletResponse.getOutputStream(),
                        key, algorithm, author, secretLevelId);
            } catch (Exception e) {
                throw new IOException("init encrypt error.", e);
            }
        }

        @Override
        public void close() throws IOException {
            drmEncryptOutputStream.close();
        }

        @Override
        public void flush() throws IOException {
            drmEncryptOutputStream.flush();
        }

        @Override
        public void write(int b) throws IOException {
            drmEncryptOutputStream.write(b);
        }

        @Override
        public void write(byte[] b) throws IOException {
            drmEncryptOutputStream.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            drmEncryptOutputStream.write(b, off, len);
        }
    }
}
