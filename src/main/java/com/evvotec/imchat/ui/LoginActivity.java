/*
 * Runs a two-party chat screen over three HTTP calls. onCreate reads the user name and the partner
 * id from the Intent, wires the back and send buttons, and builds ChatApi on ApiClient's shared
 * OkHttpClient, then calls login. A successful login triggers loadMessages, which replaces the
 * list with the history. send posts the typed text and appends the message the server returns.
 * Every call runs on an IO thread and reports back on the main thread, so the adapter and the
 * input box are only touched there.
 */
package com.evvotec.imchat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The chat with customer service: signs in as "REAL_USER_NAME", then shows the conversation with
 * "message_to" (0 is customer service) and sends what is typed.
 */
public class LoginActivity extends Activity {

    /**
     * Paths start with a slash, so Retrofit resolves them against the host root of the base URL.
     */
    interface ChatApi {
        @POST("/im/login")
        Observable<CommonModel<JsonElement>> login(@Body FormBody body);

        /**
         * Fetches the history between userName and partner "to". It shares its path with send, and
         * only GET versus POST tells the two apart.
         */
        @GET("/im/messages")
        Observable<CommonModel<List<Message>>> messages(@Query("userName") String userName, @Query("to") int to);

        @POST("/im/messages")
        Observable<CommonModel<Message>> send(@Body FormBody body);
    }

    /**
     * Gson fills these fields by field name, and show compares from with userName to pick the
     * label.
     */
    static class Message {
        String from;
        String content;
    }

    private ChatApi chatApi;
    private String userName;
    private int messageTo;
    private ArrayAdapter<String> adapter;
    private EditText mEdtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userName = getIntent().getStringExtra("REAL_USER_NAME");
        // An Intent without this extra yields 0.
        messageTo = getIntent().getIntExtra("message_to", 0);
        ((TextView) findViewById(R.id.tv_view_title)).setText("在线客服");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter holds a fresh mutable ArrayList, so clear and add work and each refreshes
        // the ListView.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(adapter);
        mEdtMessage = (EditText) findViewById(R.id.edt_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces becomes "" and send drops it.
                send(mEdtMessage.getText().toString().trim());
            }
        });
        // The host here is fixed, but ApiClient's OkHttpClient carries its interceptor, so the
        // "yunprint.server" setting still redirects these calls. Gson and the RxJava adapter make
        // each call an Observable of a parsed CommonModel.
        chatApi = new Retrofit.Builder()
                .baseUrl("https://api.cloudprint.example")
                .client(ApiClient.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ChatApi.class);
        // Called last because its callbacks use chatApi and the adapter, both set above.
        login();
    }

    private void login() {
        // Sends the user name and DataUtils' token as form fields.
        FormBody body = new FormBody.Builder().add("userName", userName).add("token", DataUtils.getToken()).build();
        // subscribeOn keeps the HTTP work off the main thread, and observeOn brings onSuccess back
        // to it, where views may be changed.
        chatApi.login(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                    @Override
                    public void onSuccess(CommonModel<JsonElement> model) {
                        if (DataUtils.isSuccess(LoginActivity.this, model.getCode())) {
                            loadMessages();
                        } else {
                            // On a failing code the server's message text is shown and the history
                            // is not loaded.
                            Toast.makeText(LoginActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadMessages() {
        chatApi.messages(userName, messageTo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<Message>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<Message>> model) {
                        // With a failing code or null data, the list keeps what it already shows.
                        if (DataUtils.isSuccess(LoginActivity.this, model.getCode()) && model.getData() != null) {
                            // Cleared before the refill, so a second load replaces the list
                            // instead of doubling it.
                            adapter.clear();
                            for (Message message : model.getData()) {
                                show(message);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts from, to (the int as text) and content. Empty input sends nothing, and send does not
     * wait for login to finish.
     */
    private void send(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FormBody body = new FormBody.Builder().add("from", userName).add("to", String.valueOf(messageTo))
                .add("content", content).build();
        chatApi.send(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<Message>>() {
                    @Override
                    public void onSuccess(CommonModel<Message> model) {
                        if (DataUtils.isSuccess(LoginActivity.this, model.getCode())) {
                            // The box is cleared only on success, so text that failed to send
                            // stays for another try.
                            mEdtMessage.setText("");
                            // Shows the message as the server returned it, not the local text.
                            show(model.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void show(Message message) {
        // Example: with userName "u1", a message from "u1" with content "hi" shows "我：hi", and one
        // from anyone else shows "客服：hi".
        adapter.add((userName.equals(message.from) ? "我：" : "客服：") + message.content);
    }
}
