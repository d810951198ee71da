/*
 * Part of the stand-in mall backend (see MallStub): answers BANNER, HOMESHOP, BUYEARLY, SHOPLIST, MALLTYPE, GOODS, MALLSERVICE (the mall's home).
 */
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class HomeRequests {

	/** Goods per page of GOODS. */
	static final int PAGE = 10;

	static void register(MallStub stub) {
		// BANNER: the home's banner pages, each {id, name, pic}.
		stub.on("BANNER", param -> stub.data.getAsJsonArray("banners"));
		// HOMESHOP: the shop the brand tab's poster opens, with the name of that shop.
		stub.on("HOMESHOP", param -> {
			JsonObject home = stub.data.getAsJsonObject("homeShop").deepCopy();
			home.add("pic", home.get("picture"));
			home.add("shop_name", stub.find("shops", "uid", home.get("uid").getAsString()).get("shop_name"));
			return home;
		});
		// SHOPLIST{mid}: every shop; with "type" "1" only the recommended ones, with "uid" only
		// the shops of that category. Each shop also gets "pic" (its picture) and "threegood" (its
		// first three goods).
		stub.on("SHOPLIST", param -> {
			JsonArray shops = new JsonArray();
			for (JsonObject shop : stub.list("shops")) {
				boolean recommendedOnly = MallStub.str(param, "type").equals("1");
				String category = MallStub.str(param, "uid");
				if ((!recommendedOnly || shop.get("recommended").getAsBoolean())
						&& (category.isEmpty() || shop.get("type").getAsString().equals(category))) {
					JsonObject answer = shop.deepCopy();
					answer.add("pic", shop.get("picture"));
					JsonArray three = new JsonArray();
					for (JsonObject goods : stub.list("goods")) {
						if (three.size() < 3 && goods.get("uid").getAsString().equals(shop.get("uid").getAsString())) {
							three.add(brief(goods));
						}
					}
					answer.add("threegood", three);
					shops.add(answer);
				}
			}
			return shops;
		});
		// BUYEARLY{mid,limit}: the snap-up goods whose end time is still ahead, at most "limit".
		stub.on("BUYEARLY", param -> {
			int limit = Integer.parseInt(MallStub.str(param, "limit"));
			JsonArray items = new JsonArray();
			for (JsonObject early : stub.list("buyEarly")) {
				if (items.size() < limit && time(early.get("endtime").getAsString()) > System.currentTimeMillis()) {
					JsonObject item = brief(stub.find("goods", "id", early.get("gid").getAsString()));
					item.add("gid", early.get("gid"));
					item.add("endtime", early.get("endtime"));
					items.add(item);
				}
			}
			return items;
		});
		// MALLTYPE{mid}: the mall's categories, each {id, name, des, img}.
		stub.on("MALLTYPE", param -> {
			JsonArray types = new JsonArray();
			for (JsonObject category : stub.list("categories")) {
				JsonObject type = new JsonObject();
				type.add("id", category.get("id"));
				type.add("name", category.get("name"));
				type.add("des", category.get("describe"));
				type.add("img", category.get("picture"));
				types.add(type);
			}
			return types;
		});
		// GOODS{mid,id,action,clicknum}: page "clicknum" ("" = 0) of the mall's goods, of category
		// "id" when given.
		stub.on("GOODS", param -> {
			String category = MallStub.str(param, "id");
			String click = MallStub.str(param, "clicknum");
			int first = (click.isEmpty() ? 0 : Integer.parseInt(click)) * PAGE;
			JsonArray page = new JsonArray();
			int index = 0;
			for (JsonObject goods : stub.list("goods")) {
				if (category.isEmpty() || goods.get("type").getAsString().equals(category)) {
					if (index >= first && index < first + PAGE) {
						page.add(goods);
					}
					index++;
				}
			}
			return page;
		});
		// MALLSERVICE{mid,token}: the mall's service phone and address.
		stub.on("MALLSERVICE", param -> {
			JsonObject mall = stub.data.getAsJsonObject("mall");
			JsonObject service = new JsonObject();
			service.add("phone", mall.get("phone"));
			service.add("address", mall.get("address"));
			return service;
		});
	}

	/** id, name, picture, price and dprice of a goods item. */
	private static JsonObject brief(JsonObject goods) {
		JsonObject item = new JsonObject();
		for (String key : new String[] {"id", "name", "picture", "price", "dprice"}) {
			item.add(key, goods.get(key));
		}
		return item;
	}

	private static long time(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
		} catch (ParseException e) {
			throw new MallStub.Refused(1001, "bad time " + text);
		}
	}
}
