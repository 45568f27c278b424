package standin.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * What the stand-in answers when the app asks to pay through Alipay or WeChat: the parameters
 * their SDKs take. The gateways themselves are not rebuilt, so no such payment ever completes.
 */
class Payments {

    static Object appPayment(String channel, String outTradeNo, double amount) {
        if (channel.equals("alipay")) {
            return StandInServer.ok("app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + outTradeNo
                    + "&total_amount=" + String.format("%.2f", amount) + "&sign=standin");
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "YOUR_WX_APPID");
        wx.addProperty("partnerid", "standin");
        wx.addProperty("prepayid", outTradeNo);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", "standin");
        return StandInServer.ok(wx);
    }
}
