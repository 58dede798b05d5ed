/*
 * Stand-in for the app's API server, which cannot be had: a small working replacement written from the
 * app's own calls. JDK http server on 127.0.0.1:8866; seed data from seed.json,
 * changes kept in memory while it runs. SMS codes are printed on the console instead of being sent.
 * Payments are not rebuilt: recharge orders stay unpaid and paid videos stay locked; only a test's own
 * call (markOrderPaid / unlockVideo) changes that.
 */
package stubs.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

	static final String HOST = "http://127.0.0.1:8866/";
	private static final String USER = "userID,userName,trueName,userImageMin,userImageMax,userSex,userBirthday,userAge,"
			+ "userHobby,userPhone,userEmail,userAdress,usersheng,usershi,userqu,userJob,userPoint";
	private static final String VIDEO = "videoID,videoTitle,videoImageMin,videoImageMax,videoPlayCount,videoCommentCount,vedioPoint";
	private static final String MUSIC = "musicID,musicName,musicAuthor,musicTime,musicImageMin,musicURL,musicimageList";
	private static final String KNOW = "knowID,knowTitle,knowRemark,knowImageMin,knowImageMax,knowTime";
	private static final String BOOK = "bookID,bookName,bookRemark,bookAuthor,bookImageMin,bookImageMax";
	private static final String GOOD = "goodID,goodName,goodIntegral,goodImageMin,goodImageMax";
	private static final String WORKER = "workerID,workerName,workerImageMin,workerImageMax,workerBegan,workerEnd,workerAddress,workerIndroduce,workerTime";
	private static final String WORKSHOP = "workID=workerID,workName=workerName,workImg=workerImageMin,workTime=workerTime,"
			+ "workBiganTime=workerBegan,workEndTime=workerEnd,workAdress=workerAddress,workRemark=workerIndroduce";
	private static final String SHOP = "shopID,shopName,shopImageMin,shopImageMax,shoptel,shopPrice,shopAdress,shopLon,shopLat,shopDistance,shopIntroduce,shopPictures";
	private static final String JOB = "jobID,jobName,jobType,jobDream,jobTime,jobImageMin,jobImageMax";
	private static final String ZHAO = "zhaoID,zhaoName,zhaoType,zhaoImageMin,zhaoImageMax,zhaoPrice,zhaoAdress,zhaoTime";
	private static final String ORDER = "orderID,orderPrice,orderIntegral,orderTime,orderState";
	/** 报名对象: parentid/type/typeinfo → 集合, id 字段 */
	private static final Map<String, String[]> ENROLL = Map.of("1/1/0", new String[] { "trainprojects", "trainCode" },
			"2/3/0", new String[] { "workers", "workerID" }, "2/3/1", new String[] { "arranges", "ID" },
			"2/3/2", new String[] { "meditations", "ID" });

	private HttpServer http;
	private ExecutorService pool;
	private final JSONObject db;
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> unlocked = new HashSet<>();
	private final Map<String, Multipart.Part> uploads = new ConcurrentHashMap<>();
	private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
	private final Random random = new Random();

	private ApiServer(JSONObject db) {
		this.db = db;
	}

	public static void main(String[] args) throws Exception {
		start(8866);
		System.out.println("API server stand-in runs on " + HOST);
		Thread.currentThread().join();
	}

	public static ApiServer start(int port) {
		try {
			ApiServer s = new ApiServer(JSON.parseObject(new String(seed(), StandardCharsets.UTF_8)));
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.http.createContext("/", s::handle);
			s.pool = Executors.newFixedThreadPool(4);
			s.http.setExecutor(s.pool);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private static byte[] seed() throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
			if (in != null) return in.readAllBytes();
		}
		return Files.readAllBytes(Paths.get("stubs/server/data/seed.json"));
	}

	// ---- test-only calls: the billing service is not rebuilt, only a test may mark a purchase paid ----

	/** Test only: the order is paid, its points are credited to its user. */
	public synchronized void markOrderPaid(String orderID) {
		JSONObject o = find("orders", "orderID", orderID);
		if (o == null || !"1".equals(o.getString("orderState"))) return;
		o.put("orderState", "2");
		addPoints(find("users", "userID", o.getString("uid")), toInt(o.getString("orderIntegral"), 0));
	}

	/** Test only: the user has bought the paid video. */
	public synchronized void unlockVideo(String uid, String videoID) {
		unlocked.add(uid + "/" + videoID);
	}

	/** The last code "sent" by SMS to the phone (what the console shows). */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	/** Test only: the Android version the server offers (get_versionmsg). */
	public synchronized void setAndroidNo(float no) {
		db.getJSONArray("versions").getJSONObject(0).put("AndroidNo", no);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/api/")) {
				Map<String, String> p = new LinkedHashMap<>();
				Multipart.form(ex.getRequestURI().getRawQuery(), p);
				Map<String, Multipart.Part> files = Multipart.body(ex.getRequestBody().readAllBytes(),
						ex.getRequestHeaders().getFirst("Content-Type"), p);
				JSONObject r;
				synchronized (this) {
					r = api(path.substring(5), p, files);
				}
				if (r == null) send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, "application/json;charset=UTF-8",
						JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", pngs.computeIfAbsent(path.substring(5), ApiServer::png));
			} else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
				Multipart.Part f = uploads.get(path.substring(8));
				send(ex, 200, f.filename.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", f.data);
			} else if (path.startsWith("/media/")) {
				send(ex, 200, "audio/wav", wav());
			} else if (path.equals("/shop") || path.startsWith("/shop/")) {
				String page = path.replaceFirst("^/shop/?", "").replaceAll("[<>&\"]", "");
				send(ex, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>瑜伽商城</title></head><body><h2>瑜伽商城"
						+ (page.isEmpty() ? "" : " · " + page) + "</h2><p><a href=\"/shop/mats.html\">瑜伽垫</a></p>"
						+ "<p><a href=\"/shop/clothes.html\">瑜伽服</a></p><p><a href=\"/shop/\">商城首页</a></p></body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- endpoints ----

	private JSONObject api(String name, Map<String, String> p, Map<String, Multipart.Part> files) {
		String uid = s(p, "uid"), type = s(p, "type");
		JSONObject u = find("users", "userID", uid);
		JSONObject rules = db.getJSONObject("integralSource");
		switch (name) {
		// 账号
		case "login": {
			JSONObject user = find("users", "userName", s(p, "phone"));
			if (user == null || !user.getString("pwd").equals(s(p, "pwd"))) return fail("用户名或密码错误");
			return ok(pick(user, USER));
		}
		case "get_phonecode": {
			if (s(p, "phone").isEmpty()) return fail("手机号不能为空");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(s(p, "phone"), code);
			System.out.println("SMS to " + s(p, "phone") + ": " + code);
			return ok(new JSONObject().fluentPut("phone", s(p, "phone")));
		}
		case "register": {
			String phone = s(p, "phone");
			if (find("users", "userName", phone) != null) return fail("1721");
			if (!checkCode(p)) return fail("1722");
			JSONObject n = new JSONObject(true);
			for (String f : USER.split(",")) n.put(f, "");
			String id = nextId("u");
			n.fluentPut("userID", id).fluentPut("userName", phone).fluentPut("userPhone", phone).fluentPut("pwd", s(p, "pwd"))
					.fluentPut("userImageMin", HOST + "img/user-" + id + ".png").fluentPut("userImageMax", HOST + "img/user-" + id + "-max.png")
					.fluentPut("userSex", "1").fluentPut("userBirthday", "1990-1-1").fluentPut("userAge", age("1990-1-1"))
					.fluentPut("userPoint", "0").fluentPut("signDate", "");
			all("users").add(n);
			return ok(reward(n, rules.getString("integral1")));
		}
		case "forget_pwd": {
			JSONObject user = find("users", "userName", s(p, "phone"));
			if (user == null) return fail("1731");
			if (!checkCode(p)) return fail("1732");
			user.put("pwd", s(p, "pwd"));
			return ok(new JSONObject());
		}
		case "get_userinfo":
			return u == null ? fail("用户不存在") : ok(pick(u, USER));
		case "update_userinfo": {
			if (u == null) return fail("请先登录");
			String[] map = { "name", "trueName", "sex", "userSex", "hobby", "userHobby", "phone", "userPhone", "email", "userEmail",
					"sheng", "usersheng", "shi", "usershi", "qu", "userqu", "job", "userJob" };
			for (int i = 0; i < map.length; i += 2) if (p.containsKey(map[i])) u.put(map[i + 1], p.get(map[i]));
			String[] b = s(p, "birthday").split("-");
			if (b.length == 3) {
				u.put("userBirthday", s(p, "birthday"));
				u.put("userAge", age(u.getString("userBirthday")));
			}
			return ok(pick(u, USER));
		}
		case "get_versionmsg":
			return ok(db.getJSONArray("versions"));
		// 积分
		case "get_memberIntegral":
			return u == null ? fail("请先登录") : ok(new JSONObject().fluentPut("integral", u.getString("userPoint")));
		case "get_integralSource":
			return ok(rules);
		case "get_integralRecharge":
			return ok(all("recharges"));
		case "sent_signin": {
			if (u == null) return fail("请先登录");
			if (today().equals(u.getString("signDate"))) return fail("今天已经签到过了");
			u.put("signDate", today());
			return ok(reward(u, rules.getString("integral2")));
		}
		case "get_signin_today":
			return u == null ? fail("请先登录") : ok(new JSONObject().fluentPut("signin", today().equals(u.getString("signDate")) ? "1" : "0"));
		// 充值订单 (未支付)
		case "get_prepaidOrders": {
			JSONObject pack = find("recharges", "priceID", first(p, "priceID", "price"));
			if (u == null) return fail("请先登录");
			if (pack == null) return fail("充值套餐不存在");
			JSONObject o = new JSONObject(true).fluentPut("orderID", nextId("o")).fluentPut("uid", uid).fluentPut("priceID", pack.get("priceID"))
					.fluentPut("orderPrice", pack.get("priceCarsh")).fluentPut("orderIntegral", pack.get("priceCount"))
					.fluentPut("orderTime", now()).fluentPut("orderState", "1");
			all("orders").add(o);
			return ok(pick(o, ORDER));
		}
		case "get_orderdetail": {
			JSONObject o = find("orders", "orderID", first(p, "orderID", "price"), "uid", uid);
			return o == null ? fail("订单不存在") : ok(pick(o, ORDER));
		}
		case "get_prepaidOrders_list":
			return page(pick(sortDesc(where("orders", "uid", uid), "orderTime"), ORDER), p);
		case "get_cancelprepaid":
			return all("orders").removeAll(where("orders", "uid", uid, "orderID", s(p, "orderID"))) ? ok(new JSONObject()) : fail("订单不存在");
		// 积分兑换
		case "get_exchangelist":
			if ("2".equals(type)) return page(pick(sortDesc(where("exchanges", "uid", uid), "goodTime"), "goodId,goodName,goodIntegral,goodImageMin,goodImageMax,goodTime"), p);
			return page(pick(where("goods", "goodState", "1"), GOOD + ",goodTime"), p);
		case "get_exchange_info": {
			JSONObject g = find("goods", "goodID", s(p, "goodID"));
			return g == null ? fail("商品不存在") : ok(pick(g, GOOD + ",goodIntroduce"));
		}
		case "add_exchange": {
			JSONObject g = find("goods", "goodID", s(p, "goodID"));
			if (u == null) return fail("请先登录");
			if (g == null || !"1".equals(g.getString("goodState"))) return fail("3003");
			if (toInt(g.getString("stock"), 0) <= 0) return fail("3002");
			int cost = toInt(g.getString("goodIntegral"), 0);
			if (toInt(u.getString("userPoint"), 0) < cost) return fail("3001");
			addPoints(u, -cost);
			g.put("stock", String.valueOf(toInt(g.getString("stock"), 0) - 1));
			JSONObject e = pick(g, "goodId=goodID,goodName,goodIntegral,goodImageMin,goodImageMax").fluentPut("exchangeID", nextId("e"))
					.fluentPut("uid", uid).fluentPut("goodTime", now()).fluentPut("name", s(p, "name")).fluentPut("tel", s(p, "tel"))
					.fluentPut("adress", s(p, "adress"));
			all("exchanges").add(e);
			return ok(new JSONObject().fluentPut("integral", u.getString("userPoint")));
		}
		// 消息
		case "get_usermessage_list":
			return page(pick(sortDesc(where("messages", "uid", uid), "messageTime"),
					"messageID,messageTitle,messageRemark,messageTime,messageState,messageType,messageContent"), p);
		case "get_usermessage_info": {
			JSONObject m = find("messages", "messageID", s(p, "id"), "uid", uid);
			if (m == null) return fail("消息不存在");
			JSONObject r = pick(m, "messageID,messageTitle,messageContent,messageTime,messageType,messageState");
			m.put("messageState", "0");
			return ok(r);
		}
		// 收藏、观看记录
		case "add_collection": {
			if (u == null) return fail("请先登录");
			if (find("collections", "uid", uid, "type", type, "code", s(p, "code")) != null) return fail("1011");
			all("collections").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("type", type).fluentPut("code", s(p, "code")).fluentPut("time", now()));
			return ok(new JSONObject());
		}
		case "del_collection":
			return all("collections").removeAll(where("collections", "uid", uid, "type", type, "code", s(p, "code"))) ? ok(new JSONObject()) : fail("收藏不存在");
		case "get_records_viewing": {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : sortDesc(where("records", "uid", uid), "saveTime"))
				rows.add(pick(r, "saveID,saveTime").fluentPut("saveVedio", video(r.getString("videoID"))));
			return page(rows, p);
		}
		case "del_records_viewing":
			return all("records").removeAll(where("records", "uid", uid, "saveID", s(p, "saveID"))) ? ok(new JSONObject()) : fail("记录不存在");
		// 首页、视频
		case "get_banner":
			return ok(pick(p.containsKey("Id") ? where("banners", "Id", s(p, "Id")) : all("banners"), "bannerType,bannerTitle,bannerImage,bannerContent"));
		case "get_videotype": {
			List<JSONObject> l = pick(type.isEmpty() ? all("videotypes") : where("videotypes", "codetype", type), "code,name,image,codetype");
			for (JSONObject t : l) t.put("count", String.valueOf(videosOf(t.getString("codetype"), t.getString("code")).size()));
			return ok(l);
		}
		case "get_videolist": {
			if ("2".equals(type)) return page(pick(where("videos", "recommend", "1"), VIDEO), p);
			if ("3".equals(type)) return page(pick(videosOf(s(p, "codetype"), s(p, "code")), VIDEO), p);
			if ("4".equals(type)) return page(pick(collected(uid, "1", "videos", "videoID"), VIDEO), p);
			return page(pick(sortDesc(all("videos"), "videoTime"), VIDEO), p, 6);
		}
		case "get_videoinfobyid": {
			JSONObject v = find("videos", "videoID", videoId(p));
			if (v == null) return fail("视频不存在");
			v.put("videoPlayCount", String.valueOf(toInt(v.getString("videoPlayCount"), 0) + 1));
			if (u != null) {
				JSONObject r = find("records", "uid", uid, "videoID", v.getString("videoID"));
				if (r == null) all("records").add(r = new JSONObject(true).fluentPut("saveID", nextId("r")).fluentPut("uid", uid).fluentPut("videoID", v.getString("videoID")));
				r.put("saveTime", now());
			}
			JSONObject t = find("videotypes", "codetype", "1", "code", v.getString("vedioTypeID"));
			List<JSONObject> rec = where("videos", "vedioTypeID", v.getString("vedioTypeID"));
			rec.remove(v);
			return ok(pick(v, VIDEO + ",vedioTypeID,vedioTimeCount,vedioRemak").fluentPut("vedioTypeName", t == null ? "" : t.getString("name"))
					.fluentPut("vedioTeacher", pick(find("teachers", "teacherID", v.getString("teacherID")), "teacherID,teacherName,teacherImageMin"))
					.fluentPut("recList", pick(rec.subList(0, Math.min(4, rec.size())), VIDEO)));
		}
		case "get_videoisplay": {
			JSONObject v = find("videos", "videoID", videoId(p));
			return v == null ? fail("视频不存在") : ok(new JSONObject().fluentPut("ispay", playable(uid, v) ? "1" : "0"));
		}
		case "idget_videobyid": {
			JSONObject v = find("videos", "videoID", videoId(p));
			if (v == null) return fail("视频不存在");
			boolean play = playable(uid, v);
			return reply(play, new JSONObject(true).fluentPut("playCode", play ? v.getString("playCode") : "").fluentPut("playJifen", v.getString("vedioPoint")),
					play ? "" : "视频未解锁");
		}
		case "get_commentlist": {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject c : sortDesc(where("comments", "code", videoId(p)), "commentTime")) {
				JSONObject cu = pick(find("users", "userID", c.getString("uid")), "userName,userImageMin");
				rows.add(pick(c, "commentID,commentRemark,commentTime").fluentPut("commentUserBean", cu).fluentPut("commentUser", cu));
			}
			return page(rows, p);
		}
		case "add_comment": {
			String code = videoId(p);
			JSONObject v = find("videos", "videoID", code), b = find("books", "bookID", code);
			if (u == null) return fail("请先登录");
			if (v == null && b == null) return fail("评论对象不存在");
			all("comments").add(new JSONObject(true).fluentPut("commentID", nextId("cm")).fluentPut("uid", uid).fluentPut("code", code)
					.fluentPut("commentRemark", first(p, "remark", "content", "commentRemark")).fluentPut("commentTime", now()));
			String f = v != null ? "videoCommentCount" : "bookCommentCount";
			JSONObject o = v != null ? v : b;
			o.put(f, String.valueOf(toInt(o.getString(f), 0) + 1));
			return ok(reward(u, rules.getString("integral3")));
		}
		// 音乐
		case "get_musictype":
			return ok(pick(all("musictypes"), "code,name"));
		case "get_musiclist":
			if ("1".equals(type)) return ok(pick(where("musics", "recommend", "1"), MUSIC));
			if ("2".equals(type)) return page(pick(where("musics", "typeCode", s(p, "code")), MUSIC), p);
			if ("3".equals(type)) return page(pick(collected(uid, "2", "musics", "musicID"), MUSIC), p);
			return page(pick(all("musics"), MUSIC), p);
		// 工作坊、名师
		case "get_workshop": {
			List<JSONObject> l = p.containsKey("showtype") ? where("workers", "type", "1", "showtype", s(p, "showtype")) : where("workers", "type", "1");
			return page(pick(sortDesc(l, "workerTime"), WORKSHOP), p, 6);
		}
		case "get_laoshilist":
			return page(pick(p.containsKey("showtype") ? where("workers", "type", type, "showtype", s(p, "showtype")) : where("workers", "type", type), WORKER), p);
		case "get_teacherinfobyid": {
			JSONObject w = find("workers", "workerID", s(p, "workID"));
			return w == null ? fail("内容不存在")
					: ok(pick(w, WORKER + ",workerCourse,workerTel").fluentPut("workerVideo", video(w.getString("videoID"))));
		}
		// 资讯
		case "get_knowledgetype":
			return ok(pick(all("knowtypes"), "code,name"));
		case "get_knowledge":
			if ("2".equals(type)) return page(pick(sortDesc(where("knowledge", "knowTypeCode", s(p, "code")), "knowTime"), KNOW), p);
			if ("3".equals(type)) return page(pick(collected(uid, "3", "knowledge", "knowID"), KNOW), p);
			return page(pick(sortDesc(all("knowledge"), "knowTime"), KNOW), p, 6);
		case "get_knowledgebyid": {
			JSONObject k = find("knowledge", "knowID", s(p, "knowID"));
			if (k == null) return fail("文章不存在");
			JSONObject t = find("knowtypes", "code", k.getString("knowTypeCode"));
			return ok(pick(k, KNOW + ",knowContent").fluentPut("knowType", t == null ? "" : t.getString("name")));
		}
		// 书籍
		case "get_node_tree":
			return ok(pick(where("booktypes", "pid", s(p, "pid")), "code,name"));
		case "get_booklist": {
			if ("3".equals(type)) return page(pick(where("books", "typeCode", s(p, "code")), BOOK), p);
			if ("4".equals(type)) return page(pick(collected(uid, "4", "books", "bookID"), BOOK), p);
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject b : all("books")) if (b.getJSONArray("show").contains(type)) l.add(b);
			return page(pick(l, BOOK), p);
		}
		case "get_BookInfoBuyId": {
			JSONObject b = find("books", "bookID", first(p, "code", "bookID", "Id"));
			if (b == null) return fail("书籍不存在");
			JSONObject r = api("get_commentlist", Map.of("code", b.getString("bookID")), files);
			return ok(pick(b, BOOK + ",bookContent,bookCommentCount,directory=chapters").fluentPut("comments", r.get("data")));
		}
		// 心灵港湾、精舍安排
		case "get_wisdomlist":
			return soulList("wisdoms", p);
		case "get_meditationlist":
			return soulList("meditations", p);
		case "get_figurelist":
			return soulList("figures", p);
		case "get_arrangelist":
			return soulList("arranges", p);
		case "get_wisdombyid":
			return soulById("wisdoms", p);
		case "get_meditationbyid":
			return soulById("meditations", p);
		case "get_figurebyid":
			return soulById("figures", p);
		case "get_arrangebyid":
			return soulById("arranges", p);
		// 教练培训
		case "get_trainprojectlist":
			return page(pick(all("trainprojects"), "trainCode,trainName,trainImage"), p);
		case "get_trainprojectbyid": {
			JSONObject t = find("trainprojects", "trainCode", s(p, "trainID"));
			if (t == null) return fail("项目不存在");
			List<JSONObject> ts = new ArrayList<>();
			for (Object id : t.getJSONArray("teacherIDs")) ts.add(pick(find("teachers", "teacherID", (String) id), "teacherID,teacherName,teacherImageMin,teacherIntroduce"));
			return ok(pick(t, "trainCode,trainName,trainImage,trainClass,trainTel,trainprice,trainIntroduce").fluentPut("trainTearchers", ts));
		}
		case "get_teachers_info": {
			JSONObject t = find("teachers", "teacherID", s(p, "teacherID"));
			if (t == null) return fail("教练不存在");
			return ok(pick(t, "teacherID,teacherName,teacherImageMin,teacherImageMax,teacherIntroduce,teacherIndroduce=teacherIntroduce,teacherExplain,teacherPhotos")
					.fluentPut("teacherVedio", pick(where("videos", "teacherID", t.getString("teacherID")), VIDEO)));
		}
		case "get_teachers_team":
			return infolist(page(pick(all("teachers"), "teacherID,teacherName,teacherImageMin,teacherIntroduce"), p));
		case "get_problemtype":
			return ok(pick(all("problemtypes"), "code,name"));
		case "get_problemlist":
			return ok(pick(where("problems", "typeCode", s(p, "code")), "questionTitle,questionAnswer"));
		case "get_enroll":
			return enroll(p);
		// 场馆、学员、精舍
		case "get_about_venues": {
			List<JSONObject> l = p.containsKey("typeid") ? where("shops", "typeid", s(p, "typeid")) : all("shops");
			boolean near = !s(p, "lat").isEmpty() && !s(p, "lon").isEmpty();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : l) rows.add(pick(o, "shopID,shopName,shopImageMin,shoptel,shopAdress,shopPrice").fluentPut("shopDistance",
					near ? String.valueOf(distance(o, toDouble(s(p, "lat")), toDouble(s(p, "lon")))) : "0"));
			if (near) rows.sort(Comparator.comparingLong(o -> Long.parseLong(o.getString("shopDistance"))));
			return ok(rows);
		}
		case "get_about_venues_infobyid":
		case "get_address_info": {
			JSONObject o = find("shops", "shopID", s(p, "shopID"));
			if (o == null && name.equals("get_address_info")) o = find("shops", "center", "1");
			return o == null ? fail("场馆不存在") : ok(pick(o, SHOP).fluentPut("shopDistance", "0").fluentPut("shopVedio", video(o.getString("videoID"))));
		}
		case "get_students_style":
			return infolist(page(pick(all("students"), "studentID,studentTitle,studentImage"), p));
		case "get_students_info": {
			JSONObject o = find("students", "studentID", s(p, "studentID"));
			return o == null ? fail("内容不存在") : ok(pick(o, "studentID,studentTitle,studentImage,studentPhotos"));
		}
		case "get_fineinfo":
			return ok(all("fineinfo"));
		// 人才招聘
		case "get_application_list": {
			List<JSONObject> l = pick(sortDesc("2".equals(type) ? where("applications", "uid", uid) : all("applications"), "jobTime"), JOB);
			for (JSONObject o : l) o.put("jobImageMax", o.getString("jobImageMax").split(",")[0]);
			return infolist(page(l, p));
		}
		case "get_application_info": {
			JSONObject o = find("applications", "jobID", s(p, "jobID"));
			return o == null ? fail("内容不存在") : ok(pick(o, JOB + ",jobSex,jobAge,jobTel,jobWork,jobLong"));
		}
		case "add_application": {
			if (u == null) return fail("请先登录");
			String imgs = String.join(",", store(files));
			all("applications").add(new JSONObject(true).fluentPut("jobID", nextId("j")).fluentPut("uid", uid).fluentPut("jobName", s(p, "name"))
					.fluentPut("jobType", s(p, "type")).fluentPut("jobDream", s(p, "dream")).fluentPut("jobSex", s(p, "sex"))
					.fluentPut("jobAge", s(p, "age")).fluentPut("jobTel", s(p, "tel")).fluentPut("jobWork", s(p, "jingli"))
					.fluentPut("jobLong", s(p, "long")).fluentPut("jobTime", now()).fluentPut("jobImageMin", imgs.split(",")[0]).fluentPut("jobImageMax", imgs));
			return reply(true, new JSONObject(), "提交成功");
		}
		case "get_recruiting_list": {
			List<JSONObject> l = pick(sortDesc("2".equals(type) ? where("recruits", "uid", uid) : all("recruits"), "zhaoTime"), ZHAO);
			for (JSONObject o : l) o.put("zhaoImageMax", o.getString("zhaoImageMax").split(",")[0]);
			return infolist(page(l, p));
		}
		case "get_recruiting_info": {
			JSONObject o = find("recruits", "zhaoID", s(p, "zhaoID"));
			return o == null ? fail("内容不存在")
					: ok(pick(o, ZHAO + ",zhaoSingle,zhaoSheng,zhaoShi,zhaoQu,zhaoBoss,zhaoTel,zhaoWorkplace,zhaoNeed,zhaoIntroduce"));
		}
		case "add_recruiting": {
			if (u == null) return fail("请先登录");
			String imgs = String.join(",", store(files));
			JSONObject z = new JSONObject(true).fluentPut("zhaoID", nextId("z")).fluentPut("uid", uid).fluentPut("zhaoTime", now())
					.fluentPut("zhaoImageMin", imgs.split(",")[0]).fluentPut("zhaoImageMax", imgs);
			String[] map = { "name", "zhaoName", "single", "zhaoSingle", "type", "zhaoType", "boss", "zhaoBoss", "tel", "zhaoTel", "need", "zhaoNeed", "introduce", "zhaoIntroduce",
					"workplace", "zhaoWorkplace", "price", "zhaoPrice", "sheng", "zhaoSheng", "shi", "zhaoShi", "qu", "zhaoQu", "adress", "zhaoAdress" };
			for (int i = 0; i < map.length; i += 2) z.put(map[i + 1], s(p, map[i]));
			all("recruits").add(z);
			return reply(true, new JSONObject(), "ok");
		}
		case "get_priovincebytypeid": {
			String level = s(p, "typeid");
			return infolist(ok(pick("1".equals(level) ? where("regions", "level", "1") : where("regions", "level", level, "parent", s(p, "Code")), "code,name")));
		}
		// 搜索
		case "get_search_tag": {
			Set<String> vals = new java.util.LinkedHashSet<>();
			for (JSONObject k : hotkeys()) if (k.getString("key").contains(s(p, "key"))) vals.add(k.getString("key"));
			if (!s(p, "key").isEmpty()) for (JSONObject r : search(s(p, "key"))) vals.add(r.getString("resultTitle"));
			List<JSONObject> l = new ArrayList<>();
			for (String v : vals) if (l.size() < 10) l.add(new JSONObject().fluentPut("value", v));
			return infolist(ok(l));
		}
		case "get_searchlist": {
			String key = s(p, "key");
			if (!key.isEmpty()) {
				JSONObject k = find("hotkeys", "key", key);
				if (k == null) all("hotkeys").add(k = new JSONObject(true).fluentPut("key", key).fluentPut("hits", "0"));
				k.put("hits", String.valueOf(toInt(k.getString("hits"), 0) + 1));
			}
			return infolist(page(search(key), p));
		}
		case "get_hotkeys": {
			List<JSONObject> l = pick(hotkeys(), "key");
			return ok(l.subList(0, Math.min(10, l.size())));
		}
		default:
			return null;
		}
	}

	// ---- endpoint helpers ----

	private JSONObject enroll(Map<String, String> p) {
		String[] t = ENROLL.get(s(p, "parentid") + "/" + s(p, "type") + "/" + s(p, "typeinfo"));
		JSONObject target = t == null ? null : find(t[0], t[1], s(p, "code"));
		if (t != null && target == null) return fail("报名项目不存在");
		List<JSONObject> same = where("enrolls", "parentid", s(p, "parentid"), "type", s(p, "type"), "typeinfo", s(p, "typeinfo"), "code", s(p, "code"));
		if (target != null && today().compareTo(target.getString("enrollEnd")) > 0) return fail("2001");
		for (JSONObject e : same) if (e.getString("phone").equals(s(p, "phone"))) return fail("2003");
		if (target != null && same.size() >= toInt(target.getString("enrollMax"), Integer.MAX_VALUE)) return fail("2002");
		JSONObject e = new JSONObject(true).fluentPut("enrollID", nextId("en"));
		for (String f : new String[] { "parentid", "type", "typeinfo", "code", "name", "phone", "address", "wechat" }) e.put(f, s(p, f));
		all("enrolls").add(e.fluentPut("time", now()));
		return ok(new JSONObject());
	}

	private JSONObject soulList(String coll, Map<String, String> p) {
		List<JSONObject> l = "3".equals(s(p, "type")) ? collected(s(p, "uid"), "3", coll, "ID") : sortDesc(all(coll), "Time");
		return page(pick(l, "ID,Title,Remark,Image"), p);
	}

	private JSONObject soulById(String coll, Map<String, String> p) {
		JSONObject o = find(coll, "ID", s(p, "Id"));
		return o == null ? fail("内容不存在") : ok(List.of(pick(o, "ID,Title,Remark=Content,Image,Time")));
	}

	/** 流派 (codetype 1) or 教练 (codetype 2) */
	private List<JSONObject> videosOf(String codetype, String code) {
		return sortDesc(where("videos", "2".equals(codetype) ? "teacherID" : "vedioTypeID", code), "videoTime");
	}

	/** The video as the lists show it; {} when there is none. */
	private JSONObject video(String id) {
		return pick(find("videos", "videoID", id), VIDEO);
	}

	private boolean playable(String uid, JSONObject v) {
		return toInt(v.getString("vedioPoint"), 0) == 0 || unlocked.contains(uid + "/" + v.getString("videoID"));
	}

	private List<JSONObject> collected(String uid, String type, String coll, String idField) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject c : sortDesc(where("collections", "uid", uid, "type", type), "time")) {
			JSONObject o = find(coll, idField, c.getString("code"));
			if (o != null) r.add(o);
		}
		return r;
	}

	private List<JSONObject> search(String key) {
		String[][] src = { { "videos", "videoID", "videoTitle", "videoImageMin", "1" }, { "musics", "musicID", "musicName", "musicImageMin", "2" },
				{ "knowledge", "knowID", "knowTitle", "knowImageMin", "3" }, { "books", "bookID", "bookName", "bookImageMin", "4" } };
		List<JSONObject> r = new ArrayList<>();
		for (String[] c : src)
			for (JSONObject o : all(c[0]))
				if (o.getString(c[2]).contains(key)) r.add(pick(o, "resultID=" + c[1] + ",resultTitle=" + c[2] + ",resultImageMin=" + c[3]).fluentPut("resultType", c[4]));
		return r;
	}

	private List<JSONObject> hotkeys() {
		List<JSONObject> l = new ArrayList<>(all("hotkeys"));
		l.sort(Comparator.comparingInt((JSONObject o) -> toInt(o.getString("hits"), 0)).reversed());
		return l;
	}

	private JSONObject reward(JSONObject u, String points) {
		addPoints(u, toInt(points, 0));
		return new JSONObject(true).fluentPut("shareType", "1").fluentPut("shareCount", points).fluentPut("integral", u.getString("userPoint"));
	}

	private void addPoints(JSONObject u, int n) {
		if (u != null) u.put("userPoint", String.valueOf(toInt(u.getString("userPoint"), 0) + n));
	}

	private boolean checkCode(Map<String, String> p) {
		String phone = s(p, "phone");
		if (codes.get(phone) == null || !codes.get(phone).equals(s(p, "code"))) return false;
		codes.remove(phone);
		return true;
	}

	private List<String> store(Map<String, Multipart.Part> files) {
		List<String> urls = new ArrayList<>();
		for (Multipart.Part f : files.values()) {
			String ext = f.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
			String n = nextId("f") + ext;
			uploads.put(n, f);
			urls.add(HOST + "upload/" + n);
		}
		return urls;
	}

	private String nextId(String prefix) {
		int n = db.getIntValue("seq") + 1;
		db.put("seq", n);
		return prefix + n;
	}

	private static double toDouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 米 */
	private static long distance(JSONObject shop, double lat, double lon) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(toDouble(shop.getString("shopLat")));
		double dLa = la2 - la1, dLo = Math.toRadians(toDouble(shop.getString("shopLon")) - lon);
		double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
	}

	// ---- generic data helpers ----

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<JSONObject> all(String coll) {
		return (List) db.getJSONArray(coll);
	}

	private List<JSONObject> where(String coll, String... kv) {
		List<JSONObject> r = new ArrayList<>();
		outer:
		for (JSONObject o : all(coll)) {
			for (int i = 0; i < kv.length; i += 2) if (!kv[i + 1].equals(o.getString(kv[i]))) continue outer;
			r.add(o);
		}
		return r;
	}

	private JSONObject find(String coll, String... kv) {
		List<JSONObject> r = where(coll, kv);
		return r.isEmpty() ? null : r.get(0);
	}

	/** Copies the named fields ("to=from" renames); a missing field is "". A null record gives {}. */
	private static JSONObject pick(JSONObject o, String fields) {
		JSONObject r = new JSONObject(true);
		if (o != null) for (String f : fields.split(",")) {
			String[] kv = f.split("=");
			Object v = o.get(kv[kv.length - 1]);
			r.put(kv[0], v == null ? "" : v);
		}
		return r;
	}

	private static List<JSONObject> pick(List<JSONObject> l, String fields) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject o : l) r.add(pick(o, fields));
		return r;
	}

	private static List<JSONObject> sortDesc(List<JSONObject> l, String field) {
		List<JSONObject> r = new ArrayList<>(l);
		r.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString(field))).reversed());
		return r;
	}

	private static JSONObject page(List<?> rows, Map<String, String> p) {
		return page(rows, p, Integer.MAX_VALUE);
	}

	/** page (1-based) and limit; without limit the first `short` rows. count = all matching rows. */
	private static JSONObject page(List<?> rows, Map<String, String> p, int shortList) {
		int limit = toInt(s(p, "limit"), shortList), page = Math.max(1, toInt(s(p, "page"), 1)), total = rows.size();
		int from = (int) Math.min(total, (long) (page - 1) * Math.max(0, limit));
		JSONObject r = ok(new ArrayList<>(rows.subList(from, (int) Math.min(total, (long) from + Math.max(0, limit)))));
		r.put("count", String.valueOf(total));
		return r;
	}

	/** data → {infolist: data} */
	private static JSONObject infolist(JSONObject r) {
		r.put("data", new JSONObject().fluentPut("infolist", r.get("data")));
		return r;
	}

	private static JSONObject reply(boolean success, Object data, String msg) {
		JSONObject r = new JSONObject(true);
		r.put("success", success);
		r.put("data", data);
		r.put("error_msg", msg);
		r.put("count", data instanceof List ? String.valueOf(((List<?>) data).size()) : "0");
		return r;
	}

	private static JSONObject ok(Object data) {
		return reply(true, data, "");
	}

	private static JSONObject fail(String msg) {
		return reply(false, new JSONObject(), msg);
	}

	private static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	private static String first(Map<String, String> p, String... keys) {
		for (String k : keys) if (!s(p, k).isEmpty()) return s(p, k);
		return "";
	}

	private static String videoId(Map<String, String> p) {
		return first(p, "Id", "id", "vedioID", "videoID", "code");
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String today() {
		return now().substring(0, 10);
	}

	private static String age(String birthday) {
		return String.valueOf(Integer.parseInt(today().substring(0, 4)) - toInt(birthday.split("-")[0], 0));
	}

	// ---- placeholder media ----

	/** A plain solid 64×64 PNG; the colour comes from the name. */
	private static byte[] png(String name) {
		int h = name.hashCode(), w = 64, rgb = (64 + (h & 0x7f)) << 16 | (64 + (h >> 8 & 0x7f)) << 8 | (64 + (h >> 16 & 0x7f));
		byte[] raw = new byte[w * (1 + 3 * w)];
		for (int y = 0; y < w; y++)
			for (int x = 0; x < w; x++) {
				int o = y * (1 + 3 * w) + 1 + 3 * x;
				raw[o] = (byte) (rgb >> 16);
				raw[o + 1] = (byte) (rgb >> 8);
				raw[o + 2] = (byte) rgb;
			}
		ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		out.writeBytes(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put(new byte[3]).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** One second of silence (8 kHz, 8 bit) for every /media/ path. */
	private static byte[] wav() {
		int n = 8000;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1)).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(n);
		while (b.hasRemaining()) b.put((byte) 0x80);
		return b.array();
	}
}
