/*
 * Stand-in for the app's backend server (every URL in the app is http://203.0.113.x/wuye/home/..., which no run may
 * reach). A small com.sun.net.httpserver server that answers by path whatever the host, so the JVM proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=PORT) brings every request here. It keeps its state in memory, seeded from
 * stubs/seed.json (or the file named by -Dwuye.seed), and does the work the app expects: accounts and tokens, the SMS
 * gateway (codes are printed to the console), uploads (served back under /wuye/uploads/), shop, carts, favourites,
 * addresses, orders paid from the balance, reviews, repairs, staff, houses and the flea market. Alipay is not
 * reached: its answers are only the order strings the app hands to PayTask.
 * Every answer is HTTP 200 with {"code":..,"message":..,"data":..}; code 500 only for a missing or unknown token.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class WuyeServer {
    private static final String BASE = "http://203.0.113.40/wuye/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Api {
        Object call(Req r);
    }

    /** One request: form/multipart fields and query parameters, uploaded files, the token's user. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {field, filename, bytes}
        final JsonObject extra = new JsonObject();
        JsonObject me;
        String msg = "成功";

        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Math.max(1, Integer.parseInt(get(k)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, Api> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // "type:phone" -> code
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;
    private volatile boolean down;

    public static WuyeServer start(int port) throws IOException {
        return new WuyeServer(port);
    }

    public static void main(String[] args) throws IOException {
        WuyeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("listening on " + server.port());
    }

    private WuyeServer(int port) throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("wuye.seed", "stubs/seed.json"))) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("images").entrySet()) {
            uploads.put(e.getKey(), png(Integer.parseInt(e.getValue().getAsString().substring(1), 16)));
        }
        for (JsonObject g : rows("goods")) {
            if (g.has("hours_left")) {
                g.addProperty("end_time", String.valueOf(nowSec() + g.get("hours_left").getAsLong() * 3600));
            }
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to the phone for the purpose ("0" register, "1" reset), as the phone shows it. */
    public synchronized String smsCode(String type, String phone) {
        return smsCodes.get(type + ":" + phone);
    }

    /** While down, every API call answers HTTP 503 with no body, as a server that cannot be reached; pictures still load. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** The feedback received so far (no screen of the app shows it). */
    public synchronized String feedback() {
        return list("feedback").toString();
    }

    /** Ends the goods' activity now, as its end time passing would (no screen of the app does it). */
    public synchronized void endActivity(String goodsId) {
        goods(goodsId).addProperty("end_time", String.valueOf(nowSec() - 1));
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // accounts
        publicApi("user/get_smscode", r -> {
            String phone = r.get("phone"), type = r.get("type");
            if (!phone.matches("1\\d{10}")) throw no(201, "手机号格式不正确");
            if ("0".equals(type) && userByPhone(phone) != null) throw no(201, "该手机号已注册");
            if ("1".equals(type) && userByPhone(phone) == null) throw no(201, "该手机号未注册");
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(type + ":" + phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            r.msg = "验证码已发送";
            return 60;
        });
        publicApi("user/check_smscode", r -> {
            String phone = r.get("phone");
            if (!checkCode(r, r.get("type").isEmpty() ? "0" : r.get("type"))) throw no(201, "验证码错误");
            verified.add(phone);
            r.msg = "验证成功";
            return null;
        });
        publicApi("user/register", r -> {
            String phone = r.get("phone");
            need(r, "phone", "password", "username");
            if (userByPhone(phone) != null) throw no(201, "该手机号已注册");
            if (!verified.contains(phone)) throw no(201, "请先验证手机号");
            if (byId("villages", "id", r.get("village_id")) == null) throw no(201, "请选择小区");
            verified.remove(phone);
            list("users").add(o("owner_id", nextId(), "phone", phone, "password", r.get("password"), "username", r.get("username"),
                    "user_img", rel(r.get("user_img")), "birthday_time", r.get("birthday_time"), "sex", "", "village_id", r.get("village_id"),
                    "village_info_id", "", "is_authentication", "0", "balance", "0.00", "integral", "0",
                    "RYtoken", "ry-" + phone, "housekeep_id", "", "push", "0", "ble", new JsonArray()));
            r.msg = "注册成功";
            return null;
        });
        publicApi("user/login", r -> {
            JsonObject u = userByPhone(r.get("phone"));
            if (u == null || !s(u, "password").equals(r.get("password"))) throw no(201, "账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u);
            JsonArray version = new JsonArray();
            version.add(o("version_id", "1", "platform", "android"));
            r.msg = "登录成功";
            return o("token", token, "owner", owner(u), "ble", u.get("ble"), "version", version);
        });
        publicApi("user/save_pwd", r -> {
            JsonObject u = userByPhone(r.get("phone"));
            if (!checkCode(r, "1")) throw no(201, "验证码错误");
            if (u == null || r.get("password").isEmpty()) throw no(202, "修改失败");
            u.addProperty("password", r.get("password"));
            smsCodes.remove("1:" + r.get("phone"));
            r.msg = "修改成功";
            return null;
        });
        publicApi("other/get_village", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : rows("villages")) a.add(o("id", s(v, "id"), "village_name", s(v, "village_name")));
            return a;
        });
        publicApi("other/upload_image", r -> {
            if (r.files.isEmpty()) throw no(201, "请选择图片");
            return o("image", store(r.files.get(0)));
        });
        api("other/upload_images", r -> {
            JsonArray a = new JsonArray();
            for (Object[] f : r.files) a.add(BASE + store(f));
            r.msg = "上传成功";
            return a;
        });
        api("other/notice", r -> {
            r.extra.addProperty("push", s(r.me, "push"));
            return absAll(village(s(r.me, "village_id")).get("banners"));
        });
        api("goods/push_b", r -> {
            System.out.println("PUSH to " + s(r.me, "phone") + ": 您本期的物业费已出账，请及时缴纳");
            return null;
        });
        // "Android" "0" would shut the app for the account (MainActivity covers it); every account here may use it
        api("personal/my_info", r -> {
            JsonObject u = r.me;
            return o("id", s(u, "owner_id"), "username", s(u, "username"), "user_img", abs(s(u, "user_img")), "balance", s(u, "balance"),
                    "integral", s(u, "integral"), "village_id", s(u, "village_id"), "village_info_id", s(u, "village_info_id"),
                    "is_authentication", s(u, "is_authentication"), "village", s(village(s(u, "village_id")), "village_name"),
                    "phone", s(u, "phone"), "sex", s(u, "sex"), "Android", "1");
        });
        api("personal/save_info", r -> {
            if (r.get("username").isEmpty()) throw no(201, "请填写昵称");
            r.me.addProperty("username", r.get("username"));
            if (!r.get("user_img").isEmpty()) r.me.addProperty("user_img", rel(r.get("user_img")));
            r.msg = "修改成功";
            return null;
        });

        // addresses
        api("personal/address_index", r -> view(mine("addresses", r), a -> a));
        api("personal/add_address", r -> {
            need(r, "username", "address", "phone");
            list("addresses").add(o("id", nextId(), "user_id", s(r.me, "owner_id"), "username", r.get("username"), "address", r.get("address"),
                    "phone", r.get("phone"), "flage", mine("addresses", r).isEmpty() ? "1" : "0", "is_valid", "1"));
            r.msg = "添加成功";
            return null;
        });
        api("personal/save_address", r -> {
            JsonObject a = own("addresses", r.get("id"), r, "地址不存在");
            need(r, "username", "address", "phone");
            for (String k : new String[]{"username", "address", "phone"}) a.addProperty(k, r.get(k));
            r.msg = "修改成功";
            return null;
        });
        api("personal/del_address", r -> {
            JsonObject a = own("addresses", r.get("id"), r, "地址不存在");
            list("addresses").remove(a);
            List<JsonObject> left = mine("addresses", r);
            if ("1".equals(s(a, "flage")) && !left.isEmpty()) left.get(0).addProperty("flage", "1");
            r.msg = "删除成功";
            return null;
        });
        api("personal/change_address", r -> {
            JsonObject chosen = own("addresses", r.get("id"), r, "地址不存在");
            for (JsonObject a : mine("addresses", r)) a.addProperty("flage", a == chosen ? "1" : "0");
            r.msg = "设置成功";
            return null;
        });

        // shop browsing
        api("goods/index", r -> {
            JsonObject v = village(villageOf(r));
            JsonArray ads = new JsonArray(), cats = new JsonArray();
            for (JsonObject a : rows("adverts"))
                if (s(a, "village_id").equals(s(v, "id")) && ads.size() < r.num("number", 10))
                    ads.add(o("id", s(a, "id"), "type", s(a, "type"), "image", abs(s(a, "image")), "goods_id", s(a, "goods_id")));
            for (JsonObject c : rows("classify"))
                if (s(c, "village_id").equals(s(v, "id")))
                    cats.add(o("id", s(c, "id"), "classify", s(c, "classify"), "image", abs(s(c, "image")), "village_id", s(c, "village_id")));
            return o("phone", s(v, "phone"), "advertisement", ads, "classify", cats);
        });
        api("goods/commend", r -> page(view(villageRows("goods", r, g -> "1".equals(s(g, "commend"))), g -> goodsView(g, live(g))), r, 10));
        api("goods/goods_list", r -> {
            List<JsonObject> list = villageRows("goods", r, g -> s(g, "classify_id").equals(r.get("classify_id")));
            if ("price".equals(r.get("sort"))) {
                list.sort(Comparator.comparing((JsonObject g) -> new BigDecimal(price(g, r.me))));
            } else {
                final boolean byComments = "commondnum".equals(r.get("sort"));
                list.sort(Comparator.comparing((JsonObject g) -> byComments ? commentCount(g) : Integer.parseInt(s(g, "buy_number"))).reversed());
            }
            return page(view(list, g -> goodsView(g, live(g))), r, 100);
        });
        api("goods/search", r -> {
            final String key = r.get("keyword").toLowerCase();
            if (key.isEmpty()) throw no(201, "请输入关键字");
            return page(view(villageRows("goods", r, g -> s(g, "goods_name").toLowerCase().contains(key)), g -> goodsView(g, live(g))), r, 10);
        });
        api("goods/promotion", r -> page(view(villageRows("goods", r, g -> live(g) && "2".equals(s(g, "active_type"))), g -> {
            JsonObject v = goodsView(g, true);
            v.addProperty("id", s(g, "active_id"));
            v.addProperty("promotion_stock", s(g, "promotion_stock"));
            v.addProperty("sell_number", s(g, "sell_number"));
            return v;
        }), r, 30));
        api("goods/grab", r -> page(view(villageRows("goods", r, g -> live(g) && "3".equals(s(g, "active_type"))), g -> {
            JsonObject v = goodsView(g, true);
            for (String k : new String[]{"grab_stock", "sell_number", "create_time", "end_time"}) v.addProperty(k, s(g, k));
            v.addProperty("id", s(g, "active_id"));
            v.addProperty("current_time", String.valueOf(nowSec()));
            return v;
        }), r, 20));
        api("goods/goods_info", r -> {
            JsonObject g = goods(r.get("goods_id"));
            boolean act = live(g) && !zero(r.get("active_type"));
            JsonObject v = goodsView(g, act);
            v.add("goods_img", absAll(g.get("goods_img")));
            v.add("info_img", absAll(g.get("info_img")));
            v.add("info", g.has("info") ? g.get("info") : new JsonArray());
            for (String k : new String[]{"describe", "stock", "create_time", "integral"}) v.addProperty(k, s(g, k));
            v.addProperty("end_time", act ? s(g, "end_time") : "");
            boolean fav = false;
            for (JsonObject c : mine("collections", r)) fav |= s(c, "goods_id").equals(s(g, "goods_id"));
            v.addProperty("is_collection", fav ? "1" : "0");
            return v;
        });
        api("goods/get_comment", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : rows("comments")) if (s(c, "goods_id").equals(r.get("goods_id"))) list.add(0, c);
            return page(view(list, c -> {
                JsonObject u = user(s(c, "user_id"));
                return o("id", s(c, "id"), "time", s(c, "time"), "message", s(c, "message"), "user_id", s(c, "user_id"),
                        "user_img", u == null ? "" : abs(s(u, "user_img")), "username", u == null ? "" : s(u, "username"),
                        "comment_img", absAll(c.get("comment_img")));
            }), r, 5);
        });

        // favourites
        api("personal/add_collection", r -> {
            JsonObject g = goods(r.get("goods_id"));
            for (JsonObject c : mine("collections", r)) if (s(c, "goods_id").equals(s(g, "goods_id"))) throw no(201, "该商品已收藏");
            boolean act = live(g) && !zero(r.get("active_type")) && s(g, "active_id").equals(r.get("active_id"));
            list("collections").add(o("id", nextId(), "user_id", s(r.me, "owner_id"), "goods_id", s(g, "goods_id"),
                    "active_type", act ? s(g, "active_type") : "0", "active_id", act ? s(g, "active_id") : "0"));
            r.msg = "收藏成功";
            return null;
        });
        api("personal/collection_index", r -> page(view(inVillage(mine("collections", r), r), c -> {
            JsonObject g = goods(s(c, "goods_id"));
            boolean act = !zero(s(c, "active_type")), ok = activeOk(g, c);
            return o("id", s(c, "id"), "goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "buy_number", s(g, "buy_number"),
                    "goods_img", abs(firstImg(g)), "active_type", s(c, "active_type"), "dispatch_fee", s(g, "dispatch_fee"),
                    "goods_price", price(g, r.me), "active_price", ok ? s(g, "active_price") : "0", "active_id", act && !ok ? "-1" : s(c, "active_id"));
        }), r, 100));
        api("personal/del_collection", r -> {
            Set<String> ids = new HashSet<>();
            for (String k : r.params.keySet()) if (k.startsWith("id")) ids.add(r.get(k));
            removeMine("collections", r, ids);
            r.msg = "删除成功";
            return null;
        });

        // cart
        api("goods/add_shopcart", r -> {
            for (JsonElement e : parseArray(r.get("goods"))) {
                JsonObject it = e.getAsJsonObject();
                JsonObject g = goods(s(it, "goods_id"));
                String aid = s(it, "active_id"), at = s(it, "active_type"), gid = s(g, "active_id"), gt = s(g, "active_type");
                boolean act = live(g) && aid.equals(gid) && at.equals(gt);
                JsonObject row = null;
                for (JsonObject c : mine("carts", r))
                    if (s(c, "goods_id").equals(s(g, "goods_id")) && s(c, "active_type").equals(act ? gt : "0")) row = c;
                if (row == null) {
                    list("carts").add(o("id", nextId(), "user_id", s(r.me, "owner_id"), "goods_id", s(g, "goods_id"),
                            "active_type", act ? gt : "0", "active_id", act ? gid : "0", "number", "1"));
                } else {
                    row.addProperty("number", String.valueOf(Integer.parseInt(s(row, "number")) + 1));
                }
            }
            r.msg = "已加入购物车";
            return null;
        });
        api("goods/shop_cart", r -> view(inVillage(mine("carts", r), r), c -> {
            JsonObject g = goods(s(c, "goods_id"));
            boolean act = !zero(s(c, "active_type")), ok = activeOk(g, c);
            return o("id", s(c, "id"), "goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_img", abs(firstImg(g)),
                    "goods_price", price(g, r.me), "buy_number", s(g, "buy_number"), "active_type", s(c, "active_type"),
                    "active_id", act ? (ok ? Integer.parseInt(s(g, "active_id")) : -1) : 0,
                    "active_price", ok ? new BigDecimal(s(g, "active_price")).intValue() : 0,
                    "dispatch_fee", s(g, "dispatch_fee"), "number", s(c, "number"));
        }));
        api("goods/del_shopcart", r -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : parseArray(r.get("list_id"))) ids.add(e.getAsString());
            removeMine("carts", r, ids);
            r.msg = "删除成功";
            return null;
        });

        // orders
        api("goods/pay", this::payGoods);
        api("goods/info_order", r -> successOrder(own("orders", r.get("order_id"), r, "订单不存在")));
        api("personal/order", r -> orders(r, "1", "2"));
        api("personal/order_type", r -> "4".equals(r.get("status")) ? orders(r, "4") : orders(r, "3"));
        api("goods/send_success", r -> {
            JsonObject order = own("orders", r.get("id"), r, "订单不存在");
            if (!"1".equals(s(order, "order_status")) && !"2".equals(s(order, "order_status"))) throw no(201, "订单不在配送中");
            order.addProperty("order_status", "3");
            r.msg = "已确认收货";
            return null;
        });
        api("goods/comment", r -> {
            JsonObject in = JsonParser.parseString(r.get("parameter")).getAsJsonObject();
            JsonObject order = own("orders", s(in, "order_id"), r, "订单不存在");
            if (!"3".equals(s(order, "order_status"))) throw no(201, "该订单不能评价");
            int done = 0;
            for (JsonElement e : in.getAsJsonArray("goods")) {
                JsonObject it = e.getAsJsonObject();
                for (JsonElement l : order.getAsJsonArray("goods")) {
                    JsonObject line = l.getAsJsonObject();
                    if (s(line, "goods_id").equals(s(it, "goods_id")) && !line.has("rating")) {
                        line.addProperty("rating", it.has("goods_feel") ? it.get("goods_feel").getAsInt() : 0);
                        line.addProperty("evalustion", s(it, "message"));
                        list("comments").add(o("id", nextId(), "goods_id", s(line, "goods_id"), "user_id", s(r.me, "owner_id"),
                                "message", s(it, "message"), "goods_feel", line.get("rating"), "time", String.valueOf(nowSec()),
                                "comment_img", it.has("comment_img") ? it.get("comment_img") : new JsonArray()));
                        done++;
                        break;
                    }
                }
            }
            if (done == 0) throw no(201, "该商品已评价");
            boolean all = true;
            for (JsonElement l : order.getAsJsonArray("goods")) all &= l.getAsJsonObject().has("rating");
            if (all) order.addProperty("order_status", "4");
            r.msg = "评价成功";
            return null;
        });
        api("personal/del_order", r -> {
            JsonObject order = own("orders", r.get("id"), r, "订单不存在");
            if (!"4".equals(s(order, "order_status"))) throw no(201, "订单未完成，不能删除");
            list("orders").remove(order);
            r.msg = "删除成功";
            return null;
        });
        // The recharge row is left at status "0" and the balance is never credited. Real Alipay
        // tells the merchant's server after a payment, but no such notice comes here and nothing
        // else changes the row.
        api("alipay/recharge", r -> {
            BigDecimal money = amount(r.get("money"));
            String no = orderNum();
            list("recharges").add(o("id", no, "user_id", s(r.me, "owner_id"), "money", fmt(money), "status", "0"));
            r.msg = "请在支付宝完成支付";
            return alipay(no, money, "账户充值");
        });

        // notices
        api("notice/notice_list", r -> {
            List<JsonObject> list = villageRows("notices", r, n -> true);
            list.sort(Comparator.comparing((JsonObject n) -> Long.parseLong(s(n, "time"))).reversed());
            return page(view(list, n -> o("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "time", s(n, "time"))), r, 10);
        });
        api("notice/notice_info", r -> {
            JsonObject n = byId("notices", "id", r.get("notice_id"));
            if (n == null) throw no(201, "公告不存在");
            return o("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "time", s(n, "time"), "notice_img", absAll(n.get("notice_img")));
        });

        // repairs
        api("repair/get_type", r -> list("repair_types"));
        api("repair/add_repair", r -> {
            need(r, "title", "describe");
            JsonArray img = new JsonArray();
            for (Object[] f : r.files) img.add(o("img", store(f)));
            JsonObject rep = o("id", nextId(), "user_id", s(r.me, "owner_id"), "village_id", s(r.me, "village_id"), "create_time", String.valueOf(nowSec()),
                    "order_status", "0", "is_commond", "0", "staff_id", "", "staff", "", "staff_phone", "", "repair_balance", "0.00",
                    "goods_balance", "0.00", "goods", new JsonArray(), "img", img, "message1", "", "star", "0");
            for (String k : new String[]{"title", "roomnum", "linkman", "phone", "describe", "repair_type_id"}) rep.addProperty(k, r.get(k));
            list("repairs").add(rep);
            r.msg = "提交成功";
            return null;
        });
        api("repair/list_repair", r -> {
            List<JsonObject> list = mine("repairs", r);
            Collections.reverse(list);
            return page(view(list, p -> o("id", s(p, "id"), "title", s(p, "title"), "describe", s(p, "describe"), "staff_id", s(p, "staff_id"),
                    "phone", s(p, "phone"), "create_time", s(p, "create_time"), "order_status", s(p, "order_status"), "staff", s(p, "staff"),
                    "is_commond", s(p, "is_commond"))), r, 50);
        });
        api("repair/repair_info", r -> {
            JsonObject p = own("repairs", r.get("id"), r, "报修单不存在").deepCopy();
            p.remove("user_id");
            return p;
        });
        api("repair/remove_order", r -> {
            JsonObject p = own("repairs", r.get("order_id"), r, "报修单不存在");
            if (!"0".equals(s(p, "order_status")) && !"1".equals(s(p, "order_status"))) throw no(201, "该报修单已处理，不能取消");
            list("repairs").remove(p);
            r.msg = "已取消报修";
            return null;
        });
        api("repair/confirm_user", r -> {
            JsonObject p = own("repairs", r.get("order_id"), r, "报修单不存在");
            if (!"3".equals(s(p, "order_status")) || "1".equals(s(p, "is_commond"))) throw no(201, "该报修单不能评价");
            float star;
            try {
                star = Float.parseFloat(r.get("star"));
            } catch (NumberFormatException e) {
                throw no(201, "请选择评价星级");
            }
            p.addProperty("star", String.valueOf(star));
            p.addProperty("message1", r.get("message1"));
            p.addProperty("is_commond", "1");
            r.msg = "评价成功";
            return null;
        });
        api("repair/pay_repair", r -> {
            JsonObject p = own("repairs", r.get("id"), r, "报修单不存在");
            if (!"2".equals(s(p, "order_status"))) throw no(201, "该报修单无需付款");
            BigDecimal total = new BigDecimal(s(p, "repair_balance")).add(new BigDecimal(s(p, "goods_balance")));
            if ("1".equals(r.get("pay_way"))) {
                r.msg = "请在支付宝完成支付";
                return alipay(orderNum(), total, "报修费用");
            }
            payFromBalance(r, total);
            p.addProperty("order_status", "3");
            r.msg = "支付成功";
            return null;
        });
        api("feedback/publish_feedback", r -> {
            if (r.get("message").isEmpty()) throw no(201, "请填写反馈内容");
            list("feedback").add(o("id", nextId(), "user_id", s(r.me, "owner_id"), "type", r.get("type"), "message", r.get("message"),
                    "feedback_img", r.get("feedback_img").isEmpty() ? new JsonArray() : parseArray(r.get("feedback_img")), "time", String.valueOf(nowSec())));
            r.msg = "提交成功，感谢您的反馈";
            return null;
        });

        // staff
        api("style/index", r -> {
            return page(view(villageRows("staff", r, st -> true), st -> {
                JsonObject v = st.deepCopy();
                v.remove("village_id");
                v.addProperty("user_img", abs(s(st, "user_img")));
                v.addProperty("is_like", likedToday(r.me, s(st, "id")) ? 1 : 0);
                return v;
            }), r, 50);
        });
        api("personal/like", r -> {
            JsonObject st = byId("staff", "id", r.get("staff_id"));
            if (st == null) throw no(201, "员工不存在");
            if (likedToday(r.me, s(st, "id"))) throw no(201, "24小时内无法重复点赞");
            list("likes").add(o("user_id", s(r.me, "owner_id"), "staff_id", s(st, "id"), "time", String.valueOf(nowSec())));
            st.addProperty("like", String.valueOf(Integer.parseInt(s(st, "like")) + 1));
            r.msg = "点赞成功";
            return null;
        });
        api("style/pay_reward", r -> {
            JsonObject st = byId("staff", "id", r.get("staff_id"));
            if (st == null) throw no(201, "员工不存在");
            BigDecimal money = amount(r.get("money"));
            if ("1".equals(r.get("pay_way"))) {
                r.msg = "请在支付宝完成支付";
                return alipay(orderNum(), money, "打赏" + s(st, "username"));
            }
            payFromBalance(r, money);
            st.addProperty("reward", fmt(new BigDecimal(s(st, "reward")).add(money)));
            r.msg = "打赏成功";
            return null;
        });

        // houses
        api("housenews/housenews_where", r -> {
            JsonObject w = db.getAsJsonObject("house_where").deepCopy();
            JsonArray rent = new JsonArray();
            for (JsonElement e : w.getAsJsonArray("rent")) {
                JsonObject b = e.getAsJsonObject();
                if ("0".equals(s(b, "id")) || s(b, "type").equals(r.get("type"))) rent.add(b);
            }
            w.add("rent", rent);
            return w;
        });
        api("housenews/return_housetype", r -> {
            JsonObject w = new JsonObject();
            for (String k : new String[]{"housetype", "position", "houseuse"}) {
                JsonArray a = new JsonArray();
                for (JsonElement e : db.getAsJsonObject("house_where").getAsJsonArray(k)) if (!zero(s(e.getAsJsonObject(), "id"))) a.add(e);
                w.add(k, a);
            }
            return w;
        });
        api("housenews/housenews_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : rows("houses")) {
                boolean ok = s(h, "type").equals(r.get("type")) && s(h, "village_id").equals(s(r.me, "village_id"));
                for (String k : new String[]{"rent_id", "position_id", "housetype_id", "houseuse_id"})
                    ok &= zero(r.get(k)) || r.get(k).equals(s(h, k));
                if (ok) list.add(h);
            }
            list.sort(Comparator.comparing((JsonObject h) -> Long.parseLong(s(h, "time"))).reversed());
            return page(view(list, this::houseView), r, 20);
        });
        api("housenews/housenews_info", r -> {
            JsonObject h = byId("houses", "id", r.get("id"));
            if (h == null) throw no(201, "房源不存在");
            JsonObject v = houseView(h);
            JsonObject keeper = byId("staff", "id", s(r.me, "housekeep_id"));
            v.add("guanjia_hpone", o("phone", keeper != null ? s(keeper, "phone") : s(village(s(r.me, "village_id")), "phone")));
            return v;
        });
        api("housenews/publish_housenews", r -> {
            need(r, "title", "phone", "name");
            if (!"0".equals(r.get("type")) && !"1".equals(r.get("type"))) throw no(201, "请选择出租或出售");
            amount(r.get("price"));
            JsonObject h = o("id", nextId(), "user_id", s(r.me, "owner_id"), "village_id", s(r.me, "village_id"), "time", String.valueOf(nowSec()),
                    "image", parseArray(r.get("house_img")));
            for (String k : new String[]{"type", "title", "describe", "price", "address", "housetype_id", "position_id", "houseuse_id", "rent_id", "name", "phone"})
                h.addProperty(k, r.get(k));
            list("houses").add(h);
            r.msg = "发布成功";
            return null;
        });

        // flea market
        api("flea/index", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : rows("flea")) if (s(f, "village_id").equals(s(r.me, "village_id"))) list.add(0, f);
            return page(view(list, f -> {
                JsonObject v = f.deepCopy();
                v.add("flea_img", absAll(f.get("flea_img")));
                return v;
            }), r, 20);
        });
        api("flea/publish_flea", r -> {
            need(r, "title", "linkman", "phone");
            amount(r.get("price"));
            JsonObject f = o("id", nextId(), "user_id", s(r.me, "owner_id"), "village_id", s(r.me, "village_id"), "time", String.valueOf(nowSec()),
                    "status", "0", "flea_img", r.get("flea_img").isEmpty() ? new JsonArray() : parseArray(r.get("flea_img")));
            for (String k : new String[]{"title", "describe", "price", "linkman", "phone"}) f.addProperty(k, r.get(k));
            list("flea").add(f);
            r.msg = "发布成功";
            return null;
        });
        api("flea/delete_flea", r -> {
            JsonObject f = byId("flea", "id", r.get("id"));
            if (f == null) throw no(201, "物品不存在");
            if (!s(f, "user_id").equals(s(r.me, "owner_id"))) throw no(201, "只能删除自己发布的物品");
            list("flea").remove(f);
            r.msg = "删除成功";
            return null;
        });
    }

    /** goods/pay: prices from the server's own data; pay_way 0 pays from the balance, 1 answers an Alipay order string. */
    private Object payGoods(Req r) {
        JsonObject addr = own("addresses", r.get("address_id"), r, "请选择收货地址");
        JsonArray in = parseArray(r.get("parameter"));
        if (in.size() == 0) throw no(201, "请选择商品");
        boolean freeShipping = "1".equals(s(r.me, "is_authentication"));
        BigDecimal sum = BigDecimal.ZERO, fees = BigDecimal.ZERO;
        JsonArray lines = new JsonArray(), cartIds = new JsonArray();
        for (JsonElement e : in) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = goods(s(it, "goods_id"));
            int n;
            try {
                n = Integer.parseInt(s(it, "number"));
            } catch (NumberFormatException ex) {
                n = 0;
            }
            if (n < 1) throw no(201, "商品数量不正确");
            boolean act = !zero(s(it, "active_type"));
            if (act && !activeOk(g, it)) throw no(201, s(g, "goods_name") + "的活动已结束");
            if (n > Integer.parseInt(s(g, "stock"))) throw no(201, s(g, "goods_name") + "库存不足");
            BigDecimal unit = new BigDecimal(act ? s(g, "active_price") : price(g, r.me));
            BigDecimal fee = freeShipping ? BigDecimal.ZERO : new BigDecimal(s(g, "dispatch_fee"));
            sum = sum.add(unit.multiply(BigDecimal.valueOf(n)));
            fees = fees.add(fee);
            lines.add(o("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_img", firstImg(g),
                    "goods_price", fmt(unit), "number", String.valueOf(n), "dispatch_fee", fmt(fee), "active_type", act ? s(g, "active_type") : "0"));
            if (!s(it, "id").isEmpty()) cartIds.add(s(it, "id"));
        }
        BigDecimal total = sum.add(fees);
        JsonObject courier = null;
        for (JsonObject st : rows("staff")) if (courier == null && s(st, "village_id").equals(s(r.me, "village_id")) && s(st, "job").contains("配送")) courier = st;
        JsonObject order = o("id", nextId(), "ordernum", orderNum(), "user_id", s(r.me, "owner_id"), "balance", fmt(sum), "dispatch_fee", fmt(fees),
                "order_status", "0", "staff_id", courier == null ? "" : s(courier, "id"), "staff", courier == null ? "" : s(courier, "username"),
                "phone", courier == null ? "" : s(courier, "phone"), "message1", r.get("message1"), "time", String.valueOf(nowSec()),
                "address", o("username", s(addr, "username"), "phone", s(addr, "phone"), "address", s(addr, "address")),
                "goods", lines, "cart_ids", cartIds);
        if ("1".equals(r.get("pay_way"))) {
            list("orders").add(order); // waits unpaid; only a payment notice (none here) would move it on
            r.extra.addProperty("order_id", s(order, "id"));
            r.msg = "请在支付宝完成支付";
            return alipay(s(order, "ordernum"), total, "社区超市订单");
        }
        payFromBalance(r, total);
        order.addProperty("order_status", "2");
        list("orders").add(order);
        int points = Integer.parseInt(s(r.me, "integral"));
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = goods(s(line, "goods_id"));
            int n = Integer.parseInt(s(line, "number"));
            g.addProperty("stock", String.valueOf(Integer.parseInt(s(g, "stock")) - n));
            g.addProperty("buy_number", String.valueOf(Integer.parseInt(s(g, "buy_number")) + n));
            if (!zero(s(line, "active_type"))) g.addProperty("sell_number", String.valueOf(Integer.parseInt(s(g, "sell_number")) + n));
            points += Integer.parseInt(s(g, "integral").isEmpty() ? "0" : s(g, "integral")) * n;
        }
        r.me.addProperty("integral", String.valueOf(points));
        Set<String> ids = new HashSet<>();
        for (JsonElement e : cartIds) ids.add(e.getAsString());
        removeMine("carts", r, ids);
        r.msg = "支付成功";
        return successOrder(order);
    }

    // ---------------------------------------------------------------- views

    private JsonObject owner(JsonObject u) {
        JsonObject keeper = byId("staff", "id", s(u, "housekeep_id"));
        return o("user_img", abs(s(u, "user_img")), "username", s(u, "username"), "phone", s(u, "phone"),
                "housekeep", keeper == null ? "" : s(keeper, "phone"), "housekeep_name", keeper == null ? "" : s(keeper, "username"),
                "housekeep_img", keeper == null ? "" : abs(s(keeper, "user_img")), "owner_id", s(u, "owner_id"),
                "village", s(village(s(u, "village_id")), "village_name"), "village_id", s(u, "village_id"), "RYtoken", s(u, "RYtoken"),
                "is_authentication", s(u, "is_authentication"), "birthday_time", s(u, "birthday_time"));
    }

    /** The list fields every goods bean shares; act: show the goods' live activity. */
    private JsonObject goodsView(JsonObject g, boolean act) {
        return o("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "buy_number", s(g, "buy_number"), "goods_img", abs(firstImg(g)),
                "cost_price", s(g, "cost_price"), "vip_price", s(g, "vip_price"), "dispatch_fee", s(g, "dispatch_fee"),
                "commondnum", String.valueOf(commentCount(g)), "active_type", act ? s(g, "active_type") : "0",
                "active_id", act ? s(g, "active_id") : "0", "active_price", act ? s(g, "active_price") : "0");
    }

    private JsonObject houseView(JsonObject h) {
        return o("id", s(h, "id"), "title", s(h, "title"), "describe", s(h, "describe"), "price", s(h, "price"), "address", s(h, "address"),
                "time", s(h, "time"), "image", absAll(h.get("image")));
    }

    private JsonObject orders(Req r, String... states) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : mine("orders", r)) for (String st : states) if (st.equals(s(order, "order_status"))) list.add(0, order);
        return page(view(list, order -> {
            JsonArray goods = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                if ("3".equals(s(order, "order_status")) && line.has("rating")) continue; // reviewed lines leave the "to review" list
                line.addProperty("goods_img", abs(s(line, "goods_img")));
                goods.add(line);
            }
            return o("id", s(order, "id"), "ordernum", s(order, "ordernum"), "balance", s(order, "balance"), "dispatch_fee", s(order, "dispatch_fee"),
                    "staff_id", s(order, "staff_id"), "staff", s(order, "staff"), "phone", s(order, "phone"),
                    "order_status", s(order, "order_status"), "goods", goods);
        }), r, 100);
    }

    /** The SuccessOrder data: goods images relative to /wuye/, as the success screen prefixes them. */
    private JsonObject successOrder(JsonObject order) {
        JsonArray address = new JsonArray(), product = new JsonArray();
        address.add(order.get("address"));
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonArray img = new JsonArray();
            img.add(o("goods_img", s(line, "goods_img")));
            product.add(o("goods_name", s(line, "goods_name"), "price", s(line, "goods_price"), "buy_number", s(line, "number"), "img", img));
        }
        return o("id", s(order, "id"), "ordernum", s(order, "ordernum"), "address", address, "product", product);
    }

    // ---------------------------------------------------------------- helpers

    private void publicApi(String path, Api api) {
        routes.put(path, api);
        open.add(path);
    }

    private void api(String path, Api api) {
        routes.put(path, api);
    }

    static Refusal no(int code, String msg) {
        return new Refusal(code, msg);
    }

    private boolean checkCode(Req r, String type) {
        String code = smsCodes.get(type + ":" + r.get("phone"));
        return code != null && code.equals(r.get("code"));
    }

    /** pay_way 0: takes the amount from the resident's balance. */
    private static void payFromBalance(Req r, BigDecimal amount) {
        if (!"0".equals(r.get("pay_way"))) throw no(201, "该支付方式还未开放");
        BigDecimal balance = new BigDecimal(s(r.me, "balance"));
        if (balance.compareTo(amount) < 0) throw no(201, "余额不足，请先充值");
        r.me.addProperty("balance", fmt(balance.subtract(amount)));
    }

    /** Fields that may not be empty. */
    private static void need(Req r, String... keys) {
        for (String k : keys) if (r.get(k).isEmpty()) throw no(201, "请填写完整信息");
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal b = new BigDecimal(text);
            if (b.signum() > 0) return b;
        } catch (NumberFormatException ignored) {
        }
        throw no(201, "请输入正确的金额");
    }

    /**
     * Unlike a real Alipay app-pay order string, which the merchant server signs and which carries
     * the trade fields as JSON inside biz_content, this one has no sign, sign_type, timestamp or
     * biz_content and puts out_trade_no, total_amount and subject at the top level, so PayTask
     * cannot complete a payment with it.
     */
    private static String alipay(String tradeNo, BigDecimal amount, String subject) {
        try {
            return "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + tradeNo
                    + "&total_amount=" + fmt(amount) + "&subject=" + URLEncoder.encode(subject, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String orderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
    }

    private boolean likedToday(JsonObject u, String staffId) {
        for (JsonObject l : rows("likes"))
            if (s(l, "user_id").equals(s(u, "owner_id")) && s(l, "staff_id").equals(staffId) && nowSec() - Long.parseLong(s(l, "time")) < 86400) return true;
        return false;
    }

    private static boolean zero(String v) {
        return v.isEmpty() || "0".equals(v);
    }

    private static boolean live(JsonObject g) {
        return !zero(s(g, "active_type")) && (s(g, "end_time").isEmpty() || Long.parseLong(s(g, "end_time")) > nowSec());
    }

    /** The row (cart, favourite, payment line) names the goods' activity, and it still runs. */
    private static boolean activeOk(JsonObject g, JsonObject row) {
        return !zero(s(row, "active_type")) && live(g) && s(g, "active_id").equals(s(row, "active_id"));
    }

    private static String price(JsonObject g, JsonObject u) {
        return s(g, "1".equals(s(u, "is_authentication")) ? "vip_price" : "cost_price");
    }

    private int commentCount(JsonObject g) {
        int n = 0;
        for (JsonObject c : rows("comments")) if (s(c, "goods_id").equals(s(g, "goods_id"))) n++;
        return n;
    }

    /** The goods' first picture, relative to /wuye/. */
    private static String firstImg(JsonObject g) {
        JsonArray a = g.getAsJsonArray("goods_img");
        return a == null || a.size() == 0 ? "" : a.get(0).getAsString();
    }

    private JsonObject goods(String id) {
        JsonObject g = byId("goods", "goods_id", id);
        if (g == null) throw no(201, "商品不存在");
        return g;
    }

    /** Rows of the requested village (the resident's own when none is named) that pass the filter. */
    private List<JsonObject> villageRows(String name, Req r, Predicate<JsonObject> f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : rows(name)) if (s(x, "village_id").equals(villageOf(r)) && f.test(x)) list.add(x);
        return list;
    }

    /** Rows (carts, favourites) whose goods belong to the requested village, when one is named. */
    private List<JsonObject> inVillage(List<JsonObject> rows, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows) if (r.get("village_id").isEmpty() || s(goods(s(c, "goods_id")), "village_id").equals(r.get("village_id"))) list.add(c);
        return list;
    }

    private String villageOf(Req r) {
        return r.get("village_id").isEmpty() ? s(r.me, "village_id") : r.get("village_id");
    }

    private JsonObject village(String id) {
        JsonObject v = byId("villages", "id", id);
        return v == null ? new JsonObject() : v;
    }

    private JsonObject userByPhone(String phone) {
        return byId("users", "phone", phone);
    }

    private JsonObject user(String ownerId) {
        return byId("users", "owner_id", ownerId);
    }

    private List<JsonObject> mine(String name, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : rows(name)) if (s(x, "user_id").equals(s(r.me, "owner_id"))) list.add(x);
        return list;
    }

    private void removeMine(String name, Req r, Set<String> ids) {
        for (JsonObject x : mine(name, r)) if (ids.contains(s(x, "id"))) list(name).remove(x);
    }

    private JsonObject own(String name, String id, Req r, String missing) {
        for (JsonObject x : mine(name, r)) if (s(x, "id").equals(id)) return x;
        throw no(201, missing);
    }

    private JsonObject byId(String name, String key, String id) {
        for (JsonObject x : rows(name)) if (s(x, key).equals(id)) return x;
        return null;
    }

    private JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> view(List<JsonObject> rows, Function<JsonObject, JsonObject> m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) out.add(m.apply(x));
        return out;
    }

    private static JsonObject page(List<JsonObject> rows, Req r, int defNumber) {
        int number = r.num("number", defNumber), page = r.num("page", 1);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * number; i < Math.min(rows.size(), page * number); i++) result.add(rows.get(i));
        return o("parameter", o("page", String.valueOf(page), "number", String.valueOf(number), "total", rows.size()), "result", result);
    }

    private static JsonArray parseArray(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw no(201, "参数格式不正确");
        }
    }

    /** A field as text ("" when absent). */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JsonObject from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String abs(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : BASE + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Stored form of an image reference: "uploads/NAME" from a full URL, "/uploads/..." or "uploads/...". */
    private static String rel(String path) {
        int i = path.indexOf("uploads/");
        return i < 0 ? path : path.substring(i);
    }

    private static JsonArray absAll(JsonElement a) {
        JsonArray out = new JsonArray();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) out.add(abs(e.getAsString()));
        return out;
    }

    private static String fmt(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    /** Keeps an uploaded file; answers its path relative to /wuye/. */
    private String store(Object[] file) {
        String filename = (String) file[1];
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "").toLowerCase();
        String name = "u" + nextId() + "." + (ext.isEmpty() ? "png" : ext);
        uploads.put(name, (byte[]) file[2]);
        return "uploads/" + name;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/wuye/uploads/")) {
                byte[] file = uploads.get(path.substring("/wuye/uploads/".length()));
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png", file);
                }
                return;
            }
            if (down) {
                readAll(ex.getRequestBody());
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            String name = path.startsWith("/wuye/home/") ? path.substring("/wuye/home/".length()) : path;
            JsonObject answer = answer(name, parse(ex, readAll(ex.getRequestBody())));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String name, Req r) {
        Api api = routes.get(name);
        if (api == null) return o("code", 404, "message", "没有这个接口: " + name, "data", "");
        if (!open.contains(name)) {
            r.me = tokens.get(r.get("token"));
            if (r.me == null) return o("code", 500, "message", "登录已失效，请重新登录", "data", "");
        }
        try {
            Object data = api.call(r);
            JsonObject out = o("code", 200, "message", r.msg, "data", data == null ? "" : data);
            for (Map.Entry<String, JsonElement> e : r.extra.entrySet()) out.add(e.getKey(), e.getValue());
            return out;
        } catch (Refusal e) {
            return o("code", e.code, "message", e.getMessage(), "data", "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return o("code", 400, "message", "请求有误: " + e, "data", "");
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)"),
            FIELD_NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static Req parse(HttpExchange ex, byte[] body) throws UnsupportedEncodingException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = BOUNDARY.matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && b.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher n = FIELD_NAME.matcher(head), f = FILE_NAME.matcher(head);
                if (!n.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (f.find()) {
                    r.files.add(new Object[]{n.group(1), f.group(1), bytes});
                } else {
                    r.params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) r.params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 16x16 PNG of one colour, for the seeded pictures. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}
