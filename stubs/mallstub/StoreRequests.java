/*
 * Part of the stand-in mall backend (see MallStub): answers STOREINFO, WEEK, STORETYPE, NEWGOOD, GLIST, EVENT (the store screen).
 */
package mallstub;

final class StoreRequests {

	static void register(MallStub stub) {
	}
}
