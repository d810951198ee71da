/*
 * Part of the stand-in mall backend (see MallStub): answers GINFO, ADDCAR (the product screen)
 * and the favourites, AFAV and FAVDEL (type 1 goods, type 2 store).
 */
package mallstub;

import com.google.gson.JsonObject;

final class GoodsRequests {

	static void register(MallStub stub) {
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
