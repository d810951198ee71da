/*
 * Part of the stand-in mall backend (see MallStub): answers HUNTGOOD, SHOP (search).
 */
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SearchRequests {

	static void register(MallStub stub) {
		// HUNTGOOD{mid,keyword,id,action}: the goods whose name holds the keyword; id "0" or ""
		// searches every category, another id only the goods of that category ("type").
		stub.on("HUNTGOOD", param -> {
			String keyword = MallStub.str(param, "keyword");
			String category = MallStub.str(param, "id");
			boolean all = category.isEmpty() || category.equals("0");
			JsonArray goods = new JsonArray();
			for (JsonObject item : stub.list("goods")) {
				if (item.get("name").getAsString().contains(keyword)
						&& (all || item.get("type").getAsString().equals(category))) {
					goods.add(item);
				}
			}
			return goods;
		});
		// SHOP{mid,name}: the goods of the shops whose shop_name or app_name holds the name.
		stub.on("SHOP", param -> {
			String name = MallStub.str(param, "name");
			JsonArray goods = new JsonArray();
			for (JsonObject item : stub.list("goods")) {
				JsonObject shop = stub.find("shops", "uid", item.get("uid").getAsString());
				if (shop != null && (shop.get("shop_name").getAsString().contains(name)
						|| shop.get("app_name").getAsString().contains(name))) {
					goods.add(item);
				}
			}
			return goods;
		});
	}
}
