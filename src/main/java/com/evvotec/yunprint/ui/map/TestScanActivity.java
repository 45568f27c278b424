/*
 * Scans a QR code with the camera, checks that it belongs to a print terminal, then chains three
 * requests: validate the code for terminal tid, bind the current user to that terminal, and fetch
 * the terminal's details. After the last one succeeds, PrinterTaskActivity opens with the
 * TerminalModel and this screen closes. The preview follows the lifecycle: camera started in
 * onStart, spotting in onResume, camera stopped in onStop. A failed URI check or a non-success
 * response code shows a dialog whose OK button restarts spotting.
 */
package com.evvotec.yunprint.ui.map;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;
import com.socks.library.KLog;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestScanActivity extends AppCompatActivity implements QRCodeView.Delegate {
    private static final String TAG = TestScanActivity.class.getSimpleName();

    /**
     * Typed as the generic QRCodeView, but the instance found in the layout is a ZXingView.
     */
    private QRCodeView mQRCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_view_title = (TextView) findViewById(R.id.tv_view_title);
        tv_view_title.setText("扫一扫");
        findViewById(R.id.scanCtrl).setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Spotting is not started here; onResume, which follows onStart, calls startSpot.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before the superclass stops the activity.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view free its own resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Scanning halts here so that no further results arrive while the requests below run.
        mQRCodeView.stopCamera();

        KLog.e(result);

        // The terminal id is carried in "state"; the tag sits inside the nested redirect URI
        Uri uri = Uri.parse(result);
        // Any other code gets the failure dialog, whose OK scans again
        if (!uri.isHierarchical() || uri.getQueryParameter("redirect_uri") == null
                || !String.valueOf(uri.getQueryParameter("state")).matches("\\d+")) {
            showScanFailDialog("不是打印终端的二维码");
            return;
        }
        // String.valueOf turns a missing state into "null", which fails the digit check, so tid is
        // a digit string here; e.g. state 42 passes and state 4a2 is rejected.
        String tid = uri.getQueryParameter("state");

        String redirectSchema = uri.getQueryParameter("redirect_uri");
        // getQueryParameter decodes the value, so a percent-encoded redirect_uri comes back as a
        // URI that can be parsed for its own query.
        Uri redirectUri = Uri.parse(redirectSchema);

        String qrcodeTag = redirectUri.getQueryParameter("qrcodeTag");
        // A redirect URI without qrcodeTag gets the same failure message as an unrecognised code.
        if (qrcodeTag == null) {
            showScanFailDialog("不是打印终端的二维码");
            return;
        }

        KLog.e("qrcodeTag " + qrcodeTag);

        KLog.e("result:" + result);
        KLog.e("qrcodeTag:" + qrcodeTag);
        KLog.e(" tid  " + tid);

        FormBody.Builder validBuilder = new FormBody.Builder();
        validBuilder.add("id", "" + tid);
        validBuilder.add("qrcodeTag", qrcodeTag);

        FormBody validBody = validBuilder.build();
        // The terminal id is part of the path and the form body repeats it as id; the token is
        // appended by DataUtils.getAppendToken.
        String validUrl = "https://api.printservice.example/terminal/qrcode/" + tid + "/valid" + DataUtils.getAppendToken();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the dialog and activity calls happen.
        ApiClient.getRetrofitInstance().qrcodeValid(validUrl, validBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<CommonModel<JsonElement>>() {
            @Override
            public void onSuccess(CommonModel<JsonElement> model) {
                if (DataUtils.isSuccess(TestScanActivity.this, model.getCode())) {

                    // The bind request is nested in the validation callback, so it runs only after
                    // validation returns a success code.
                    FormBody.Builder bindBuilder = new FormBody.Builder();
                    bindBuilder.add("tid", "" + tid);
                    FormBody bindBody = bindBuilder.build();
                    String bindUrl = "https://api.printservice.example/terminal/qrcode/user" + DataUtils.getAppendToken();
                    ApiClient.getRetrofitInstance().bindUser(bindUrl, bindBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                        @Override
                        public void onSuccess(CommonModel<JsonElement> model) {
                            if (DataUtils.isSuccess(TestScanActivity.this, model.getCode())) {
                                // The details are fetched only after the user is bound to the
                                // terminal.
                                getTDetail(tid);
                            } else {
                                showScanFailDialog(model.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    showScanFailDialog(model.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getTDetail(final String tid) {
        // tid holds only digits, but a value beyond int range would make Integer.valueOf throw
        // NumberFormatException.
        ApiClient.getRetrofitInstance().getTerminalDetail(Integer.valueOf(tid), DataUtils.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<CommonModel<TerminalModel>>() {
            @Override
            public void onSuccess(CommonModel<TerminalModel> model) {
                if (DataUtils.isSuccess(TestScanActivity.this, model.getCode())) {
                    Intent intent = new Intent(TestScanActivity.this, PrinterTaskActivity.class);
                    // The terminal details travel to PrinterTaskActivity as the extra_value extra.
                    intent.putExtra("extra_value", model.getData());
                    startActivity(intent);
                    // Finishing removes the scanner from the back stack, so Back from the task
                    // screen skips it.
                    finish();
                } else {
                    showScanFailDialog(model.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
        // The user sees a short toast; the camera is not retried.
        Toast.makeText(getApplicationContext(), "打开相机出错,请确认给予了照相机权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each control id maps to its QRCodeView call; ids not listed fall through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_spot:
                mQRCodeView.startSpot();
                break;
            case R.id.stop_spot:
                mQRCodeView.stopSpot();
                break;
            case R.id.start_spot_showrect:
                mQRCodeView.startSpotAndShowRect();
                break;
            case R.id.stop_spot_hiddenrect:
                mQRCodeView.stopSpotAndHiddenRect();
                break;
            case R.id.show_rect:
                mQRCodeView.showScanRect();
                break;
            case R.id.hidden_rect:
                mQRCodeView.hiddenScanRect();
                break;
            case R.id.start_preview:
                mQRCodeView.startCamera();
                break;
            case R.id.stop_preview:
                mQRCodeView.stopCamera();
                break;
            case R.id.open_flashlight:
                mQRCodeView.openFlashlight();
                break;
            case R.id.close_flashlight:
                mQRCodeView.closeFlashlight();
                break;
            case R.id.scan_barcode:
                mQRCodeView.changeToScanBarcodeStyle();
                break;
            case R.id.scan_qrcode:
                mQRCodeView.changeToScanQRCodeStyle();
                break;
        }
    }

    private void showScanFailDialog(String message) {
        final Dialog alertDialog = new Dialog(this, R.style.dialog_style);
        // Touching outside dismisses the dialog without the OK handler, so spotting does not
        // restart in that case.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        alertDialog.setContentView(R.layout.dialog_scan_fail);
        // Full width and content height, centred on the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView tvMessage = (TextView) window.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        window.findViewById(R.id.tvDetermine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spotting resumes with the scan rectangle visible before the dialog closes, so
                // the user can scan again.
                mQRCodeView.startSpotAndShowRect();
                alertDialog.dismiss();
            }
        });
    }
}
