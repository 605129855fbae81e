package app.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.branoro.ConnectApplication;
import com.drarezo.base.BaseActivity;
import com.drarezo.viewer.DocumentFragment;
import com.drarezo.viewer.FileNotSupportException;
import com.drarezo.viewer.PdfFragment;
import com.drarezo.viewer.TbsFileReaderFragment;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.document.DocumentLoadListener;

/**
 * The document viewer host picks a viewer by extension and shows the file in it.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentFragmentFactoryTest {

    public static class ViewerScreen extends BaseActivity<ConnectApplication> implements DocumentLoadListener {
        final List<String> events = new ArrayList<>();
        Throwable error;
        int containerId;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            containerId = View.generateViewId();
            container.setId(containerId);
            setContentView(container);
        }

        void show(DocumentFragment fragment) {
            fragment.setDocumentLoadListener(this);
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
        }

        @Override
        public void onDocumentViewCreated(View view) {
            events.add("view");
        }

        @Override
        public void onDocumentLoaded(int pageCount) {
            events.add("loaded:" + pageCount);
        }

        @Override
        public void onError(File file, String msg, Throwable error) {
            this.error = error;
        }

        @Override
        public void onPageChange(int page, int pageCount) {
        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onWrongPassword() {
        }
    }

    private File write(String name, String text) throws IOException {
        File file = new File(ConnectApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void officeDocumentOpensInTheReaderHost() throws IOException {
        File report = write("report.docx", "PK\u0003\u0004 word document");
        DocumentFragment fragment = DocumentFragmentFactory.createFragment(ConnectApplication.getInstance(), report);
        assertTrue(fragment instanceof TbsFileReaderFragment);

        ViewerScreen screen = Robolectric.buildActivity(ViewerScreen.class).setup().get();
        screen.show(fragment);
        fragment.open(report);
        assertEquals(Arrays.asList("view", "loaded:0"), screen.events);
        Bundle opened = TbsFileInterfaceImpl.getInstance().lastOpened;
        assertEquals("docx", opened.getString("fileExt"));
        assertEquals(report.getPath(), opened.getString("filePath"));

        Intent ext = fragment.getExtIntent();
        assertNotNull(ext);
        assertEquals(Intent.ACTION_VIEW, ext.getAction());
        assertEquals("content", ext.getData().getScheme());
    }

    @Test
    public void fileWithoutItsExtensionIsCopiedUnderTheRightNameFirst() throws IOException {
        File download = write("download_123", "plain text");
        TbsFileReaderFragment fragment = (TbsFileReaderFragment) DocumentFragmentFactory.createFragmentByExt(
                ConnectApplication.getInstance(), download, "txt");
        ViewerScreen screen = Robolectric.buildActivity(ViewerScreen.class).setup().get();
        screen.show(fragment);
        fragment.open(download, null, "txt");
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !screen.events.contains("loaded:0"); ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignore) {
            }
            ShadowLooper.idleMainLooper();
        }
        String path = TbsFileInterfaceImpl.getInstance().lastOpened.getString("filePath");
        assertTrue(path.endsWith("download_123.txt"));
        assertTrue(new File(path).exists());
    }

    @Test
    public void viewerChoiceByExtension() throws IOException {
        ConnectApplication app = ConnectApplication.getInstance();
        assertTrue(DocumentFragmentFactory.createFragmentByExt(app, null, "PDF") instanceof PdfFragment);
        assertNull(DocumentFragmentFactory.createFragmentByExt(app, null, "zip"));
        // a .doc that is really a web page gets no viewer
        assertNull(DocumentFragmentFactory.createFragment(app, write("page.doc", "<html><body>x</body></html>")));
        assertTrue(DocumentFragmentFactory.isSupportedDocument("XLSX"));
    }

    @Test
    public void typeTheReaderCannotShowIsReportedAsNotSupported() throws IOException {
        DocumentFragmentFactory.createFragmentByExt(ConnectApplication.getInstance(), null, "txt");
        TbsFileReaderFragment fragment = new TbsFileReaderFragment();
        ViewerScreen screen = Robolectric.buildActivity(ViewerScreen.class).setup().get();
        screen.show(fragment);
        fragment.open(write("movie.mkv", "x"));
        assertTrue(screen.error instanceof FileNotSupportException);
    }
}
