/*
 * The state of the app's server replacement (see StubServer), all in memory: users with their
 * sessions, cards, balances and bills, SMS codes, pending card bindings, orders, transfers and
 * uploaded files. The seeded part (area codes, banks, goods, version, the customer-service
 * account and the demo accounts) is read from seed.json.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

class Store {
    private static final Logger LOG = Logger.getLogger("stubserver");
    private static final SecureRandom RANDOM = new SecureRandom();
    static final long CODE_TTL = 5 * 60 * 1000L;

    // Seeded from seed.json.
    List<Area> areaCodes = new ArrayList<>();
    List<Bank> banks = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    Version version = new Version();
    String csOnlyCode = "";
    List<User> users = new ArrayList<>();

    // Made while the server runs.
    transient Map<String, User> sessions = new HashMap<>();
    transient Set<String> replacedTokens = new HashSet<>();
    transient Map<String, Code> codes = new HashMap<>();
    transient Map<String, String> lastCodes = new HashMap<>();
    transient Map<String, PendingCard> pendingCards = new HashMap<>();
    transient Map<String, User> payPwdPages = new HashMap<>();
    transient Map<String, Order> orders = new HashMap<>();
    transient Map<String, Transfer> transfers = new HashMap<>();
    transient Map<String, byte[]> files = new HashMap<>();

    static class Area {
        int id;
        int areaCode;
        String continent;
        String country;
    }

    static class Bank {
        String code;
        String bankName;
        String remark;
        List<String> bins = new ArrayList<>();
    }

    static class Goods {
        int id;
        int price;
        String title;
        String desc;
        String color;
    }

    static class Version {
        String latest = "";
        String content = "";
        int enforce;
        boolean featureSwitch;
    }

    static class User {
        String phone;
        String password;
        String payPassword;
        String onlyCode;
        String nickName = "";
        String avatar = "";
        String slogan = "";
        String birthday = "";
        int gender;
        String realName = "";
        String idCard = "";
        double available;
        double frozen;
        boolean alipayBound;
        int supplyState;
        List<String> devices = new ArrayList<>();
        transient String pwdMd5;
        transient String payPwdMd5;
        transient String token;
        transient String sendToken;
        transient String receiveToken;
        transient List<Card> cards = new ArrayList<>();
        transient List<Bill> bills = new ArrayList<>();

        boolean verified() {
            return !realName.isEmpty() && !idCard.isEmpty();
        }
    }

    static class Card {
        String linkId;
        String bankAccountNo;
        String bankName;
        String bankMobile;
        String cardType = "储蓄卡";
        String bindTime;
        String bindFunction = "充值、支付";
    }

    static class Bill {
        double amount;
        long timestamp;
        String title;
        int type; // 1 expense, 0 income

        Bill(String title, double amount, int type) {
            this.title = title;
            this.amount = amount;
            this.type = type;
            this.timestamp = System.currentTimeMillis();
        }
    }

    static class Code {
        String code;
        long expires;
    }

    static class PendingCard {
        User user;
        String authSn;
        String requestNo;
        String bankAccountNo;
        String bankMobile;
        Bank bank;
    }

    static class Order {
        String orderNo;
        User user;
        boolean recharge;
        double amount;
        int type;
        String title;
        boolean paid;
    }

    static class Transfer {
        String code;
        User from;
        User to;
        double amount;
        String content;
        int state = -1; // -1 waits for the sender's pay password, then 0 pending, 1 received, 2 expired, 3 returned
        long createDate;
        long expires;
        long timestamp;
    }

    static Store load() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = new FileInputStream("stubs/stubserver/seed.json");
            }
            Store store;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                store = new Gson().fromJson(reader, Store.class);
            }
            for (User u : store.users) {
                u.pwdMd5 = md5(u.password);
                u.payPwdMd5 = u.payPassword == null ? null : md5(u.payPassword);
                u.password = null;
                u.payPassword = null;
            }
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User byCode(String onlyCode) {
        for (User u : users) {
            if (u.onlyCode.equals(onlyCode)) {
                return u;
            }
        }
        return null;
    }

    /** Makes an SMS code for a phone and purpose; the log stands in for the SMS gateway. */
    void sendCode(String phone, String purpose) {
        Code c = new Code();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_TTL;
        codes.put(phone + "#" + purpose, c);
        lastCodes.put(phone, c.code);
        LOG.info("SMS to " + phone + " (" + purpose + "): your code is " + c.code);
    }

    /** True once for the right unexpired code; a used code is gone. */
    boolean useCode(String phone, String purpose, String code) {
        Code c = codes.get(phone + "#" + purpose);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) {
            return false;
        }
        codes.remove(phone + "#" + purpose);
        return true;
    }

    void addBill(User u, String title, double amount, int type) {
        u.bills.add(new Bill(title, amount, type));
    }

    static String newId() {
        return new BigInteger(64, RANDOM).toString(16);
    }

    static String newDigits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9));
        while (sb.length() < n) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
