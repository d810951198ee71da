/*
 * Part of the stand-in mall backend (see MallStub): answers BANNER, HOMESHOP, BUYEARLY, SHOPLIST, MALLTYPE, GOODS, MALLSERVICE (the mall's home).
 */
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeRequests {

	static void register(MallStub stub) {
		// SHOPLIST{mid}: every shop; with "type" "1" only the recommended ones, with "uid" only
		// the shops of that category.
		stub.on("SHOPLIST", param -> {
			JsonArray shops = new JsonArray();
			for (JsonObject shop : stub.list("shops")) {
				boolean recommendedOnly = MallStub.str(param, "type").equals("1");
				String category = MallStub.str(param, "uid");
				if ((!recommendedOnly || shop.get("recommended").getAsBoolean())
						&& (category.isEmpty() || shop.get("type").getAsString().equals(category))) {
					shops.add(shop);
				}
			}
			return shops;
		});
	}
}
