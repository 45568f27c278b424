/*
 * Robolectric tests for the ticket screen's three ways of getting a PDF: the bundled sample, a
 * file shared with ACTION_SEND, and a content Uri opened with ACTION_VIEW. Each case checks the
 * ReaderActivity intent that the screen starts, which carries the file's display name. Incoming
 * file bytes are registered on the shadow content resolver. The Downloads provider supplies the
 * name for Uris whose path holds only an id.
 */
package com.evvotec.yunprint.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.ui.ticket.TicketPrintActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;

public class TicketTest extends ServerTest {

    /**
     * The downloads provider, whose document Uris carry only an id: the name is in DISPLAY_NAME.
     */
    public static class Downloads extends QueryProvider {
        /**
         * Ignores the Uri, projection, selection and order, so every Uri on the authority it is
         * registered for resolves to invoice.pdf.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the DISPLAY_NAME column; a lookup of any other column gets index
            // -1.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"invoice.pdf"});
            return cursor;
        }
    }

    @Test
    public void theBundledTicketOpensAsATicket() {
        loginAs("13800000100");
        TicketPrintActivity screen = Robolectric.buildActivity(TicketPrintActivity.class).setup().get();
        click(screen, R.id.button1);
        // The reader is started during the button click itself, so no wait is needed.
        Intent reader = started(screen);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(3, reader.getIntExtra("print_type", 0));
        assertEquals("ticket.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());
    }

    @Test
    public void aTicketSharedOrOpenedAsContentOpensUnderItsName() {
        loginAs("13800000101");
        // No provider is registered for this authority, and the expected name equals the Uri's
        // last path segment.
        Uri shared = Uri.parse("content://com.example.mail/attachments/receipt.pdf");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Lets openInputStream on this Uri return these bytes, since no real file exists.
        Shadows.shadowOf(resolver).registerInputStream(shared, new ByteArrayInputStream("%PDF-1.4 receipt".getBytes()));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shared);
        TicketPrintActivity screen = Robolectric.buildActivity(TicketPrintActivity.class, send).setup().get();
        // The reader is started during setup, so the file is read and named before setup returns.
        Intent reader = started(screen);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("receipt.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());

        // This Uri ends in the id 42, not a name, so the name must come from the Downloads
        // provider's DISPLAY_NAME.
        Uri download = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        Robolectric.setupContentProvider(Downloads.class, download.getAuthority());
        Shadows.shadowOf(resolver).registerInputStream(download, new ByteArrayInputStream("%PDF-1.4 invoice".getBytes()));
        screen = Robolectric.buildActivity(TicketPrintActivity.class, new Intent(Intent.ACTION_VIEW, download)).setup().get();
        reader = started(screen);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("invoice.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());

        // an app that opens the screen with no file
        Robolectric.buildActivity(TicketPrintActivity.class, new Intent(Intent.ACTION_VIEW)).setup();
        // With no data Uri the screen shows a not-found toast instead of starting the reader.
        assertEquals("文件未找到", ShadowToast.getTextOfLatestToast());
    }
}
