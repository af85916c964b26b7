/*
 * Drives the game through each job in its own zoo. The static helpers prepare an account over the
 * wire, then hand it over to the game. account() registers a new player, logs it in on a
 * WireClient and gives it pets. feed() and raw packets then shape its state, enter() closes the
 * wire and logs the game in, and the tests press keys and compare the game's view with the test
 * server's records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;

import harness.EmuHarness;
import main.GameCanvas;
import main.WonderZooMidlet;

/** Issue 7: the own zoo and its pets, one test per job; pets and stock come from the stand-in's hooks. */
public class ZooJobsTest extends ClientTest {
	/**
	 * The account made by the latest account() call. feed, enter and relog all act on it, always
	 * with the password "secret1".
	 */
	static String acct;
	/** The account of the game's player at the wire, until the game logs in. */
	static WireClient wire;

	/** A new account (the game on its login screen) holding a pet of each species given; returns their serials. */
	static int[] account(int... species) throws Exception {
		// A new account can only be registered from the login screen, so the game logs out first
		// if it is anywhere else.
		if (GameCanvas.currentScene != GameCanvas.loginScreen) {
			logOut();
		}
		acct = newAccount();
		wire = new WireClient(server.port()).logIn(acct, "secret1");
		int[] serials = new int[species.length];
		for (int i = 0; i < species.length; i++) {
			// givePet returns each new pet's serial, so serials[i] belongs to species[i].
			serials[i] = server.givePet(acct, species[i]);
		}
		return serials;
	}

	/** The player feeds its rabbit at the wire (four meals make it adult). */
	static void feed(int serial, int meals) throws Exception {
		// The food for all meals is given first, and each meal then uses one unit. Three meals
		// leave no food of item 1,1.
		server.giveItem(acct, 1, 1, meals);
		for (int i = 0; i < meals; i++) {
			// Each meal is one -25 packet carrying the player id, 1, the serial and 1. The loop
			// waits for the -25 reply before sending the next meal, so meals are never in flight
			// together.
			wire.payload.writeInt(wire.id);
			wire.payload.writeShort(1);
			wire.payload.writeShort(serial);
			wire.payload.writeShort(1);
			wire.send(-25);
			wire.expect(-25);
		}
	}

	/** The game logs in to the account's zoo. */
	static FarmScreen enter() throws Exception {
		// The wire session must be gone before the game logs in as the same account. The game's
		// login then meets no other session for that account.
		wire.close();
		awaitLong("the wire gone", () -> !server.isOnline(acct));
		return logIn(acct, "secret1");
	}

	static FarmScreen relog() {
		logOut();
		return logIn(acct, "secret1");
	}

	static void logOut() {
		// Up to five presses clear whatever sits above the zoo: a dialog or a scene with no right
		// soft key takes FIRE, anything else takes RIGHT. The bound keeps the loop from spinning
		// if the state never settles.
		for (int i = 0; i < 5 && (GameCanvas.activeDialog != null || GameCanvas.overlayScreen.refresh
				|| GameCanvas.currentScene != FarmScreen.getInstance() || FarmScreen.getInstance().petMode); i++) {
			key(GameCanvas.activeDialog != null || GameCanvas.currentScene.softKeyRight == null ? FIRE : RIGHT);
		}
		key(LEFT);
		choose("Thoát");
		choose("Có");
		awaitLong("login screen", () -> GameCanvas.currentScene == GameCanvas.loginScreen && GameCanvas.activeDialog == null);
	}




	/** "Chọn" › "Thú nuôi", right until the pet with this serial is selected, "Chọn": its menu is open. */
	static PetCard petMenu(int serial) {
		FarmScreen zoo = FarmScreen.getInstance();
		key(FIRE);
		choose("Thú nuôi");
		// The loop stops after one lap of the pets. If no pet has this serial, the assertEquals
		// below fails instead of looping forever.
		for (int i = 0; zoo.selectedPet.id != serial && i < zoo.pets.size(); i++) {
			key(EAST);
		}
		assertEquals(serial, zoo.selectedPet.id);
		PetCard pet = zoo.selectedPet;
		key(FIRE);
		return pet;
	}

	static PetCard pet(int serial) {
		Vector pets = FarmScreen.getInstance().pets;
		for (int i = 0; i < pets.size(); i++) {
			if (((PetCard) pets.elementAt(i)).id == serial) {
				return (PetCard) pets.elementAt(i);
			}
		}
		// null means the zoo no longer holds a pet with this serial, for example after it was
		// sold.
		return null;
	}

	static int stock(int kind, int id) {
		ItemInfoPopup item = GameData.getInstance().getItem(kind, id);
		// An item the game has no entry for counts as 0 in stock.
		return item == null ? 0 : item.quantity;
	}

	static int gold() {
		return WonderZooMidlet.m_myPlayerInfo.currency[0];
	}

	static Vector list(Object screen, String field) {
		// Reads a Vector field by name through get. The field must exist and hold a Vector, or the
		// cast fails.
		return (Vector) get(screen, field);
	}

	@Test
	public void ownZooShowsPetsWalkingMoneyTickerAndTheIconMenu() throws Exception {
		account(1, 2);
		FarmScreen zoo = enter();
		assertEquals(2, zoo.pets.size());
		final PetCard pet = (PetCard) zoo.pets.elementAt(0);
		final int x = pet.position.x, y = pet.position.y;
		// The position is copied before waiting, so any change of x or y shows that the pet moves
		// by itself.
		awaitLong("the pet walking", () -> pet.position.x != x || pet.position.y != y);
		assertEquals(server.gold(acct), gold());
		server.ticker("Chào mừng đến vườn thú");
		await("ticker", () -> "Chào mừng đến vườn thú".equals(BaseScreen.tickerText));
		key(FIRE);
		assertEquals("Cửa hàng;Kho;Trang trí;Thú nuôi;Game;Bạn bè;Nhiệm vụ;", menu());
	}

	@Test
	public void browsingPetsCyclesThemAndOpensThePetMenu() throws Exception {
		account();
		enter();
		key(FIRE);
		choose("Thú nuôi");
		awaitMessage("Bạn chưa có vật nuôi. Vui lòng Mua tại cửa hàng");
		// "OK" on the empty-zoo message opens the shop (ScreenManager), and RIGHT leaves it. Then
		// a second account with a monkey and two rabbits is made.
		choose("OK");
		awaitScene(ScreenManager.class);
		key(RIGHT);
		account(2, 1, 1);
		FarmScreen zoo = enter();
		key(FIRE);
		choose("Thú nuôi");
		Vector seen = new Vector();
		for (int i = 0; i < 3; i++) {
			seen.addElement(zoo.selectedPet.name);
			key(EAST);
		}
		String order = "";
		// The first selected pet is not fixed, so the three names are rotated to start at "Thỏ 2".
		// For example, seen = Khỉ 1, Thỏ 2, Thỏ 3 gives start 1 and the order Thỏ 2, Thỏ 3, Khỉ 1.
		for (int i = 0, start = seen.indexOf("Thỏ 2"); i < 3; i++) {
			order += seen.elementAt((start + i) % 3) + ";";
		}
		assertEquals("right goes by species, then serial", "Thỏ 2;Thỏ 3;Khỉ 1;", order);
		// Three EAST presses came back to seen[0], so one WEST lands on the third pet seen.
		key(WEST);
		assertEquals(seen.lastElement(), zoo.selectedPet.name);
		key(FIRE);
		assertEquals("Cho ăn;Thông tin chi tiết;Tắm;Chữa bệnh;Bán;Lai thú;", menu());
	}

	@Test
	public void feedingGrowsThePetAndUsesUpTheFood() throws Exception {
		int[] s = account(2, 1);
		// s[1] is the rabbit. Three meals use up the three food units feed gives, and then one
		// more unit is given for the fourth meal below.
		feed(s[1], 3);
		server.giveItem(acct, 1, 1, 1);
		enter();
		// s[0] is the monkey, which eats a different food, so feeding it fails and the shop opens
		// on food 2.
		petMenu(s[0]);
		choose("Cho ăn");
		awaitMessage("Không đủ thức ăn, mua tại cửa hàng");
		choose("OK");
		awaitScene(ScreenManager.class);
		assertSame("the shop at the monkey's food", GameData.getInstance().getFoodInfo(2),
				ScreenManager.getInstance().getSelectedItem());
		key(RIGHT);
		final PetCard rabbit = petMenu(s[1]);
		assertEquals(0, rabbit.stage);
		choose("Cho ăn");
		// The fourth meal is the one that makes the rabbit adult, and it uses up the single unit
		// of food 1,1.
		awaitLong("the fourth meal", () -> rabbit.stage == 1);
		assertEquals(0, stock(1, 1));
	}

	@Test
	public void bathingCleansTheDirtyPet() throws Exception {
		int[] s = account(1);
		// Thirty-five minutes pass on the server, which is enough for the pet to be dirty when the
		// game loads it.
		server.passTime(acct, 35);
		enter();
		final PetCard pet = petMenu(s[0]);
		assertTrue(pet.dirty);
		choose("Tắm");
		awaitLong("back from the bath", () -> !pet.dirty);
	}

	@Test
	public void healingShowsTheDiseaseBuysTheMedicineAndCures() throws Exception {
		int[] s = account(1, 1);
		server.makeSick(acct, 2);
		enter();
		// The healthy pet s[1] is tried first to get the not-sick message. The sick pet s[0] comes
		// next.
		petMenu(s[1]);
		choose("Chữa bệnh");
		awaitMessage("Hiện tại vật nuôi không bị bệnh");
		key(FIRE);
		final PetCard pet = petMenu(s[0]);
		choose("Chữa bệnh");
		awaitScene(DialogScreen.class);
		assertEquals("Loại bệnh", get(DialogScreen.getInstance(), "title"));
		// "Mua" is shown while no medicine is in stock. FIRE opens the shop at that disease's
		// medicine, and two FIREs plus "Gold" buy one.
		assertEquals("Mua", DialogScreen.getInstance().softKeyMiddle.label);
		key(FIRE);
		awaitScene(ScreenManager.class);
		assertSame(GameData.getInstance().getDisease(2), ScreenManager.getInstance().getSelectedItem());
		key(FIRE);
		key(FIRE);
		choose("Gold");
		await("the medicine bought", () -> stock(2, 2) == 1);
		key(RIGHT);
		petMenu(s[0]);
		choose("Chữa bệnh");
		awaitScene(DialogScreen.class);
		// With the medicine bought, the middle key turns into "Chữa bệnh". Curing then uses up the
		// one unit, so stock goes back to 0.
		assertEquals("Chữa bệnh", DialogScreen.getInstance().softKeyMiddle.label);
		key(FIRE);
		await("cured", () -> pet.diseaseId == 0 && "Thông báo".equals(get(DialogScreen.getInstance(), "title")));
		assertTrue(get(DialogScreen.getInstance(), "content") instanceof PetHealedPopup);
		assertEquals(0, stock(2, 2));
		key(FIRE);
	}

	@Test
	public void detailsShowTheSickPetsState() throws Exception {
		int[] s = account(1);
		server.makeSick(acct, 3);
		enter();
		PetCard pet = petMenu(s[0]);
		choose("Thông tin chi tiết");
		awaitScene(DialogScreen.class);
		assertEquals("Thông tin chi tiết", get(DialogScreen.getInstance(), "title"));
		ItemCard card = (ItemCard) get(DialogScreen.getInstance(), "content");
		// The card's disease id is the 3 given to makeSick, and its intelligence must match the
		// server's value for this pet.
		assertEquals(pet.name + " " + pet.happiness + " " + pet.gender + " " + pet.age + " 3 "
				+ server.intelligence(acct, 1, s[0]), card.name + " " + card.happiness + " " + card.gender + " "
				+ card.age + " " + card.diseaseId + " " + card.intelligence);
		key(RIGHT);
		awaitScene(FarmScreen.class);
	}

	@Test
	public void harvestAddsTheIncomeWithAFloatingNumber() throws Exception {
		int[] s = account(1);
		// Four meals make the rabbit adult, which is what lets it be harvested.
		feed(s[0], 4);
		enter();
		int before = gold();
		petMenu(s[0]);
		choose("Thu hoạch");
		// The harvest shows as a FloatingText whose text is "+20" among the canvas effects.
		await("+20 over the pet", () -> {
			for (int i = 0; i < GameCanvas.effects.size(); i++) {
				if (GameCanvas.effects.elementAt(i) instanceof FloatingText
						&& "+20".equals(get(GameCanvas.effects.elementAt(i), "text"))) {
					return true;
				}
			}
			return false;
		});
		// The 20 gold must reach both the game's purse and the server's record. Harvesting again
		// then waits for the next meal.
		assertEquals(before + 20, gold());
		assertEquals(before + 20, server.gold(acct));
		assertFalse("harvested until the next meal", pet(s[0]).canHarvest);
	}

	@Test
	public void sellingAsksThePriceAndTheGoldReplacesThePet() throws Exception {
		int[] s = account(1, 1);
		final FarmScreen zoo = enter();
		int before = gold();
		petMenu(s[0]);
		choose("Bán");
		// The price in the question, 200, is exactly what the gold rises by once the sale goes
		// through.
		awaitMessage("Giá Thỏ 1 là 200 gold. Bạn có muốn bán?");
		choose("Có");
		await("sold", () -> zoo.pets.size() == 1);
		assertNull(pet(s[0]));
		assertEquals(before + 200, gold());
		assertEquals(before + 200, server.gold(acct));
	}

	@Test
	public void breedingTwoGrownPetsAddsTheYoung() throws Exception {
		int[] s = account(1);
		enter();
		petMenu(s[0]);
		choose("Lai thú");
		awaitMessage("Bạn phải có ít nhất 2 con thú cùng loài để lai thú!");
		key(FIRE);
		// A second account gets two rabbits, both fed to adult, because breeding needs two grown
		// pets of one species.
		s = account(1, 1);
		feed(s[0], 4);
		feed(s[1], 4);
		final FarmScreen zoo = enter();
		petMenu(s[0]);
		choose("Lai thú");
		awaitScene(ItemSelector.class);
		// In the selector, FIRE, DOWN and FIRE pick the partner, after which the middle key reads
		// "Lai thú". The final FIRE breeds, and the young one raises the pet count from 2 to 3.
		key(FIRE);
		key(DOWN);
		key(FIRE);
		assertEquals("Lai thú", ItemSelector.getInstance().softKeyMiddle.label);
		key(FIRE);
		awaitMessage("Lai thú thành công: Thỏ 1 Thỏ 2 => 1 con Thỏ");
		assertEquals(3, zoo.pets.size());
		key(FIRE);
	}

	@Test
	public void decoratingPlacesMovesAndStoresItems() throws Exception {
		account();
		enter();
		key(FIRE);
		choose("Trang trí");
		awaitMessage("Chưa có vật phẩm, vui lòng mua tại cửa hàng");
		choose("OK");
		account();
		// Two decorations of kind 3, id 2, are put in storage. The loop then takes each one out of
		// storage and places it.
		server.giveItem(acct, 3, 2, 2);
		final FarmScreen zoo = enter();
		key(FIRE);
		choose("Trang trí");
		awaitMessage("Vui lòng vào kho để lấy vật phẩm để sử dụng");
		choose("OK");
		for (int i = 0; i < 2; i++) {
			awaitScene(ScreenManager.class);
			// The decorations sit at index 3 of the storage screen, so EAST is pressed until that
			// index is selected.
			while (ScreenManager.getInstance().selectedIndex != 3) {
				key(EAST);
			}
			key(FIRE);
			choose("Sử dụng");
			awaitScene(FarmScreen.class);
			assertEquals("Đặt", zoo.softKeyMiddle.label);
			// On the second round the first FIRE tries the spot the first item already holds.
			// After the message, EAST moves it to a free spot.
			if (i == 1) {
				key(FIRE);
				awaitMessage("Vị trí này đã có vật phẩm");
				key(FIRE);
				key(EAST);
			}
			key(FIRE);
			await("placed", () -> zoo.selectedItem == null);
			// FIRE and "Kho" reopen storage for the next round. After the last round, RIGHT closes
			// it again.
			key(FIRE);
			choose("Kho");
		}
		key(RIGHT);
		assertEquals(2, zoo.items.size());
		key(FIRE);
		choose("Trang trí");
		assertSame(zoo.items.elementAt(0), zoo.selectedItem);
		final StoredItem kept = zoo.selectedItem;
		key(EAST);
		StoredItem moved = zoo.selectedItem;
		assertSame(zoo.items.elementAt(1), moved);
		key(FIRE);
		// After picking up the second item, UP moves it. The soft keys then offer place, store or
		// leave.
		key(UP);
		assertEquals("Đặt;Cất;Thoát", zoo.softKeyMiddle.label + ";" + zoo.softKeyLeft.label + ";" + zoo.softKeyRight.label);
		key(FIRE);
		await("moved", () -> zoo.selectedItem == null);
		key(FIRE);
		choose("Trang trí");
		while (zoo.selectedItem != kept) {
			key(EAST);
		}
		key(FIRE);
		// LEFT (Cất) and "Có" put the first item back in storage, so only the moved item stays in
		// the zoo.
		key(LEFT);
		choose("Có");
		await("stored", () -> zoo.items.size() == 1);
		key(FIRE);
		choose("Trang trí");
		key(RIGHT);
		assertEquals("Chọn", zoo.softKeyMiddle.label);
		// After logging in again, the remaining item sits where it was moved, which shows the move
		// was saved. The stored item is back in storage.
		StoredItem left = (StoredItem) relog().items.elementAt(0);
		assertEquals(moved.x + "," + moved.row, left.x + "," + left.row);
		assertEquals(1, GameData.getInstance().storedItems.size());
	}

	@Test
	public void questShowsItsTasksAndCompletingItAddsTheReward() throws Exception {
		int[] s = account(1);
		wire.payload.writeByte(0);
		wire.payload.writeShort(1);
		wire.payload.writeShort(1);
		wire.payload.writeByte(0);
		wire.send(-14);
		wire.expect(-14);
		// One meal puts the feeding task at 1/2. The extra food unit lets the game make the second
		// meal that completes the quest.
		feed(s[0], 1);
		server.giveItem(acct, 1, 1, 1);
		enter();
		key(FIRE);
		choose("Nhiệm vụ");
		awaitScene(RewardScreen.class);
		assertEquals("Nhiệm vụ 1", ScrollPanel.getInstance().getText());
		Vector tasks = list(RewardScreen.instance, "tasks");
		String shown = "";
		for (int i = 0; i < tasks.size(); i++) {
			CountBar t = (CountBar) tasks.elementAt(i);
			shown += t.text + " " + t.count + "/" + t.quantity + ";";
		}
		assertEquals("Mua 1 con Thỏ 1/1;Cho vật nuôi ăn 2 lần 1/2;", shown);
		assertEquals(300, get(RewardScreen.instance, "gold"));
		Vector rewards = list(RewardScreen.instance, "items");
		assertEquals(1, rewards.size());
		assertEquals(3, ((ItemInfoPopup) rewards.elementAt(0)).quantity);
		key(RIGHT);
		final int gold = gold(), exp = WonderZooMidlet.m_myPlayerInfo.exp;
		petMenu(s[0]);
		choose("Cho ăn");
		awaitLong("quest done", () -> GameCanvas.activeDialog instanceof QuestCompleteDialog);
		key(FIRE);
		await("reward added", () -> gold() == gold + 300);
		assertEquals(exp + 20, WonderZooMidlet.m_myPlayerInfo.exp);
		assertEquals(server.gold(acct), gold());
		// The second meal used the last food unit, so the stock of 3 is exactly the reward's 3
		// units.
		assertEquals(3, stock(1, 1));
	}

	@Test
	public void diaryListsWhatHappened() throws Exception {
		int[] s = account(1, 1);
		final FarmScreen zoo = enter();
		petMenu(s[0]);
		choose("Bán");
		choose("Có");
		await("sold", () -> zoo.pets.size() == 1);
		key(LEFT);
		choose("Nhật ký");
		awaitScene(ListDialog.class);
		Vector lines = list(ListDialog.getInstance(), "items");
		// The diary lists newest first: the sale comes first and the account's creation comes
		// last.
		assertEquals("Bán Thỏ 1 được 200 Gold", ((Item) lines.elementAt(0)).text);
		assertEquals("Tạo tài khoản " + acct, ((Item) lines.lastElement()).text);
		key(RIGHT);
	}
}
