package standin.server;

import com.amap.api.maps.AMapUtils;

import java.util.ArrayList;
import java.util.List;

import static standin.server.StandInServer.Failure;
import static standin.server.StandInServer.ok;

/**
 * The print terminals: where they are, what they print, and the QR code each shows, whose scan
 * binds the user to the terminal.
 */
class Terminals {
    private final StandInServer server;
    private final Store store;

    Terminals(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static Store.Terminal terminal(Store store, int id) throws Failure {
        for (Store.Terminal terminal : store.terminals) {
            if (terminal.id == id) {
                return terminal;
            }
        }
        throw new Failure(404, "终端不存在");
    }

    void register() {
        server.route("GET", "/terminal/nearby", r -> {
            store.userByToken(r.param("token"));
            double lat = Double.parseDouble(r.param("lat", "0"));
            double lng = Double.parseDouble(r.param("lng", "0"));
            int type = r.intParam("type", 0);
            List<Store.Terminal> near = new ArrayList<>();
            for (Store.Terminal terminal : store.terminals) {
                double distance = distance(lat, lng, terminal.loc.get(1), terminal.loc.get(0));
                if (distance <= r.intParam("maxDistance", 30000) && (type == 0 || terminal.type == type)) {
                    near.add(terminal);
                }
            }
            return ok(near);
        });
        server.route("GET", "/terminal/detail/(\\d+)", r -> {
            store.userByToken(r.param("token"));
            return ok(terminal(store, Integer.parseInt(r.path(1))));
        });
        server.route("POST", "/terminal/qrcode/(\\d+)/valid", r -> {
            store.userByToken(r.param("token"));
            Store.Terminal terminal = terminal(store, Integer.parseInt(r.path(1)));
            if (!terminal.qrcodeTag.equals(r.param("qrcodeTag"))) {
                throw new Failure(400, "二维码已过期，请重新扫码");
            }
            return ok(null);
        });
        server.route("POST", "/terminal/qrcode/user", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Store.Terminal terminal = terminal(store, r.intParam("tid", 0));
            if (!terminal.boundUsers.contains(user.id)) {
                terminal.boundUsers.add(user.id);
            }
            return ok(null);
        });
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        return AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(lat1, lng1),
                new com.amap.api.maps.model.LatLng(lat2, lng2));
    }
}
