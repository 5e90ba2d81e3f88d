/*
 * The /api/v1 endpoints of the app's server replacement (see StubServer) and the work behind the
 * pages it serves. Each handler reads the call's fields, checks and changes the Store, and returns
 * the reply's data, or throws Fail with the reply's code and msg.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.Bank;
import stubserver.Store.Bill;
import stubserver.Store.Card;
import stubserver.Store.Goods;
import stubserver.Store.Order;
import stubserver.Store.PendingCard;
import stubserver.Store.Transfer;
import stubserver.Store.User;

/**
 * Maps each "/api/v1/" path to a handler in routes. A handler that needs a signed-in user calls
 * user(r), which finds the session by token and answers 401, with a message of its own when a
 * later login replaced that token. Money moves between a user's available and frozen balances.
 * transfer only records a transfer; confirmTransfer, from the transfer page, checks the pay
 * password and freezes the amount (state 0). The receiver's transferConfirm then pays it out,
 * while transferRefund or expireTransfers gives it back. Orders stay unpaid until markPaid, and
 * setPayPassword works through a page key from payPwdPage that it drops once the password is set.
 */
class Api {
    static final long TRANSFER_TTL = 24 * 60 * 60 * 1000L;
    private static final String[] SMS_PURPOSES = {"login", "register", "modify"};

    interface Handler {
        Object handle(Req r);
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its fields (JSON body, query string or multipart), headers and the server's address. */
    static class Req {
        JsonObject params = new JsonObject();
        String token;
        String deviceNo = "";
        String base;
        byte[] file;
        String fileName;

        String s(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String key) {
            return (int) d(key);
        }
    }

    final Store store;
    final Map<String, Handler> routes = new HashMap<>();

    Api(Store store) {
        this.store = store;
        route("third_party/phone_area", r -> store.areaCodes);
        route("third_party/send_msg", this::sendMsg);
        route("user/register", this::register);
        route("user/login", this::login);
        route("user/modify_pwd", this::modifyPwd);
        route("user/curr_user", this::currUser);
        route("user/modify_base", this::modifyBase);
        route("user/user_info_ex", r -> profile(findUser(r.s("code"), r)));
        route("user/authentication", this::authentication);
        route("user/aliPay_binding", this::alipayBind);
        route("user/aliPay_untie", this::alipayUntie);
        route("user/balance", this::balance);
        route("user/modify_pay_password", this::modifyPayPassword);
        route("wallet/bank_list", r -> bankList());
        route("wallet/add_card", this::addCard);
        route("wallet/add_card_confirm", this::addCardConfirm);
        route("wallet/card_list", r -> user(r).cards);
        route("wallet/unbind_card", this::unbindCard);
        route("wallet/upload", this::upload);
        route("wallet/supply_pic", this::supplyPic);
        route("wallet/supply_pic_add_state", r -> user(r).supplyState);
        route("wallet/set_pay_password", r -> payPwdPage(r, user(r)));
        route("billing_record/record", this::billingRecord);
        route("withdrawal/withdrawal", this::withdrawal);
        route("order/balance_recharge", r -> order(r, true));
        route("order/consume_order", r -> order(r, false));
        route("customer_service/goodsList", this::goodsList);
        route("version/check_version", r -> store.version.featureSwitch);
        route("version/update_version", this::updateVersion);
        route("transfer/token", this::transferToken);
        route("transfer/transfer", this::transfer);
        route("transfer/transfer_info", this::transferInfo);
        route("transfer/confirm", this::transferConfirm);
        route("transfer/refund", this::transferRefund);
    }

    private void route(String path, Handler handler) {
        routes.put("/api/v1/" + path, handler);
    }

    // ---- users and sessions

    User user(Req r) {
        User u = r.token == null ? null : store.sessions.get(r.token);
        if (u != null) {
            return u;
        }
        if (r.token != null && store.replacedTokens.contains(r.token)) {
            throw new Fail(401, "您的账号已在其他设备登录，请重新登录");
        }
        throw new Fail(401, "登录已失效，请重新登录");
    }

    private String phone(Req r) {
        String phone = r.s("phoneNumber");
        if (!phone.matches("\\d{5,15}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        return phone;
    }

    /** Uses up the SMS code sent to phone for purpose, or fails. */
    private void useCode(String phone, String purpose, String code) {
        if (!store.useCode(phone, purpose, code)) {
            throw new Fail(400, "验证码错误或已过期");
        }
    }

    private Object sendMsg(Req r) {
        String phone = phone(r);
        int type = r.i("type");
        if (type < 0 || type >= SMS_PURPOSES.length) {
            throw new Fail(400, "验证码类型不正确");
        }
        boolean registered = store.byPhone(phone) != null;
        if (type == 1 && registered) {
            throw new Fail(400, "该手机号已注册");
        }
        if (type != 1 && !registered) {
            throw new Fail(404, "该手机号未注册");
        }
        store.sendCode(phone, SMS_PURPOSES[type]);
        return true;
    }

    private Object register(Req r) {
        String phone = phone(r);
        if (store.byPhone(phone) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        String password = r.s("password");
        if (password.length() < 6) {
            throw new Fail(400, "密码不能少于6位");
        }
        useCode(phone, "register", r.s("captcha"));
        User u = new User();
        u.phone = phone;
        do {
            u.onlyCode = Store.newDigits(6);
        } while (store.byCode(u.onlyCode) != null);
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.pwdMd5 = Store.md5(password);
        if (!r.deviceNo.isEmpty()) {
            u.devices.add(r.deviceNo);
        }
        store.users.add(u);
        return true;
    }

    private Object login(Req r) {
        User u = store.byPhone(r.s("phoneNumber"));
        if (u == null) {
            throw new Fail(404, "该手机号未注册");
        }
        int type = r.i("type");
        if (type == 0) {
            if (!Store.md5(r.s("password")).equals(u.pwdMd5)) {
                throw new Fail(400, "账号或密码错误");
            }
            if (!u.devices.contains(r.deviceNo)) {
                throw new Fail(1013, "当前设备首次登录，请使用验证码登录");
            }
        } else if (type == 1) {
            useCode(u.phone, "login", r.s("captcha"));
            if (!r.deviceNo.isEmpty() && !u.devices.contains(r.deviceNo)) {
                u.devices.add(r.deviceNo);
            }
        } else {
            throw new Fail(400, "暂不支持该登录方式");
        }
        if (u.token != null) {
            store.sessions.remove(u.token);
            store.replacedTokens.add(u.token);
        }
        u.token = Store.newId() + Store.newId();
        store.sessions.put(u.token, u);
        return map("onlyCode", u.onlyCode, "token", u.token, "tencentSig", Store.md5(u.onlyCode + u.token));
    }

    private Object modifyPwd(Req r) {
        User u = store.byPhone(phone(r));
        if (u == null) {
            throw new Fail(404, "该手机号未注册");
        }
        String md5 = r.s("password").toLowerCase();
        if (!md5.matches("[0-9a-f]{32}")) {
            throw new Fail(400, "密码格式不正确");
        }
        useCode(u.phone, "modify", r.s("captcha"));
        u.pwdMd5 = md5;
        return true;
    }

    private Object currUser(Req r) {
        User u = user(r);
        String idCard = u.idCard.length() > 8
                ? u.idCard.substring(0, 4) + "**********" + u.idCard.substring(u.idCard.length() - 4) : u.idCard;
        return map("onlyCode", u.onlyCode, "phoneNumber", u.phone, "avatar", u.avatar, "gender", u.gender,
                "nickName", u.nickName, "slogan", u.slogan, "birthday", u.birthday,
                "authentication", u.verified() ? 1 : 0, "idCard", idCard, "realName", u.realName,
                "alipayBinding", u.alipayBound ? 1 : 0, "csOnlyCode", store.csOnlyCode,
                "setPswd", u.payPwdMd5 != null ? 1 : 0);
    }

    private Object modifyBase(Req r) {
        User u = user(r);
        if (!r.s("avatar").isEmpty()) {
            u.avatar = r.s("avatar");
        }
        if (!r.s("birthday").isEmpty()) {
            u.birthday = r.s("birthday");
        }
        if (r.params.has("gender")) {
            u.gender = r.i("gender");
        }
        if (!r.s("nickName").isEmpty()) {
            u.nickName = r.s("nickName");
        }
        if (!r.s("slogan").isEmpty()) {
            u.slogan = r.s("slogan");
        }
        return true;
    }

    /** Finds another user by phone number or user id. */
    private User findUser(String key, Req r) {
        user(r);
        User u = store.byPhone(key);
        if (u == null) {
            u = store.byCode(key);
        }
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    private Object profile(User u) {
        return map("onlyCode", u.onlyCode, "avatar", u.avatar, "gender", u.gender, "nickName", u.nickName,
                "slogan", u.slogan);
    }

    private Object authentication(Req r) {
        User u = user(r);
        if (u.verified()) {
            throw new Fail(400, "已完成实名认证");
        }
        String name = r.s("realName");
        String idCard = r.s("idCard").toUpperCase();
        if (name.isEmpty()) {
            throw new Fail(400, "请输入姓名");
        }
        // The name and ID number are only checked for form; nothing matches them against each
        // other or any register before the user counts as verified.
        if (!idCard.matches("\\d{17}[\\dX]")) {
            throw new Fail(400, "身份证号码格式不正确");
        }
        if (!r.s("phoneNumber").equals(u.phone)) {
            throw new Fail(400, "手机号与账号不一致");
        }
        u.realName = name;
        u.idCard = idCard;
        if (!r.s("payPassword").isEmpty()) {
            u.payPwdMd5 = r.s("payPassword").toLowerCase();
        }
        // A verified user without a pay password is led to the page that sets one.
        return u.payPwdMd5 != null ? "" : payPwdPage(r, u);
    }

    private Object alipayBind(Req r) {
        User u = user(r);
        // Any non-empty authCode binds Alipay; the code is not sent anywhere to be checked.
        if (r.s("authCode").isEmpty()) {
            throw new Fail(400, "支付宝授权失败");
        }
        u.alipayBound = true;
        return true;
    }

    private Object alipayUntie(Req r) {
        User u = user(r);
        if (!u.alipayBound) {
            throw new Fail(400, "未绑定支付宝");
        }
        u.alipayBound = false;
        return true;
    }

    // ---- wallet

    private Object balance(Req r) {
        User u = user(r);
        return map("balance", Store.money(u.available + u.frozen), "availableBalance", u.available,
                "frozenBalance", u.frozen);
    }

    private Object bankList() {
        List<Object> list = new ArrayList<>();
        for (Bank b : store.banks) {
            list.add(map("code", b.code, "bankName", b.bankName, "remark", b.remark));
        }
        return list;
    }

    private Object addCard(Req r) {
        User u = user(r);
        if (!u.verified()) {
            throw new Fail(400, "请先进行实名认证");
        }
        String no = r.s("bankAccountNo").replace(" ", "");
        String mobile = r.s("bankMobile");
        if (!no.matches("\\d{12,19}")) {
            throw new Fail(400, "银行卡号格式不正确");
        }
        if (!mobile.matches("\\d{5,15}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        Bank bank = null;
        for (Bank b : store.banks) {
            for (String bin : b.bins) {
                if (no.startsWith(bin)) {
                    bank = b;
                }
            }
        }
        if (bank == null) {
            throw new Fail(400, "暂不支持该银行卡");
        }
        for (Card c : u.cards) {
            if (c.bankAccountNo.equals(no)) {
                throw new Fail(400, "该银行卡已绑定");
            }
        }
        PendingCard p = new PendingCard();
        p.user = u;
        p.authSn = Store.newId();
        p.requestNo = Store.newDigits(16);
        p.bankAccountNo = no;
        p.bankMobile = mobile;
        p.bank = bank;
        store.pendingCards.put(p.authSn, p);
        store.sendCode(mobile, "card");
        return map("authSn", p.authSn, "requestNo", p.requestNo);
    }

    private Object addCardConfirm(Req r) {
        User u = user(r);
        PendingCard p = store.pendingCards.get(r.s("authSn"));
        if (p == null || p.user != u || !p.requestNo.equals(r.s("requestNo"))) {
            throw new Fail(404, "绑卡申请不存在，请重新获取验证码");
        }
        useCode(p.bankMobile, "card", r.s("smsCode"));
        store.pendingCards.remove(p.authSn);
        Card c = new Card();
        c.linkId = Store.newId();
        c.bankAccountNo = p.bankAccountNo;
        c.bankName = p.bank.bankName;
        c.bankMobile = p.bankMobile;
        c.bindTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        u.cards.add(c);
        return true;
    }

    private Card card(User u, String linkId) {
        for (Card c : u.cards) {
            if (c.linkId.equals(linkId)) {
                return c;
            }
        }
        return null;
    }

    private Object unbindCard(Req r) {
        User u = user(r);
        Card c = card(u, r.s("linkId"));
        if (c == null) {
            throw new Fail(404, "银行卡不存在");
        }
        u.cards.remove(c);
        return true;
    }

    private Object upload(Req r) {
        user(r);
        if (r.file == null || r.file.length == 0) {
            throw new Fail(400, "请选择要上传的文件");
        }
        String name = r.fileName == null ? "" : r.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "upload/" + Store.newId() + ext;
        store.files.put(path, r.file);
        return r.base + "/files/" + path;
    }

    private Object supplyPic(Req r) {
        User u = user(r);
        for (String key : new String[] {"frontUrl", "backUrl"}) {
            String url = r.s(key);
            int at = url.indexOf("/files/");
            if (at < 0 || !store.files.containsKey(url.substring(at + 7))) {
                throw new Fail(400, "请先上传身份证人像面和国徽面");
            }
        }
        u.supplyState = 1;
        return true;
    }

    String payPwdPage(Req r, User u) {
        String key = Store.newId();
        store.payPwdPages.put(key, u);
        return r.base + "/page/pay_password?t=" + key;
    }

    /** The set-pay-password page's form; answers an error, or null once set. */
    String setPayPassword(String key, String oldPassword, String password, String password2) {
        User u = store.payPwdPages.get(key);
        if (u == null) {
            return "页面已失效，请重新进入";
        }
        if (u.payPwdMd5 != null && !Store.md5(oldPassword).equals(u.payPwdMd5)) {
            return "原支付密码错误";
        }
        if (!password.matches("\\d{6}")) {
            return "支付密码须为6位数字";
        }
        if (!password.equals(password2)) {
            return "两次输入的支付密码不一致";
        }
        u.payPwdMd5 = Store.md5(password);
        store.payPwdPages.remove(key);
        return null;
    }

    private Object modifyPayPassword(Req r) {
        User u = user(r);
        String md5 = r.s("newPassword").toLowerCase();
        if (!md5.matches("[0-9a-f]{32}")) {
            throw new Fail(400, "支付密码格式不正确");
        }
        if (r.i("type") == 1) {
            if (!r.s("phoneNumber").equals(u.phone)) {
                throw new Fail(400, "手机号与账号不一致");
            }
            useCode(u.phone, "modify", r.s("captcha"));
        } else if (u.payPwdMd5 == null || !u.payPwdMd5.equalsIgnoreCase(r.s("oldPassword"))) {
            throw new Fail(400, "原支付密码错误");
        }
        u.payPwdMd5 = md5;
        return true;
    }

    private Object billingRecord(Req r) {
        User u = user(r);
        long start = (long) r.d("start");
        long end = (long) r.d("end");
        int current = Math.max(1, r.i("current"));
        int size = r.i("size") > 0 ? r.i("size") : 20;
        List<Bill> month = new ArrayList<>();
        double income = 0;
        double expenditure = 0;
        for (Bill b : u.bills) {
            if (b.timestamp >= start && b.timestamp <= end) {
                month.add(b);
                if (b.type == 1) {
                    expenditure += b.amount;
                } else {
                    income += b.amount;
                }
            }
        }
        month.sort(Comparator.comparingLong((Bill b) -> b.timestamp).reversed());
        int from = Math.min((current - 1) * size, month.size());
        List<Bill> page = month.subList(from, Math.min(from + size, month.size()));
        return map("income", Store.money(income), "expenditure", Store.money(expenditure),
                "pageUtils", map("currPage", current, "pageSize", size, "totalCount", month.size(),
                        "totalPage", (month.size() + size - 1) / size, "list", page));
    }

    private Object withdrawal(Req r) {
        User u = user(r);
        double amount = Store.money(r.d("amount"));
        if (u.payPwdMd5 == null) {
            throw new Fail(5004, "请先设置支付密码");
        }
        if (!u.payPwdMd5.equalsIgnoreCase(r.s("payPassword"))) {
            throw new Fail(5004, "支付密码错误");
        }
        if (amount < 3) {
            throw new Fail(5004, "最低提现金额3元");
        }
        if (amount > u.available) {
            throw new Fail(5004, "可用余额不足");
        }
        u.available = Store.money(u.available - amount);
        store.addBill(u, "提现", amount, 1);
        return true;
    }

    // ---- orders: type 0 card, 1 Alipay, 2 WeChat, 3 balance, 4 UnionPay

    Goods goods(String id) {
        for (Goods g : store.goods) {
            if (String.valueOf(g.id).equals(id)) {
                return g;
            }
        }
        return null;
    }

    private Object order(Req r, boolean recharge) {
        User u = user(r);
        double amount = Store.money(r.d("amount"));
        int type = r.i("type");
        if (amount <= 0) {
            throw new Fail(400, "金额不正确");
        }
        String title = "余额充值";
        if (!recharge) {
            Goods g = goods(String.valueOf(r.i("goodsId")));
            if (g == null) {
                throw new Fail(404, "商品不存在");
            }
            if (amount % g.price != 0) {
                throw new Fail(400, "订单金额不正确");
            }
            title = g.title;
        }
        if (type < 0 || type > 4 || (recharge && type == 3)) {
            throw new Fail(400, "不支持该支付方式");
        }
        if (type == 0 && card(u, r.s("linkId")) == null) {
            throw new Fail(404, "银行卡不存在");
        }
        if (type == 3) {
            if (amount > u.available) {
                throw new Fail(400, "可用余额不足");
            }
            u.available = Store.money(u.available - amount);
            store.addBill(u, "购买" + title, amount, 1);
        }
        Order o = new Order();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.newDigits(6);
        o.user = u;
        o.recharge = recharge;
        o.amount = amount;
        o.type = type;
        o.title = title;
        o.paid = type == 3;
        store.orders.put(o.orderNo, o);
        Map<String, Object> data = map("outThreadNo", o.orderNo);
        if (!o.paid) {
            String pageUrl = r.base + "/page/cashier?order=" + o.orderNo;
            data.put("pageUrl", pageUrl);
            if (type == 1) {
                data.put("bills", "out_trade_no=" + o.orderNo + "&total_amount=" + amount + "&subject="
                        + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&cashier="
                        + URLEncoder.encode(pageUrl, StandardCharsets.UTF_8));
            }
        }
        return data;
    }

    /** Payment arrives only here (test code): a paid recharge fills the balance. */
    boolean markPaid(String orderNo) {
        Order o = store.orders.get(orderNo);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        if (o.recharge) {
            o.user.available = Store.money(o.user.available + o.amount);
            store.addBill(o.user, "充值", o.amount, 0);
        }
        return true;
    }

    private Object goodsList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Goods g : store.goods) {
            list.add(map("id", g.id, "title", g.title, "desc", g.desc, "price", g.price,
                    "image", r.base + "/files/goods/" + g.id + ".png", "detailUrl", r.base + "/page/goods?id=" + g.id));
        }
        return list;
    }

    private Object updateVersion(Req r) {
        String current = r.s("currentVersion").replaceAll("\\D", "");
        String latest = store.version.latest.replace(".", "");
        if (!current.isEmpty() && Long.parseLong(latest) <= Long.parseLong(current)) {
            return map();
        }
        return map("url", r.base + "/page/download", "content", store.version.content,
                "enforce", store.version.enforce);
    }

    // ---- transfers: state 0 pending, 1 received, 2 expired and returned, 3 returned

    private Object transferToken(Req r) {
        User u = user(r);
        String token = Store.newId();
        if (r.i("type") == 0) {
            u.sendToken = token;
        } else if (r.i("type") == 1) {
            u.receiveToken = token;
        } else {
            throw new Fail(400, "凭证类型不正确");
        }
        return token;
    }

    private Object transfer(Req r) {
        User u = user(r);
        if (u.sendToken == null || !u.sendToken.equals(r.s("token"))) {
            throw new Fail(400, "转账凭证无效，请重试");
        }
        u.sendToken = null;
        User to = store.byCode(r.s("toCode"));
        if (to == null) {
            throw new Fail(404, "收款人不存在");
        }
        if (to == u) {
            throw new Fail(400, "不能给自己转账");
        }
        double amount = Store.money(r.d("amount"));
        if (amount <= 0) {
            throw new Fail(400, "转账金额不正确");
        }
        if (amount > u.available) {
            throw new Fail(400, "可用余额不足");
        }
        if (u.payPwdMd5 == null) {
            throw new Fail(400, "请先设置支付密码");
        }
        Transfer t = new Transfer();
        t.code = Store.newId();
        t.from = u;
        t.to = to;
        t.amount = amount;
        t.content = r.s("content");
        t.createDate = System.currentTimeMillis();
        store.transfers.put(t.code, t);
        return map("transferCode", t.code, "pageUrl", r.base + "/page/transfer?code=" + t.code);
    }

    /** The transfer page's form, where the sender confirms; answers an error, or null once sent. */
    String confirmTransfer(String code, String payPassword) {
        Transfer t = store.transfers.get(code);
        if (t == null || t.state != -1) {
            return "转账不存在或已处理";
        }
        if (!Store.md5(payPassword).equals(t.from.payPwdMd5)) {
            return "支付密码错误";
        }
        if (t.amount > t.from.available) {
            return "可用余额不足";
        }
        t.from.available = Store.money(t.from.available - t.amount);
        t.from.frozen = Store.money(t.from.frozen + t.amount);
        t.state = 0;
        t.createDate = System.currentTimeMillis();
        t.expires = t.createDate + TRANSFER_TTL;
        store.addBill(t.from, "转账给" + t.to.nickName, t.amount, 1);
        return null;
    }

    /** Returns the money of every pending transfer that has waited past its time to the sender. */
    void expireTransfers() {
        long now = System.currentTimeMillis();
        for (Transfer t : store.transfers.values()) {
            if (t.state == 0 && now >= t.expires) {
                t.state = 2;
                t.timestamp = t.expires;
                giveBack(t, "转账过期退还");
            }
        }
    }

    private void giveBack(Transfer t, String title) {
        t.from.frozen = Store.money(t.from.frozen - t.amount);
        t.from.available = Store.money(t.from.available + t.amount);
        store.addBill(t.from, title, t.amount, 0);
    }

    private Transfer sentTransfer(String code, User u, boolean receiverOnly) {
        Transfer t = store.transfers.get(code);
        if (t == null || t.state == -1 || (t.to != u && (receiverOnly || t.from != u))) {
            throw new Fail(404, "转账不存在");
        }
        return t;
    }

    private Object transferInfo(Req r) {
        Transfer t = sentTransfer(r.s("code"), user(r), false);
        return map("transferCode", t.code, "amount", t.amount, "content", t.content, "fromCode", t.from.onlyCode,
                "toCode", t.to.onlyCode, "state", t.state, "createDate", t.createDate, "timestamp", t.timestamp);
    }

    private Object transferConfirm(Req r) {
        User u = user(r);
        Transfer t = sentTransfer(r.s("transferCode"), u, true);
        if (u.receiveToken == null || !u.receiveToken.equals(r.s("token"))) {
            throw new Fail(400, "收款凭证无效，请重试");
        }
        u.receiveToken = null;
        if (t.state != 0) {
            throw new Fail(400, "该转账已处理");
        }
        t.from.frozen = Store.money(t.from.frozen - t.amount);
        u.available = Store.money(u.available + t.amount);
        t.state = 1;
        t.timestamp = System.currentTimeMillis();
        store.addBill(u, "收到" + t.from.nickName + "的转账", t.amount, 0);
        return true;
    }

    private Object transferRefund(Req r) {
        Transfer t = sentTransfer(r.s("transferCode"), user(r), true);
        if (t.state != 0) {
            throw new Fail(400, "该转账已处理");
        }
        t.state = 3;
        t.timestamp = System.currentTimeMillis();
        giveBack(t, "转账退还");
        return true;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
