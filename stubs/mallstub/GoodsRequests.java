/*
 * Part of the stand-in mall backend (see MallStub): answers GINFO, ADDCAR (the product screen)
 * and the favourites, AFAV and FAVDEL (type 1 goods, type 2 store).
 */
package mallstub;

import com.google.gson.JsonObject;

final class GoodsRequests {

	static void register(MallStub stub) {
		// GINFO: the goods item with its shop's name, logo, phone and address
		stub.on("GINFO", param -> {
			JsonObject goods = goods(stub, MallStub.str(param, "gid"));
			JsonObject shop = stub.find("shops", "uid", goods.get("uid").getAsString());
			JsonObject info = goods.deepCopy();
			info.add("shop_name", shop.get("shop_name"));
			info.add("logo", shop.get("picture"));
			info.add("phone", shop.get("phone"));
			info.add("address", shop.get("address"));
			return info;
		});
		// ADDCAR: one more of the goods item in the token's cart
		stub.on("ADDCAR", param -> {
			String token = MallStub.token(param);
			JsonObject goods = goods(stub, MallStub.str(param, "gid"));
			if (!goods.get("uid").getAsString().equals(MallStub.str(param, "uid"))) {
				throw new MallStub.Refused(1001, "店铺没有该商品");
			}
			if (goods.get("stock").getAsInt() <= 0) {
				throw new MallStub.Refused(1005, "库存不足");
			}
			stub.cartOf(token).merge(goods.get("id").getAsString(), 1, Integer::sum);
			return "已加入购物车";
		});
		stub.on("AFAV", param -> {
			String key = favouriteKey(stub, param);
			if (!stub.favouritesOf(MallStub.token(param)).add(key)) {
				throw new MallStub.Refused(1003, "已收藏");
			}
			return "收藏成功";
		});
		stub.on("FAVDEL", param -> {
			if (!stub.favouritesOf(MallStub.token(param)).remove(favouriteKey(stub, param))) {
				throw new MallStub.Refused(1003, "未收藏");
			}
			return "已取消收藏";
		});
	}

	static JsonObject goods(MallStub stub, String gid) {
		JsonObject goods = stub.find("goods", "id", gid);
		if (goods == null) {
			throw new MallStub.Refused(1001, "没有该商品");
		}
		return goods;
	}

	/** "type:oid" of an existing goods item (type 1) or store (type 2). */
	static String favouriteKey(MallStub stub, JsonObject param) {
		String type = MallStub.str(param, "type");
		String oid = MallStub.str(param, "oid");
		JsonObject target = type.equals("1") ? stub.find("goods", "id", oid)
				: type.equals("2") ? stub.find("shops", "uid", oid) : null;
		if (target == null) {
			throw new MallStub.Refused(1001, "没有该对象");
		}
		return type + ":" + oid;
	}
}
