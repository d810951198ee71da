/*
 * Part of the stand-in mall backend (see MallStub): answers HUNTGOOD, SHOP (search).
 */
package mallstub;

final class SearchRequests {

	static void register(MallStub stub) {
	}
}
