/*
 * Checks the rules the zoo's jobs rely on: growth stages from meals and age, diseases from hunger
 * and dirt and their matching medicine, which actions a visitor's menu offers, and what breeding
 * needs. Accounts come from ZooJobsTest's helpers, and the server's state is changed over the wire
 * before the game logs in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.ZooJobsTest.*;

import org.junit.Test;

import main.WonderZooMidlet;

/** Issue 7: the rules the zoo's jobs rest on, in the client and in the stand-in. */
public class ZooRulesTest extends ClientTest {

	@Test
	public void mealsGrowPetsFromYoungToAdultToOld() throws Exception {
		int[] s = account(1, 1, 1);
		feed(s[0], 3);
		feed(s[1], 4);
		feed(s[2], 12);
		enter();
		// With 3 days as the limit, the young stage lasts up to 3 * 480 = 1440 minutes:
		// setAge(1440) keeps stage 0 and setAge(1441) gives stage 1.
		PetCard rabbit = new PetCard(1);
		rabbit.setAge(3 * 480);
		assertEquals("young up to lifeDays * 480 minutes", 0, rabbit.stage);
		rabbit.setAge(3 * 480 + 1);
		assertEquals(1, rabbit.stage);
		// 3, 4 and 12 meals give stages 0, 1 and 1. Old age is told apart by age alone, with the
		// 12-meal pet past 3 * 1440 minutes.
		assertEquals("0 1 1", pet(s[0]).stage + " " + pet(s[1]).stage + " " + pet(s[2]).stage);
		assertTrue("old (Già) after lifeDays * 1440 minutes", pet(s[2]).age > 3 * 1440);
		assertTrue(pet(s[1]).age <= 3 * 1440);
	}

	@Test
	public void hungerAndDirtMakePetsSickAndOnlyTheirMedicineCures() throws Exception {
		int[] s = account(1, 1);
		// s[0] is never fed, so it goes hungry for 61 minutes. s[1] is fed at minute 45 but never
		// washed for 61 minutes.
		server.passTime(acct, 45);
		feed(s[1], 1);
		server.passTime(acct, 16);
		server.giveItem(acct, 2, 2, 2);
		// The -62 cure packet offers medicine 2 for s[0]'s disease 1. The server refuses it with
		// the -50 text.
		wire.payload.writeInt(wire.id);
		wire.payload.writeShort(1);
		wire.payload.writeShort(s[0]);
		wire.payload.writeShort(2);
		wire.send(-62);
		assertEquals("Thuốc trị Ghẻ không chữa được bệnh Cúm", wire.expect(-50).data.readUTF());
		enter();
		final PetCard hungry = pet(s[0]), dirty = pet(s[1]);
		assertEquals("hungry 50 minutes: Cúm; unwashed 60 minutes: Ghẻ", "1 2", hungry.diseaseId + " " + dirty.diseaseId);
		assertTrue(hungry.sick && hungry.hungry && dirty.dirty && !dirty.hungry);
		petMenu(s[0]);
		choose("Chữa bệnh");
		awaitScene(DialogScreen.class);
		assertEquals("another disease's medicine does not count", "Mua", DialogScreen.getInstance().softKeyMiddle.label);
		key(RIGHT);
		petMenu(s[1]);
		choose("Chữa bệnh");
		awaitScene(DialogScreen.class);
		key(FIRE);
		await("cured", () -> dirty.diseaseId == 0);
		assertFalse(dirty.sick);
		key(FIRE);
	}

	@Test
	public void sellAndBreedOnlyInTheOwnZooHarvestOnlyWhenReady() throws Exception {
		int[] f = account(1);
		feed(f[0], 4);
		// The first account's pet is fed to adult, and that account is kept as the friend before
		// account() makes the player's own account.
		WireClient friend = wire;
		int[] s = account(1);
		// The friend request (-32) and its acceptance (-30) run over the two wires. The friend's
		// zoo then appears in the game's friend list.
		friend.payload.writeInt(wire.id);
		friend.send(-32);
		wire.expect(-32);
		wire.payload.writeInt(friend.id);
		wire.payload.writeBoolean(true);
		wire.send(-30);
		friend.expect(-30);
		friend.close();
		FarmScreen zoo = enter();
		petMenu(s[0]);
		assertEquals("Cho ăn;Thông tin chi tiết;Tắm;Chữa bệnh;Bán;Lai thú;", menu());
		key(RIGHT);
		key(RIGHT);
		key(FIRE);
		choose("Bạn bè");
		awaitScene(ListDialog.class);
		key(RIGHT);
		awaitScene(FarmScreen.class);
		assertEquals(friend.id, zoo.ownerId);
		assertEquals("Về nhà", zoo.softKeyRight.label);
		key(FIRE);
		assertEquals("Thú nuôi;Bạn bè;Nhiệm vụ;", menu());
		choose("Thú nuôi");
		key(FIRE);
		// A visitor's pet menu has no Bán or Lai thú. Thu hoạch shows because the friend's pet is
		// an adult.
		assertEquals("Cho ăn;Thông tin chi tiết;Tắm;Chữa bệnh;Thu hoạch;", menu());
		key(RIGHT);
		key(RIGHT);
		key(RIGHT);
		awaitScene(FarmScreen.class);
		assertEquals(WonderZooMidlet.m_myPlayerInfo.id, zoo.ownerId);
	}

	@Test
	public void breedingNeedsGrownPetsOfOneSpecies() throws Exception {
		// The zoo holds two rabbits that are still young and one monkey. Each attempt picks a
		// different partner, both attempts fail, and the pet count stays 3.
		int[] s = account(1, 1, 2);
		enter();
		for (int i = 0; i < 2; i++) {
			petMenu(s[0]);
			choose("Lai thú");
			awaitScene(ItemSelector.class);
			key(DOWN);
			key(FIRE);
			key(i == 0 ? UP : DOWN);
			key(FIRE);
			key(FIRE);
			awaitMessage(i == 0 ? "Lai thú thất bại" : "Bạn phải có ít nhất 2 con thú cùng loài để lai thú!");
			key(FIRE);
		}
		key(RIGHT);
		assertEquals(3, FarmScreen.getInstance().pets.size());
	}
}
