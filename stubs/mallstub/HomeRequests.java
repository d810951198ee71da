/*
 * Part of the stand-in mall backend (see MallStub): answers BANNER, HOMESHOP, BUYEARLY, SHOPLIST, MALLTYPE, TYPETWO, GOODS, MALLSERVICE, SHOPPINGCAR, ORDERSTATUS (the mall's home).
 */
package mallstub;

final class HomeRequests {

	static void register(MallStub stub) {
	}
}
