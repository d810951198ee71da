/*
 * Part of the stand-in mall backend (see MallStub): answers STOREINFO, WEEK, STORETYPE, NEWGOOD, GLIST, EVENT (the store screen).
 */
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

final class StoreRequests {

	static void register(MallStub stub) {
		// STOREINFO{mid,uid,token}: the store, its logo as "pic", its goods counts and whether
		// the token (empty for a guest) follows it ("Y"/"N"). Numbers go as text, as the
		// screen shows them.
		stub.on("STOREINFO", param -> {
			JsonObject shop = shop(stub, param).deepCopy();
			shop.remove("event");
			shop.remove("categories");
			shop.addProperty("pic", shop.get("picture").getAsString());
			shop.addProperty("fans", shop.get("fans").getAsString());
			shop.addProperty("news", shop.get("news").getAsString());
			shop.addProperty("goods", String.valueOf(goodsOf(stub, param, g -> true).size()));
			shop.addProperty("newIn", String.valueOf(goodsOf(stub, param, g -> g.get("isnew").getAsBoolean()).size()));
			shop.addProperty("discount", String.valueOf(goodsOf(stub, param, g -> g.get("dprice").getAsDouble() != 0).size()));
			String token = MallStub.str(param, "token");
			boolean followed = !token.isEmpty() && stub.favouritesOf(token).contains("2:" + MallStub.str(param, "uid"));
			shop.addProperty("collect", followed ? "Y" : "N");
			return shop;
		});
		// WEEK{uid}: this week's picks of the store.
		stub.on("WEEK", param -> goodsOf(stub, param, g -> g.get("week").getAsBoolean()));
		// STORETYPE{uid}: the store's categories.
		stub.on("STORETYPE", param -> shop(stub, param).getAsJsonArray("categories"));
		// NEWGOOD{uid,mid,id,action}: the store's new goods.
		stub.on("NEWGOOD", param -> goodsOf(stub, param, g -> g.get("isnew").getAsBoolean()));
		// GLIST{uid,mid,id,action}: every goods item of the store; with a category id, that
		// category with its goods in "goods".
		stub.on("GLIST", param -> {
			String id = MallStub.str(param, "id");
			if (id.isEmpty()) {
				return goodsOf(stub, param, g -> true);
			}
			for (JsonElement c : shop(stub, param).getAsJsonArray("categories")) {
				JsonObject category = c.getAsJsonObject().deepCopy();
				if (category.get("id").getAsString().equals(id)) {
					category.add("goods", goodsOf(stub, param, g -> g.get("scat").getAsString().equals(id)));
					JsonArray result = new JsonArray();
					result.add(category);
					return result;
				}
			}
			throw new MallStub.Refused(1001, "没有该分类");
		});
		// EVENT{mid,uid}: the store's event.
		stub.on("EVENT", param -> {
			JsonObject shop = shop(stub, param);
			if (!shop.has("event")) {
				throw new MallStub.Refused(1005, "暂无活动");
			}
			return shop.get("event");
		});
	}

	private static JsonObject shop(MallStub stub, JsonObject param) {
		JsonObject shop = stub.find("shops", "uid", MallStub.str(param, "uid"));
		if (shop == null) {
			throw new MallStub.Refused(1001, "没有该店铺");
		}
		return shop;
	}

	/** The goods of the store param names that pass the filter. */
	private static JsonArray goodsOf(MallStub stub, JsonObject param, Predicate<JsonObject> filter) {
		String uid = shop(stub, param).get("uid").getAsString();
		JsonArray goods = new JsonArray();
		for (JsonObject g : stub.list("goods")) {
			if (g.get("uid").getAsString().equals(uid) && filter.test(g)) {
				goods.add(g);
			}
		}
		return goods;
	}
}
