/*
 * Drives the shop, the warehouse, item use and the lucky wheel through key presses, all on one
 * player. That player is created by the first zoo() call and kept in acct for the rest of the
 * class and for ShopRulesTest. NAME_ASCENDING runs shop1 to shop4 in order, so later tests start
 * from the money and holdings the earlier ones leave, although shop3 and shop4 buy a pet
 * themselves if none exists. The helpers read the client's GameData lists and the player's
 * currency. checkMoney also compares against the server's balances and waits until both sides
 * agree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.EmuHarness;
import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 8: shop, warehouse, using items and the lucky wheel, driven with the keys; one player for the class. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopJobsTest extends ClientTest {
	/**
	 * Account of the shared player. It is null until zoo() first creates a player and is reused
	 * after that.
	 */
	static String acct;

	/** The player's zoo (a new player the first time), with nothing open on it. */
	static FarmScreen zoo() {
		if (acct == null) {
			newPlayer();
			acct = me();
		}
		// If the shop screen is still current from an earlier test, the right soft key leaves it.
		if (GameCanvas.currentScene == ScreenManager.getInstance()) {
			key(RIGHT);
		}
		awaitScene(FarmScreen.class);
		return FarmScreen.getInstance();
	}

	static ScreenManager openShop() {
		key(FIRE);
		choose("Cửa hàng");
		awaitScene(ScreenManager.class);
		return ScreenManager.getInstance();
	}

	/** Moves the shop's or warehouse's focus with the right arrow to an entry of a tab. */
	static void focus(int tab, int index) {
		ScreenManager sm = ScreenManager.getInstance();
		// Steps right at most 40 times, so an unreachable tab/index pair fails the check below
		// instead of looping forever. Focus runs on past a tab's last entry into the next tab and
		// must wrap, because shop3 moves from tab 4 back to tab 3 this way.
		for (int i = 0; i < 40 && (sm.selectedIndex != tab || sm.focusIndex != index); i++) {
			key(EAST);
		}
		check("focus on " + tab + "/" + index, sm.selectedIndex == tab && sm.focusIndex == index);
	}



	/** Gold and Dina as the game shows them and as the stand-in keeps them. */
	static void checkMoney(final int gold, final int dina) {
		// Both the game's figures and the server's balances must match. A purchase applied on only
		// one side keeps the wait going until it times out.
		await("money " + gold + "/" + dina, () -> WonderZooMidlet.m_myPlayerInfo.currency[0] == gold
				&& WonderZooMidlet.m_myPlayerInfo.currency[1] == dina && server.gold(acct) == gold && server.dina(acct) == dina);
	}

	static int gold() {
		return WonderZooMidlet.m_myPlayerInfo.currency[0];
	}

	/** How many foods (kind 1) or medicines (kind 2) of an id the warehouse shows. */
	static int count(int kind, int id) {
		return GameData.getInstance().getTreatmentLevel(kind, id);
	}

	static Vector stored() {
		return GameData.getInstance().storedItems;
	}

	static Vector avatars() {
		// The warehouse's avatar tab is this popups vector itself; shop2 checks that tabs[4] is
		// the same object.
		return GameData.getInstance().popups;
	}

	@Test
	public void shop1BuyingWithGoldOrDinaDeliversTheItemAndTakesThePrice() {
		final FarmScreen farm = zoo();
		final int pets = farm.pets.size(), gold = gold();
		// A new player holds no Dina. This call also waits for the server and the game to agree
		// before anything is bought.
		checkMoney(gold, 0);
		ScreenManager sm = openShop();
		focus(0, 0); // Thỏ, 300 Gold
		key(FIRE);
		choose("Gold");
		await("the rabbit", () -> farm.pets.size() == pets + 1);
		checkMoney(gold - 300, 0);
		focus(0, 1); // Khỉ, level 2
		key(FIRE);
		awaitMessage("Bạn chưa đủ cấp độ để mua Khỉ");
		key(FIRE);
		focus(1, 0); // Cà rốt, 20 Gold: a quantity first
		key(FIRE);
		// With the quantity choice open, two right presses raise the quantity from 1 to 3, which
		// purchaseMode then reflects.
		key(EAST);
		key(EAST);
		assertEquals(3, sm.purchaseMode);
		key(FIRE);
		choose("Gold");
		await("3 carrots", () -> count(1, 1) == 3);
		// 300 for the rabbit plus 3 × 20 for the carrots makes 360 taken so far.
		checkMoney(gold - 360, 0);
		focus(3, 2); // Đèn lồng, 2 Dina
		key(FIRE);
		choose("Dina");
		// The lantern costs 2 Dina and none is held, so the purchase is refused.
		awaitMessage("Không đủ tiền");
		key(FIRE);
		// After 5 Dina are credited, FIRE buys the still-focused lantern, and 5 − 2 leaves 3.
		server.credit(acct, 0, 5);
		checkMoney(gold - 360, 5);
		final int decos = stored().size();
		key(FIRE);
		choose("Dina");
		await("the lantern in the warehouse", () -> stored().size() == decos + 1);
		checkMoney(gold - 360, 3);
	}

	@Test
	public void shop2WarehouseTabsListHoldingsWithCounts() {
		FarmScreen farm = zoo();
		final int carrots = count(1, 1);
		ScreenManager sm = openShop();
		focus(1, 0); // Cà rốt ×2
		key(FIRE);
		// One right press sets the quantity to 2.
		key(EAST);
		key(FIRE);
		choose("Gold");
		await("2 more carrots", () -> count(1, 1) == carrots + 2);
		// The left soft key switches from the shop to the warehouse, whose left label then offers
		// the shop back.
		key(LEFT);
		check("Kho", sm.itemMode && "Cửa hàng".equals(sm.softKeyLeft.label));
		// tabs is read by reflection. Each warehouse tab must be the very vector GameData holds,
		// as the == checks below require.
		Vector[] tabs = (Vector[]) get(sm, "tabs");
		assertEquals(farm.pets.size(), tabs[0].size());
		GameData data = GameData.getInstance();
		check("the player's lists", tabs[1] == data.foods && tabs[2] == data.medicines && tabs[3] == stored() && tabs[4] == avatars());
		// The focus index is the carrot entry's position in the player's food list.
		focus(1, tabs[1].indexOf(data.getItem(1, 1)));
		ItemInfoPopup carrot = (ItemInfoPopup) sm.getSelectedItem();
		assertEquals("Cà rốt", carrot.text);
		assertEquals(carrots + 2, carrot.quantity);
		key(LEFT);
		check("Cửa hàng", !sm.itemMode && "Kho".equals(sm.softKeyLeft.label));
		key(RIGHT);
		awaitScene(FarmScreen.class);
	}

	@Test
	public void shop3UsingItemsFromTheWarehouse() {
		final FarmScreen farm = zoo();
		ScreenManager sm = openShop();
		if (farm.pets.size() == 0) {
			focus(0, 0);
			key(FIRE);
			choose("Gold");
			await("a pet", () -> farm.pets.size() == 1);
		}
		// These counts are taken before buying, so the combined wait below can compare against
		// them.
		final int vitamins = count(2, 4), avatars = avatars().size(), decos = stored().size();
		focus(2, 3); // Vitamin A
		key(FIRE);
		// The first FIRE opens the quantity choice, as it does for the carrot, and the second
		// accepts a quantity of 1.
		key(FIRE);
		choose("Gold");
		focus(4, 1); // Cô bé
		key(FIRE);
		choose("Gold");
		focus(3, 0); // Cây dừa
		key(FIRE);
		choose("Gold");
		await("all three", () -> count(2, 4) == vitamins + 1 && avatars().size() == avatars + 1 && stored().size() == decos + 1);
		key(LEFT);
		focus(2, GameData.getInstance().medicines.indexOf(GameData.getInstance().getItem(2, 4)));
		key(FIRE);
		choose("Sử dụng");
		awaitScene(ItemSelector.class);
		key(FIRE); // "Chọn" the first pet
		awaitMessage("được bồi bổ");
		key(FIRE);
		// Using one vitamin brings the count back to its value before the purchase.
		assertEquals(vitamins, count(2, 4));
		ItemInfoPopup girl = (ItemInfoPopup) avatars().lastElement();
		focus(4, avatars().indexOf(girl));
		key(FIRE);
		choose("Sử dụng");
		awaitMessage("Bạn đã đổi avatar thành công");
		key(FIRE);
		// Using the avatar sets the player's icon id to 2. The avatar just used leaves the
		// warehouse and the previous one, "Cậu bé", is added back at the end.
		assertEquals(2, WonderZooMidlet.m_myPlayerInfo.icon.id);
		check("the old avatar back", !avatars().contains(girl) && "Cậu bé".equals(((Item) avatars().lastElement()).text));
		final StoredItem palm = (StoredItem) stored().lastElement();
		focus(3, stored().indexOf(palm));
		key(FIRE);
		choose("Sử dụng");
		awaitScene(FarmScreen.class);
		// Using a decoration returns to the zoo with the middle key labelled "Đặt". FIRE places
		// it, moving the object from the warehouse list to the zoo's items.
		assertEquals("Đặt", farm.softKeyMiddle.label);
		key(FIRE);
		await("the palm placed", () -> farm.items.contains(palm) && !stored().contains(palm));
		// Menu › Cá Nhân, up onto the "Avatar" line, "Đổi Avatar" leads to the avatar tab
		key(LEFT);
		choose("Cá Nhân");
		awaitScene(PlayerInfoScreen.class);
		// UP moves onto the Avatar line, and the right soft key then becomes "Đổi Avatar".
		key(UP);
		assertEquals("Đổi Avatar", PlayerInfoScreen.instance.softKeyRight.label);
		key(RIGHT);
		awaitMessage("Bạn sẽ vào kho avatar");
		choose("Có");
		awaitScene(ScreenManager.class);
		// sm is the same ScreenManager instance opened earlier, now in warehouse mode on tab 4.
		check("the avatar tab", sm.itemMode && sm.selectedIndex == 4);
	}

	@Test
	public void shop4LuckyWheelTakesThePriceAndGivesThePrize() {
		final FarmScreen farm = zoo();
		if (farm.pets.size() == 0) {
			openShop();
			key(FIRE);
			choose("Gold");
			await("a pet", () -> farm.pets.size() == 1);
			key(RIGHT);
		}
		// Gives the negative of the current Dina balance, leaving 0, so the 2-Dina spin cannot be
		// afforded.
		server.give(acct, 1, -server.dina(acct), "test");
		int gold = gold();
		checkMoney(gold, 0);
		wheelPrices();
		choose("2 dina");
		awaitMessage("Không đủ tiền");
		key(FIRE);
		wheelPrices();
		choose("500 gold");
		assertEquals("Quay", farm.softKeyMiddle.label);
		// Holdings are taken before the spin; the prize must raise them by its amount.
		final int held = holdings(farm);
		key(FIRE);
		awaitLong("the prize", () -> dialogText().startsWith("Chúc mừng bạn trúng được"));
		checkMoney(gold - 500, 0);
		byte type = ((Byte) get(farm, "rewardType")).byteValue();
		// Reward types 1 and 2 carry a count, read by reflection from the farm screen. Any other
		// type counts as a single holding.
		int won = type == 1 || type == 2 ? ((Short) get(farm, "rewardCount")).intValue() : 1;
		// The dialog text is passed as the failure message so that the prize appears in the
		// report.
		assertEquals(dialogText(), held + won, holdings(farm));
		key(FIRE);
		assertEquals("Tiếp tục", farm.softKeyMiddle.label);
		key(RIGHT); // "Không"
		// Declining closes the wheel and sets the middle key back to "Chọn".
		check("the wheel closed", !farm.wheelVisible && "Chọn".equals(farm.softKeyMiddle.label));
	}

	/** Game › Quay số: the menu of the server's prices. */
	static void wheelPrices() {
		key(FIRE);
		choose("Game");
		choose("Quay số");
		// Waits until no dialog is open, the overlay has refreshed and its item labels join to
		// exactly "500 gold;2 dina;".
		await("the prices", () -> GameCanvas.activeDialog == null && GameCanvas.overlayScreen.refresh
				&& "500 gold;2 dina;".equals(labels((Vector) get(GameCanvas.overlayScreen, "items"))));
	}

	/** Pets in the zoo plus everything in the warehouse. */
	static int holdings(FarmScreen farm) {
		GameData data = GameData.getInstance();
		// Pets, stored decorations and avatars count one each. Foods and medicines count by
		// quantity, so buying 3 carrots adds 3.
		int n = farm.pets.size() + stored().size() + avatars().size();
		for (int i = 0; i < data.foods.size(); i++) {
			n += ((ItemInfoPopup) data.foods.elementAt(i)).quantity;
		}
		for (int i = 0; i < data.medicines.size(); i++) {
			n += ((ItemInfoPopup) data.medicines.elementAt(i)).quantity;
		}
		return n;
	}
}
