// Stand-in for the game portal's server (data and endpoints behind config/ApiUrls): state kept in memory, seeded from portal-data.json.
package portalserver;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Portal {
    static class Version { int version_code, kb; String version_name, desc, apk; }
    static class Kefu { String name, qq; }
    static class Game { String id, name, game_type_name, short_desc, desc, version, package_name; int game_type, kb, downloads, day; }
    static class Banner { int type; String id; }
    static class Server { String game_id, server_name; int day, hour; }
    static class Gift {
        String id, game_id, gift_name, content, qq_group_num = "", qq_android_key = "";
        int gift_type, start_day, codes, claimed; // codes before index "claimed" are already handed out
        Integer end_day; // none: never expires
        List<String> stock = new ArrayList<>();
    }
    static class GiftSet { String id, name, desc; int day; List<String> gifts; }
    static class Article { String id, game_id, type_name, title, author, content; int day; }
    static class Claim { String id, gift_id, code; }
    static class User {
        String id, username, password, mobile = "", realname = "", idcard = "";
        List<String> played = new ArrayList<>(); // game ids, most recent first
        List<Claim> gifts = new ArrayList<>();
    }
    static class Data {
        Version version; List<Kefu> kefu; List<Game> games; Map<String, List<String>> positions; List<String> hot_search;
        List<Banner> banners; List<Server> servers; List<Gift> gifts; List<GiftSet> gift_sets; List<Article> articles; List<User> users;
    }

    /** Last SMS code sent to each number; never cleared, for tests. */
    static final Map<String, String> SENT = new ConcurrentHashMap<>();
    static final String IMG = "files/placeholder.png", PHONE = "1\\d{10}";
    private static final List<Object> EMPTY = new ArrayList<>();

    private final Data data;
    private final Map<String, String> tokens = new HashMap<>(); // access_token -> user id
    private final Map<String, String> pending = new HashMap<>(); // mobile -> unused SMS code
    private final Map<String, byte[]> apks = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextId = 1000;

    Portal(String json) {
        data = new Gson().fromJson(json, Data.class);
        for (Gift x : data.gifts) {
            Random r = new Random(x.id.hashCode());
            for (int i = 0; i < x.codes; i++) x.stock.add(String.format("WK%s%08X", x.id, r.nextInt()));
        }
    }

    /** The APK named name (without ".apk"): deterministic bytes of the seeded size, or null. */
    synchronized byte[] apk(String name) {
        int kb = name.equals(data.version.apk) ? data.version.kb : data.games.stream()
                .filter(g -> g.game_type == 1 && g.package_name.equals(name)).mapToInt(g -> g.kb).findFirst().orElse(-1);
        if (kb < 0) return null;
        return apks.computeIfAbsent(name, n -> {
            byte[] b = new byte[kb * 1024];
            new Random(n.hashCode()).nextBytes(b);
            return b;
        });
    }

    synchronized String gameName(String id) {
        Game g = game(id);
        return g == null ? null : g.name;
    }

    /** Answers the API path (e.g. "app/game/getgameinfo") with its envelope, or null for an unknown path. */
    synchronized Map<String, Object> call(String path, Map<String, String> p, String base) {
        User u = user(p.get("access_token"));
        switch (path) {
            case "app/appversion/upgrate":
                return ok(obj("version_code", data.version.version_code, "version_name", data.version.version_name, "size", mb(data.version.kb),
                        "desc", data.version.desc, "download_url", base + "files/" + data.version.apk + ".apk"));
            case "app/appversion/kefu":
                return ok(map(data.kefu, k -> obj("img", base + IMG, "name", k.name, "qq", k.qq)));
            case "app/banner/getcarousel":
                return ok(map(data.banners, b -> obj("type", b.type, "id", b.id, "img", base + IMG)));
            case "app/game/getgamepositionlist": {
                List<String> ids = data.positions.getOrDefault(p.get("pos"), Collections.emptyList());
                return ok(map(ids.subList(0, Math.max(0, Math.min(ids.size(), num(p.get("limit"), ids.size())))), id -> game(game(id), base)));
            }
            case "app/game/getgameinfo": {
                Game g = game(p.get("game_id"));
                return g == null ? err(0, "Game not found") : ok(game(g, base));
            }
            case "app/game/getgamehotsearch":
                return ok(map(data.hot_search, id -> game(game(id), base)));
            case "app/game/gamesearchresult":
                return ok(games(g -> (p.get("type") == null || p.get("type").equals("" + g.game_type)) && match(g.name, p), null, p, base));
            case "app/game/geth5gamelist":
                return ok(games(g -> g.game_type == 2, null, p, base));
            case "app/game/getgameranklist": // 1 most downloaded, 2 newest
                return ok(games(g -> true, "2".equals(p.get("type")) ? Comparator.comparingInt((Game g) -> -g.day)
                        : Comparator.comparingInt((Game g) -> -g.downloads), p, base));
            case "app/game/updategamedownload": {
                Game g = game(p.get("game_id"));
                if (g == null) return err(0, "Game not found");
                g.downloads++;
                return ok(EMPTY);
            }
            case "app/game/addusergameplayed": {
                User x = find(data.users, v -> v.id.equals(p.get("uid")));
                Game g = game(p.get("game_id"));
                if (x == null || g == null) return err(0, "Unknown user or game");
                x.played.remove(g.id);
                x.played.add(0, g.id);
                return ok(EMPTY);
            }
            case "app/game/getusergameplayedlist":
                if (u == null) return expired();
                return ok(u.played.stream().map(this::game).filter(g -> p.get("type") == null || p.get("type").equals("" + g.game_type))
                        .map(g -> game(g, base)).collect(Collectors.toList()));
            case "app/game/getrecentlyusergameplayed":
                if (u == null) return expired();
                return ok(u.played.stream().limit(Math.max(0, num(p.get("limit"), 4))).map(id -> game(game(id), base)).collect(Collectors.toList()));
            case "app/kaifu/getkaifulist": { // 1 already open (latest first), 2 coming (soonest first)
                boolean coming = "2".equals(p.get("type"));
                long now = System.currentTimeMillis() / 1000;
                return ok(map(page(data.servers.stream().filter(s -> coming == time(s) > now)
                        .sorted(Comparator.comparingLong(s -> coming ? time(s) : -time(s))).collect(Collectors.toList()), p), s -> {
                    Game g = game(s.game_id);
                    return obj("id", g.id, "game_id", g.id, "game_name", g.name, "game_logo", base + IMG, "game_url", url(g, base),
                            "game_size", mb(g.kb), "game_type_name", g.game_type_name, "game_type", g.game_type, "package_name", g.package_name,
                            "server_name", s.server_name, "online_time", "" + time(s),
                            "header_name", new SimpleDateFormat("yyyy-MM-dd").format(new Date(time(s) * 1000)));
                }));
            }
            case "app/kaifu/getgamedetailkaifu": {
                List<Server> l = data.servers.stream().filter(s -> s.game_id.equals(p.get("game_id")))
                        .sorted(Comparator.comparingLong(this::time)).collect(Collectors.toList());
                long today = day(0), tomorrow = day(1), after = day(2);
                List<Server> history = l.stream().filter(s -> time(s) < today).collect(Collectors.toList());
                Collections.reverse(history);
                Function<Server, Object> item = s -> obj("server_name", s.server_name, "online_time", "" + time(s));
                return ok(obj("today", map(l.stream().filter(s -> time(s) >= today && time(s) < tomorrow).collect(Collectors.toList()), item),
                        "tomorow", map(l.stream().filter(s -> time(s) >= tomorrow && time(s) < after).collect(Collectors.toList()), item),
                        "history", map(page(history, p), item)));
            }
            case "app/gift/getgiftlist":
                return ok(gifts(x -> true, p, base));
            case "app/gift/giftsearchresult":
                return ok(gifts(x -> match(x.gift_name, p) || match(game(x.game_id).name, p), p, base));
            case "app/gift/getrelategiftlist": {
                Gift g = gift(p.get("gift_id"));
                return ok(gifts(x -> g != null && x != g && x.game_id.equals(g.game_id), p, base));
            }
            case "app/gift/getgamegiftlist":
                return ok(gifts(x -> x.game_id.equals(p.get("game_id")), p, base));
            case "app/gift/getgiftsetlist":
                return ok(map(page(data.gift_sets, p), s -> set(s, base)));
            case "app/gift/getgiftsetinfo": {
                GiftSet s = find(data.gift_sets, v -> v.id.equals(p.get("set_id")));
                return s == null ? err(0, "Gift set not found") : ok(set(s, base));
            }
            case "app/gift/getgiftsetdeslist": {
                GiftSet s = find(data.gift_sets, v -> v.id.equals(p.get("set_id")));
                return ok(gifts(x -> s != null && s.gifts.contains(x.id), p, base));
            }
            case "app/gift/getgiftinfo": {
                Gift x = gift(p.get("gift_id"));
                return x == null ? err(0, "Gift not found") : ok(gift(x, base, null));
            }
            case "app/gift/getgift":
            case "app/gift/taogift": {
                Gift x = gift(p.get("gift_id"));
                if (u == null) return expired();
                if (x == null) return err(0, "Gift not found");
                if (u.mobile.isEmpty()) return err(1001, "Please bind a phone number first");
                if (x.end_day != null && end(x) < System.currentTimeMillis() / 1000) return err(0, "This gift has expired");
                String code;
                if (path.endsWith("taogift")) {
                    if (x.claimed == 0) return err(0, "No claimed codes to draw yet");
                    code = x.stock.get(random.nextInt(x.claimed));
                } else {
                    Claim mine = find(u.gifts, c -> c.gift_id.equals(x.id));
                    if (mine != null) return ok(obj("code", mine.code));
                    if (x.gift_type != 1) return err(0, "This gift can't be claimed");
                    if (x.claimed >= x.stock.size()) return err(0, "No codes left, try drawing one");
                    code = x.stock.get(x.claimed++);
                }
                Claim c = new Claim();
                c.id = "" + nextId++;
                c.gift_id = x.id;
                c.code = code;
                u.gifts.add(0, c);
                return ok(obj("code", code));
            }
            case "app/user/sendmobilecode": {
                String m = p.getOrDefault("mobile", "");
                if (!m.matches(PHONE)) return err(0, "Invalid phone number");
                String c = String.format("%06d", random.nextInt(1000000));
                pending.put(m, c);
                SENT.put(m, c);
                System.out.println("SMS code for " + m + ": " + c);
                return ok(EMPTY);
            }
            case "app/user/register": {
                String m = p.getOrDefault("username", ""), pwd = p.getOrDefault("password", "");
                if (!m.matches(PHONE)) return err(0, "Invalid phone number");
                if (pwd.isEmpty()) return err(0, "Please enter a password");
                if (find(data.users, v -> v.username.equals(m) || v.mobile.equals(m)) != null) return err(0, "This phone number is already registered");
                if (!code(m, p.get("code"))) return err(0, "Wrong SMS code");
                User x = new User();
                x.id = "" + nextId++;
                x.username = x.mobile = m;
                x.password = pwd;
                data.users.add(x);
                return ok(EMPTY);
            }
            case "app/user/login": {
                String name = p.getOrDefault("username", "");
                User x = find(data.users, v -> v.username.equals(name) || !name.isEmpty() && v.mobile.equals(name));
                if (x == null || !x.password.equals(p.get("password"))) return err(0, "Wrong account or password");
                String token = new BigInteger(130, random).toString(32);
                tokens.put(token, x.id);
                return ok(obj("id", x.id, "username", x.username, "mobile", x.mobile, "token_string", token, "authentic", !x.realname.isEmpty()));
            }
            case "app/user/forgetpwd": {
                String m = p.getOrDefault("mobile", ""), pwd = p.getOrDefault("password", "");
                User x = m.isEmpty() ? null : find(data.users, v -> v.mobile.equals(m));
                if (x == null) return err(0, "This phone number is not registered");
                if (pwd.isEmpty()) return err(0, "Please enter a password");
                if (!code(m, p.get("code"))) return err(0, "Wrong SMS code");
                x.password = pwd;
                return ok(EMPTY);
            }
            case "app/user/changepwd": {
                if (u == null) return expired();
                String pwd = p.getOrDefault("newpwd", "");
                if (!u.password.equals(p.get("oldpwd"))) return err(0, "Wrong old password");
                if (pwd.isEmpty() || !pwd.equals(p.get("confirmpwd"))) return err(0, "The new passwords don't match");
                u.password = pwd;
                return ok(EMPTY);
            }
            case "app/user/bindmobile": { // with mobile_old: change the bound phone
                if (u == null) return expired();
                String m = p.getOrDefault("mobile", ""), old = p.get("mobile_old");
                if (old != null && !old.equals(u.mobile)) return err(0, "The old phone number is wrong");
                if (!m.matches(PHONE)) return err(0, "Invalid phone number");
                if (find(data.users, v -> v != u && (v.mobile.equals(m) || v.username.equals(m))) != null) return err(0, "This phone number is bound to another account");
                if (!code(m, p.get("code"))) return err(0, "Wrong SMS code");
                u.mobile = m;
                return ok(EMPTY);
            }
            case "app/user/authentic": {
                if (u == null) return expired();
                String name = p.getOrDefault("realname", "").trim(), idcard = p.getOrDefault("idcard", "").trim();
                if (name.isEmpty() || !idcard.matches("\\d{15}|\\d{17}[\\dXx]")) return err(0, "Please enter a valid name and ID card number");
                u.realname = name;
                u.idcard = idcard;
                return ok(EMPTY);
            }
            case "app/user/getauthenticinfo":
                if (u == null) return expired();
                return u.realname.isEmpty() ? err(0, "Real-name info not submitted") : ok(obj("realname", u.realname, "idcard", u.idcard));
            case "app/user/getusergiftlist":
                if (u == null) return expired();
                return ok(map(page(u.gifts, p), c -> gift(gift(c.gift_id), base, c)));
            case "app/user/delmygift": {
                if (u == null) return expired();
                Claim c = find(u.gifts, v -> v.id.equals(p.get("id")));
                if (c == null) return err(0, "Gift not found");
                u.gifts.remove(c);
                return ok(EMPTY);
            }
            case "app/article/getrelatearticlelist":
                return ok(map(page(data.articles.stream().filter(a -> a.game_id.equals(p.get("game_id")))
                        .sorted(Comparator.comparingInt((Article a) -> -a.day)).collect(Collectors.toList()), p),
                        a -> obj("id", a.id, "type_name", a.type_name, "title", a.title, "ctime", "" + (day(a.day) + 36000))));
            case "app/article/getarticleinfo": {
                Article a = find(data.articles, v -> v.id.equals(p.get("article_id")));
                return a == null ? err(0, "Article not found") : ok(obj("id", a.id, "title", a.title, "author", a.author,
                        "publish_time", "" + (day(a.day) + 36000), "content", a.content));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> game(Game g, String base) {
        boolean hasGift = data.gifts.stream().anyMatch(x -> x.game_id.equals(g.id));
        return obj("id", g.id, "game_id", g.id, "name", g.name, "logo", base + IMG, "url", url(g, base), "package_name", g.package_name,
                "size", mb(g.kb), "short_desc", g.short_desc, "game_type_name", g.game_type_name, "pos_image", base + IMG,
                "game_type", g.game_type, "have_gift", hasGift ? 1 : 0, "desc", g.desc, "version", g.version,
                "album", Arrays.asList(base + IMG, base + IMG, base + IMG));
    }

    private List<Object> games(Predicate<Game> f, Comparator<Game> order, Map<String, String> p, String base) {
        List<Game> l = data.games.stream().filter(f).collect(Collectors.toList());
        if (order != null) l.sort(order);
        return map(page(l, p), g -> game(g, base));
    }

    /** A gift row; with c, a row of the user's gifts (id = the claim, code = the user's code). */
    private Map<String, Object> gift(Gift x, String base, Claim c) {
        Game g = game(x.game_id);
        boolean soldOut = x.gift_type == 1 && x.claimed >= x.stock.size();
        return obj("id", c == null ? x.id : c.id, "gift_id", x.id, "gift_name", x.gift_name, "content", x.content,
                "gift_type", soldOut ? 2 : x.gift_type, "rest_rate", x.codes == 0 ? 100 : (x.codes - x.claimed) * 100 / x.codes,
                "qq_group_num", x.qq_group_num, "qq_android_key", x.qq_android_key, "start_time", "" + day(x.start_day),
                "end_time", x.end_day == null ? "0" : "" + end(x), "code", c == null ? "" : c.code, "game_id", g.id, "game_name", g.name,
                "game_type", g.game_type, "logo", base + IMG, "url", url(g, base), "package_name", g.package_name, "size", mb(g.kb));
    }

    private List<Object> gifts(Predicate<Gift> f, Map<String, String> p, String base) {
        return map(page(data.gifts.stream().filter(f).collect(Collectors.toList()), p), x -> gift(x, base, null));
    }

    private Map<String, Object> set(GiftSet s, String base) {
        return obj("id", s.id, "name", s.name, "img", base + IMG, "desc", s.desc, "ctime", "" + day(s.day));
    }

    private Game game(String id) { return find(data.games, g -> g.id.equals(id)); }

    private Gift gift(String id) { return find(data.gifts, g -> g.id.equals(id)); }

    private User user(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find(data.users, v -> v.id.equals(id));
    }

    /** Checks the SMS code last sent to mobile; a matching code is used up. */
    private boolean code(String mobile, String code) {
        return code != null && code.equals(pending.get(mobile)) && pending.remove(mobile) != null;
    }

    private static String url(Game g, String base) {
        return g.game_type == 1 ? base + "files/" + g.package_name + ".apk" : base + "h5/" + g.id;
    }

    private long time(Server s) { return day(s.day) + s.hour * 3600L; }

    private static long end(Gift x) { return day(x.end_day + 1) - 1; }

    /** Unix seconds of local midnight, days from today. */
    private static long day(int days) {
        return LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String mb(int kb) { return String.format(Locale.US, "%.2f", kb / 1024.0); }

    private static boolean match(String s, Map<String, String> p) {
        return s.toLowerCase().contains(p.getOrDefault("keyword", "").trim().toLowerCase());
    }

    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        int size = Math.max(1, num(p.get("pageSize"), 10)), from = Math.min(l.size(), (Math.max(1, num(p.get("page"), 1)) - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static <T> T find(List<T> l, Predicate<T> f) { return l.stream().filter(f).findFirst().orElse(null); }

    private static <T> List<Object> map(List<T> l, Function<T, Object> f) { return l.stream().map(f).collect(Collectors.toList()); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) { return obj("code", 1, "message", "success", "data", data); }

    private static Map<String, Object> err(int code, String message) { return obj("code", code, "message", message); }

    private static Map<String, Object> expired() { return err(1000, "Login expired, please log in again"); }
}
