/*
 * A stand-in for the app's own server, the one every BaseRequest calls, run on this machine with
 * the JDK's HttpServer and Gson. Its state lives in memory (Store), seeded from the plain data
 * file seed.json next to this file: area codes, banks, goods, the version and its
 * feature switch, the customer-service account and the demo accounts. Api answers the /api/v1
 * calls: replies are {"code":200,"data":...} or {"code":N,"msg":"..."}, the Authorization header
 * carries the session token and the deviceNo header names the device. SMS codes are written to the
 * log, which stands in for the SMS gateway. This class also serves the pages the app opens in its
 * web view, as plain HTML forms (set pay password, confirm a transfer, the cashier of the payment
 * stand-in, goods details, download), a finished one navigating to /page/done, and the files:
 * uploaded ones and the generated goods pictures.
 *
 * Standalone: main(port), 8686 by default. Tests start it in their own process with start(port)
 * and use the static hooks below (lastCode, markPaid, expireTransfer, setFeatureSwitch, reset).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.Store.Goods;
import stubserver.Store.Order;
import stubserver.Store.Transfer;
import stubserver.Store.User;

public class StubServer {
    public static final int DEFAULT_PORT = 8686;
    private static final Logger LOG = Logger.getLogger("stubserver");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final String[] PAY_TYPES = {"银行卡", "支付宝", "微信", "余额", "云闪付"};
    private static volatile Api api = new Api(Store.load());

    private final int port;

    private StubServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-" + this.port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        LOG.info("server replacement listening on http://127.0.0.1:" + this.port);
    }

    /** The port it listens on; start(0) takes a free one. */
    public int port() {
        return port;
    }

    /**
     * Starts the server on a port of this machine (0: a free one), or returns the one already
     * started with that argument.
     */
    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new StubServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    // ---- hooks for tests

    /** The last SMS code sent to a phone, as a test reads it from the log. */
    public static String lastCode(String phone) {
        Api a = api;
        synchronized (a.store) {
            return a.store.lastCodes.get(phone);
        }
    }

    /** Makes an order paid, as the payment service would; no HTTP route does this. */
    public static boolean markPaid(String orderNo) {
        Api a = api;
        synchronized (a.store) {
            return a.markPaid(orderNo);
        }
    }

    /** Lets a pending transfer's time run out, so it is returned to the sender (state 2). */
    public static void expireTransfer(String transferCode) {
        Api a = api;
        synchronized (a.store) {
            Transfer t = a.store.transfers.get(transferCode);
            if (t != null && t.state == 0) {
                t.expires = System.currentTimeMillis();
                a.expireTransfers();
            }
        }
    }

    /** The feature switch that check_version answers (wallet entry and transfers). */
    public static void setFeatureSwitch(boolean on) {
        Api a = api;
        synchronized (a.store) {
            a.store.version.featureSwitch = on;
        }
    }

    /** Drops all state and starts again from seed.json. */
    public static void reset() {
        api = new Api(Store.load());
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Api a = api;
            synchronized (a.store) {
                if (path.startsWith("/api/v1/")) {
                    api(ex, a, path);
                } else if (path.startsWith("/page/")) {
                    page(ex, a, path);
                } else if (path.startsWith("/files/")) {
                    file(ex, a, path.substring("/files/".length()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "request failed", e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + port);
    }

    private void api(HttpExchange ex, Api a, String path) throws IOException {
        Api.Req r = new Api.Req();
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        String device = ex.getRequestHeaders().getFirst("deviceNo");
        r.deviceNo = device != null ? device : "";
        r.base = base(ex);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> reply;
        try {
            if (type.startsWith("multipart/form-data")) {
                readMultipart(r, body, type);
            } else if (body.length > 0) {
                r.params = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else {
                form(ex.getRequestURI().getRawQuery()).forEach(r.params::addProperty);
            }
            Api.Handler handler = a.routes.get(path);
            if (handler == null) {
                throw new Api.Fail(404, "接口不存在");
            }
            a.expireTransfers();
            reply = Api.map("code", 200, "data", handler.handle(r));
        } catch (Api.Fail f) {
            reply = Api.map("code", f.code, "msg", f.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            reply = Api.map("code", 400, "msg", "请求格式不正确");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes k=v&k=v (the query string of a GET call or a posted form). */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                m.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** Keeps the file part of a multipart upload and the text parts as fields. */
    private static void readMultipart(Api.Req r, byte[] body, String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String data = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                r.file = data.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = file.group(1);
            } else if (name.find()) {
                r.params.addProperty(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static void redirect(HttpExchange ex, String url) throws IOException {
        ex.getResponseHeaders().set("Location", url);
        ex.sendResponseHeaders(302, -1);
    }

    // ---- pages and files

    private void page(HttpExchange ex, Api a, String path) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        boolean post = "POST".equals(ex.getRequestMethod());
        if (post) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            q.putAll(form(body));
        }
        String done = base(ex) + "/page/done";
        switch (path) {
            case "/page/done":
                html(ex, "完成", "<p>已完成，请返回。</p>");
                break;
            case "/page/pay_password": {
                String key = q.getOrDefault("t", "");
                String error = null;
                if (post) {
                    error = a.setPayPassword(key, q.getOrDefault("oldPassword", ""), q.getOrDefault("password", ""),
                            q.getOrDefault("password2", ""));
                    if (error == null) {
                        redirect(ex, done);
                        break;
                    }
                }
                User u = a.store.payPwdPages.get(key);
                if (u == null) {
                    html(ex, "设置支付密码", "<p>页面已失效，请重新进入。</p>");
                    break;
                }
                html(ex, "设置支付密码", error(error) + "<form method='post' action='/page/pay_password'>"
                        + "<input type='hidden' name='t' value='" + esc(key) + "'>"
                        + (u.payPwdMd5 != null ? input("原支付密码", "oldPassword") : "")
                        + input("支付密码（6位数字）", "password") + input("确认支付密码", "password2")
                        + "<button type='submit'>确定</button></form>");
                break;
            }
            case "/page/transfer": {
                String code = q.getOrDefault("code", "");
                String error = null;
                if (post) {
                    error = a.confirmTransfer(code, q.getOrDefault("payPassword", ""));
                    if (error == null) {
                        redirect(ex, done);
                        break;
                    }
                }
                Transfer t = a.store.transfers.get(code);
                if (t == null || t.state != -1) {
                    html(ex, "转账", "<p>转账不存在或已处理。</p>");
                    break;
                }
                html(ex, "转账", error(error) + "<p>向 " + esc(t.to.nickName) + " 转账</p><h2>￥" + t.amount + "</h2>"
                        + "<p>" + esc(t.content) + "</p><form method='post' action='/page/transfer'>"
                        + "<input type='hidden' name='code' value='" + esc(code) + "'>"
                        + input("支付密码", "payPassword") + "<button type='submit'>确认转账</button></form>");
                break;
            }
            case "/page/cashier": {
                Order o = a.store.orders.get(q.getOrDefault("order", ""));
                if (o == null) {
                    html(ex, "收银台", "<p>订单不存在。</p>");
                } else if (o.paid) {
                    redirect(ex, done);
                } else {
                    // The payment service is not here: paying leaves the order unpaid.
                    html(ex, "收银台", error(post ? "支付未完成：支付渠道暂不可用，订单未支付" : null)
                            + "<p>" + esc(o.title) + "</p><h2>￥" + o.amount + "</h2><p>支付方式：" + PAY_TYPES[o.type]
                            + "</p><p>订单号：" + o.orderNo + "</p><form method='post' action='/page/cashier'>"
                            + "<input type='hidden' name='order' value='" + o.orderNo + "'>"
                            + "<button type='submit'>确认支付</button></form>");
                }
                break;
            }
            case "/page/goods": {
                Goods g = a.goods(q.get("id"));
                if (g == null) {
                    html(ex, "商品详情", "<p>商品不存在。</p>");
                } else {
                    html(ex, esc(g.title), "<img src='/files/goods/" + g.id + ".png' width='160'><h2>" + esc(g.title)
                            + "</h2><p>￥" + g.price + "</p><p>" + esc(g.desc) + "</p>");
                }
                break;
            }
            case "/page/download":
                html(ex, "下载", "<h2>新版本 " + esc(a.store.version.latest) + "</h2><p>" + esc(a.store.version.content) + "</p>");
                break;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String input(String label, String name) {
        return "<p><label>" + label + "<br><input type='password' inputmode='numeric' name='" + name + "'></label></p>";
    }

    private static String error(String message) {
        return message == null ? "" : "<p style='color:#d32f2f'>" + esc(message) + "</p>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width, initial-scale=1'><title>" + title + "</title></head>"
                + "<body>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, Api a, String path) throws IOException {
        for (Goods g : a.store.goods) {
            if (path.equals("goods/" + g.id + ".png")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode(g.color).getRGB();
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                send(ex, 200, "image/png", png(img));
                return;
            }
        }
        byte[] bytes = a.store.files.get(path);
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
