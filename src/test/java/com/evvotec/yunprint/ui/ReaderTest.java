/*
 * Drives ReaderActivity under Robolectric against the server held by ServerTest. The tests cover a
 * PDF showing its page counter and printing through an upload, a non-PDF file converted by a
 * server task, upload and conversion failures that end in a toast with the dialog closed, a
 * content URI opening, and encrypted or oversized PDFs being refused. Each test logs in, builds
 * its input file, opens the reader, and then polls with waitFor, because pages, uploads and
 * conversions finish asynchronously. Printing is checked through the intent the reader starts for
 * CreateOrderActivity.
 */
package com.evvotec.yunprint.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.ui.order.create.CreateOrderActivity;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReaderTest extends ServerTest {

    /**
     * Wraps the file in a FileModel under the "FILEMODEL" extra and runs the full lifecycle
     * through setup, returning the live activity.
     */
    private static ReaderActivity open(File file) {
        Intent intent = new Intent().putExtra("FILEMODEL", new FileModel(file));
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
    }

    /**
     * Writes a short text body under the given name in external storage. The tests give it a .docx
     * name, and the second test shows that such a file goes through a server conversion task.
     */
    private static File wordDocument(String name) throws Exception {
        File doc = new File(android.os.Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(doc);
        out.write("word document".getBytes("UTF-8"));
        out.close();
        return doc;
    }

    /**
     * Reads the counter as "current/total", for example "1/3" on the first page of a three-page
     * PDF.
     */
    private static String pageIndex(ReaderActivity reader) {
        return ((TextView) reader.findViewById(R.id.tv_reader_page_index)).getText().toString();
    }

    @Test
    public void aPdfShowsItsPagesAndPrintsThroughTheUploadToAnOrder() throws Exception {
        loginAs("13800000070");
        ReaderActivity reader = open(pdf("slides.pdf", 3, null));
        waitFor("the pages", () -> "1/3".equals(pageIndex(reader)));
        click(reader, R.id.tv_print);
        // The order screen starts only after the PDF upload returns, so the test polls for the
        // started intent.
        waitFor("the order screen", () -> started(reader) != null);
        Intent order = started(reader);
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        OrderInfo info = (OrderInfo) order.getSerializableExtra("extra_orderinfo");
        assertEquals(3, info.getEndPage());
        // The order's data URL has to be a key in the server's file store, which shows the PDF
        // really was uploaded.
        assertTrue(server.store().files.containsKey(info.getDataUrl()));
        assertEquals(10, Remember.getInt("LESSFREE", 0));
    }

    @Test
    public void anotherDocumentIsConvertedAndTheResultShown() throws Exception {
        loginAs("13800000071");
        File doc = wordDocument("letter.docx");
        ReaderActivity reader = open(doc);
        waitFor("the converted pages", () -> "1/1".equals(pageIndex(reader)));
        // Exactly one task in the store shows the document was sent for conversion once.
        assertEquals(1, server.store().tasks.size());
        click(reader, R.id.tv_print);
        waitFor("the order screen", () -> started(reader) != null);
        OrderInfo info = (OrderInfo) started(reader).getSerializableExtra("extra_orderinfo");
        // The order points at the converted .pdf, not at the original .docx.
        assertTrue(info.getDataUrl().endsWith(".pdf"));
    }

    @Test
    public void aDocumentThatCannotBeUploadedOrConvertedIsTold() throws Exception {
        loginAs("13800000073");
        File doc = wordDocument("memo.docx");
        // Marking the task path as down makes the first step fail, and the expected toast is the
        // upload failure.
        server.down.add("/api/v1/tasks");
        open(doc);
        waitFor("the upload failure", () -> "文件上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the progress dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.down.clear();
        // This pattern covers only requests for a specific task, so the task is created but the
        // later step fails, which gives the conversion-failure toast.
        server.down.add("/api/v1/tasks/\\w+");
        open(doc);
        waitFor("the conversion failure", () -> "文件转换失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDocumentSharedAsContentOpens() throws Exception {
        loginAs("13800000074");
        Uri shared = Uri.parse("content://com.example.mail/attachments/minutes.pdf");
        // Serves the PDF bytes through the shadow content resolver, because a content URI has no
        // file path the reader could open.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(shared,
                new FileInputStream(pdf("attachment.pdf", 2, null)));
        // An ACTION_VIEW intent carrying the URI takes the place of the FILEMODEL extra, as
        // happens when another app shares a file.
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, new Intent(Intent.ACTION_VIEW, shared)).setup().get();
        waitFor("the pages", () -> "1/2".equals(pageIndex(reader)));
    }

    @Test
    public void anEncryptedOrTooLargePdfIsNotPrinted() throws Exception {
        loginAs("13800000072");
        ReaderActivity locked = open(pdf("locked.pdf", 1, "secret"));
        // The print area turns disabled once the encryption is detected, which signals that the
        // message dialog is up.
        waitFor("the refusal", () -> !locked.findViewById(R.id.rl_print).isEnabled());
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("不能打印加密文件", ((TextView) message.findViewById(R.id.tvMessageInfo)).getText().toString());

        // A limit of 0 makes any non-empty file too large, so the one-page PDF is refused and the
        // message names 0MB.
        Remember.putInt("APP_CONFIG_MAX_SIZE", 0);
        ReaderActivity large = open(pdf("large.pdf", 1, null));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("不支持大于0MB的文件上传打印", ((TextView) refused.findViewById(R.id.tvMessageInfo)).getText().toString());
        // Right after opening, the refused file shows no "1/1" page.
        assertFalse("1/1".equals(pageIndex(large)));
    }
}
