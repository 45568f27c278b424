package com.evvotec.yunprint.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.ui.ticket.TicketPrintActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;

public class TicketTest extends ServerTest {

    @Test
    public void theBundledTicketOpensAsATicket() {
        loginAs("13800000100");
        TicketPrintActivity screen = Robolectric.buildActivity(TicketPrintActivity.class).setup().get();
        click(screen, R.id.button1);
        Intent reader = started(screen);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(3, reader.getIntExtra("print_type", 0));
        assertEquals("ticket.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());
    }

    @Test
    public void aTicketSharedByAnotherAppAsContentOpensToo() {
        loginAs("13800000101");
        Uri shared = Uri.parse("content://com.example.mail/attachments/receipt.pdf");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Shadows.shadowOf(resolver).registerInputStream(shared, new ByteArrayInputStream("%PDF-1.4 receipt".getBytes()));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shared);
        TicketPrintActivity screen = Robolectric.buildActivity(TicketPrintActivity.class, send).setup().get();
        Intent reader = started(screen);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("receipt.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());
    }
}
