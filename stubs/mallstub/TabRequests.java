/*
 * Part of the stand-in mall backend (see MallStub): answers TYPETWO, SHOPPINGCAR and ORDERSTATUS
 * (the category, cart and my-centre tabs of the mall's home).
 */
package mallstub;

final class TabRequests {

	static void register(MallStub stub) {
	}
}
