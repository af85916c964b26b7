/*
 * Checks the purchase rules at two levels: directly over the wire with message -14, and through
 * the game's buy actions run on the shared ShopJobsTest player. buy and refused write the same
 * request (a kind byte, an id short, a count short and a currency byte). They differ only in
 * whether they expect a -14 reply or a -50 refusal text. The last test uses up a medicine through
 * the item-use action until GameData no longer has an entry for it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Issue 8: the rules buying and using rest on, in the stand-in and in the game's own actions. */
public class ShopRulesTest extends ClientTest {

	static WireClient.In buy(WireClient w, int kind, int id, int count, int currency) throws Exception {
		w.payload.writeByte(kind);
		w.payload.writeShort(id);
		w.payload.writeShort(count);
		w.payload.writeByte(currency);
		w.send(-14);
		// The -14 reply echoes the kind, id, count and currency, followed by the signed change in
		// money.
		return w.expect(-14);
	}

	static String refused(WireClient w, int kind, int id, int count, int currency) throws Exception {
		w.payload.writeByte(kind);
		w.payload.writeShort(id);
		w.payload.writeShort(count);
		w.payload.writeByte(currency);
		w.send(-14);
		return w.expect(-50).data.readUTF();
	}

	@Test
	public void standInChecksLevelAndMoneyThenTakesPriceTimesQuantity() throws Exception {
		String acct = newAccount();
		WireClient w = new WireClient(server.port()).logIn(acct, "secret1");
		int gold = server.gold(acct);
		assertEquals(0, server.dina(acct));
		assertEquals("Bạn chưa đủ cấp độ để mua Khỉ", refused(w, 0, 2, 1, 0));
		assertEquals("Không đủ tiền", refused(w, 2, 5, 1, 1)); // Vitamin C, 1 Dina
		// Neither refusal may take any Gold.
		assertEquals(gold, server.gold(acct));
		WireClient.In in = buy(w, 1, 1, 3, 0); // Cà rốt ×3 at 20 Gold
		assertEquals(1, in.data.readByte());
		assertEquals(1, in.data.readShort());
		assertEquals(3, in.data.readShort());
		assertEquals(0, in.data.readByte());
		// The change is negative: 3 carrots × 20 Gold = −60.
		assertEquals(-60, in.data.readInt());
		assertEquals(gold - 60, server.gold(acct));
		server.credit(acct, 0, 3);
		// With 3 Dina held, four Vitamin C at 1 each is too many, while three is exactly enough
		// and leaves 0.
		assertEquals("Không đủ tiền", refused(w, 2, 5, 4, 1));
		in = buy(w, 2, 5, 3, 1);
		// Skips the echoed kind, id, count and currency (1 + 2 + 2 + 1 bytes) to reach the change
		// of −3.
		in.data.skipBytes(6);
		assertEquals(-3, in.data.readInt());
		assertEquals(0, server.dina(acct));
		assertEquals(gold - 60, server.gold(acct));
		w.close();
	}

	@Test
	public void buyActionsSendTheItemsKindAndQuantityInEitherCurrency() {
		FarmScreen farm = ShopJobsTest.zoo();
		GameData data = GameData.getInstance();
		final int gold = ShopJobsTest.gold(), decos = data.storedItems.size(), avatars = data.popups.size();
		// BuyItemAction2 pays in Gold here: 3 carrots at 20 plus a bench at 150 makes 210.
		new BuyItemAction2(farm, data.find(1, 1), 3).run(); // Cà rốt ×3 at 20 Gold
		new BuyItemAction2(farm, data.find(3, 2), 1).run(); // Ghế đá at 150 Gold
		await("3 carrots and a bench", () -> ShopJobsTest.count(1, 1) == 3 && data.storedItems.size() == decos + 1);
		ShopJobsTest.checkMoney(gold - 210, 0);
		// BuyItemAction pays in Dina. With 0 held, the purchase is refused and nothing changes.
		new BuyItemAction(farm, data.find(2, 5), 2).run(); // Vitamin C ×2 at 1 Dina
		awaitMessage("Không đủ tiền");
		key(FIRE);
		server.credit(ShopJobsTest.acct, 0, 5);
		ShopJobsTest.checkMoney(gold - 210, 5);
		// With 5 Dina, 2 vitamins at 1 each and the clown avatar at 3 spend it all, leaving 0.
		new BuyItemAction(farm, data.find(2, 5), 2).run();
		new BuyItemAction(farm, data.find(4, 3), 1).run(); // Chú hề at 3 Dina
		await("2 vitamins and an avatar", () -> ShopJobsTest.count(2, 5) == 2 && data.popups.size() == avatars + 1);
		assertEquals("Chú hề", ((Item) data.popups.lastElement()).text);
		ShopJobsTest.checkMoney(gold - 210, 0);
	}

	@Test
	public void usingTheLastOfAMedicineEmptiesItsPlaceInTheWarehouse() {
		final FarmScreen farm = ShopJobsTest.zoo();
		GameData data = GameData.getInstance();
		if (farm.pets.size() == 0) {
			new BuyItemAction2(farm, data.find(0, 1), 1).run();
			await("a pet", () -> farm.pets.size() == 1);
		}
		final int vitamins = ShopJobsTest.count(2, 4);
		new BuyItemAction2(farm, data.find(2, 4), 2).run(); // Vitamin A ×2
		await("2 vitamins", () -> ShopJobsTest.count(2, 4) == vitamins + 2);
		// Starting from vitamins + 2, each use leaves one fewer, and the last pass expects 0.
		for (int left = vitamins + 1; left >= 0; left--) {
			new ShowChoicesAction(farm, data.getItem(2, 4)).run();
			awaitScene(ItemSelector.class);
			key(FIRE);
			awaitMessage("được bồi bổ");
			key(FIRE);
			assertEquals(left, ShopJobsTest.count(2, 4));
		}
		// Once the last one is used, the medicine's warehouse entry is removed rather than left at
		// quantity 0.
		assertNull(data.getItem(2, 4));
	}
}
