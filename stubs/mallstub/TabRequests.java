/*
 * Part of the stand-in mall backend (see MallStub): answers TYPETWO, SHOPPINGCAR and ORDERSTATUS
 * (the category, cart and my-centre tabs of the mall's home).
 */
package mallstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class TabRequests {

	/** The order states ORDERSTATUS counts, as the my-centre reads them. */
	private static final String[] ORDER_STATES = {"unpay", "wait", "road", "evaluate", "refund"};

	static void register(MallStub stub) {
		// TYPETWO{mid,id}: the second-level types of category id (none for an unknown id).
		stub.on("TYPETWO", param -> {
			JsonObject category = stub.find("categories", "id", MallStub.str(param, "id"));
			return category == null ? new JsonArray() : category.getAsJsonArray("types");
		});
		// SHOPPINGCAR{mid,token}: the goods in the token's cart (filled by ADDCAR), each with its "count".
		stub.on("SHOPPINGCAR", param -> {
			JsonArray items = new JsonArray();
			for (Map.Entry<String, Integer> entry : stub.cartOf(MallStub.token(param)).entrySet()) {
				JsonObject goods = stub.find("goods", "id", entry.getKey());
				if (goods != null) {
					JsonObject item = goods.deepCopy();
					item.addProperty("count", entry.getValue());
					items.add(item);
				}
			}
			return items;
		});
		// ORDERSTATUS{mid,token}: how many of the token's orders (data "orders") are in each state.
		stub.on("ORDERSTATUS", param -> {
			String token = MallStub.token(param);
			JsonObject counts = new JsonObject();
			for (String state : ORDER_STATES) {
				int count = 0;
				for (JsonObject order : stub.list("orders")) {
					if (order.get("token").getAsString().equals(token) && order.get("status").getAsString().equals(state)) {
						count++;
					}
				}
				counts.addProperty(state, String.valueOf(count));
			}
			return counts;
		});
	}
}
